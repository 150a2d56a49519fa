/*
 * Binds each audio subscription item into a row of the caller-supplied layout by setting its title
 * and loading its image URL through GlideUtil.loadPicWithCorners.
 */
package com.talrovex.chaindd.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.dto.audio.AudioSubscribeList;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class VoiceItemAdapter extends CommonAdapter<AudioSubscribeList.Item> {


    public VoiceItemAdapter(Context context, int layoutId, List<AudioSubscribeList.Item> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, AudioSubscribeList.Item item, int position) {
        String title=item.getTitle();
        String url=item.getImg();
        holder.setText(R.id.title,title);
        // The layout passed to the constructor must contain an ImageView with id image and a text
        // view with id title.
        GlideUtil.loadPicWithCorners(mContext,url, (ImageView) holder.getView(R.id.image));

    }


}
