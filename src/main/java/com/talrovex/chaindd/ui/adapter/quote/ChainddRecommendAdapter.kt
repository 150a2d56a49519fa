/*
 * Renders recommended trading pairs and lets the user follow or unfollow each one. convert fills a
 * row from a QuotesRecommend and stores it in the tags of the row and the follow button. Tapping
 * the row opens MarketFragment2 for the coin. Tapping the button checks for a stored user key,
 * then calls addRecommendTradingPair or deleteRecommendTradingPair depending on the button's
 * selected state. Both requests update the button from the server result and post
 * COMPLEX_OPTIONAL_CHANGED on EventBus when they succeed.
 */
package com.talrovex.chaindd.ui.adapter.quote

import android.content.Context
import android.widget.Button

import com.google.gson.Gson
import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.BaseActivity
import com.talrovex.chaindd.bean.quotes.QuotesRecommend
import com.talrovex.chaindd.event.UsuallyEvent
import com.talrovex.chaindd.network.Api
import com.talrovex.chaindd.network.BaseSubscriber
import com.talrovex.chaindd.network.Result
import com.talrovex.chaindd.network.service.QuotesService
import com.talrovex.chaindd.ui.fragment.account.go2AccountLogin
import com.talrovex.chaindd.ui.fragment.quotes.MarketFragment2
import com.talrovex.chaindd.util.SharedPMananger
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

import org.greenrobot.eventbus.EventBus

class ChainddRecommendAdapter(context: Context, layoutId: Int, datas: List<QuotesRecommend>)
    : CommonAdapter<QuotesRecommend>(context, layoutId, datas) {

    override fun convert(holder: ViewHolder, recommend: QuotesRecommend, position: Int) {


        // pair_name must contain a "/": "BTC/USDT" gives "BTC" and "/USDT", but a name without one
        // makes list[1] throw IndexOutOfBoundsException.
        val list = recommend.pair_name.split("/")

        holder.setText(R.id.tvCoinFrom, list[0])
        holder.setText(R.id.tvCoinTo, "/" + list[1])
        holder.setText(R.id.tvChangeMarket, recommend.exch_name)
        holder.setText(R.id.tvPrice, recommend.title)
        holder.setText(R.id.tv_subtitle, recommend.subtitle)

        val btnOptional = holder.getView<Button>(R.id.btnOptional)

        // The selected state mirrors following, and the click handler reads it to choose between
        // add and delete.
        btnOptional.isSelected = recommend.is_current_user_following
        btnOptional.text = if (recommend.is_current_user_following) mContext.getString(R.string.recommend_already_optional) else mContext.getString(R.string.recommend_add_optional)

        btnOptional.tag = recommend

        btnOptional.setOnClickListener {
            val btnOptional = it as Button
            val userKey = SharedPMananger.getInstance().getUserUniqueKey()
            // An empty user key means no one is logged in, so the login screen opens and no
            // request is sent.
            if (userKey.isNotEmpty()) {
                val recommend = btnOptional.tag as QuotesRecommend
                if (btnOptional.isSelected) { // 取消收藏
                    deleteRecommendTradingPair(btnOptional, recommend)
                } else {
                    addRecommendTradingPair(btnOptional, recommend)
                }
            } else {
                (btnOptional.context as BaseActivity).go2AccountLogin()
            }
        }

        holder.itemView.tag = recommend

        holder.itemView.setOnClickListener {
            val recommend = it.tag as QuotesRecommend
            val fragment = MarketFragment2.newInstance(recommend.coin_show)
            (mContext as BaseActivity).startFragment(fragment, MarketFragment2::class.java.name)
        }
    }

    private fun addRecommendTradingPair(btnFollow: Button, recommend: QuotesRecommend) {
        // The body is a JSON object that maps pair_key to a one-element list holding exch_key,
        // e.g. {"pk":["ek"]}.
        val map = HashMap<String, List<String>>()
        map.put(recommend.pair_key, listOf(recommend.exch_key))
        val str = Gson().toJson(map)
        Api.createRX(QuotesService::class.java).postMktSubscribe(str)
            .subscribe(object : BaseSubscriber<Result<Any>>() {
                override fun onNext(t: Result<Any>) {
                    // On success the button becomes selected with the already-following label; a
                    // server error leaves it unselected with the add label.
                    btnFollow.isSelected = !t.isError
                    btnFollow.text = if (t.isError) mContext.getString(R.string.recommend_add_optional) else mContext.getString(R.string.recommend_already_optional)
                    if (!t.isError) {
                        EventBus.getDefault().post(UsuallyEvent(UsuallyEvent.COMPLEX_OPTIONAL_CHANGED))
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Only the selected state is reset on failure; the label keeps whatever it
                    // showed before.
                    btnFollow.isSelected = false
                }
            })

    }

    private fun deleteRecommendTradingPair(btnFollow: Button, recommend: QuotesRecommend) {
        val map = HashMap<String, List<String>>()
        map.put(recommend.pair_key, listOf(recommend.exch_key))
        // This builds the same body as the add request; only the endpoint differs.
        val str = Gson().toJson(map)
        Api.createRX(QuotesService::class.java).deleteMktSubscribe(str)
            .subscribe(object : BaseSubscriber<Result<Any>>() {
                override fun onNext(t: Result<Any>) {
                    // This is the inverse of add: success clears the selection, and an error keeps
                    // it selected with the following label.
                    btnFollow.isSelected = t.isError
                    btnFollow.text = if (t.isError) mContext.getString(R.string.recommend_already_optional) else mContext.getString(R.string.recommend_add_optional)
                    if (!t.isError) {
                        EventBus.getDefault().post(UsuallyEvent(UsuallyEvent.COMPLEX_OPTIONAL_CHANGED))
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // On failure the button returns to selected, so the next tap tries the delete
                    // again.
                    btnFollow.isSelected = true
                }
            })
    }


}
