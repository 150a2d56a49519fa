/*
 * Shows a preview of at most three audio entries in a RecyclerView, with a fourth load-more row
 * when the list holds more than three. Call setData and setGuid before binding. Every row, the
 * load-more row included, is bound from the audio entry at its position and tags its view with
 * that entry's guid. On click, every row opens an AudioFragment for the adapter-wide guid rather
 * than the entry's own.
 */
package com.talrovex.chaindd.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.BaseActivity;
import com.talrovex.chaindd.dto.audio.HomeTabAudio;
import com.talrovex.chaindd.ui.fragment.audio.AudioFragment;

import java.util.ArrayList;
import java.util.List;

public class AudioListChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_AUDIO = 0;
    private static final int TYPE_LOAD_MORE = 1;

    private List<HomeTabAudio.ListBean.AudioListBean> mData = new ArrayList<>();

    private String mGuid;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;

        if (viewType == TYPE_AUDIO) {
            View view = inflater.inflate(R.layout.audio_list_child_item, parent, false);
            holder = new AudioViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.audio_list_child_loadmore, parent, false);
            holder = new MoreViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The load-more row at position 3 also reads mData.get(3), which exists because that row
        // appears only when the list has four or more entries.
        final HomeTabAudio.ListBean.AudioListBean bean = mData.get(position);
        if (holder instanceof AudioViewHolder) {
            AudioViewHolder audioViewHolder = (AudioViewHolder) holder;
            audioViewHolder.mTvTitle.setText(bean.getFileName());
        }
        holder.itemView.setTag(bean.getGuid());
        // The click ignores which entry was tapped, and the cast fails unless the view's context
        // is a BaseActivity.
        holder.itemView.setOnClickListener(v -> ((BaseActivity) v.getContext())
                .startFragment(AudioFragment.newInstance(mGuid, true), AudioFragment.class.getName()));
    }

    @Override
    public int getItemCount() {
        // For example, 2 entries give 2 rows, while 5 entries give 4 rows: audio at positions 0 to
        // 2 and load-more at 3.
        int size = mData.size();

        // At most three audio items plus one load-more item
        return size > 3 ? 4 : size;
    }

    /**
     * The caller's list is kept without copying, and the adapter is not notified, so the view
     * changes only after the caller refreshes it.
     */
    public void setData(List<HomeTabAudio.ListBean.AudioListBean> data) {
        mData = data;
    }

    public void setGuid(String guid) {
        mGuid = guid;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 3) {
            return TYPE_LOAD_MORE;
        }
        return TYPE_AUDIO;
    }

    public class AudioViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView mTvTitle;

        AudioViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    public class MoreViewHolder extends RecyclerView.ViewHolder {
        MoreViewHolder(View itemView) {
            super(itemView);
        }
    }

}
