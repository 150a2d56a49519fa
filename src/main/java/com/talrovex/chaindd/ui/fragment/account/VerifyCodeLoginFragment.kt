/*
 * Shows a phone-number login screen. The user picks a country code and types a number, and the
 * get-code button passes both to VerifyCodeFragment through MainActivity.startFragment. A WeChat
 * button runs the platform login and exchanges the returned code, first for an access token and
 * then for an app login. From onChildCreateView until onDestroyView the fragment is registered on
 * the default EventBus, so a CountryCodeEvent updates the country code and input length limit, and
 * a UsuallyEvent carrying LOGIN_SUCCESS dismisses the screen. The init methods reach views through
 * view!!, so they only work while the view exists.
 */
package com.talrovex.chaindd.ui.fragment.account

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableStringBuilder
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

import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.BaseActivity
import com.talrovex.chaindd.activities.MainActivity
import com.talrovex.chaindd.activities.WebViewActivity
import com.talrovex.chaindd.bean.ErrorMessage
import com.talrovex.chaindd.bean.LoginMessage
import com.talrovex.chaindd.event.CountryCodeEvent
import com.talrovex.chaindd.event.UsuallyEvent
import com.talrovex.chaindd.network.Api
import com.talrovex.chaindd.network.BaseSubscriber
import com.talrovex.chaindd.network.Constants
import com.talrovex.chaindd.network.Result
import com.talrovex.chaindd.network.service.LoginService
import com.talrovex.chaindd.socialcomm.ShareCallback
import com.talrovex.chaindd.socialcomm.SocialComm
import com.talrovex.chaindd.socialcomm.platform.Platform
import com.talrovex.chaindd.socialcomm.platform.WeChatPlatform
import com.talrovex.chaindd.ui.fragment.BaseFragment
import com.talrovex.chaindd.util.KeyboardUtil
import com.talrovex.chaindd.util.NetWorkCheckUtil
import com.talrovex.chaindd.util.SharedPMananger
import com.talrovex.chaindd.widget.BtToast
import com.talrovex.chaindd.widget.ClearEditText
import com.talrovex.chaindd.widget.NoLineClickSpan
import com.talrovex.chaindd.widget.toast.DdToast

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity
import org.json.JSONObject

