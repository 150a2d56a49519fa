/*
 * Shows a paged list of meetings with pull-to-refresh and load-more. The refresh listener calls
 * getData(true) and the load-more listener calls getData(false). Each successful response appends
 * rows to mList, which the adapter reads directly. mOffset counts the pages loaded so far; it
 * becomes an item offset of mOffset * 10, with a page size of 10. handleRefreshLayout stops
 * whichever animation is running and marks the footer as exhausted once the loaded rows reach the
 * server's total.
 */
package com.talrovex.chaindd.ui.fragment.vip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.BaseActivity
import com.talrovex.chaindd.network.Api
import com.talrovex.chaindd.network.service.VipService
import com.talrovex.chaindd.ui.adapter.vip.VipMeetingsAdapter
import com.talrovex.chaindd.ui.fragment.BaseFragment
import com.talrovex.chaindd.vo.vip.MeetingVo

import kotlinx.android.synthetic.main.fragment_vip_meetings.*

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class VipMeetingsFragment : BaseFragment() {


    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_vip_meetings, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        tv_title.text = "会议日程"
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = VipMeetingsAdapter(mList)
        initListeners()
        // The listeners are installed before this call, so the automatic refresh reaches
        // getData(true) and loads the first page.
        refresh_layout.autoRefresh()
    }

    private fun initListeners() {
        iv_back.setOnClickListener {
            (requireActivity() as BaseActivity).lastFragment.dismiss()

        }
        refresh_layout.setOnRefreshListener { getData(true) }
        refresh_layout.setOnLoadMoreListener { getData(false) }
    }

    private var mOffset = 0
    private var mList = arrayListOf<MeetingVo>()


    private fun getData(isRefresh: Boolean) {
        // For example, after two successful loads mOffset is 2, so load-more asks for items from
        // 20 with a limit of 10; a refresh always asks from 0.
        val offset = if (isRefresh) 0 else mOffset

        val subscribe = Api.createApi(VipService::class.java).getMeetingList(offset * 10, 10)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ dto ->
                    if (dto.isError || dto.resultData.size == 0) {
                        // An error or an empty page only stops the animation. hasMore is passed as
                        // true so the footer is not marked as finished, and mOffset does not move.
                        handleRefreshLayout(isRefresh, true)
                        return@subscribe
                    }
                    if (isRefresh) {
                        mList.clear()
                        // The list is cleared only after a refresh succeeds, so a failed refresh
                        // keeps the rows already on screen.
                        mOffset = 0
                    }
                    for (item in dto.resultData) {
                        mList.add(MeetingVo(item.meeting_name, item.intro, item.meeting_time, item.meeting_image, item.is_member, item.link))
                    }
                    // For example, with a total of 25, pages of 10, 10 and 5 bring mList to 25.
                    // Since 25 < 25 is false, the footer then shows that there is no more data.
                    handleRefreshLayout(isRefresh, mList.size < dto.total)
                    recyclerView.adapter?.notifyDataSetChanged()
                    // This also runs after a refresh, which leaves mOffset at 1, so the next
                    // load-more asks for the second page.
                    mOffset++
                }, {
                    handleRefreshLayout(isRefresh, true)
                    it.printStackTrace()
                })
        subscriptions.add(subscribe)
    }

    private fun handleRefreshLayout(isRefresh: Boolean, hasMore: Boolean) {
        // Returns early when the view lookup yields null, which can happen if a response arrives
        // after the view is gone.
        if (refresh_layout == null) return
        if (isRefresh) {
            refresh_layout.finishRefresh()
            if (!hasMore) {
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
        } else {
            if (hasMore) {
                refresh_layout.finishLoadMore()
            } else {
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        subscriptions.clear()
    }

    private val subscriptions = CompositeSubscription()



    companion object {

        @JvmStatic
        fun newInstance(): VipMeetingsFragment {
            return VipMeetingsFragment()
        }
    }
}
