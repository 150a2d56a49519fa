/*
 * Runs one-tap phone-number login and binding through QPOneLogin. oneKeyLogin and oneKeyBind
 * return at once when a user unique key is stored; otherwise they register a custom view on the
 * authorization page, build a theme and request a token. On success the auth page is closed, the
 * JSON result is parsed into OneKeyLoginToken, and its cid goes to LoginService as a login or as a
 * WeChat sign-up. A good backend reply stores the user, binds the push alias, posts LOGIN_SUCCESS
 * and shows a toast, while SDK failures fall back to other login or binding screens.
 */
package com.talrovex.chaindd.ui.fragment.account

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.alibaba.fastjson.JSON
import com.cmic.sso.sdk.AuthRegisterViewConfig
import com.geetest.onelogin.config.OneLoginThemeConfig
import com.igexin.sdk.PushManager
import com.orhanobut.logger.Logger
import com.qipeng.yp.onelogin.QPOneLogin
import com.qipeng.yp.onelogin.callback.AbsQPResultCallback
import com.qipeng.yp.onelogin.callback.QPResultCallback
import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.BaseActivity
import com.talrovex.chaindd.bean.LoginMessage
import com.talrovex.chaindd.dto.account.OneKeyLoginToken
import com.talrovex.chaindd.event.UsuallyEvent
import com.talrovex.chaindd.network.Api
import com.talrovex.chaindd.network.BaseSubscriber
import com.talrovex.chaindd.network.Constants
import com.talrovex.chaindd.network.Result
import com.talrovex.chaindd.network.service.LoginService
import com.talrovex.chaindd.util.ScreenSizeUtil
import com.talrovex.chaindd.util.SharedPMananger
import com.talrovex.chaindd.util.Utils
import com.talrovex.chaindd.widget.toast.DdToast
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.px2dip
import org.json.JSONException
import org.json.JSONObject

fun preGetToken() {
    // Only logs the prefetched token or the failure message and keeps nothing; a null token or
    // message is ignored without logging.
    QPOneLogin.getInstance().preGetToken(object : QPResultCallback {
        override fun onSuccess(token: String?) {
            token?.let {
                Logger.d("preGetToken: $token")
            }
        }

        override fun onFail(msg: String?) {
            msg?.let { Logger.i(msg) }
        }
    })
}

fun oneKeyLogin(activity: BaseActivity, fromUser: Boolean = true) {
    // fromUser only matters on SDK failure: with true the verification-code login screen opens,
    // with false the user stays where they are.
    if (!TextUtils.isEmpty(SharedPMananger.getInstance().userUniqueKey)) return
    requestToken(activity, fromUser)
}

fun oneKeyBind(activity: BaseActivity) {
    // Same guard as oneKeyLogin; a success here ends in bindPhoneNumber rather than login.
    if (!TextUtils.isEmpty(SharedPMananger.getInstance().userUniqueKey)) return
    //自定义其它半屏布局
    val portraitView = activity.layoutInflater.inflate(R.layout.one_key_bind_other_phone, null)
    val portraitParams = RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    // WRAP_CONTENT height plus ALIGN_PARENT_BOTTOM pins the manual-binding block to the bottom of
    // the auth page.
    portraitParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
    portraitView.layoutParams = portraitParams
    //点击事件
    portraitView.findViewById<View>(R.id.tv_other_phone_bind).setOnClickListener {
        // The auth page is closed before the manual binding fragment is started.
        QPOneLogin.getInstance().dismissAuthActivity()
        activity.startFragment(BindPhoneNumberFragment.newInstance(), BindPhoneNumberFragment::class.java.name)
    }
    val portraitBuilder = AuthRegisterViewConfig.Builder().setCustomInterface {
        Logger.d("setCustomInterface")
    }.setView(portraitView).setRootViewId(0)
    // The custom view is registered before requestToken is called below, under the same key that
    // requestToken in the login flow uses.
    QPOneLogin.getInstance().addOneLoginRegisterViewConfig("title_btn", portraitBuilder.build())

    //授权页主题配置
    val themeBuilder = OneLoginThemeConfig.Builder()
    themeBuilder.setAuthNavReturnImgView("ic_left_arrow", 17, 17, false, 15)
        .setLogoImgView("ic_binding_logo", 60, 60, false, 100, 0, 0)
        .setNumberView(0xFF333333.toInt(), 30, 168, 0, 0)
        .setSloganView(0, 0, 0, 0, 0)
        .setPrivacyCheckBox("", "", true, 0, 0)
        .setPrivacyLayout(300, 215, 0, 0, true)
        .setPrivacyClauseView(0xFF999999.toInt(), 0xFFFD8A25.toInt(), 10)
        .setPrivacyTextView("绑定表示您已阅读并同意", "", "", "")
        .setPrivacyAddFrenchQuotes(true)
        .setSwitchView("切换账号", 0xFF3973FF.toInt(), 14, true, 249, 0, 0)
        .setLogBtnLayout("gt_one_login_btn_round", 340, 50, 250, 0, 0)
        .setLogBtnTextView("本机号码一键绑定", Color.WHITE, 14)

    val themeConfig = themeBuilder.build()
    QPOneLogin.getInstance().requestToken(themeConfig, object : AbsQPResultCallback() {
        //成功回调
        override fun onSuccess(result: String) {
            QPOneLogin.getInstance().dismissAuthActivity()
            Logger.d("requestToken success")
            // The SDK result is a JSON string parsed with fastjson; only its cid is sent on.
            val oneKeyLoginToken = JSON.parseObject(result, OneKeyLoginToken::class.java)
            bindPhoneNumber(activity, oneKeyLoginToken.cid)
        }

        //失败回调
        override fun onFail(error: String) {
            // The manual binding fragment opens on every failure before the error code is read, so
            // the codes below change only what gets logged.
            activity.startFragment(BindPhoneNumberFragment.newInstance(), BindPhoneNumberFragment::class.java.name)
            var message = "OneLogin fail message = $error"
            Logger.d("kkk", "message = $message")
            try {
                // optInt gives 0 when errorCode is absent, which matches no branch, so the
                // raw-error message is logged; non-JSON text throws JSONException, which is
                // caught, and that message is logged too. For {"errorCode":-20205} the log is
                // "连接超时"; for -20303 the method returns and nothing is logged.
                when (JSONObject(error).optInt("errorCode")) {
                    -20303 -> return
                    -20301, -20302 -> return
                    -20202, -20201 -> {
                        message = "请确保数据流量开关已开启，然后重试"
                    }
                    -20205 -> message = "连接超时"
                }
            } catch (ignore: JSONException) {
                ignore.printStackTrace()
            }
            Logger.i(message)
        }
    })
}

