/*
 * Shows the subscription-reminder list, paging through MsgCenterService ten items at a time into a
 * pull-to-refresh list. It also refreshes itself when a NOTIFY_SUBSCRIBE_MSG event arrives. The
 * fragment is on the event bus from view creation until view destruction, and during that time
 * both the refresh header and the event call getData(true). getData maps each result into a
 * SubscribeMsgVo in mList, then updates mOffset, the adapter and the refresh and empty states on
 * the main thread. Tearing the view down cancels pending requests and posts a message-center
 * notify event.
 */
package com.talrovex.chaindd.ui.fragment.mine.msgcenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.BaseActivity
import com.talrovex.chaindd.event.UsuallyEvent
import com.talrovex.chaindd.network.Api
import com.talrovex.chaindd.network.service.MsgCenterService
import com.talrovex.chaindd.ui.adapter.msgcenter.SubscribeMsgAdapter
import com.talrovex.chaindd.ui.fragment.BaseFragment
import com.talrovex.chaindd.util.EventBusUtil
import com.talrovex.chaindd.vo.msgcenter.SubscribeMsgVo
import kotlinx.android.synthetic.main.fragment_subscribe_msg.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/**
 * 个人中心 - 我的消息 - 订阅提醒
 */
class SubscribeMsgFragment : BaseFragment() {

    /**
     * Shared with the adapter, so every change is followed by notifyDataSetChanged.
     */
    private val mList = ArrayList<SubscribeMsgVo>()
    private lateinit var mAdapter: SubscribeMsgAdapter
    /**
     * Counts the pages added since the last successful refresh; it sets the next load-more offset.
     */
    private var mOffset = 0
    /**
     * Collects the request subscriptions so they can be cancelled together when the view is
     * destroyed.
     */
    private val subscriptions = CompositeSubscription()

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registration is paired with unRegister in onDestroyView, so events are only received
        // while the view exists.
        EventBusUtil.register(this)
        return inflater.inflate(R.layout.fragment_subscribe_msg, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBusUtil.unRegister(this)
        // Pending requests are unsubscribed so their callbacks cannot touch the torn-down views.
        subscriptions.clear()
        EventBus.getDefault().post(UsuallyEvent(UsuallyEvent.NOTIFY_MSG_CENTER))
    }

    @Subscribe
    fun receiveEvent(event: UsuallyEvent) {
        // Every other UsuallyEvent message is ignored; only this one reloads from offset 0.
        if (event.msg == UsuallyEvent.NOTIFY_SUBSCRIBE_MSG) {
            getData(true)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The result of the first auto refresh arrives through the main-thread scheduler, after
        // initViews has created mAdapter.
        initListeners()
        initViews()
    }

    private fun initViews() {
        tv_title.text = "订阅提醒"
        mAdapter = SubscribeMsgAdapter(mList)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = mAdapter
    }

    private fun initListeners() {
        iv_back.setOnClickListener { (requireActivity() as BaseActivity).lastFragment.dismiss() }
        refreshLayout.apply {
            setOnRefreshListener { getData(true) }
            setOnLoadMoreListener { getData(false) }
            autoRefresh()
        }
    }

    private fun getData(isRefresh: Boolean) {
        // Example: with mOffset 3 a load-more requests offset 30 and count 10; a refresh always
        // requests offset 0.
        val offset = if (isRefresh) 0 else mOffset * 10
        Api.createApi(MsgCenterService::class.java)
                .getSubscribeMsgList(offset, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // An error flag or an empty page ends loading the same way as a failed request
                    // and shows the empty layout unless a load-more leaves items listed.
                    if (it.isError || it.resultData.size == 0) {
                        handleRefreshLayout(isRefresh, true)
                        switchNoMsgLayout(isRefresh || mList.isEmpty())
                        return@subscribe
                    }
                    // The list and page count are reset only when a refresh returns items, so an
                    // empty or failed refresh keeps the old items.
                    if (isRefresh) {
                        mList.clear()
                        mOffset = 0
                    }
                    it.resultData.forEach { subMsg ->
                        mList.add(SubscribeMsgVo(
                                if (subMsg.data.type == "audio") subMsg.data.theme_id else subMsg.data.following_tag_guid,
                                subMsg.human_time_published,
                                subMsg.unread_num,
                                if (subMsg.data.type == "audio") subMsg.data.theme_title else subMsg.data.following_tag,
                                if (subMsg.data.type == "audio") subMsg.data.theme_summary else subMsg.data.following_tag_main,
                                subMsg.data.type
                        ))
                    }
                    // Example: with total 12, the second page brings mList to 12, which is not
                    // below 12, so load-more is closed with no more data.
                    handleRefreshLayout(isRefresh, mList.size < it.total)
                    switchNoMsgLayout(false)
                    mAdapter.notifyDataSetChanged()
                    // Incremented only when a page is added, so a failed load-more asks for the
                    // same offset again.
                    mOffset++
                }, {
                    // A failed request reports hasMore as true, so load-more stays open for a
                    // retry.
                    handleRefreshLayout(isRefresh, true)
                    switchNoMsgLayout(isRefresh || mList.isEmpty())
                    it.printStackTrace()
                }).apply { subscriptions.add(this) }
    }

    private fun switchNoMsgLayout(isShow: Boolean) {
        layout_msg_none.visibility = if (isShow) View.VISIBLE else View.GONE
        recyclerView.visibility = if (isShow) View.GONE else View.VISIBLE
    }

    private fun handleRefreshLayout(isRefresh: Boolean, hasMore: Boolean) {
        // Returns early when the view lookup yields null after the layout is gone.
        refreshLayout ?: return
        if (isRefresh) {
            // The 2000 ms delay holds the refresh header open before it closes.
            refreshLayout.finishRefresh(2000)
            if (!hasMore) {
                refreshLayout.finishLoadMoreWithNoMoreData()
            }
        } else {
            if (hasMore) {
                refreshLayout.finishLoadMore()
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
    }

}
