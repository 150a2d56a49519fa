/*
 * Lists reports page by page, with pull-to-refresh and load-more driving getData(true) and
 * getData(false). Each response is turned into ReportVo rows, and those rows are appended to
 * mList, the same list the adapter renders. mOffset holds the number of pages loaded. It is
 * multiplied by 10 to get the item offset of the next request. handleRefreshLayout ends the
 * refresh or load-more animation and flags the end of the data once the loaded rows reach the
 * reported total. Pending requests are cancelled in onDestroyView.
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
import com.talrovex.chaindd.ui.adapter.vip.VipReportsAdapter
import com.talrovex.chaindd.ui.fragment.BaseFragment
import com.talrovex.chaindd.util.TimeUtil
import com.talrovex.chaindd.vo.vip.ReportVo

import kotlinx.android.synthetic.main.fragment_vip_reports.*

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class VipReportsFragment : BaseFragment() {


    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_vip_reports, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        tv_title.text = "报告"
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = VipReportsAdapter(mList)
        initListeners()
        // Runs after initListeners, so the automatic refresh triggers getData(true) for the first
        // page.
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
    private var mList = arrayListOf<ReportVo>()


    private fun getData(isRefresh: Boolean) {
        // A refresh ignores mOffset and starts at 0. For example, load-more with mOffset 3
        // requests items from 30 with a limit of 10.
        val offset = if (isRefresh) 0 else mOffset

        val subscribe = Api.createApi(VipService::class.java).getReportList(offset * 10, 10)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ dto ->
                    if (dto.isError || dto.resultData.size == 0) {
                        // An error or empty page stops the animation without flagging the end of
                        // the data and keeps mOffset, so the same page can be requested again.
                        handleRefreshLayout(isRefresh, true)
                        return@subscribe
                    }
                    if (isRefresh) {
                        mList.clear()
                        // The reset waits for a successful refresh, so the old rows stay visible
                        // if the refresh fails.
                        mOffset = 0
                    }
                    for (item in dto.resultData) {
                        // time_published is in seconds and is multiplied by 1000 to give
                        // milliseconds, so 120 becomes 120000.
                        mList.add(ReportVo(item.report_name, item.intro, TimeUtil.LongtoStringFormat3(item.time_published.toLong() * 1000), item.redirect_url, item.is_member))
                    }
                    // For example, with a total of 12, a first page of 10 leaves 10 < 12, so more
                    // can load; a second page of 2 reaches 12 and ends loading.
                    handleRefreshLayout(isRefresh, mList.size < dto.total)
                    recyclerView.adapter?.notifyDataSetChanged()
                    // This also runs after a refresh, moving mOffset from 0 to 1 so that load-more
                    // continues with the second page.
                    mOffset++
                }, {
                    handleRefreshLayout(isRefresh, true)
                    it.printStackTrace()
                })
        subscriptions.add(subscribe)
    }

    private fun handleRefreshLayout(isRefresh: Boolean, hasMore: Boolean) {
        // Skips the work when the view lookup yields null, as it can if the response arrives after
        // the view is gone.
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
        // clear() cancels outstanding requests while keeping the composite usable for a recreated
        // view.
        subscriptions.clear()
    }

    private val subscriptions = CompositeSubscription()



    companion object {

        @JvmStatic
        fun newInstance(): VipReportsFragment {
            return VipReportsFragment()
        }
    }
}
