/*
 * Redeems a code typed into etConvertCode and reports the outcome with a toast. The convert button
 * is enabled only while the trimmed text is non-empty, and a click sends that trimmed code to
 * VipService.convertVip; the request runs on the IO scheduler and its results arrive on the main
 * thread. A Result that is not an error posts a UsuallyEvent with CONVERT_VIP_SUCCESS on the
 * default EventBus and shows resultData. An error Result or a thrown error shows the fixed failure
 * text instead.
 */
package com.talrovex.chaindd.ui.fragment.vip

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.BaseActivity
import com.talrovex.chaindd.event.UsuallyEvent
import com.talrovex.chaindd.network.Api
import com.talrovex.chaindd.network.Result
import com.talrovex.chaindd.network.service.VipService
import com.talrovex.chaindd.ui.fragment.BaseFragment

import org.greenrobot.eventbus.EventBus

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

class VipConvertFragment : BaseFragment(){

    /**
     * Holds the request started by the latest submit call; each submit replaces the reference, and
     * onDestroyView unsubscribes whatever it holds at that point.
     */
    private var subscription: Subscription? = null

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_vip_convert, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val titleTextView = requireView().findViewById<TextView>(R.id.tv_title)
        titleTextView.text= "会员兑换"
        val backFinish = requireView().findViewById<ImageView>(R.id.iv_back)
        backFinish.setOnClickListener(object :View.OnClickListener{
            // The cast requires the host activity to be a BaseActivity; back closes whatever
            // fragment it records as lastFragment.
            override fun onClick(v: View?) {
                (requireActivity() as BaseActivity).lastFragment.dismiss()
            }

        })

        val convertCodeEditText = requireView().findViewById<EditText>(R.id.etConvertCode)
        convertCodeEditText.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable) {
                // Whitespace-only input counts as empty: "  " trims to "", so the button is
                // disabled. The state changes only on edits, so the layout sets the initial state.
                val result = TextUtils.isEmpty(s.toString().trim())
                requireView().findViewById<TextView>(R.id.btnConvert).isEnabled = !result
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        requireView().findViewById<TextView>(R.id.btnConvert).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val convertCode = convertCodeEditText.text.toString()
                // Trimmed the same way as the enable check, so the code sent is exactly the text
                // that enabled the button.
                submit(convertCode.trim())
            }

        })
    }

    private fun submit(convertCode: String) {
        subscription = Api.createApi(VipService::class.java)
            .convertVip(convertCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Action1<Result<String>> {
                override fun call(result: Result<String>?) {
                    // The result is assumed non-null; a null value throws here, inside the success
                    // callback.
                    val msg = if (result!!.isError) {
                        "兑换失败"
                    } else {
                        // The event is posted only on this success path, before the toast is
                        // shown.
                        EventBus.getDefault().post(UsuallyEvent(UsuallyEvent.CONVERT_VIP_SUCCESS))
                        result.resultData
                    }
                    Toast.makeText(requireActivity(),msg,Toast.LENGTH_SHORT).show()
                }

            }, object : Action1<Throwable> {
                override fun call(throwable: Throwable?) {
                    // Reached when the request itself fails rather than returning an error Result;
                    // the stack trace is printed after the toast.
                    Toast.makeText(requireActivity(),"兑换失败",Toast.LENGTH_SHORT).show()
                    throwable!!.printStackTrace()
                }
            })

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops a late response from running callbacks that call requireActivity after the view
        // has been torn down.
        subscription?.unsubscribe()
    }
}