/**
 * Builds the dialog-style login page; a token success goes to login, and a failure goes to
 * go2NormalLogin only when fromUser is true.
 */
private fun requestToken(activity: BaseActivity, fromUser: Boolean) {
    //自定义其它登录方式布局
    val portraitView = activity.layoutInflater.inflate(R.layout.one_login_other_methods, null)
    val portraitParams = RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    // Places the extra login options directly below the SDK's login button layout.
    portraitParams.addRule(RelativeLayout.BELOW, R.id.gt_one_login_submit_layout)
    portraitView.layoutParams = portraitParams
    //点击事件
    portraitView.findViewById<View>(R.id.people).setOnClickListener {
        // The people view only closes the auth page, with no further navigation.
        QPOneLogin.getInstance().dismissAuthActivity()
    }
    portraitView.findViewById<View>(R.id.tv_other_login_methods).setOnClickListener {
        QPOneLogin.getInstance().dismissAuthActivity()
        // Passes true here, while the failure path below passes false.
        go2NormalLogin(activity, true)
    }
    val portraitBuilder = AuthRegisterViewConfig.Builder().setCustomInterface {
        Logger.d("setCustomInterface")
    }.setView(portraitView).setRootViewId(0)
    QPOneLogin.getInstance().addOneLoginRegisterViewConfig("title_btn", portraitBuilder.build())

    //授权页主题配置
    val themeBuilder = OneLoginThemeConfig.Builder()
    // Dialog width is the screen width turned from px into dp by anko's px2dip, e.g. 1080 px at
    // density 3 gives 360; the height is fixed at 328.
    themeBuilder.setDialogTheme(
        true,
        activity.px2dip(ScreenSizeUtil.getScreenWidth(activity)).toInt(),
        328, 0, 0,
        true, false
    ).setAuthBGImgPath("gt_one_login_bg_round")
        //Auth页面顶部导航栏相关配置
        .setAuthNavLayout(0xFF3973FF.toInt(), 0, true, true)
        //logo 相关配置
        .setLogoImgView("", 0, 0, true, 0, 0, 0)
        //设置号码栏相关配置
        .setNumberView(0xFF333333.toInt(), 30, 30, 0, 0)
        .setSwitchView("切换账号", 0, 14, true, 0, 0, 0)
        //隐私条款相关配置
        .setPrivacyCheckBox("", "", true, 0, 0)
        .setPrivacyLayout(300, 80, 0, 0, true)
        .setPrivacyClauseView(0xFF999999.toInt(), 0xFFFD8A25.toInt(), 10)
        .setPrivacyTextView("登录表示您已阅读并同意", "", "", "")
        .setPrivacyAddFrenchQuotes(true)
        .setSloganView(0, 0, 0, 0, 0)
        .setLogBtnLayout("gt_one_login_btn_round", 315, 50, 122, 0, 0)
        .setLogBtnTextView("本机号码一键登录", Color.WHITE, 14)

    val themeConfig = themeBuilder.build()
    QPOneLogin.getInstance().requestToken(themeConfig, object : AbsQPResultCallback() {
        //成功回调
        override fun onSuccess(result: String) {
            QPOneLogin.getInstance().dismissAuthActivity()
            Logger.d("requestToken success")
            val oneKeyLoginToken = JSON.parseObject(result, OneKeyLoginToken::class.java)
            // The cid from the parsed token is the only value carried into the backend login.
            login(activity, oneKeyLoginToken.cid)
        }

        //失败回调
        override fun onFail(error: String) {
            // The fallback screen opens before the error code is parsed.
            if (fromUser) go2NormalLogin(activity, false)
            try {
                when (JSONObject(error).optInt("errorCode")) {
                    -20303 -> return
                    -20301, -20302 -> return
                }
            } catch (ignore: JSONException) {
                ignore.printStackTrace()
            }
        }
    })
}

