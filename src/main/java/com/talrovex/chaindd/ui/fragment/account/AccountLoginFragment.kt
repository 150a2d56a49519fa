/*
 * Drives a phone-and-password login screen with a WeChat alternative, and sends the user on to
 * country-code, verification-code and forgotten-password screens. The view listeners enable the
 * login button, format mainland numbers as they are typed and colour the focus underlines. A tap
 * on login posts the form through LoginService. The WeChat path chains two requests, first trading
 * the authorization code for tokens and then logging in with them. Both paths store the user and
 * post a LOGIN_SUCCESS UsuallyEvent, which this fragment also receives through its own EventBus
 * subscription and answers by dismissing itself.
 */
package com.talrovex.chaindd.ui.fragment.account

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.igexin.sdk.PushManager
import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.BaseActivity
import com.talrovex.chaindd.activities.MainActivity
import com.talrovex.chaindd.bean.ErrorMessage
import com.talrovex.chaindd.bean.LoginMessage
import com.talrovex.chaindd.bean.WechatBean
import com.talrovex.chaindd.event.CountryCodeEvent
import com.talrovex.chaindd.event.UsuallyEvent
import com.talrovex.chaindd.network.Api
import com.talrovex.chaindd.network.BaseSubscriber
import com.talrovex.chaindd.network.Constants
import com.talrovex.chaindd.network.Result
import com.talrovex.chaindd.network.service.LoginService
import com.talrovex.chaindd.ui.fragment.BaseFragment
import com.talrovex.chaindd.ui.fragment.dialog.AlertDialogFragment
import com.talrovex.chaindd.util.KeyboardUtil
import com.talrovex.chaindd.util.NetWorkCheckUtil
import com.talrovex.chaindd.util.SharedPMananger
import com.talrovex.chaindd.widget.toast.DdToast
import com.talrovex.chaindd.socialcomm.ShareCallback
import com.talrovex.chaindd.socialcomm.SocialComm
import com.talrovex.chaindd.socialcomm.platform.Platform
import com.talrovex.chaindd.socialcomm.platform.WeChatPlatform
import com.talrovex.chaindd.widget.BtToast

import java.io.IOException

import kotlinx.android.synthetic.main.fragment_account_login.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONException
import org.json.JSONObject

import retrofit2.adapter.rxjava.HttpException

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/**
 * Must be registered on EventBus while its view exists, because country-code updates and login
 * results reach it only as events.
 */
class AccountLoginFragment : BaseFragment() {

    /**
     * Holds every in-flight request so that onDestroyView can unsubscribe them together and no
     * callback touches views that are gone.
     */
    private val subscriptions = CompositeSubscription()
    /**
     * Counts failed password logins for the life of this fragment instance; nothing in this class
     * resets it.
     */
    private var mFailureCount = 0

