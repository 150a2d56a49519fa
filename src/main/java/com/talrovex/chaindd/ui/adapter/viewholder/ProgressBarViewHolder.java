/*
 * Row that shows either a MaterialProgressBar spinner or a load-all text, never both once
 * setLoadAll has run.
 */
package com.talrovex.chaindd.ui.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class ProgressBarViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.pulldown_footer_loading)
    public MaterialProgressBar progressBar;
    @BindView(R.id.load_all)
    public TextView            loadAll;

    public ProgressBarViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * true hides the spinner and shows the text, and false does the reverse. Both views are set
     * every time, so a reused row never keeps the old state.
     */
    public void setLoadAll(boolean isLoadAll) {
        if (isLoadAll) {
            progressBar.setVisibility(View.GONE);
            loadAll.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            loadAll.setVisibility(View.GONE);
        }
    }
}
