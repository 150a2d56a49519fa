/*
 * Lists audio groups, each row showing a title, an introduction link and a nested vertical list of
 * the group's audio items. Every row holder builds its own AudioListChildAdapter once, and each
 * bind hands it that group's items and guid. Tapping the title or the introduction opens
 * AudioFragment for the group's guid.
 */
package com.talrovex.chaindd.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.BaseActivity;
import com.talrovex.chaindd.dto.audio.HomeTabAudio;
import com.talrovex.chaindd.ui.fragment.audio.AudioFragment;

import java.util.ArrayList;
import java.util.List;

public class AudioListAdapter extends RecyclerView.Adapter<AudioListAdapter.ViewHolder> {
    /**
     * Held by reference, not copied; it must be non-null, since getItemCount reads its size.
     */
    private List<HomeTabAudio.ListBean> mList;
    private Context mContext;

    public AudioListAdapter(Context context, List<HomeTabAudio.ListBean> audioList) {
        this.mContext = context;
        mList = audioList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.audio_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HomeTabAudio.ListBean bean = mList.get(position);
        String title = bean.getTitle();
        String guid = bean.getGuid();

        String hasMore = bean.getHasMore();
        List<HomeTabAudio.ListBean.AudioListBean> audioList = bean.getAudioList();
        // When hasMore is "1", an empty AudioListBean is appended to a copy of the group's list, giving
        // the child list one extra last row.
        if (!TextUtils.isEmpty(hasMore) && hasMore.equals("1")) {
            // Copying leaves the bean's own list untouched, so binding the same group again does
            // not add another extra row.
            audioList = new ArrayList<>(audioList);
            audioList.add(new HomeTabAudio.ListBean.AudioListBean());
        }

        holder.childAdapter.setData(audioList);
        holder.childAdapter.notifyDataSetChanged();
        holder.childAdapter.setGuid(guid);
        holder.tvTitle.setText(title);
        //设置tag传值
        holder.tvTitle.setTag(guid);
        // The listeners read the guid back from the tapped view's tag instead of capturing the
        // bean.
        holder.tvIntroduction.setTag(guid);

        holder.tvIntroduction.setOnClickListener(view -> {
            go2AudioIntro((String) view.getTag());
        });
        holder.tvTitle.setOnClickListener(view -> {
            go2AudioIntro((String) view.getTag());
        });
    }

    /**
     * mContext is cast to BaseActivity, so the adapter needs an activity context of that type.
     */
    private void go2AudioIntro(String guid) {
        AudioFragment audioFragment = AudioFragment.newInstance(guid, false);
        ((BaseActivity) mContext).startFragment(audioFragment, AudioFragment.class.getName());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_introduction)
        TextView tvIntroduction;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.recyclerview)
        RecyclerView recyclerview;

        private AudioListChildAdapter childAdapter;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // The child list and its adapter are set up once per holder and reused across binds;
            // only the data changes in onBindViewHolder.
            recyclerview.setLayoutManager(new LinearLayoutManager(view.getContext()));
            childAdapter = new AudioListChildAdapter();
            recyclerview.setAdapter(childAdapter);
        }
    }


}
