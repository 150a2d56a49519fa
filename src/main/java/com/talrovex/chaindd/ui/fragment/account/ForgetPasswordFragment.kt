/*
 * Collects a phone number and country code for password reset, then opens VerifyCodeFragment with
 * both values. The view is inflated in onChildCreateView, which also registers the fragment with
 * EventBus, and onActivityCreated then attaches the click, focus and text listeners. Numbers under
 * the +86 code are grouped with spaces while typing, and the get-code button is enabled only once
 * enough digits are entered. The country code label and input length limit change through a
 * CountryCodeEvent, and a UsuallyEvent with RESET_PSD_SUCCESS closes the screen.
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

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.Subscribe

import rx.subscriptions.CompositeSubscription

@Suppress("DEPRECATION")
class ForgetPasswordFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(
        ) = ForgetPasswordFragment()
    }

    private val subscriptions = CompositeSubscription()

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Registering before the view is returned means events can arrive as soon as the view
        // exists, and both subscriber methods rely on view!! being non-null.
        EventBusUtil.register(this)
        return inflater.inflate(R.layout.fragment_forget_password, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear() unsubscribes everything held but leaves the composite usable, so a recreated
        // view can add to it again.
        subscriptions.clear()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both setup methods look up views through view!!, so they must run after
        // onChildCreateView has returned the inflated layout.
        initViews()
        initInputField()
    }

    private fun initViews() {
        view!!.findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            (requireActivity() as MainActivity).lastFragment.dismiss()
        }
        // The phone text is passed as displayed, so +86 numbers still contain the grouping spaces,
        // for example "138 0013 8000".
        view!!.findViewById<TextView>(R.id.tv_get_code).setOnClickListener {
            (requireActivity() as MainActivity).startFragment(VerifyCodeFragment.newInstance(
                    view!!.findViewById<ClearEditText>(R.id.et_phone).text.toString(),
                    view!!.findViewById<TextView>(R.id.tv_country_code).text.toString(),
                    "ForgetPasswordFragment"), "VerifyCodeFragment")
        }
    }

    private fun initInputField() {
        val focusColor = ContextCompat.getColor(requireContext(), R.color.c_fd8a25)
        val normalColor = ContextCompat.getColor(requireContext(), R.color.c_eee)
        // The clear icon shows only while the field is focused and not blank, and the underline
        // takes the focus colour while focused.
        view!!.findViewById<ClearEditText>(R.id.et_phone).onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            val input = view!!.findViewById<ClearEditText>(R.id.et_phone)?.text?.toString()?.trim()
            if (input != null) {
                view!!.findViewById<ClearEditText>(R.id.et_phone).setClearIconVisible(hasFocus && !TextUtils.isEmpty(input))
            }
            view!!.findViewById<View>(R.id.v_line_phone).setBackgroundColor(if (hasFocus) focusColor else normalColor)
        }
        view!!.findViewById<ClearEditText>(R.id.et_phone).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val phoneNumber = s.toString().trim()
                if (TextUtils.isEmpty(phoneNumber)) {
                    view!!.findViewById<ClearEditText>(R.id.et_phone).setClearIconVisible(false)
                    view!!.findViewById<TextView>(R.id.tv_get_code).isEnabled = false
                } else {
                    view!!.findViewById<ClearEditText>(R.id.et_phone).setClearIconVisible(true)

                    // Only +86 numbers are grouped and length-checked; for other codes this
                    // turns on the get-code button and returns.
                    if (!"+86".contentEquals(view!!.findViewById<TextView>(R.id.tv_country_code).text)) {
                        view!!.findViewById<ClearEditText>(R.id.et_phone).setClearIconVisible(true)
                        view!!.findViewById<TextView>(R.id.tv_get_code).isEnabled = true
                        return
                    }

                    // Spaces are removed before counting, so "138 0013 8000" has 11 digits and
                    // enables the button, while "138 0013 800" has 10 and disables it.
                    view!!.findViewById<TextView>(R.id.tv_get_code).isEnabled = phoneNumber.replace(" ".toRegex(), "").length >= 11

                    // Group +86 numbers as "xxx xxxx xxxx"
                    val sb = StringBuilder(phoneNumber)
                    // Typing "1380" gives sb[3] = '0', so a space is inserted to make "138 0".
                    // setText runs this watcher again, and on that pass sb[3] is already a space,
                    // which stops the recursion.
                    if (sb.length > 3 && sb[3] != ' ') {
                        sb.insert(3, ' ')
                        view!!.findViewById<ClearEditText>(R.id.et_phone).setText(sb.toString())
                        view!!.findViewById<ClearEditText>(R.id.et_phone).setSelection(sb.length)
                    }
                    // After "138 0013" the ninth character, as in "138 00138", is not a space, so
                    // the text becomes "138 0013 8". setSelection puts the cursor back at the end
                    // after each rewrite.
                    if (sb.length > 8 && sb[8] != ' ') {
                        sb.insert(8, ' ')
                        view!!.findViewById<ClearEditText>(R.id.et_phone).setText(sb.toString())
                        view!!.findViewById<ClearEditText>(R.id.et_phone).setSelection(sb.length)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        view!!.findViewById<LinearLayout>(R.id.ll_drop_down).setOnClickListener {
            (requireActivity() as MainActivity).startFragment(CountryCodeFragment(), "CountryCodeFragment")

        }
    }

    @Subscribe
    fun getCountryCode(event: CountryCodeEvent) {
        if ("update_code" == event.eventName) {
            val code = event.code
            view!!.findViewById<TextView>(R.id.tv_country_code).text = code
            // 13 allows 11 digits plus the two grouping spaces for +86, and every other code gets
            // a limit of 100 characters.
            val length = if (event.code != "+86") 100 else 13
            view!!.findViewById<ClearEditText>(R.id.et_phone).setFilters(arrayOf(InputFilter.LengthFilter(length)))
        }
    }

    @Subscribe
    fun resetPasswordSuccess(event: UsuallyEvent) {
        // Other UsuallyEvent messages are ignored, and only a reset success closes this screen.
        if (event.msg == UsuallyEvent.RESET_PSD_SUCCESS) {
            dismiss()
        }
    }
}
