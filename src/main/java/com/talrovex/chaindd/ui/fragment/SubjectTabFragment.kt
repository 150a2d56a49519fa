/*
 * Shows a pull-to-refresh list of special topic tags. Once the view exists, the adapter is bound
 * to mList and autoRefresh starts the first load through the refresh listener. getData requests
 * the special report list with a background image size derived from the screen width, then
 * rebuilds mList from the response and notifies the adapter. Feed-count, login and logout events
 * from the event bus call the same getData path. Request subscriptions are gathered in
 * subscriptions and cleared in onDestroy.
 */
package com.talrovex.chaindd.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.talrovex.chaindd.R
import com.talrovex.chaindd.bean.TagSpecial
import com.talrovex.chaindd.event.UsuallyEvent
import com.talrovex.chaindd.network.Api
import com.talrovex.chaindd.network.BaseSubscriber
import com.talrovex.chaindd.network.ResultList
import com.talrovex.chaindd.network.service.FindService
import com.talrovex.chaindd.ui.adapter.tab.SubjectTabAdapter
import com.talrovex.chaindd.util.EventBusUtil
import com.talrovex.chaindd.util.ScreenSizeUtil
import com.talrovex.chaindd.vo.tab.SubjectTabVo

import org.greenrobot.eventbus.Subscribe

import rx.subscriptions.CompositeSubscription

class SubjectTabFragment : BaseFragment() {

    private lateinit var mAdapter: SubjectTabAdapter
    private val subscriptions = CompositeSubscription()
    /**
     * The adapter holds this same list instance, so it is only cleared and refilled in place,
     * never reassigned; the adapter sees the new rows after notifyDataSetChanged.
     */
    private val mList = ArrayList<SubjectTabVo>()

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?,
                                   savedInstanceState: Bundle?): View {
        EventBusUtil.register(this)
        return inflater.inflate(R.layout.fragment_tab_subject, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAdapter = SubjectTabAdapter(mList)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mAdapter
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).apply {
            setOnRefreshListener { getData() }
            // autoRefresh fires the refresh listener above, so the first load also goes through
            // getData.
            autoRefresh()
        }
    }

    private fun getData() {
        // Usable width is the screen width minus 30dp of margins; for example, a 1080px screen at
        // density 3 gives 1080 - 90 = 990px.
        val width = ScreenSizeUtil.getScreenWidth(context) - ScreenSizeUtil.Dp2Px(context, 30f)
        // Keeps a 345:165 aspect ratio in integer math, so 990 * 165 / 345 = 473 after truncation.
        val imgWidth = width * 165 / 345
        val sub1 = Api.createRX(FindService::class.java)
            .getAllSpecialReportList(mapOf(
                "fields" to "tag_special_background_image;is_current_user_following",
                "tag_special_background_image_size" to ScreenSizeUtil.getImageSize(width, imgWidth),
                "channel" to "access"))
            .subscribe(object : BaseSubscriber<ResultList<TagSpecial>>() {
                override fun onNext(result: ResultList<TagSpecial>) {
                    // The spinner is stopped before the error and empty checks, so failed or empty
                    // responses still end the refresh; view?. skips this when the view is already
                    // gone.
                    view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh(2000)
                    if (result.isError) {
                        return
                    }

                    val tagList = result.resultData as List<TagSpecial>
                    // An empty result returns early, so the rows from the previous load stay on
                    // screen.
                    if (tagList.isEmpty()) {
                        return
                    }

                    mList.clear()
                    tagList.forEach { bean ->
                        mList.add(SubjectTabVo(bean.guid, bean.tag, bean.tagSpecialBackgroundImage, bean.is_current_user_following))
                    }
                    mAdapter.notifyDataSetChanged()
                }
            })

        subscriptions.add(sub1)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unsubscribes requests that are still pending so their callbacks stop after the fragment
        // is destroyed.
        subscriptions.clear()
    }


    @Subscribe
    fun onOptionalChanged(usuallyEvent: UsuallyEvent) {
        // Each of these three messages reloads the list; all other messages are ignored.
        when (usuallyEvent.msg) {
            UsuallyEvent.UPDATE_NUM_FEEDS,
            UsuallyEvent.LOGIN_SUCCESS,
            UsuallyEvent.LOGOUT_SUCCESS ->
                getData()
        }
    }
}
