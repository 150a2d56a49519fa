/*
 * Shows a paged list of tags fetched through the mine service's feeds call for the stored user
 * guid, inside a pull-to-refresh layout. Pull-down and pull-up both go through getData. It sends
 * the guid and a query map and turns each returned Tag into a MySubscriptionVo, where a refresh
 * replaces mList and a load-more appends. mOffset counts items here, not pages. The fragment
 * registers with the event bus when its view is created and unregisters in onDestroyView, which
 * also drops pending requests.
 */
package com.talrovex.chaindd.ui.fragment.mine.subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.BaseActivity
import com.talrovex.chaindd.bean.Tag
import com.talrovex.chaindd.network.Api
import com.talrovex.chaindd.network.BaseSubscriber
import com.talrovex.chaindd.network.ResultList
import com.talrovex.chaindd.network.service.MineService
import com.talrovex.chaindd.ui.adapter.mine.MySubscriptionAdapter
import com.talrovex.chaindd.ui.fragment.BaseFragment
import com.talrovex.chaindd.util.EventBusUtil
import com.talrovex.chaindd.util.ScreenSizeUtil
import com.talrovex.chaindd.util.SharedPMananger
import com.talrovex.chaindd.vo.mine.MySubscriptionVo

import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_my_subscription.*

import rx.subscriptions.CompositeSubscription

class MySubscriptionFragment : BaseFragment() {

    private val mList = ArrayList<MySubscriptionVo>()
    private lateinit var mAdapter: MySubscriptionAdapter


    /**
     * Item count used as the next request offset; reset to 0 only when a refresh returns data.
     */
    private var mOffset = 0
    private val subscriptions = CompositeSubscription()

    override fun onChildCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_my_subscription, container, false)
        // Registered once per created view; onDestroyView unregisters, so the two calls stay
        // paired for each view.
        EventBusUtil.register(this)
        return view
    }

    /**
     * initViews runs before initListener here, so mAdapter is set before autoRefresh can start a
     * load.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListener()

    }

    private fun initViews() {
        tv_title.text = getString(R.string.my_subscription)
        mAdapter = MySubscriptionAdapter(mList)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = mAdapter
    }

    private fun initListener() {
        iv_back.setOnClickListener {
            (requireActivity() as BaseActivity).lastFragment.dismiss()
        }
        refreshLayout.setOnRefreshListener {
            getData(true)
        }
        refreshLayout.setOnLoadMoreListener {
            getData(false)
        }
        refreshLayout.autoRefresh()
    }

    private fun getData(isRefresh: Boolean) {
        // offset is an item count, so a refresh asks from item 0.
        val offset = if (isRefresh) 0 else mOffset
        // Asks for tag images sized for a 50 by 50 dp area, converted to pixels for this screen.
        val imageSize = ScreenSizeUtil.getImageSize(
            ScreenSizeUtil.Dp2Px(context, 50f),
            ScreenSizeUtil.Dp2Px(context, 50f)
        )
        // All query values are strings; limit fixes the page at ten items, and fields asks for the
        // extra tag fields that each MySubscriptionVo is built from.
        val map = mapOf(
            "limit" to "10",
            "offset" to offset.toString(),
            "tag_image_size" to imageSize,
            "fields" to "tag_image;description;is_current_user_following;is_special_report"
        )

        // No scheduler is set in this chain, so the thread that runs onNext depends on what
        // createRX returns.
        val subscription = Api.createRX(MineService::class.java)
            .getFeeds(SharedPMananger.getInstance().userGuid, map)
            .subscribe(object : BaseSubscriber<ResultList<Tag>>() {
                override fun onNext(resultList: ResultList<Tag>) {
                    // An error or an empty page leaves mList as it was and keeps load-more open;
                    // this fragment has no empty-state view to switch.
                    if (resultList.isError || resultList.resultData.isEmpty()) {
                        handleRefreshLayout(isRefresh, true)
                    } else {
                        if (isRefresh) {
                            mList.clear()
                            mOffset = 0
                        }
                        resultList.resultData.forEach {
                            mList.add(
                                MySubscriptionVo(
                                    it.tag_guid.toString(),
                                    it.tag,
                                    it.description,
                                    it.tagImageUrlStr,
                                    it.isIs_special_report,
                                    it.is_current_user_following
                                )
                            )
                        }

                        // With total 23, after pages of 10, 10 and 3, mList holds 23 and load-more
                        // is closed.
                        handleRefreshLayout(isRefresh, mList.size < resultList.total)
                        mAdapter.notifyDataSetChanged()
                        // Adds the real page size rather than ten: pages of 10 then 3 give 13,
                        // which is the offset of the next request.
                        mOffset += resultList.resultData.size
                    }
                }

                // Any failure is treated like an empty page, so after super handles the error,
                // load-more stays open for a retry.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    handleRefreshLayout(isRefresh, true)
                }
            })
        subscriptions.add(subscription)
    }

    /**
     * A refresh finishes with an argument of 2000 and closes load-more only when nothing is left.
     * A load-more either finishes or is marked as having no more data. Nothing is done once the
     * view is gone.
     */
    private fun handleRefreshLayout(isRefresh: Boolean, hasMore: Boolean) {
        if (refreshLayout == null) return
        if (isRefresh) {
            refreshLayout.finishRefresh(2000)
            if (!hasMore) refreshLayout.finishLoadMoreWithNoMoreData()
        } else {
            if (hasMore) refreshLayout.finishLoadMore()
            else refreshLayout.finishLoadMoreWithNoMoreData()
        }
    }


    /**
     * Drops pending requests and undoes the event bus registration made in onChildCreateView;
     * clear keeps the CompositeSubscription reusable for a recreated view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        subscriptions.clear()
        EventBusUtil.unRegister(this)
    }

}
