/*
 * Shows the message-center list, reloaded in full on each pull-to-refresh or when a
 * NOTIFY_MSG_CENTER event arrives on the EventBus. getData fetches the list on an IO thread, keeps
 * in mList, which the adapter shares, only the items whose status is true, and then ends the
 * refresh animation. The fragment registers for events when its view is created and unregisters
 * when the view is destroyed. Right after unregistering it posts a GET_UNREAD_MSG event.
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
import com.talrovex.chaindd.dto.msgcenter.MsgCenterItem
import com.talrovex.chaindd.event.UsuallyEvent
import com.talrovex.chaindd.network.Api
import com.talrovex.chaindd.network.service.MsgCenterService
import com.talrovex.chaindd.ui.adapter.msgcenter.MsgCenterListAdapter
import com.talrovex.chaindd.ui.fragment.BaseFragment
import com.talrovex.chaindd.util.EventBusUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class MsgCenterFragment : BaseFragment() {
    private val subscriptions = CompositeSubscription()
    private lateinit var mAdapter: MsgCenterListAdapter
    private val mList: ArrayList<MsgCenterItem> = ArrayList()

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Paired with the unRegister call in onDestroyView, so events are handled only while the
        // fragment's view exists.
        EventBusUtil.register(this)

        return inflater.inflate(R.layout.fragment_msg_center, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initListeners()
        initViews()
        // Runs after initViews has created mAdapter, which getData's success path uses; the
        // automatic refresh fires the listener and loads the list.
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        subscriptions.clear()
        EventBusUtil.unRegister(this)

        // Posted after unregistering, so this fragment does not receive its own event.
        EventBus.getDefault().post(UsuallyEvent(UsuallyEvent.GET_UNREAD_MSG))
    }

    /**
     * Only NOTIFY_MSG_CENTER is acted on; every other UsuallyEvent message is ignored.
     */
    @Subscribe
    fun receiveEvent(event: UsuallyEvent) {
        when (event.msg) {
            UsuallyEvent.NOTIFY_MSG_CENTER -> getData()
        }
    }

    /**
     * Each call replaces the whole list rather than appending, so the fragment keeps no paging
     * state.
     */
    private fun getData() {
        val subscription = Api.createApi(MsgCenterService::class.java)
            .getMsgCenterList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // finishRefresh(false) ends the animation marked as failed and leaves the current
                // list untouched.
                if (it.isError) {
                    view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(false)
                    return@subscribe
                }

                mList.clear()
                // Items whose status is false are dropped, so the shown list can be shorter than
                // resultData, or empty.
                it.resultData.forEach { msg ->
                    if (msg.status)
                        mList.add(msg)
                }
                mAdapter.notifyDataSetChanged()

                // Success closes the refresh header after a 2000 ms delay.
                view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(2000)
            }, {
                it.printStackTrace()
                // A failed request is also closed as failed, and the list keeps its previous
                // contents.
                view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(false)
            })

        subscriptions.add(subscription)
    }

    private fun initViews() {
        view!!.findViewById<TextView>(R.id.tv_title).text = "消息中心"

        mAdapter = MsgCenterListAdapter(mList)

        val recyclerView = view!!.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = mAdapter
    }

    private fun initListeners() {
        view!!.findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            (requireActivity() as BaseActivity).lastFragment.dismiss()
        }

        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            getData()
        }
    }
}
