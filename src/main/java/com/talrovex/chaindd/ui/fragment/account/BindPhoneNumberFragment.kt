/*
 * Lets the user enter a phone number and country code, then opens code verification with both
 * values. initViews wires the back and get-code buttons, while initInputField handles the clear
 * icon, the underline colour, enabling of the get-code button and 3-4-4 spacing for +86 numbers. A
 * country chosen in CountryCodeFragment comes back as a CountryCodeEvent, which sets the prefix
 * and the input length limit. A LOGIN_SUCCESS event dismisses this fragment. Views are looked up
 * through requireView in every handler, so each handler needs the view to still exist.
 */
package com.talrovex.chaindd.ui.fragment.account

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.MainActivity
import com.talrovex.chaindd.event.CountryCodeEvent
import com.talrovex.chaindd.event.UsuallyEvent
import com.talrovex.chaindd.ui.fragment.BaseFragment
import com.talrovex.chaindd.util.EventBusUtil
import com.talrovex.chaindd.widget.ClearEditText

import org.greenrobot.eventbus.Subscribe

import rx.subscriptions.CompositeSubscription

class BindPhoneNumberFragment : BaseFragment() {
    private val subscriptions = CompositeSubscription()

    companion object {
        @JvmStatic
        fun newInstance() = BindPhoneNumberFragment()
    }

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?,
                                   savedInstanceState: Bundle?): View {
        EventBusUtil.register(this)
        return inflater.inflate(R.layout.fragment_bind_phone, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        subscriptions.clear()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after the view has been created, so the requireView calls in both init methods
        // succeed.
        initViews()
        initInputField()
    }

    /**
     * 初始化View点击事件
     */
    private fun initViews() {
        // The casts to MainActivity throw ClassCastException if this fragment is hosted by any
        // other activity.
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener { (requireActivity() as MainActivity).lastFragment.dismiss() }

        requireView().findViewById<TextView>(R.id.tv_get_code).apply {
            setOnClickListener {
                // The number is passed as typed, including any spaces inserted by the +86
                // formatting below.
                val phoneNum = requireView().findViewById<ClearEditText>(R.id.et_phone).text.toString()
                val prefix = requireView().findViewById<TextView>(R.id.tv_country_code).text.toString()
                (requireActivity() as MainActivity).startFragment(VerifyCodeFragment.newInstance(phoneNum,prefix,"BindPhoneNumberFragment"), "VerifyCodeFragment")
            }
        }
    }

    /**
     * 设置输入框事件
     */
    private fun initInputField() {
        val focusColor = ContextCompat.getColor(requireContext(), R.color.c_fd8a25)
        val unFocusColor = ContextCompat.getColor(requireContext(), R.color.c_eee)

        requireView().findViewById<ClearEditText>(R.id.et_phone).setOnFocusChangeListener { v, hasFocus ->
            requireView().findViewById<ClearEditText>(R.id.et_phone).takeIf { it != null && it.text != null }?.apply {
                val phone = text.toString().trim()
                // The clear icon shows only while the field has focus and holds non-blank text.
                requireView().findViewById<ClearEditText>(R.id.et_phone).setClearIconVisible(hasFocus && !(TextUtils.isEmpty(phone)))
            }
            // The underline is orange while focused and grey otherwise.
            requireView().findViewById<View>(R.id.v_line_phone).setBackgroundColor(if (hasFocus) focusColor else unFocusColor)
        }
        requireView().findViewById<ClearEditText>(R.id.et_phone).addTextChangedListener(object :
            TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                val str = s.toString().trim()
                // Blank or whitespace-only input hides the clear icon and disables get-code.
                if (TextUtils.isEmpty(str)) {
                    requireView().findViewById<ClearEditText>(R.id.et_phone).setClearIconVisible(false)
                    requireView().findViewById<TextView>(R.id.tv_get_code).isEnabled = false
                } else {
                    requireView().findViewById<ClearEditText>(R.id.et_phone).setClearIconVisible(true)
                    val prefix = requireView().findViewById<TextView>(R.id.tv_country_code).text
                    // The prefix is compared as text, so this branch depends on the label set by
                    // getCountryCode.
                    if ("+86".contentEquals(prefix)) {
                        // Spaces are stripped before counting, so "138 0013 8000" has 11 digits
                        // and enables the button.
                        requireView().findViewById<TextView>(R.id.tv_get_code).isEnabled = str.replace(" ".toRegex(), "").length >= 11

                        // 按 3-4-4 的格式插入空格
                        val sb = StringBuilder(str)
                        // setText re-enters afterTextChanged, and the space check stops that loop.
                        // For example, typing "1380" becomes "138 0", and on re-entry index 3 is
                        // already a space, so nothing is inserted again.
                        if (sb.length > 3 && sb[3]!=' '){
                            sb.insert(3,' ')
                            requireView().findViewById<ClearEditText>(R.id.et_phone).setText(sb.toString())
                            requireView().findViewById<ClearEditText>(R.id.et_phone).setSelection(sb.length)
                        }

                        // Index 8 follows "138 0013", so "138 00138" becomes "138 0013 8".
                        // setSelection keeps the cursor at the end after each rewrite.
                        if (sb.length > 8 && sb[8]!=' '){
                            sb.insert(8,' ')
                            requireView().findViewById<ClearEditText>(R.id.et_phone).setText(sb.toString())
                            requireView().findViewById<ClearEditText>(R.id.et_phone).setSelection(sb.length)
                        }

                    } else {
                        // Numbers for other country codes are not formatted, and any non-blank
                        // input enables get-code.
                        requireView().findViewById<ClearEditText>(R.id.et_phone).setClearIconVisible(true)
                        requireView().findViewById<TextView>(R.id.tv_get_code).isEnabled = true
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        requireView().findViewById<LinearLayout>(R.id.ll_drop_down).setOnClickListener {
            // 跳转到国家区号选择页面
            (requireActivity() as MainActivity).startFragment(CountryCodeFragment(), "CountryCodeFragment")
        }
    }

    /**
     *获取国家区号
     */
    @Subscribe
    fun getCountryCode(countryCodeEvent: CountryCodeEvent) {
        // Events with any other name are ignored.
        if ("update_code" == countryCodeEvent.eventName) {
            val code = countryCodeEvent.code
            requireView().findViewById<TextView>(R.id.tv_country_code).text = code
            // For +86 the limit is 13, which is 11 digits plus the two inserted spaces; other
            // codes get 100.
            val maxPhoneLength = if (countryCodeEvent.code == "+86") 13 else 100
            requireView().findViewById<ClearEditText>(R.id.et_phone).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxPhoneLength))
        }
    }

    @Subscribe
    fun loginSuccess(successEvent: UsuallyEvent) {
        when (successEvent.msg) {
            UsuallyEvent.LOGIN_SUCCESS -> {
                // Closes the binding screen once a login success is broadcast.
                dismiss()
            }
        }
    }
}