private fun go2NormalLogin(activity: BaseActivity, oneKeyLogin: Boolean) {
    // Uses the literal tag "VerifyCodeLoginFragment", while the binding path tags its fragment
    // with the class name.
    activity.startFragment(VerifyCodeLoginFragment.newInstance(oneKeyLogin), "VerifyCodeLoginFragment")
}

private fun login(activity: BaseActivity, cid: String) {
    // The form sends the app key and secret from Constants along with the one-tap cid.
    val map = mutableMapOf(
        "client_id" to Constants.APP_KEY,
        "client_secret" to Constants.APP_SECRET,
        "cid" to cid
    )

    Api.createRX(LoginService::class.java).oneKeyLogin(map).subscribe(object : BaseSubscriber<Result<LoginMessage>>() {

        override fun onNext(loginMessageResult: Result<LoginMessage>) {
            // An error result or a null resultData ends silently with no toast or event; only
            // thrown errors reach onError.
            if (loginMessageResult.isError() || loginMessageResult.resultData == null) return
            PushManager.getInstance().bindAlias(activity, loginMessageResult.resultData.user_guid)
            // The user is stored before LOGIN_SUCCESS is posted, so subscribers reacting to the
            // event can read it from SharedPMananger.
            SharedPMananger.getInstance().addUserMessage(loginMessageResult.resultData)
            EventBus.getDefault().post(UsuallyEvent(UsuallyEvent.LOGIN_SUCCESS))
            DdToast.showSuccessToast(activity, "登录成功")
        }

        override fun onError(e: Throwable) {
            // Every thrown error gets the same hint about mobile data, whatever its cause, and is
            // then logged with its message or an empty string.
            DdToast.showFailureToast(activity, "请检查网络情况，一键登录/注册需要开启数据流量")
            Logger.e(e, e.message ?: "")
        }
    })
}

/**
 * Signs up through the WeChat endpoint using the WeChat token, openid and expiry stored earlier in
 * SharedPMananger, with login_method "cid" and the one-tap cid.
 */
private fun bindPhoneNumber(activity: BaseActivity, cid: String) {
    // The password and the username suffix are separate random values: the username is "链" plus its own value.
    val randomPassword = Utils.getInstance().randomPassword
    val name = "链" + Utils.getInstance().randomPassword
    val map = mapOf(
        "wechat_access_token" to SharedPMananger.getInstance().wechatAccessToken,
        "wechat_openid" to SharedPMananger.getInstance().wechatOpenId,
        "wechat_expired_in" to SharedPMananger.getInstance().wechatExpiresIn,
        "login_method" to "cid",
        "cid" to cid,
        "username" to name,
        "password" to randomPassword)

    Api.createRX(LoginService::class.java)
        .postWechatSignUp(map)
        .subscribe(object : BaseSubscriber<Result<LoginMessage>>() {

            override fun onNext(result: Result<LoginMessage>) {
                // Only isError is checked before resultData is used; no onError is overridden
                // here, so failures are left to BaseSubscriber.
                if (result.isError()) return
                val loginMessage = result.resultData
                // The user is stored before LOGIN_SUCCESS is posted, the same order the login path
                // uses.
                SharedPMananger.getInstance().addUserMessage(loginMessage)
                PushManager.getInstance().bindAlias(activity, loginMessage.user_guid)
                EventBus.getDefault().post(UsuallyEvent(UsuallyEvent.LOGIN_SUCCESS))
                DdToast.showSuccessToast(activity, "登录成功")
            }
        })
}
