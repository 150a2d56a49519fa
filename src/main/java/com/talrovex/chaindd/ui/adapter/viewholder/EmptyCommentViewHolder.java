/*
 * Binds the single write-comment image of a no-comments row into a public field for outside code
 * to use, and holds no other state.
 */
package com.talrovex.chaindd.ui.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;

public class EmptyCommentViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.id_write_comment)
    public ImageView mWriteComment;

    public EmptyCommentViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
