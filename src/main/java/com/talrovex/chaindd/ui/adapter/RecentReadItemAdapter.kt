/*
 * Binds one stored article per row of a recent-reads list, putting its title into the title view
 * and loading its thumbnail with rounded corners through GlideUtil.
 */
package com.talrovex.chaindd.ui.adapter

import android.content.Context
import android.widget.ImageView

import com.talrovex.chaindd.R
import com.talrovex.chaindd.network.glide.GlideUtil
import com.talrovex.chaindd.sqhelper.DbArticle
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

class RecentReadItemAdapter(context: Context, layoutId: Int, data: List<DbArticle>) : CommonAdapter<DbArticle>(context, layoutId, data) {
    override fun convert(holder: ViewHolder, item: DbArticle, position: Int) {
        val title = item.title
        val thumbImg = item.thumbImg
        holder.setText(R.id.title, title)

        // getView looks up the row's ImageView so Glide can load thumbImg into it.
        val image: ImageView = holder.getView(R.id.image)
        GlideUtil.loadPicWithCorners(mContext, thumbImg, image)
    }
}
