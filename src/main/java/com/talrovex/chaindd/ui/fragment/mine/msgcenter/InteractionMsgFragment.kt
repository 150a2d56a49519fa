/*
 * Shows a paged list of interaction messages inside a pull-to-refresh layout. A refresh or
 * load-more gesture calls getData, which fetches a page of ten items on an IO thread. Each
 * returned record is mapped into an InteractionMsgVo and appended to mList, which the adapter
 * shares, and the refresh layout is then told whether more pages exist. mOffset counts the pages
 * already loaded, and requests in flight are collected in subscriptions and cleared when the view
 * is destroyed.
 */
package com.talrovex.chaindd.ui.fragment.mine.msgcenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.BaseActivity
import com.talrovex.chaindd.network.Api
import com.talrovex.chaindd.network.service.MsgCenterService
import com.talrovex.chaindd.ui.adapter.msgcenter.InteractionMsgAdapter
import com.talrovex.chaindd.ui.fragment.BaseFragment
import com.talrovex.chaindd.vo.msgcenter.InteractionMsgVo

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class InteractionMsgFragment : BaseFragment() {

    /**
     * Number of pages loaded so far; the next load-more request starts at item mOffset * 10.
     */
    private var mOffset: Int = 0
    private lateinit var mAdapter: InteractionMsgAdapter
    /**
     * Backing list handed to the adapter by reference, so getData changes it in place and then
     * calls notifyDataSetChanged.
     */
    private val mList: ArrayList<InteractionMsgVo> = ArrayList()

    /**
     * Holds every request started by getData so they can all be dropped together in onDestroyView.
     */
    private val subscriptions = CompositeSubscription()


    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_interaction_msg, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initListeners()
        initViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clearing unsubscribes pending requests, so their callbacks, which use view!!, are not
        // delivered after the view is gone.
        subscriptions.clear()
    }

    private fun initViews() {
        view!!.findViewById<TextView>(R.id.tv_title).text = "互动消息"

        mAdapter = InteractionMsgAdapter(mList)

        val recyclerView = view!!.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = mAdapter
    }

    private fun initListeners() {
        view!!.findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            (requireActivity() as BaseActivity).lastFragment.dismiss()
        }

        val refreshLayout = view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)

        refreshLayout.setOnRefreshListener {
            getData(true)
        }

        refreshLayout.setOnLoadMoreListener {
            getData(false)
        }

        // Starts a refresh at once, which fires the refresh listener above and so loads the first
        // page.
        refreshLayout.autoRefresh()
    }

    private fun getData(isRefresh: Boolean) {
        // A refresh always asks for page 0 and a load-more asks for the next page; with mOffset 2,
        // for example, the request below starts at item 20 and asks for 10 items.
        val offset = if (isRefresh) 0 else mOffset

        val subscription = Api.createApi(MsgCenterService::class.java)
            .getInteractionMsgList(offset * 10, 10)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // An error flag or an empty page ends paging: the layout is told there is no more
                // data, and the empty-state view replaces the list.
                if (it.isError || it.resultData.size == 0) {
                    handleRefreshLayout(isRefresh, true)
                    switchNoMsgLayout(true)
                    return@subscribe
                }

                // Only a successful refresh discards the old items and resets the counter, so a
                // failed refresh keeps what was shown.
                if (isRefresh) {
                    mList.clear()
                    mOffset = 0
                }

                it.resultData.forEach { dto ->
                    val vo =
                        InteractionMsgVo(
                            dto.human_time_published,
                            dto.message,
                            dto.data.type,
                            dto.data.subtype,
                            dto.data.post_guid,
                            dto.data.post_title,
                            dto.data.vote_user_name,
                            dto.data.comentator_usename,
                            dto.data.avatar,
                            dto.data.comment
                        )

                    mList.add(vo)
                }

                // hasMore compares the items held with the server total; with a total of 25, three
                // pages hold 25 items and load-more switches to its no-more-data state.
                handleRefreshLayout(isRefresh, mList.size < it.total)
                switchNoMsgLayout(false)
                mAdapter.notifyDataSetChanged()

                // Counted after the page is added, so after a refresh mOffset is 1 and the next
                // load-more asks from item 10.
                ++mOffset
            }, {
                // On a network failure paging is closed, and the empty view shows only if nothing
                // has been loaded yet.
                handleRefreshLayout(isRefresh, true)
                switchNoMsgLayout(mList.isEmpty())
                it.printStackTrace()
            })

        subscriptions.add(subscription)
    }

    private fun switchNoMsgLayout(show: Boolean) {
        view!!.findViewById<View>(R.id.layout_msg_none).visibility = if (show) View.VISIBLE else View.GONE
        view!!.findViewById<RecyclerView>(R.id.recyclerView).visibility = if (show) View.GONE else View.VISIBLE
    }

    /**
     * Closes whichever gesture is running, and returns early when the layout cannot be found in
     * the view.
     */
    private fun handleRefreshLayout(isRefresh: Boolean, hasMore: Boolean) {
        val refreshLayout: SmartRefreshLayout? = view!!.findViewById(R.id.refreshLayout)
        if (refreshLayout == null) {
            return
        }

        if (isRefresh) {
            // Ends the refresh animation after a 2000 ms delay; when the first page already holds
            // everything, load-more is disabled right away.
            refreshLayout.finishRefresh(2000)
            if (!hasMore)
                refreshLayout.finishLoadMoreWithNoMoreData()
        } else {
            // A load-more either ends normally or switches the footer to its no-more-data state.
            if (hasMore)
                refreshLayout.finishLoadMore()
            else
                refreshLayout.finishLoadMoreWithNoMoreData()
        }
    }
}
