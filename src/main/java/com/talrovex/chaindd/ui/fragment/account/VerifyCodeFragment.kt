/*
 * Runs a phone verification-code screen. On start it reads the phone, country code, requesting
 * page and invitation code from its arguments, asks the server to send an SMS code, and runs a
 * 60-second countdown before a new code can be requested. When code entry finishes, the requesting
 * page decides the call: a captcha check for password reset, a WeChat sign-up for phone binding,
 * or a quick login otherwise. A successful login stores the user data, binds the push alias, posts
 * LOGIN_SUCCESS and dismisses the screen. Every request joins one CompositeSubscription, which is
 * cleared together with the view.
 */
package com.talrovex.chaindd.ui.fragment.account

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import com.igexin.sdk.PushManager
import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.MainActivity
import com.talrovex.chaindd.bean.LoginMessage
import com.talrovex.chaindd.event.UsuallyEvent
import com.talrovex.chaindd.network.Api
import com.talrovex.chaindd.network.BaseSubscriber
import com.talrovex.chaindd.network.Constants
import com.talrovex.chaindd.network.Result
import com.talrovex.chaindd.network.service.LoginService
import com.talrovex.chaindd.network.service.MineService
import com.talrovex.chaindd.ui.fragment.BaseFragment
import com.talrovex.chaindd.ui.fragment.dialog.AlertDialogFragment
import com.talrovex.chaindd.util.EventBusUtil
import com.talrovex.chaindd.util.KeyboardUtil
import com.talrovex.chaindd.util.SharedPMananger
import com.talrovex.chaindd.util.Utils
import com.talrovex.chaindd.widget.toast.DdToast
import kotlinx.android.synthetic.main.fragment_verify_code.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import retrofit2.adapter.rxjava.HttpException
import rx.subscriptions.CompositeSubscription

class VerifyCodeFragment : BaseFragment() {

    /**
     * Built in initCountDownTimer. That must run before getVerifyCode can start it and before
     * onDestroyView cancels it, because touching a lateinit before it is set throws.
     */
    private lateinit var mCountDowner: CountDownTimer
    private var mInvitationCode: String = ""
    private var mRequestPage: String = ""
    private var mShowPhone: String = ""// 用于显示的电话号码
    private var mRealPhone: String = "" // 用于请求的真实的电话号码
    /**
     * Both country-code fields start at the mainland default. onActivityCreated later derives the
     * plus-less form from the argument.
     */
    private var mCountryCode: String = "+86"
    private var mCountryCodeWithoutPlus: String = "86"

    /**
     * Holds every pending request so they can all be unsubscribed at once when the view goes away.
     */
    private val subscriptions: CompositeSubscription = CompositeSubscription()


    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Registration lets resetPasswordSuccess receive UsuallyEvent posts.
        EventBusUtil.register(this)

        return inflater.inflate(R.layout.fragment_verify_code, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear() unsubscribes pending requests, so their callbacks no longer reach views that are
        // gone. Unlike unsubscribe(), it leaves the composite usable.
        subscriptions.clear()

        // Stops onTick and onFinish from writing to tv_status after the view is destroyed.
        mCountDowner.cancel()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        arguments?.run {
            mInvitationCode = getString(ARG_INVITATION_CODE, "")
            mRequestPage = getString(ARG_REQUEST_PAGE, "")
            mShowPhone = getString(ARG_PHONE, "")
            mCountryCode = getString(ARG_COUNTRY_CODE, "+86")
            // Spaces are stripped only for +86. For example, "138 0000 0000" becomes
            // "13800000000". Numbers with other country codes are sent exactly as shown.
            mRealPhone = if (mCountryCode == "+86") mShowPhone.replace(" ".toRegex(), "") else mShowPhone
            // Drops the first character, so "+86" becomes "86". The country code must have at
            // least one character, or substring throws.
            mCountryCodeWithoutPlus = mCountryCode.substring(1)
        }

        initViews()

        initListener()

        // The timer must exist before getVerifyCode, because a successful send calls
        // mCountDowner.start().
        initCountDownTimer()

        getVerifyCode()
    }

    private fun initViews() {
        KeyboardUtil.showKeyboard(et_code)
        tv_phone.text = "$mCountryCode $mShowPhone"
    }

