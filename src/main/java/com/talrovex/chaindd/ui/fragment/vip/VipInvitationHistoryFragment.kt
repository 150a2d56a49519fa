/*
 * Shows the invitation history in a fragment. Once the activity is created, it sets up the back
 * button and a RecyclerView whose adapter holds the same mList instance, then fetches the list
 * once. The request runs on the IO scheduler. Its result is handled on the main thread, where rows
 * are appended to mList and the adapter is told to redraw. The subscription is kept in
 * subscriptions, so onDestroyView can cancel it before a late callback touches views that no
 * longer exist.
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
import com.talrovex.chaindd.ui.adapter.vip.VipInvitationHistoryAdapter
import com.talrovex.chaindd.ui.fragment.BaseFragment
import com.talrovex.chaindd.util.TimeUtil
import com.talrovex.chaindd.vo.vip.InvitationHistoryVo

import kotlinx.android.synthetic.main.fragment_vip_invitation_history.*

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class VipInvitationHistoryFragment : BaseFragment() {


    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_vip_invitation_history, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        groupContent.visibility = View.VISIBLE
        tv_title.text = "邀请历史"
        // Shows the list size, which is zero on a first creation, until getData replaces it with
        // the server's total; that total can differ from the number of rows loaded.
        tvNum.text = mList.size.toString()
        iv_back.setOnClickListener {  (requireActivity() as BaseActivity).lastFragment.dismiss() }
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = VipInvitationHistoryAdapter(mList)
        getData()
    }

    private val mList = arrayListOf<InvitationHistoryVo>()


    private fun getData() {
        val subscription = Api.createApi(VipService::class.java).getInvitationList()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ dto ->
                    if (dto.isError) return@subscribe
                    // Reached only when dto is not an error; an error response leaves both the
                    // count and the list as they were.
                    tvNum.text = dto.total.toString()
                    for (item in dto.resultData) {
                        // sign_time is in seconds and is scaled to milliseconds before formatting,
                        // so a value of 60 becomes 60000.
                        mList.add(InvitationHistoryVo(item.sign_account, TimeUtil.getTimeFormat3(item.sign_time.toLong() * 1000)))
                    }
                    recyclerView.adapter?.notifyDataSetChanged()
                }, { it.printStackTrace() })
        subscriptions.add(subscription)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear() unsubscribes the pending request but leaves the composite usable, so a recreated
        // view can add new subscriptions to it.
        subscriptions.clear()
    }
    private val subscriptions = CompositeSubscription()



    companion object {

        @JvmStatic
        fun newInstance(): VipInvitationHistoryFragment {
            return VipInvitationHistoryFragment()
        }
    }
}
