/*
 * Lets the user enter an invitation code and, once the server accepts it, opens
 * QuickRegistrationFragment with that code. Input finishing enables "Next", and tapping it sends
 * the code through MineService. The fragment registers with EventBus when its view is created and
 * unregisters in onDestroyView, where it also cancels pending requests, so a LOGIN_SUCCESS event
 * can close it while it is shown.
 */
package com.talrovex.chaindd.ui.fragment.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.MainActivity
import com.talrovex.chaindd.event.UsuallyEvent
import com.talrovex.chaindd.network.Api
import com.talrovex.chaindd.network.BaseSubscriber
import com.talrovex.chaindd.network.Result
import com.talrovex.chaindd.network.service.MineService
import com.talrovex.chaindd.ui.fragment.BaseFragment
import com.talrovex.chaindd.util.KeyboardUtil
import kotlinx.android.synthetic.main.fragment_invitation_code_register.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import rx.subscriptions.CompositeSubscription

class InvitationCodeFragment : BaseFragment() {

    /**
     * Holds in-flight requests so onDestroyView can cancel them; clear() leaves the composite
     * reusable if the view is created again.
     */
    private val subscriptions = CompositeSubscription()

    companion object {
        @JvmStatic
        fun newInstance(): InvitationCodeFragment {
            return InvitationCodeFragment()
        }
    }

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Paired with the unregister in onDestroyView, so a recreated view registers again without
        // a duplicate registration.
        EventBus.getDefault().register(this)
        return inflater.inflate(R.layout.fragment_invitation_code_register, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        subscriptions.clear()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        iv_back.setOnClickListener {
            (requireActivity() as MainActivity).lastFragment.dismiss()
        }
        tv_next.setOnClickListener {
            checkCode(et_code.text.toString())
        }
        KeyboardUtil.showKeyboard(et_code)
        // "Next" stays disabled until the whole code has been entered
        et_code.setOnTextChanged {
            // Any edit disables the button again, so an altered code must be completed before it
            // can be sent.
            tv_next.isEnabled = false
        }
        et_code.setOnInputFinished {
            tv_next.isEnabled = true
        }
    }

    private fun checkCode(code: String) {
        val subscription = Api.createRX(MineService::class.java)
                .checkInvitationCode(code)
                .subscribe(object : BaseSubscriber<Result<Any>>() {
                    override fun onNext(result: Result<Any>) {
                        // Error results keep the user on this screen; only success moves on.
                        if (result.isError) {
                            return
                        } else {
                            (requireActivity() as MainActivity).startFragment(QuickRegistrationFragment.newInstance(code), "QuickRegistrationFragment")
                        }
                    }
                })
        // Tracking the subscription lets onDestroyView stop a pending reply from reaching onNext
        // after the view is gone.
        subscriptions.add(subscription)
    }

    @Subscribe
    fun loginSuccess(event: UsuallyEvent) {
        // Other UsuallyEvent messages are ignored.
        if (event.msg == UsuallyEvent.LOGIN_SUCCESS) {
            dismiss()
        }
    }
}
