/*
 * Final step of a phone-based password reset: it takes a captcha code, phone number and country
 * code from its arguments, lets the user type the new password twice, and sends it to the server.
 * Arguments are read in onActivityCreated before initViews and initInputField run, so the phone
 * label and request fields are filled first. Text watchers on both inputs keep the confirm button
 * enabled only while both hold at least six characters, and per-field tips react to short input. A
 * successful reply dismisses the fragment and posts a reset-success event, and a login-success
 * event from EventBus also dismisses it.
 */
package com.talrovex.chaindd.ui.fragment.account

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.MainActivity
import com.talrovex.chaindd.event.UsuallyEvent
import com.talrovex.chaindd.network.Api
import com.talrovex.chaindd.network.BaseSubscriber
import com.talrovex.chaindd.network.Result
import com.talrovex.chaindd.network.service.LoginService
import com.talrovex.chaindd.ui.fragment.BaseFragment
import com.talrovex.chaindd.widget.toast.DdToast
import kotlinx.android.synthetic.main.fragment_set_new_psd.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import rx.subscriptions.CompositeSubscription

class SetNewPasswordFragment : BaseFragment() {
    companion object {
        private const val ARG_CAPTCHA_CODE: String = "ARG_CAPTCHA_CODE"
        private const val ARG_PHONE: String = "arg_phone"
        private const val ARG_COUNTRY_CODE: String = "arg_country_code"

        @JvmStatic
        fun newInstance(captchaCode: String, phone: String, countryCode: String): SetNewPasswordFragment {
            return SetNewPasswordFragment().apply {
                // These keys are read back in onActivityCreated, which falls back to an empty
                // string, or to "+86" for the country code, if a key is absent.
                arguments = bundleOf(ARG_CAPTCHA_CODE to captchaCode, ARG_PHONE to phone, ARG_COUNTRY_CODE to countryCode)
            }
        }
    }

    private var mCaptchaCode = ""
    /**
     * Phone as passed in, shown on screen; mRealPhone is the form sent to the server.
     */
    private var mShowPhone = ""
    private var mRealPhone = ""
    private var mCountryCode = ""
    /**
     * Country code with its first character dropped, sent as the country_code field.
     */
    private var mCountryCodeWithoutPlus = ""
    /**
     * Holds the reset request so onDestroyView can cancel it before onNext touches a view that is
     * gone.
     */
    private val subscriptions = CompositeSubscription()

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Registration lets loginSuccess receive posted UsuallyEvent messages.
        EventBus.getDefault().register(this)
        return inflater.inflate(R.layout.fragment_set_new_psd, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear() unsubscribes pending requests but keeps the composite usable if the view is
        // created again.
        subscriptions.clear()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        arguments?.let {
            mCaptchaCode = it.getString(ARG_CAPTCHA_CODE, "")
            mCountryCode = it.getString(ARG_COUNTRY_CODE, "+86")
            // substring(1) drops the first character, assumed to be the plus sign: "+86" becomes
            // "86".
            mCountryCodeWithoutPlus = mCountryCode.substring(1)
            mShowPhone = it.getString(ARG_PHONE, "")
            // +86 的号码去掉空格
            mRealPhone = if (mCountryCode == "+86") {
                mShowPhone.replace(Regex(" "), "")
            } else {
                mShowPhone
            }
        }
        // Must follow the argument parsing, since initViews writes mCountryCode and mShowPhone
        // into tv_phone.
        initViews()
        initInputField()
    }

    private fun initViews() {
        tv_phone.text = mCountryCode + " " + mShowPhone
        iv_back.setOnClickListener {
            (requireActivity() as MainActivity).lastFragment.dismiss()
        }
        tv_ensure.setOnClickListener {
            setNewPsd()
        }
    }

    private fun setNewPsd() {
        val psd1 = et_psd1.text.toString().trim()
        val psd2 = et_psd2.text.toString().trim()
        // Both values are trimmed first, so "abcdef " and "abcdef" count as equal and the trimmed
        // psd1 is what gets sent.
        if (psd1 != psd2) {
            DdToast.showInfoToast(requireContext(), "密码不一致")
            return
        }
        val subscription = Api.createRX(LoginService::class.java)
                .postForgetPasswordByMobile(
                        mapOf(
                                "login" to mRealPhone,
                                "code" to mCaptchaCode,
                                "new_password" to psd1,
                                "new_password_repeat" to psd2,
                                "country_code" to mCountryCodeWithoutPlus
                        )
                )
                .subscribe(object : BaseSubscriber<Result<Any>>() {
                    override fun onNext(objectResult: Result<Any>) {
                        // Error results end here with no toast and the fragment stays open.
                        if (objectResult.isError) return
                        DdToast.showSuccessToast(requireContext(), "密码修改成功")
                        dismiss()
                        // Posted after dismiss(); loginSuccess ignores this message because it
                        // only reacts to LOGIN_SUCCESS.
                        EventBus.getDefault().post(UsuallyEvent(UsuallyEvent.RESET_PSD_SUCCESS))
                    }
                })
        subscriptions.add(subscription)
    }