    private fun initListener() {
        // Tied to viewLifecycleOwner, so the callback is removed with the view. Meanwhile it turns
        // the system back press into the same confirmation as iv_back.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showBackDialog()
            }
        })

        iv_back.setOnClickListener { showBackDialog() }

        et_code.run {
            // Any edit hides the tip that a 406 login response shows.
            setOnTextChanged { tv_error_tips.visibility = View.GONE }
            // mRequestPage must match these names exactly. Any other value, including the empty
            // default, falls through to quick login.
            setOnInputFinished { code ->
                when (mRequestPage) {
                    "ForgetPasswordFragment" -> { checkVerifyCode(code) }
                    "BindPhoneNumberFragment" -> { bindPhoneNumber(code) }
                    else -> { login(code) }
                }
            }
        }

        // tv_status is disabled while sending and counting down, so this tap only acts once
        // status2RegainCode has re-enabled it.
        tv_status.setOnClickListener { getVerifyCode() }
    }

    private fun bindPhoneNumber(captchaCode: String) {
        /**
        wechat_access_token: 微信 Access Token
        wechat_openid: 微信OpenID
        wechat_expired_in: 微信Access Token过期时间
        mobile: 手机号
        username: 用户名
        password: 密码
        verification_captcha_word : 手机验证码
         */


        val randomPassword = Utils.getInstance().randomPassword
        // The username is built from a separate random string, not the one sent as the password.
        val userName = "链${Utils.getInstance().randomPassword}"
        // Sign-up combines the WeChat credentials held in SharedPMananger with the verified phone
        // and a generated account. The random password is sent to the server and not stored here.
        val bindParams = mapOf<String, String>(
            "wechat_access_token" to SharedPMananger.getInstance().wechatAccessToken,
            "wechat_openid" to SharedPMananger.getInstance().wechatOpenId,
            "wechat_expired_in" to SharedPMananger.getInstance().wechatExpiresIn,
            "mobile" to mRealPhone,
            "username" to userName,
            "password" to randomPassword,
            "verification_captcha_word" to captchaCode,
            "country_code" to mCountryCodeWithoutPlus
        )
        val subscribe = Api.createRX(LoginService::class.java)
            .postWechatSignUp(bindParams)
            .subscribe(object: BaseSubscriber<Result<LoginMessage>>() {
                override fun onNext(loginMessageResult: Result<LoginMessage>) {
                    // An error result just returns. Nothing here shows a message or resets the
                    // input.
                    if (loginMessageResult.isError) return

                    // 登录成功
                    val loginMessage = loginMessageResult.resultData
                    SharedPMananger.getInstance().addUserMessage(loginMessage)

                    // The push alias is the server's user_guid, so pushes can be aimed at this
                    // account.
                    PushManager.getInstance().bindAlias(context, loginMessage.user_guid)

                    SharedPMananger.getInstance().setLastLoginPhone(mShowPhone)
                    SharedPMananger.getInstance().setLastLoginPhoneCountryCode(mCountryCode)
                    // Dismisses first, then broadcasts LOGIN_SUCCESS so other screens can react to
                    // the new session.
                    dismiss()
                    EventBus.getDefault().post(UsuallyEvent(UsuallyEvent.LOGIN_SUCCESS))
                    DdToast.showSuccessToast(requireActivity(), "登录成功")
                }
            })

        subscriptions.add(subscribe)
    }

    private fun checkVerifyCode(captchaCode: String) {
        val subscribe = Api.createRX(MineService::class.java)
                .checkCaptcha(mapOf(
                        Pair("mobile", mRealPhone),
                        Pair("verification_captcha_word", captchaCode),
                        Pair("captcha_type", "forgot_mobile_check"),
                        Pair("country_code", mCountryCodeWithoutPlus)
                ))
                .subscribe(object: BaseSubscriber<Result<Any>>() {
                    override fun onNext(t: Result<Any>) {
                        if (t.isError) return
                        // The checked code is forwarded with the display phone and country code
                        // for the new-password step.
                        go2SetNewPassWord(captchaCode)
                    }
                })

        subscriptions.add(subscribe)
    }

    private fun go2SetNewPassWord(captchaCode: String) {
        (requireActivity() as MainActivity).run {
            // Assumes the host activity is MainActivity; any other host makes the cast throw.
            startFragment(SetNewPasswordFragment.newInstance(captchaCode, mShowPhone, mCountryCode),"SetNewPasswordFragment")
        }
    }

    private fun showBackDialog() {
        val alertDialogFragment = AlertDialogFragment.newInstance("点击\"返回\"将中断操作，确定返回？")
        alertDialogFragment.positiveListener = DialogInterface.OnClickListener { _: DialogInterface?, _: Int ->
            (alertDialogFragment.requireActivity() as MainActivity).lastFragment.dismiss() }
        alertDialogFragment.show(childFragmentManager, "AlertDialogFragment")
    }

    private fun initCountDownTimer() {
        // Counts 60000 ms in 1000 ms ticks. onTick floors the remaining milliseconds with integer
        // division, so 59400 ms remaining shows "59".
        mCountDowner = object: CountDownTimer(1000 * 60, 1000) {
            override fun onFinish() {
                status2RegainCode()
            }

            override fun onTick(millisUntilFinished: Long) {
                val timeStr = (millisUntilFinished / 1000).toString()
                val countDowningHtml = getString(R.string.verify_code_count_down, timeStr)
                // The two-argument fromHtml exists only from API 24 (N). Older devices use the
                // single-argument form.
                val spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(countDowningHtml, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    Html.fromHtml(countDowningHtml)
                }
                tv_status.text = spanned

            }
        }
    }

    private fun status2RegainCode() {
        // Re-enabling lets a tap on tv_status call getVerifyCode again.
        tv_status.isEnabled = true
        val regainHtml = getString(R.string.verify_code_regain)
        val spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(regainHtml, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(regainHtml)
        }

        tv_status.text = spanned
    }

    private fun getVerifyCode() {
        tv_status.run {
            text = getString(R.string.verify_code_sending)
            isEnabled = false
        }
        // Maps the requesting page to the server's captcha_type in the same way that the input
        // dispatch in initListener picks the request.
        val type = when(mRequestPage) {
            "ForgetPasswordFragment" -> "forgot"
            "BindPhoneNumberFragment" -> "weixin"
            else -> "quickly_register_or_login"
        }
        val subscribe = Api.createRX(MineService::class.java)
            .getMobileCapcha(
                mapOf(
                    "mobile" to mRealPhone, 
                    "captcha_type" to type,
                    "country_code" to mCountryCodeWithoutPlus
                )
            )
            .subscribe(object: BaseSubscriber<Result<Any>>() {
                override fun onNext(t: Result<Any>) {
                    // On a failed send, the label returns to the regain state at once instead of
                    // counting down.
                    if (t.isError) {
                        status2RegainCode()
                        return
                    }

                    // Stays disabled for the whole countdown; onFinish re-enables it.
                    tv_status.isEnabled = false
                    mCountDowner.start()
                }

                override fun onError(e: Throwable?) {
                    // Runs the base error handling first, then lets the user request another code.
                    super.onError(e)
                    status2RegainCode()
                }
            })

        subscriptions.add(subscribe)
    }

    private fun login(code: String) {
        // Quick login sends the app credentials from Constants with the phone, country code and
        // entered code. invite_code is empty unless the caller supplied one.
        val map = mutableMapOf<String, String>(
            "client_id" to Constants.APP_KEY,
            "client_secret" to Constants.APP_SECRET,
            "phone" to mRealPhone,
            "country_code" to mCountryCodeWithoutPlus,
            "verification_captcha_word" to code,
            "invite_code" to mInvitationCode
        )

        val subscribe = Api.createRX(LoginService::class.java)
            .quicklyLogin(map)
            .subscribe(object: BaseSubscriber<Result<LoginMessage>>() {
                override fun onNext(loginMessageResult: Result<LoginMessage>) {
                    // Success is handled in the same order as bindPhoneNumber, except the push
                    // alias is bound before the user data is stored.
                    if (loginMessageResult.isError) return

                    PushManager.getInstance().bindAlias(context, loginMessageResult.resultData.user_guid)
                    // 登录成功
                    SharedPMananger.getInstance().addUserMessage(loginMessageResult.resultData)
                    SharedPMananger.getInstance().setLastLoginPhone(mShowPhone)
                    SharedPMananger.getInstance().setLastLoginPhoneCountryCode(mCountryCode)
                    dismiss()
                    EventBus.getDefault().post(UsuallyEvent(UsuallyEvent.LOGIN_SUCCESS))
                    DdToast.showSuccessToast(requireActivity(), "登录成功")
                }

                override fun onError(e: Throwable) {
                    // Does not call super.onError. An HTTP 406 reveals tv_error_tips, other HTTP
                    // codes show nothing, and non-HTTP failures show a network toast.
                    if (e is HttpException) {
                        e.response()?.run {
                            if (code() == 406) {
                                tv_error_tips.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        DdToast.showFailureToast(requireContext(), "网络不可用")
                    }
                }
            })

        subscriptions.add(subscribe)
    }

    companion object {
        const val ARG_PHONE = "arg_phone"
        const val ARG_COUNTRY_CODE = "arg_country_code"
        const val ARG_REQUEST_PAGE = "arg_request_page"
        const val ARG_INVITATION_CODE = "arg_invitation_code"

        @JvmStatic
        fun newInstance(
            phone: String, 
            countryCode: String, 
            requestPage: String,
            invitationCode: String = "") = VerifyCodeFragment()
            .apply {
                // The keys match those read in onActivityCreated. A missing key falls back there
                // to an empty string, or to "+86" for the country code.
                arguments = bundleOf(
                    ARG_PHONE to phone,
                    ARG_COUNTRY_CODE to countryCode,
                    ARG_REQUEST_PAGE to requestPage,
                    ARG_INVITATION_CODE to invitationCode
                )
            }
    }

    @Subscribe
    fun resetPasswordSuccess(event: UsuallyEvent) {
        if (event.getMsg() == UsuallyEvent.RESET_PSD_SUCCESS) {
            dismiss()
        }
    }
}
