/*
 * Spaces RecyclerView items evenly in a vertical list. Every item gets mSpace below it, and only
 * the item at adapter position 0 also gets mSpace above. So the gap above the first item equals
 * each gap between items.
 */
package com.talrovex.chaindd.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration{
    int mSpace;
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = mSpace;
        // Later items need no top gap, because the item above already supplies one.
        if(parent.getChildAdapterPosition(view) == 0){
            outRect.top = mSpace;
        }
    }

    public SpaceItemDecoration(int space) {
        this.mSpace = space;
    }
}
