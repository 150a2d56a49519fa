// Stand-in for flowlayout-lib 1.0.3 (hongyang, com.zhy:flowlayout-lib), which no registry here serves.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout whose tags come from a TagAdapter. A tap selects a tag (onSelected) or, when it is
 * already selected, unselects it (unSelected).
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter mTagAdapter;
    private final Set<Integer> mSelected = new HashSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChanged(new Runnable() {
            @Override
            public void run() {
                changeAdapter();
            }
        });
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        mSelected.clear();
        final TagAdapter adapter = mTagAdapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            final View tagView = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any number of tags can be selected here. The library's TagFlowLayout reads a
                    // max_select attribute and, at that limit, either refuses a new selection or,
                    // when the limit is 1, moves the selection.
                    if (mSelected.remove(position)) {
                        tagView.setSelected(false);
                        adapter.unSelected(position, tagView);
                    } else {
                        mSelected.add(position);
                        tagView.setSelected(true);
                        adapter.onSelected(position, tagView);
                    }
                }
            });
            addView(tagView);
        }
    }
}
