/*
 * Collects a country code and mobile number for quick registration, checks the account with the
 * server, and on success opens VerifyCodeFragment. Setup runs in onActivityCreated after the view
 * exists, because every handler looks up widgets through requireView. The country code arrives
 * from CountryCodeFragment over EventBus. It changes both the displayed prefix and the input
 * length limit, and those in turn drive how afterTextChanged formats the number and enables the
 * get-code button. The network request is held in a CompositeSubscription that is cleared when the
 * view is destroyed.
 */
package com.talrovex.chaindd.ui.fragment.account

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.BaseActivity
import com.talrovex.chaindd.activities.MainActivity
import com.talrovex.chaindd.activities.WebViewActivity
import com.talrovex.chaindd.event.CountryCodeEvent
import com.talrovex.chaindd.event.UsuallyEvent
import com.talrovex.chaindd.network.Api
import com.talrovex.chaindd.network.BaseSubscriber
import com.talrovex.chaindd.network.Result
import com.talrovex.chaindd.network.service.LoginService
import com.talrovex.chaindd.ui.fragment.BaseFragment
import com.talrovex.chaindd.widget.ClearEditText
import com.talrovex.chaindd.widget.NoLineClickSpan
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity
import rx.subscriptions.CompositeSubscription

class QuickRegistrationFragment : BaseFragment() {

    /**
     * Holds the account-check request so it can be dropped in onDestroyView.
     */
    private val subscriptions = CompositeSubscription()
    /**
     * Filled from ARG_CODE; it is never shown to the user and is only forwarded to
     * VerifyCodeFragment as its last argument.
     */
    private var mCode = ""

    companion object {
        private const val ARG_CODE = "arg_code"

        /**
         * Puts the code in the arguments bundle, which is kept across fragment recreation and read
         * back in onActivityCreated.
         */
        @JvmStatic
        fun newInstance(code: String) = QuickRegistrationFragment()
            .apply {
                arguments = bundleOf(ARG_CODE to code)
            }

    }

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Registering here lets getCountryCode and loginSuccess receive events posted while this
        // fragment is shown.
        EventBus.getDefault().register(this)
        return inflater.inflate(R.layout.fragment_quick_registration, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unsubscribes a pending check so that onNext does not call requireView on a destroyed
        // view, which would throw.
        subscriptions.clear()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // If the arguments or the key are missing, mCode stays the empty string.
        arguments?.run {
            mCode = getString(ARG_CODE, "")
        }
        initViews()
        initInputField()
    }


    private fun checkAccount() {
        // The label holds the code with a leading plus, such as "+86", so substring(1) sends "86".
        // The spaces that the formatter inserted are stripped from the phone, so "138 1234 5678"
        // is sent as "13812345678".
        val code = requireView().findViewById<TextView>(R.id.tv_country_code).text.toString().substring(1)
        val phone = requireView().findViewById<ClearEditText>(R.id.et_phone).text.toString().trim().replace(
            " ",
            ""
        )
        val subscribe =
            Api.createRX(LoginService::class.java).checkAccount(mapOf("country_code" to code, "mobile_phone" to phone))
                .subscribe(object : BaseSubscriber<Result<Any>>() {
                    override fun onNext(t: Result<Any>) {
                        // An error result returns without navigating. Otherwise VerifyCodeFragment
                        // gets the number as displayed, with its spaces, and the country code with
                        // its plus, unlike the cleaned values sent in the request.
                        if (t.isError) {
                            return
                        }
                        (requireActivity() as MainActivity).startFragment(
                            VerifyCodeFragment.newInstance(
                                requireView().findViewById<ClearEditText>(R.id.et_phone).text.toString(),
                                requireView().findViewById<TextView>(R.id.tv_country_code).text.toString(),
                                "QuickRegistrationFragment",
                                mCode
                            ),
                            "VerifyCodeFragment"
                        )
                    }
                })
        subscriptions.add(subscribe)
    }

    private fun initViews() {
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            (requireActivity() as MainActivity).lastFragment.dismiss()
        }

        requireView().findViewById<TextView>(R.id.tv_get_code).setOnClickListener {
            checkAccount()
        }

        // The span colours the agreement title and opens it in WebViewActivity when tapped.
        val clickSpan = object : NoLineClickSpan("《示例宝用户协议》", R.color.c_fd8a25, requireContext()) {
            override fun onClick(view: View) {
                (view.context as BaseActivity).startActivity<WebViewActivity>(
                    "title" to "用户协议",
                    "url" to "https://www.app-site.example/pact"
                )
            }
        }
        clickSpan.run {
            // The title sits at the end of the sentence, so lastIndexOf returns 12. The string is
            // 21 characters long, so the fixed end of 21 makes the span cover indices 12 to 20,
            // the whole bracketed title.
            val start = "未进入示例宝App即同意《示例宝用户协议》".lastIndexOf("《示例宝用户协议》")
            val tipsText = SpannableStringBuilder("未进入示例宝App即同意《示例宝用户协议》")
            tipsText.setSpan(this, start, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // LinkMovementMethod routes taps on the TextView to the span's onClick; without it the
            // span would not respond.
            requireView().findViewById<TextView>(R.id.tv_tips).movementMethod = LinkMovementMethod.getInstance()
            requireView().findViewById<TextView>(R.id.tv_tips).text = tipsText
        }
    }