    private fun initInputField() {
        val focusColor = ContextCompat.getColor(requireContext(), R.color.c_fd8a25)
        val gray = ContextCompat.getColor(requireContext(), R.color.c_eee)

        et_psd1.setOnFocusChangeListener { _, hasFocus ->
            val input = et_psd1.text.toString().trim()
            // The clear icon shows only while the field is focused and holds non-blank text;
            // losing focus always hides it.
            et_psd1.setClearIconVisible(hasFocus && !TextUtils.isEmpty(input))
            line_psd1.setBackgroundColor(if (hasFocus) focusColor else gray)
            setPsd1ErrorTips(input)
        }
        et_psd1.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                val psd1 = p0.toString().trim()
                if (TextUtils.isEmpty(psd1)) {
                    et_psd1.setClearIconVisible(false)
                } else {
                    et_psd1.setClearIconVisible(true)
                }
                val psd1Empty = TextUtils.isEmpty(psd1)
                val psd2 = et_psd2.text.toString().trim()
                val psd2Empty = TextUtils.isEmpty(psd2)
                // Both trimmed lengths must exceed 5: "abcde" with "abcdef" leaves the button
                // disabled, "abcdef" with "abcdef" enables it. Matching is checked only on click.
                tv_ensure.isEnabled = !psd1Empty && !psd2Empty && psd1.length > 5 && psd2.length > 5
                setPsd1ErrorTips(psd1)
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })

        et_psd2.setOnFocusChangeListener { _, hasFocus ->
            val input = et_psd2.text.toString().trim()
            et_psd2.setClearIconVisible(hasFocus && !TextUtils.isEmpty(input))
            line_psd2.setBackgroundColor(if (hasFocus) focusColor else gray)
            setPsd2ErrorTips(input)
        }
        et_psd2.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                val psd2 = p0.toString().trim()
                if (TextUtils.isEmpty(psd2)) {
                    et_psd2.setClearIconVisible(false)
                } else {
                    et_psd2.setClearIconVisible(true)
                }
                val psd1 = et_psd1.text.toString().trim()
                val psd1Empty = TextUtils.isEmpty(psd1)
                val psd2Empty = TextUtils.isEmpty(psd2)
                val psd1S = et_psd1.text.toString().trim()
                // Same rule as the first field's watcher, so editing either field re-evaluates the
                // button with the other field's current text.
                tv_ensure.isEnabled = !psd1Empty && !psd2Empty && psd1S.length > 5 && psd2.length > 5
                setPsd2ErrorTips(psd2)
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })
    }

    private fun setPsd1ErrorTips(psd1: String) {
        // Tips show only for 1 to 5 characters: an empty field or one with 6 or more hides them,
        // so "abc" shows the tip but "" does not.
        if (psd1.length !in 1..5) {
            with(et_psd1) {
                setTextColor(Color.parseColor("#333333"))
            }
            tv_error_tips1.visibility = View.INVISIBLE
        } else {
            with(et_psd1) {
                setTextColor(Color.parseColor("#FC6243"))
            }
            tv_error_tips1.visibility = View.VISIBLE
        }
    }

    private fun setPsd2ErrorTips(psd2: String) {
        // Same 1..5 range as setPsd1ErrorTips, applied to the second field and its own tip view.
        if (psd2.length !in 1..5) {
            with(et_psd2) {
                setTextColor(Color.parseColor("#333333"))
            }
            tv_error_tips2.visibility = View.INVISIBLE
        } else {
            with(tv_error_tips2) {
                visibility = View.VISIBLE
            }
            with(et_psd2) {
                setTextColor(Color.parseColor("#FC6243"))
            }
        }
    }

    @Subscribe
    fun loginSuccess(event: UsuallyEvent) {
        // Any other message, including the reset-success event this fragment posts, is ignored
        // here.
        if (event.msg == UsuallyEvent.LOGIN_SUCCESS) {
            dismiss()
        }
    }
}