import retrofit2.adapter.rxjava.HttpException

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class VerifyCodeLoginFragment : BaseFragment() {

    /**
     * Collects the WeChat login requests; clear() in onDestroyView unsubscribes them but keeps the
     * composite usable, so a recreated view can add new ones.
     */
    private val subscriptions = CompositeSubscription()

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Balanced by unregister in onDestroyView; EventBus throws if the same subscriber is
        // registered twice, so the two calls must stay paired.
        EventBus.getDefault().register(this)
        return inflater.inflate(R.layout.fragment_verify_code_login, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels pending requests so their callbacks, which call requireContext and
        // requireActivity, do not run after the view is gone.
        subscriptions.clear()
        EventBus.getDefault().unregister(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Called here because each init method reads the inflated view through view!!, which is
        // available by this callback.
        initViews()
        initNavigation()
        initInputField()
        initThirdPartyLogin()
    }

    /**
     * 初始化页面view
     */
    private fun initViews() {
        // onClick casts the clicked view's context to BaseActivity, so the tips TextView must be
        // hosted in a BaseActivity; it opens WebViewActivity with title and url extras.
        val clickSpan1 = object : NoLineClickSpan("《示例网用户协议》", R.color.c_fd8a25, requireContext()) {
            override fun onClick(view: View) {
                (view.context as BaseActivity).startActivity<WebViewActivity>("title" to "用户协议",
                        "url" to "https://www.app.example/pact")
            }
        }
        val tips = "未注册的手机号验证通过后将自动为你注册，进入示例网App即同意《示例网用户协议》"
        // Start of the agreement title inside the tips text; the clickable span begins at this
        // index.
        val numCodeBegin = tips.toString().lastIndexOf(("《示例网用户协议》"))
        val ssb = SpannableStringBuilder(tips)
        //协议链接一直延伸到提示文字末尾（共40个字符）
        ssb.setSpan(clickSpan1, numCodeBegin, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        view!!.findViewById<TextView>(R.id.tv_tips).run {
            // Without LinkMovementMethod the TextView does not deliver touches to the
            // ClickableSpan, so the agreement link would not respond.
            movementMethod = LinkMovementMethod.getInstance()
            text = ssb
        }
    }

    /**
     * 初始化第三方登录入口
     */
    private fun initThirdPartyLogin() {
        view!!.findViewById<ImageView>(R.id.iv_wechat_login).run {
            setOnClickListener {
                // A null platform is treated as WeChat not being installed, and a toast asks the
                // user to install it instead of starting login.
                val wxPlatform = SocialComm.getPlatform(activity, WeChatPlatform::class.java)
                if (wxPlatform == null) {
                    BtToast.makeText("请安装微信客户端")
                } else {
                    wxPlatform.login(object : ShareCallback {
                        override fun callback(code: Platform.ErrCode, msg: String) {
                            when (code) {
                                // On SUCCESS the msg argument carries the authorization code.
                                // Cancel and refusal get their own toasts, and any other code is
                                // shown as its enum name followed by the message.
                                Platform.ErrCode.SUCCESS -> wechatLoginFromCode(msg)
                                Platform.ErrCode.CANCEL -> BtToast.makeText("授权取消")
                                Platform.ErrCode.AUTH_ERROR -> BtToast.makeText("授权被拒绝")
                                else -> BtToast.makeText("${code.name}:$msg")
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * 初始化导航按钮方法
     */
    private fun initNavigation() {
        // Dismisses whatever MainActivity holds as lastFragment, not necessarily this fragment.
        view!!.findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            (requireActivity() as MainActivity).lastFragment.dismiss()
        }

        //获取验证码按钮
        view!!.findViewById<TextView>(R.id.tv_get_code).setOnClickListener {

            // The number is only trimmed, so for +86 it still holds the spaces added by the
            // watcher, e.g. "138 0000 0000". The third argument names this fragment as the caller.
            KeyboardUtil.hideKeyboard(view!!.findViewById<ClearEditText>(R.id.et_phone))

            //把输入的手机号和国家码传给下一步的输入验证码页面
            (requireActivity() as MainActivity).startFragment(
                    VerifyCodeFragment.newInstance(view!!.findViewById<ClearEditText>(R.id.et_phone).text.toString().trim(),
                            view!!.findViewById<TextView>(R.id.tv_country_code).text.toString(), "VerifyCodeLoginFragment"),
                    "VerifyCodeFragment")
        }

        //切换按钮，关闭当前页面
        view!!.findViewById<TextView>(R.id.tv_switch).setOnClickListener {
            // Closes only this fragment, revealing whatever screen lies beneath it.
            dismiss()
        }
    }

    /**
     * 初始化输入框，预填充上次登录的手机号
     */
    private fun initInputField() {
        //最近一次登录的手机号
        val lastLoginPhone = SharedPMananger.getInstance().lastLoginPhone
        val lastLoginPhoneCountryCode = SharedPMananger.getInstance().lastLoginPhoneCountryCode

        // Prefills only when both values were saved. The text watcher is attached later in this
        // method, so this setText does not trigger it; the button is therefore enabled directly,
        // without the +86 length check.
        if (!TextUtils.isEmpty(lastLoginPhone) && !TextUtils.isEmpty(lastLoginPhoneCountryCode)) {
            view!!.findViewById<ClearEditText>(R.id.et_phone).setText(lastLoginPhone)
            view!!.findViewById<TextView>(R.id.tv_country_code).text = lastLoginPhoneCountryCode
            view!!.findViewById<TextView>(R.id.tv_get_code).isEnabled = true
        }

        val focusColor = ContextCompat.getColor(
                requireContext(), R.color.c_fd8a25)
        val normalColor = ContextCompat.getColor(
                requireContext(), R.color.c_eee)

        // The clear icon shows only while the field has focus and holds non-blank text; the
        // underline colour follows focus.
        view!!.findViewById<ClearEditText>(R.id.et_phone).onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (view!!.findViewById<ClearEditText>(R.id.et_phone) != null && view!!.findViewById<ClearEditText>(R.id.et_phone).text != null) {
                val content = view!!.findViewById<ClearEditText>(R.id.et_phone).text.toString().trim()
                view!!.findViewById<ClearEditText>(R.id.et_phone).setClearIconVisible(hasFocus && !TextUtils.isEmpty(content))
            }
            //当EditText有焦点的时候，下划线变成橙色
            view!!.findViewById<View>(R.id.v_line_phone)
                    .setBackgroundColor(if (hasFocus) focusColor else normalColor)
        }


        //输入框内容变化时的监听
        view!!.findViewById<ClearEditText>(R.id.et_phone).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Decides the button state and formatting on every edit. A blank field hides the clear
            // icon and disables the button. For any code other than +86, any non-blank text
            // enables it. For +86 the button needs at least 11 digits, and spaces are kept after
            // the 3rd and 7th digits.
            override fun afterTextChanged(s: Editable?) {
                val phone = s.toString()
                val trim = phone.trim()

                //当输入框文本为空时
                if (TextUtils.isEmpty(trim)) {
                    view!!.findViewById<ClearEditText>(R.id.et_phone).setClearIconVisible(false)
                    view!!.findViewById<TextView>(R.id.tv_get_code).isEnabled = false
                } else {
                    view!!.findViewById<ClearEditText>(R.id.et_phone).setClearIconVisible(true)

                    val countryCode = view!!.findViewById<TextView>(R.id.tv_country_code)
                        .text
                    // contentEquals compares the country code label's characters, so a
                    // CharSequence that is not a String still matches "+86".
                    if (!"+86".contentEquals(countryCode)) {
                        view!!.findViewById<ClearEditText>(R.id.et_phone).setClearIconVisible(true)
                        view!!.findViewById<TextView>(R.id.tv_get_code).isEnabled = true
                    } else {
                        //删除trim中的空格, 当前输入为有效的手机号，验证码按钮变亮
                        val phoneComplete = trim.replace(" ".toRegex(), "")

                        // Counts digits only, so "138 0000 0000" (13 characters) gives 11 and
                        // enables the button.
                        view!!.findViewById<TextView>(R.id.tv_get_code).isEnabled = phoneComplete.length >= 11
                        //按 3-4-4 的格式在手机号中插入空格
                        val builder = StringBuilder(trim)
                        // Typing "1380" gives builder[3] = '0', so it becomes "138 0". setText
                        // re-enters this watcher with "138 0", where index 3 is already a space,
                        // so the recursion stops. The cursor is always moved to the end.
                        if (builder.length > 3 && builder[3] != ' ') {
                            builder.insert(3, ' ')
                            view!!.findViewById<ClearEditText>(R.id.et_phone).setText(builder.toString())
                            view!!.findViewById<ClearEditText>(R.id.et_phone).setSelection(builder.length)
                        }
                        // Index 8 is measured on the already-spaced text. "138 00001" becomes "138
                        // 0000 1", and the re-entered call finds spaces at 3 and 8 and changes
                        // nothing.
                        if (builder.length > 8 && builder[8] != ' ') {
                            builder.insert(8, ' ')
                            view!!.findViewById<ClearEditText>(R.id.et_phone).setText(builder.toString())
                            view!!.findViewById<ClearEditText>(R.id.et_phone).setSelection(builder.length)
                        }
                    }
                }
            }
        })

        // The chosen code comes back asynchronously as a CountryCodeEvent handled by
        // getCountryCode.
        view!!.findViewById<LinearLayout>(R.id.ll_drop_down).setOnClickListener {
            (requireActivity() as MainActivity).startFragment(CountryCodeFragment(), "CountryCodeFragment")
        }
    }

    /**
     * 登录成功后，隐藏登录页面的 Fragment
     */
    @Subscribe
    fun loginSuccess(event: UsuallyEvent) {
        // With the default thread mode this runs on the posting thread; the post in
        // wechatLoginFromCode happens on the main thread after observeOn, so dismiss runs there.
        if (event.getMsg() == UsuallyEvent.LOGIN_SUCCESS) {
            dismiss()
        }
    }

    /**
     * 用微信授权码换取 access token，再用它登录
     */
    private fun wechatLoginFromCode(code: String) {
        // The token request runs on the io scheduler. flatMap saves the token bean, then sends
        // token, expiry (as text), openid and refresh token to the login endpoint. Results and
        // errors are delivered on the main thread.
        val subscription = Api.createApi(LoginService::class.java)
                .getAccessToken(
                        mapOf("appid" to Constants.WECHAT_APP_ID,
                                "secret" to Constants.WECHAT_APP_SECRET,
                                "code" to code,
                                "grant_type" to "authorization_code"))
                .subscribeOn(Schedulers.io())
                .flatMap { wechatBean ->
                    SharedPMananger.getInstance().addWechatUserMessage(wechatBean)
                    Api.createApi(LoginService::class.java)
                            .getWechatLogin(mapOf("wechat_access_token" to wechatBean.access_token,
                                    "wechat_expired_in" to wechatBean.expires_in.toString(),
                                    "wechat_openid" to wechatBean.openid,
                                    "wechat_refresh_token" to wechatBean.refresh_token))
                }.observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseSubscriber<Result<LoginMessage>>() {
                    override fun onNext(loginMessageResult: Result<LoginMessage>) {
                        // Stores the login result, then announces success; loginSuccess in this
                        // fragment reacts by dismissing it.
                        SharedPMananger.getInstance().addUserMessage(loginMessageResult.resultData)
                        EventBus.getDefault().post(UsuallyEvent(UsuallyEvent.LOGIN_SUCCESS))
                    }

                    override fun onError(e: Throwable) {
                        // Kept as the shown message when checkNet reports no network.
                        var errorMsg = "网络不可用"
                        if (NetWorkCheckUtil.getInstance().checkNet()) {
                            // For HTTP errors the body is expected to be JSON with an "errors"
                            // string that stringToArray turns into ErrorMessage entries; only the
                            // first entry is used.
                            if (e is HttpException) {
                                try {
                                    val responseBody = e.response().errorBody()
                                    val result = responseBody?.string()
                                    if (result != null) {
                                        val jsonObject = JSONObject(result)
                                        val error = jsonObject.getString("errors")
                                        // Field "reg" sends the user to phone binding with an
                                        // empty message. An empty array would throw on [0] and
                                        // fall into the outer catch.
                                        if (stringToArray(error, Array<ErrorMessage>::class.java)[0].field == "reg") {
                                            errorMsg = ""
                                            try {
                                                (requireActivity() as BaseActivity).go2BindPhone()
                                            } catch (ex: Exception) {
                                                ex.printStackTrace()
                                            }

                                        } else {
                                            errorMsg = stringToArray(error, Array<ErrorMessage>::class.java)[0].message
                                        }
                                    }

                                } catch (ex1: Exception) {
                                    ex1.printStackTrace()
                                    // Any parse or read failure falls back to the exception's own
                                    // message, if it has one.
                                    errorMsg = e.message ?: errorMsg
                                }

                            } else {
                                e.printStackTrace()
                            }
                        }
                        // Runs for every error path, including the binding case where the message
                        // was cleared to empty.
                        DdToast.showInfoToast(requireContext(), errorMsg)
                    }
                })
        // Registered so onDestroyView can cancel the request chain.
        subscriptions.add(subscription)
    }

    @Subscribe
    fun getCountryCode(event: CountryCodeEvent) {
        // Ignores CountryCodeEvents with any other name.
        if ("update_code" == event.getEventName()) {
            val code = event.getCode()
            view!!.findViewById<TextView>(R.id.tv_country_code).text = code
            // For +86, 13 characters fit 11 digits plus the two spaces the watcher inserts; other
            // codes allow 100. Assigning filters replaces every filter the field had before.
            val num = if (event.getCode() == "+86") 13 else 100
            view!!.findViewById<ClearEditText>(R.id.et_phone).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(num))
        }
    }

    companion object {
        /**
         * Key under which newInstance stores the oneKeyLogin flag in the arguments; the flag
         * defaults to false.
         */
        private const val ARG_ONE_KEY_LOGIN = "arg_one_key_login"

        @JvmStatic
        fun newInstance(oneKeyLogin: Boolean = false) = VerifyCodeLoginFragment().apply {
            arguments = Bundle().apply { putBoolean(ARG_ONE_KEY_LOGIN, oneKeyLogin) }
        }
    }


}