    /**
     * Registration happens here and is undone in onDestroyView, so the two calls stay paired for
     * each view lifetime.
     */
    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        EventBus.getDefault().register(this)
        return inflater.inflate(R.layout.fragment_account_login, container, false)
    }

    /**
     * Clearing the subscriptions first stops pending responses from calling requireActivity or
     * posting events after the view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        subscriptions.clear()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initNavigation()
        initInputField()
        initThirdPartyLogin()
    }

    /**
     * Used before opening the forgot-password screen, from either the link or the dialog, so the
     * typed phone and password are not left on this screen.
     */
    private fun clearInputField() {
        et_phone!!.text?.clear()
        et_password!!.text?.clear()
    }

    /**
     * When SocialComm returns no WeChatPlatform for the activity, only a toast is shown and no
     * request is made.
     */
    private fun initThirdPartyLogin() {
        iv_wechat_login.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val wechat = SocialComm.getPlatform(activity, WeChatPlatform::class.java)
                if (wechat != null) {
                    wechat.login(object : ShareCallback {
                        // Only SUCCESS continues to the server, with msg treated as the WeChat
                        // authorization code; every other code ends in a toast.
                        override fun callback(code: Platform.ErrCode, msg: String) {
                            when (code) {
                                Platform.ErrCode.SUCCESS -> {
                                    wechatLoginFromCode(msg)
                                }
                                Platform.ErrCode.CANCEL -> {
                                    BtToast.makeText("授权取消")
                                }
                                Platform.ErrCode.AUTH_ERROR -> {
                                    BtToast.makeText("授权被拒绝")
                                }
                                else -> {
                                    BtToast.makeText(code.name + ":" + msg)
                                }
                            }
                        }
                    })
                } else {
                    BtToast.makeText("请安装微信客户端")
                }
            }
        })
    }

    /**
     * Prefills the last successful login, but only when both the saved phone and the saved country
     * code are non-empty, and then enables the login button at once.
     */
    private fun initInputField() {
        val phone = SharedPMananger.getInstance().lastLoginPhone
        val countryCode = SharedPMananger.getInstance().lastLoginPhoneCountryCode
        if (!TextUtils.isEmpty(phone)) {
            if (!TextUtils.isEmpty(countryCode)) {
                et_phone!!.setText(phone)
                tv_country_code.text = countryCode
                tv_login.isEnabled = true
            }
        }

        // Both focus listeners share these colours, turning the matching underline yellow while
        // the field has focus and grey otherwise.
        val yellow = ContextCompat.getColor(requireContext(), R.color.c_fd8a25)
        val grey = ContextCompat.getColor(requireContext(), R.color.c_eee)
        et_phone!!.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                if (et_phone != null && et_phone!!.text != null) {
                    val text = et_phone!!.text.toString().trim()
                    et_phone!!.setClearIconVisible(hasFocus && !TextUtils.isEmpty(text))
                }
                v_line_phone.setBackgroundColor(if (hasFocus) yellow else grey)
            }
        }

        et_phone!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            // The button is enabled only when both trimmed fields are non-empty; the password
            // watcher below applies the same rule, so edits to either field keep it current.
            override fun afterTextChanged(editable: Editable?) {
                val password = et_password!!.text.toString().trim()
                val isPasswordEmpty = TextUtils.isEmpty(password)
                val isPhoneEmpty = TextUtils.isEmpty(editable.toString().trim())
                tv_login!!.isEnabled = !isPasswordEmpty && !isPhoneEmpty

                if (!isPhoneEmpty) {
                    et_phone!!.textSize = 18f
                    et_phone!!.setClearIconVisible(true)
                    // Spaces are inserted only while the selected code is exactly "+86"; for other
                    // codes the digits are left as typed.
                    if ("+86".contentEquals(tv_country_code!!.text)) {
                        // Mainland numbers are shown as "xxx xxxx xxxx"
                        val text = editable.toString().trim { it <= ' ' }
                        val value = StringBuilder(text)
                        //当EditText显示的文字位数达到要求时用setText(CharSequence string)重新给EditText赋值，同时setSelection(int index)移动光标至文本末端
                        if (value.length > 3) {
                            if (value[3] != ' ') {
                                //在第四个位置添加空格
                                value.insert(3, ' ')
                                et_phone!!.setText(value.toString())
                                et_phone!!.setSelection(value.length)
                            }
                        }
                        //在第九个位置添加空格
                        if (value.length > 8) {
                            if (value[8] != ' ') {
                                value.insert(8, ' ')
                                et_phone!!.setText(value.toString())
                                et_phone!!.setSelection(value.length)
                            }
                        }
                    }
                } else {
                    et_phone!!.textSize = 14f
                    et_phone!!.setClearIconVisible(false)
                }
            }
        })

        // Unlike the phone field, the password keeps its text size and is never reformatted.
        et_password!!.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                if (et_password != null && et_password!!.text != null) {
                    val text = et_password!!.text.toString().trim()
                    et_password!!.setClearIconVisible(hasFocus && !TextUtils.isEmpty(text))
                }
                line_password.setBackgroundColor(if (hasFocus) yellow else grey)
            }
        }

        et_password!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            // Also sets the clear icon from the content alone, whether or not the field has focus.
            override fun afterTextChanged(editable: Editable?) {
                val password = et_password!!.text.toString().trim()
                val isPasswordEmpty = TextUtils.isEmpty(password)
                val isPhoneEmpty = TextUtils.isEmpty(et_phone!!.text.toString().trim())
                tv_login!!.isEnabled = !isPasswordEmpty && !isPhoneEmpty
                et_password!!.setClearIconVisible(!isPasswordEmpty)
            }
        })

        // The chosen code comes back later as a CountryCodeEvent, handled by getCountryCode.
        ll_drop_down.setOnClickListener{
            (requireActivity() as MainActivity).startFragment(CountryCodeFragment(), "CountryCodeFragment")
        }
    }

    /**
     * The back arrow dismisses the activity's lastFragment, while the other links open new screens
     * through MainActivity.
     */
    private fun initNavigation() {
        iv_back!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                (requireActivity() as BaseActivity).lastFragment.dismiss()
            }
        })

        tv_switch!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                (requireActivity() as MainActivity).startFragment(VerifyCodeLoginFragment.newInstance(), "VerifyCodeLoginFragment")
            }
        })

        // The inputs are cleared before the new fragment is started.
        tv_forget_password!!.setOnClickListener { clearInputField()
            (requireActivity() as MainActivity).startFragment(ForgetPasswordFragment.newInstance(), "ForgetPasswordFragment") }

        tv_login!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                login()
            }
        })
    }

    /**
     * The request is subscribed without a scheduler here, so threading is whatever Api.createRX
     * and BaseSubscriber set up.
     */
    private fun login() {
        KeyboardUtil.hideKeyboard(et_password)
        // Removes the display spaces, so "138 1234 5678" is sent as "13812345678".
        val phone = et_phone!!.text.toString().replace(" ".toRegex(), "").trim()
        val password = et_password!!.text.toString().trim()
        // Drops the first character of the shown code, so "+86" becomes "86"; this assumes the
        // label always starts with one prefix character.
        val areaCode = tv_country_code!!.text.toString().substring(1)
        val map = mutableMapOf("client_id" to Constants.APP_KEY, "client_secret" to Constants.APP_SECRET,
                "username" to phone, "password" to password,
                "grant_type" to "password")
        // Only non-mainland codes add login_method=mobile; for "86" the map carries just the five
        // OAuth-style fields.
        if ("86" != areaCode) {
            map["login_method"] = "mobile"
        }
        val subscription = Api.createRX(LoginService::class.java).postLogin(map)
                .subscribe(object : BaseSubscriber<Result<LoginMessage>>() {
                    override fun onNext(loginMessageResult: Result<LoginMessage>) {
                        // Binds the push alias to the returned user_guid before the user data is
                        // saved.
                        PushManager.getInstance().bindAlias(context, loginMessageResult.resultData.user_guid)
                        SharedPMananger.getInstance().addUserMessage(loginMessageResult.resultData)
                        // Stores the formatted text, spaces included, and the code with its "+",
                        // which are the exact strings initInputField later puts back.
                        SharedPMananger.getInstance().lastLoginPhone = et_phone!!.text.toString()
                        SharedPMananger.getInstance().lastLoginPhoneCountryCode = tv_country_code!!.text.toString()
                        EventBus.getDefault().post(UsuallyEvent(UsuallyEvent.LOGIN_SUCCESS))
                        DdToast.showSuccessToast(requireActivity(), "登录成功")
                    }

                    // BaseSubscriber handles the error first; this override only counts failures.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // The dialog appears when the count becomes exactly 3, so later failures
                        // never show it again.
                        mFailureCount++
                        if (mFailureCount == 3) {
                            showForgetDialog()
                        }
                    }
                })
        subscriptions.add(subscription)
    }

    /**
     * The positive button repeats the forgot-password link by clearing the inputs and opening
     * ForgetPasswordFragment through the dialog's activity.
     */
    private fun showForgetDialog() {
        val dialogFragment = AlertDialogFragment.newInstance("账号或密码错误，是否要找回密码？")
        dialogFragment.positiveListener = DialogInterface.OnClickListener { dialog, i ->
            clearInputField()
            (dialogFragment.requireActivity() as MainActivity).startFragment(ForgetPasswordFragment.newInstance(), "ForgetPasswordFragment") }
        dialogFragment.show(childFragmentManager, "AlertDialogFragment")
    }

    /**
     * Reacts only to events named "update_code"; other CountryCodeEvents are ignored.
     */
    @Subscribe
    fun getCountryCode(event: CountryCodeEvent) {
        if ("update_code" == event.eventName) {
            tv_country_code!!.text = event.code
           // 13 fits 11 mainland digits plus the two inserted spaces; any other code gets a limit
           // of 100.
           val mLenght = if ("+86" == event.code) 13 else 100
            et_phone!!.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(mLenght)))
        }
    }

    /**
     * The two requests run in order on the io scheduler through flatMap, and results are delivered
     * on the main thread.
     */
    private fun wechatLoginFromCode(msg: String) {
        // These values make up an authorization_code grant, in which msg is the code returned by
        // the WeChat SDK.
        val map = mapOf("appid" to Constants.WECHAT_APP_ID, "secret" to Constants.WECHAT_APP_SECRET,
                "code" to msg, "grant_type" to "authorization_code")
        val subscription = Api.createApi(LoginService::class.java).getAccessToken(map)
                .subscribeOn(Schedulers.io()).flatMap(Func1<WechatBean, Observable<Result<LoginMessage>>> { wechatBean ->
                    SharedPMananger.getInstance().addWechatUserMessage(wechatBean)
                    // The token response is saved first, then its four fields are sent to the
                    // app's own WeChat login, with expires_in sent as a string.
                    val loginMap = mapOf("wechat_access_token" to wechatBean.access_token,"wechat_expired_in" to wechatBean.expires_in.toString(),
                            "wechat_openid" to wechatBean.openid,"wechat_refresh_token" to wechatBean.refresh_token)
                    Api.createApi(LoginService::class.java).getWechatLogin(loginMap)
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(object : BaseSubscriber<Result<LoginMessage>>() {
                    override fun onNext(loginMessageResult: Result<LoginMessage>) {
                        SharedPMananger.getInstance().addUserMessage(loginMessageResult.resultData)
                        EventBus.getDefault().post(UsuallyEvent(UsuallyEvent.LOGIN_SUCCESS))
                        DdToast.showSuccessToast(requireActivity(), "登录成功")
                    }

                    // Starts from the no-network message and replaces it only when a network is
                    // reported available and the error body can be parsed.
                    override fun onError(e: Throwable) {
                        var errorMessage = "网络不可用"
                        // A non-HTTP error on a working network only prints its stack trace and
                        // keeps the default message.
                        if (NetWorkCheckUtil.getInstance().checkNet()) {
                            if (e is HttpException) {
                                try {
                                    val responseBody = e.response().errorBody()
                                    val bodyString = responseBody?.string()
                                    if (bodyString != null) {
                                        val errorBody = JSONObject(bodyString)
                                        val errors = errorBody.getString("errors")
                                        val errorMessages = stringToArray(errors, Array<ErrorMessage>::class.java)
                                        val field = errorMessages!![0].field
                                        // The first entry of the "errors" array decides the
                                        // outcome. A field other than "reg" shows that entry's
                                        // message, while "reg" clears the message and opens the
                                        // bind-phone flow instead.
                                        if ("reg" != field) {
                                            errorMessage = stringToArray(errors, Array<ErrorMessage>::class.java)!![0].message
                                        } else {
                                            errorMessage = ""
                                            (requireActivity() as BaseActivity).go2BindPhone()
                                        }
                                    }
                                } catch (e1: IOException) {
                                    // An IOException while reading the body keeps the default
                                    // message, whereas a JSON or other exception switches to the
                                    // HttpException's own message when it has one.
                                    e1.printStackTrace()
                                } catch (e1: JSONException) {
                                    e1.printStackTrace()
                                    errorMessage = e.message ?: errorMessage
                                } catch (e1: Exception) {
                                    e1.printStackTrace()
                                    errorMessage = e.message ?: errorMessage
                                }
                            } else {
                                e.printStackTrace()
                            }
                        }
                        // Runs on every error path, even when the message was set to empty for the
                        // bind-phone case.
                        DdToast.showInfoToast(requireContext(), errorMessage)

                    }
                })
        subscriptions.add(subscription)

    }

    /**
     * Hears the LOGIN_SUCCESS events that both login paths post, and closes this screen through
     * dismiss().
     */
    @Subscribe
    fun loginSuccess(event: UsuallyEvent) {
        if (event.msg == UsuallyEvent.LOGIN_SUCCESS) {
            dismiss()
        }
    }

    /**
     * newInstance takes no arguments and returns a bare instance, because this fragment reads its
     * only prefill from SharedPMananger.
     */
    companion object {

        @JvmStatic
        fun newInstance(): AccountLoginFragment {
            return AccountLoginFragment()
        }
    }
}
