/*
 * Shows a paged list of system messages that a pull-to-refresh layout loads from the
 * message-center service. The pull-down and pull-up listeners both call getData. It fetches ten
 * items per request on an IO thread and handles the result on the main thread, where a refresh
 * replaces the list and a load-more appends to it. mList and mOffset hold the paging state that
 * both paths share. handleRefreshLayout and switchNoMsgLayout touch the layout only while its
 * views exist, and requests are kept in subscriptions so onDestroyView can drop them.
 */
package com.talrovex.chaindd.ui.fragment.mine.msgcenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.BaseActivity
import com.talrovex.chaindd.network.Api
import com.talrovex.chaindd.network.service.MsgCenterService
import com.talrovex.chaindd.ui.adapter.msgcenter.SystemMsgAdapter
import com.talrovex.chaindd.ui.fragment.BaseFragment
import com.talrovex.chaindd.vo.msgcenter.SystemMsgVo

import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_system_msg.*

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class SystemMsgFragment : BaseFragment() {

    /**
     * Holds the adapter's items; it is cleared only when a refresh returns data, so a failed or
     * empty refresh keeps the old items.
     */
    private val mList = ArrayList<SystemMsgVo>()
    private lateinit var mAdapter: SystemMsgAdapter


    /**
     * Reset to 0 only when a refresh returns data, then raised by one after each page that has
     * items.
     */
    private var mOffset = 0
    private val subscriptions = CompositeSubscription()

    override fun onChildCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_system_msg, container, false)
    }

    /**
     * Listeners are set before initViews assigns mAdapter; autoRefresh may start a request here,
     * but its result is handled through the main-thread scheduler after this method returns, when
     * the adapter exists.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initListeners()
        initViews()
    }

    /**
     * clear unsubscribes pending requests so their callbacks no longer reach the views, and leaves
     * the CompositeSubscription usable for requests made after the view is recreated.
     */
    override fun onDestroyView() {
        subscriptions.clear()
        super.onDestroyView()
    }


    private fun initViews() {
        tv_title.text = "系统通知"
        mAdapter = SystemMsgAdapter(mList)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = mAdapter
    }


    private fun initListeners() {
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

        // mOffset counts loaded pages of 10 messages each
        val offset = if (isRefresh) {
            0
        } else {
            mOffset
        }

        // The request skips offset * 10 items: with mOffset at 2, a load-more asks for items 20 to
        // 29.
        val subscription = Api.createApi(MsgCenterService::class.java).getSystemMsgList(offset * 10, 10)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ resultList ->
                if (resultList.isError || resultList.resultData.size == 0) {
                    // An error or an empty page passes hasMore as true, so load-more stays open
                    // for a retry. On a refresh, or when nothing is loaded, it also shows the
                    // empty layout in place of the list.
                    handleRefreshLayout(isRefresh, true)
                    switchNoMsgLayout(isRefresh || mList.isEmpty())
                } else {
                    if (isRefresh) {
                        mList.clear()
                        mOffset = 0
                    }

                    resultList.resultData.forEach {
                        mList.add(
                            SystemMsgVo(
                                title = it.data.title,
                                msg = it.data.msg,
                                time = it.human_time_published
                            )
                        )
                    }
                    // hasMore is whether fewer items are held than the server total: with total
                    // 25, the third page brings mList to 25 and load-more is closed.
                    handleRefreshLayout(isRefresh, mList.size < resultList.total)
                    switchNoMsgLayout(false)
                    mAdapter.notifyDataSetChanged()
                    // Raised after the list is updated; on a refresh it goes from the reset 0 to
                    // 1.
                    mOffset++
                }
            }, { throwable ->
                handleRefreshLayout(isRefresh, true)
                switchNoMsgLayout(isRefresh || mList.isEmpty())
                throwable.printStackTrace()
            })
        subscriptions.add(subscription)
    }

    private fun switchNoMsgLayout(show:Boolean){
        // The synthetic view lookups can return null once the view is gone, so both views are
        // checked before use.
        if (layout_msg_none == null || recyclerView == null) return
        layout_msg_none.visibility = if (show) View.VISIBLE else View.GONE
        recyclerView.visibility = if (show) View.GONE else View.VISIBLE
    }


    private fun handleRefreshLayout(isRefresh: Boolean, hasMore: Boolean) {
        if (refreshLayout == null) return
        if (isRefresh) {
            // A refresh that still has more data leaves the load-more state as it was; only the
            // no-more-data case is set here.
            refreshLayout.finishRefresh(2000)
            if (!hasMore) refreshLayout.finishLoadMoreWithNoMoreData()
        } else {
            // A load-more that found more items finishes normally; otherwise load-more is marked
            // as having no more data.
            if (hasMore) refreshLayout.finishLoadMore()
            else refreshLayout.finishLoadMoreWithNoMoreData()
        }
    }
}