    private fun initInputField() {

        val focusColor = ContextCompat.getColor(requireContext(), R.color.c_fd8a25)
        val normalColor = ContextCompat.getColor(requireContext(), R.color.c_eee)

        requireView().findViewById<ClearEditText>(R.id.et_phone)
            .apply {
                // The clear icon shows only while the field has focus and holds nonblank text. The
                // underline takes the accent colour on focus and the grey colour otherwise.
                setOnFocusChangeListener { _, hasFocus ->
                    if (requireView().findViewById<ClearEditText>(R.id.et_phone) != null) {
                        if (requireView().findViewById<ClearEditText>(R.id.et_phone).text != null) {
                            val text = requireView().findViewById<ClearEditText>(R.id.et_phone).text.toString()
                                .trim()

                            requireView().findViewById<ClearEditText>(R.id.et_phone)
                                .setClearIconVisible((hasFocus && !text.isEmpty()))
                        }
                    }
                    requireView().findViewById<View>(R.id.v_line_phone)
                        .setBackgroundColor((if (hasFocus) focusColor else normalColor))
                }
            }


        requireView().findViewById<ClearEditText>(R.id.et_phone)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(editable: Editable?) {

                    val phone = editable.toString().trim()


                    // The order of the branches matters. Empty input disables the button first.
                    // Numbers under "+86" are then formatted and need 11 digits. Any other code
                    // enables the button for any nonblank text.
                    when {
                        TextUtils.isEmpty(phone) -> {
                            requireView().findViewById<ClearEditText>(R.id.et_phone).setClearIconVisible(false)
                            requireView().findViewById<TextView>(R.id.tv_get_code).isEnabled = false
                        }
                        "+86".contentEquals(requireView().findViewById<TextView>(R.id.tv_country_code).text) -> {
                            requireView().findViewById<ClearEditText>(R.id.et_phone).setClearIconVisible(true)
                            // Spaces are removed before counting, so "138 1234 567" has only 10
                            // digits and keeps the button off.
                            requireView().findViewById<TextView>(R.id.tv_get_code).isEnabled =
                                phone.replace(" ".toRegex(), "")
                                    .length >= 11
                            // Group mainland numbers as 3-4-4 by inserting spaces
                            val builder = StringBuilder(phone)
                            // Calling setText re-enters this watcher, and the check for an
                            // existing space at index 3 keeps that nested call from inserting a
                            // second space. For example, typing "1381" becomes "138 1", with the
                            // cursor moved to the end.
                            if (builder.length > 3 && builder[3] != ' ') {
                                builder.insert(3, ' ')
                                requireView().findViewById<ClearEditText>(R.id.et_phone)
                                    .setText(builder.toString())
                                requireView().findViewById<ClearEditText>(R.id.et_phone).setSelection(builder.length)
                            }

                            // Index 8 falls right after the second group, so "138 12345" becomes
                            // "138 1234 5". The full form "138 1234 5678" is 13 characters, which
                            // matches the length filter set for +86.
                            if (builder.length > 8 && builder[8] != ' ') {
                                builder.insert(8, ' ')
                                requireView().findViewById<ClearEditText>(R.id.et_phone)
                                    .setText(builder.toString())
                                requireView().findViewById<ClearEditText>(R.id.et_phone).setSelection(builder.length)
                            }
                        }
                        else -> {
                            requireView().findViewById<ClearEditText>(R.id.et_phone).setClearIconVisible(true)
                            requireView().findViewById<TextView>(R.id.tv_get_code).isEnabled = true
                        }
                    }

                }
            }
            )

        // The chosen code comes back through a CountryCodeEvent, which getCountryCode handles.
        requireView().findViewById<LinearLayout>(R.id.ll_drop_down).setOnClickListener {
            (requireActivity() as MainActivity).startFragment(
                CountryCodeFragment(),
                "CountryCodeFragment"
            )
        }


    }

    @Subscribe
    fun getCountryCode(event: CountryCodeEvent) {
        // Events with any other name are ignored.
        if ("update_code" == event.eventName) {
            requireView().findViewById<TextView>(R.id.tv_country_code).text = event.code

            // Assigning the array replaces any earlier filters. A limit of 13 allows 11 digits
            // plus the two inserted spaces, and other codes get 100. Text already in the field is
            // not reformatted until it next changes.
            requireView().findViewById<ClearEditText>(R.id.et_phone).filters = arrayOf(
                InputFilter.LengthFilter(
                    if (event.code == "+86") 13 else 100
                )
            )
        }
    }

    @Subscribe
    fun loginSuccess(event: UsuallyEvent) {
        // Closes this fragment when a LOGIN_SUCCESS event is posted, even if the login happened on
        // another screen.
        if (event.msg == UsuallyEvent.LOGIN_SUCCESS) {
            dismiss()
        }
    }


}
