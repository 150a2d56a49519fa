/*
 * Hosts the app's fragment stack and wires up its background services. onCreate opens the
 * database, registers this activity on the event bus, adds the main fragment and runs init, starts
 * the audio service, registers share platforms and installs the back handler. init makes sure a
 * server time offset is stored before it creates the presenter, requests permissions and routes
 * the launch intent, then sets up push. Back presses go through handleBackPressed, which returns
 * true when a press is consumed. Event bus subscribers handle push payloads and audio state, and
 * activity results are routed by request code.
 */
package com.talrovex.chaindd.activities

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import com.google.gson.internal.LinkedTreeMap
import com.igexin.sdk.PushManager
import com.tbruyelle.rxpermissions.Permission
import com.tbruyelle.rxpermissions.RxPermissions
import com.talrovex.chaindd.R
import com.talrovex.chaindd.dto.audio.AudioPlayList
import com.talrovex.chaindd.event.ChannelEvent
import com.talrovex.chaindd.event.UsuallyEvent
import com.talrovex.chaindd.event.audio.AudioPlayState
import com.talrovex.chaindd.network.Api
import com.talrovex.chaindd.network.BaseSubscriber
import com.talrovex.chaindd.network.Constants
import com.talrovex.chaindd.network.Result
import com.talrovex.chaindd.network.service.ServerService
import com.talrovex.chaindd.presenter.MainActivityPresenter
import com.talrovex.chaindd.service.AudioPlayService
import com.talrovex.chaindd.socialcomm.SocialComm
import com.talrovex.chaindd.socialcomm.platform.AliPayPlatform
import com.talrovex.chaindd.socialcomm.platform.WXTimelinePlatform
import com.talrovex.chaindd.socialcomm.platform.WeChatPlatform
import com.talrovex.chaindd.sqhelper.DbManager
import com.talrovex.chaindd.ui.fragment.ArticleContentFragment
import com.talrovex.chaindd.ui.fragment.MainFragment
import com.talrovex.chaindd.ui.fragment.WebViewFragment
import com.talrovex.chaindd.ui.fragment.account.go2AccountLogin
import com.talrovex.chaindd.ui.fragment.channelmanager.ChannelManagerFragment
import com.talrovex.chaindd.ui.fragment.mine.AccountInfoFragment
import com.talrovex.chaindd.ui.fragment.mine.TMoneyFragment
import com.talrovex.chaindd.ui.fragment.mine.UserMessageFragment
import com.talrovex.chaindd.ui.fragment.mine.WebviewFragment
import com.talrovex.chaindd.ui.fragment.pro.ProWebviewFragmentWithTitle
import com.talrovex.chaindd.util.EventBusUtil
import com.talrovex.chaindd.util.PushStartUtil
import com.talrovex.chaindd.util.QuitProcess
import com.talrovex.chaindd.util.SharedPMananger
import com.talrovex.chaindd.util.StackUtils
import com.talrovex.chaindd.util.ZhugeUtil
import com.talrovex.chaindd.util.gt.service.ChainddPushService
import com.talrovex.chaindd.util.gt.service.IntentService
import com.talrovex.chaindd.widget.toast.DdToast
import com.talrovex.chaindd.window.FloatAudioWindow
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.alert
import org.json.JSONObject
import rx.Subscriber
import rx.subscriptions.CompositeSubscription

class MainActivity : BaseActivity(), OperatorView<Any> {

    /**
     * askOtherPermission checks these one at a time, in array order.
     */
    var permissions = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.MOUNT_UNMOUNT_FILESYSTEMS", "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION", "android.permission.BROADCAST_PACKAGE_REMOVED")

    /**
     * Holds the time of the last back press that showed the exit toast. It starts at zero, so the
     * first press always lands more than 2000 ms later.
     */
    private var exitTime: Long = 0
    /**
     * Assigned first thing in onCreate and closed in onDestroy, so it is only usable between the
     * two.
     */
    lateinit var dBManager: DbManager

    /**
     * Stays null until init creates it. When server time must be fetched first, it stays null
     * until that request answers.
     */
    var mainActivityPresenter: MainActivityPresenter? = null

    /**
     * Keeps the last non-null audio reported. A state with no current audio does not clear it.
     */
    var currentPlayingAudio: AudioPlayList.Item? = null

    /**
     * Holds the server-time request. Clearing it in onDestroy unsubscribes it, so onNext cannot
     * run setup on a destroyed activity.
     */
    private val subscriptions = CompositeSubscription()

    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        dBManager = DbManager(this)
        EventBusUtil.register(this)
        initView()
        startAudioService()
        initSharePlatform()

        // When handleBackPressed returns false, the callback disables itself while it
        // re-dispatches. The default back handling then runs instead of looping back into this
        // callback, and the callback is re-enabled afterwards.
        onBackPressedDispatcher.addCallback(this,object: OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                if (!handleBackPressed()) {
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                    isEnabled = true
                }
            }
        })
    }

    /**
     * Both WeChat platforms are registered with the same app id.
     */
    private fun initSharePlatform() {
        val instance = SocialComm.getInstance(this)
        instance.registerPlatform(WeChatPlatform(this, Constants.WECHAT_APP_ID))
        instance.registerPlatform(WXTimelinePlatform(this, Constants.WECHAT_APP_ID))
        instance.registerPlatform(AliPayPlatform(this, "YOUR_ALIPAY_APP_ID"))
    }

    fun startAudioService() {
        startService(Intent(this, AudioPlayService::class.java))
    }

    /**
     * The flag on SplashActivity makes tracking setup and the launch event happen once per
     * process, even if both activities reach this code.
     */
    private fun init() {
        if (!SplashActivity.isZhugeInit) {
            ZhugeUtil.getInstance().init(applicationContext)
            ZhugeUtil.getInstance().usualEvent("启动App")
            SplashActivity.isZhugeInit = true
        }
        // An offset of zero means no server time has been stored yet. Presenter setup, permission
        // requests and intent routing then wait for onNext, while push setup below runs at once in
        // both branches.
        if (SharedPMananger.getInstance().timeDifference == 0L) {
            subscriptions.add(Api.createRX(ServerService::class.java).serverTime.subscribe(object : BaseSubscriber<Result<Any>>() {
                override fun onNext(objectResult: Result<Any>) {
                    // Gson parses numbers into a LinkedTreeMap as Double, so a result of {"t":
                    // 12345.0} is cast and stored as 12345L.
                    val serverTime = (objectResult.resultData as LinkedTreeMap<*, *>)["t"] as Double
                    SharedPMananger.getInstance().timeDifference = serverTime.toLong()
                    mainActivityPresenter = MainActivityPresenter()
                    mainActivityPresenter?.attachView(this@MainActivity, this@MainActivity)
                    mainActivityPresenter?.initData()
                    askOtherPermission()
                    dealWithIntents()
                }
            }))
        } else {
            mainActivityPresenter = MainActivityPresenter()
            mainActivityPresenter?.attachView(this, this)
            mainActivityPresenter?.initData()
            askOtherPermission()
            dealWithIntents()
        }
        PushManager.getInstance().initialize(this.applicationContext, ChainddPushService::class.java)
        PushManager.getInstance().registerPushIntentService(this.applicationContext, IntentService::class.java)

        // For a logged-in user the alias is unbound and then bound again, so push is tied to the
        // current userGuid.
        if (SharedPMananger.getInstance().hasLogin()) {

            val userId = SharedPMananger.getInstance().userGuid
            PushManager.getInstance().unBindAlias(this, userId, false)
            PushManager.getInstance().bindAlias(this, userId)
        }
    }

    /**
     * 问用户要其他必要权限
     */
    private fun askOtherPermission() {
        // Each permission not yet granted gets its own request. The callbacks are empty, so
        // nothing here depends on whether the user grants it.
        for (i in permissions.indices) {
            if (ContextCompat.checkSelfPermission(this,
                            permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                RxPermissions(this).requestEach(permissions[i])
                        .subscribe(object : Subscriber<Permission>() {
                            override fun onCompleted() {

                            }

                            override fun onError(e: Throwable) {

                            }

                            override fun onNext(permission: Permission) {

                            }
                        })
            }
        }
    }

    /**
     * 处理Intent
     */
    private fun dealWithIntents() {
        // Only the "login" and "TMoney" actions do anything. TMoney falls back to login when
        // userUniqueKey is empty, and the action string is passed to the fragment as its status.
        if (intent.action != null) {
            if ("login" == intent.action) {
                go2AccountLogin()
            } else if ("TMoney" == intent.action) {
                if (TextUtils.isEmpty(SharedPMananger.getInstance().userUniqueKey)) {
                    go2AccountLogin()
                } else {
                    val tMoneyFragment = TMoneyFragment()
                    tMoneyFragment.setStatus(intent.action)
                    startFragment(tMoneyFragment, TMoneyFragment::class.java.name)
                }
            }
        }
    }

    /**
     * The main fragment is added before init, so any fragment that dealWithIntents starts is
     * opened after it.
     */
    override fun initView() {
        addMainFragment(MainFragment())
        init()
    }

    /**
     * The event bus unregistration, database close and tracking flush all run after
     * super.onDestroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        subscriptions.clear()
        EventBus.getDefault().unregister(this)
        dBManager.closeDB()
        ZhugeUtil.getInstance().flush()
    }

    /**
     * Steps are tried in order: open pop-up layer, share-back flag, the top fragment's own
     * handling, closing a sub-fragment, then double-press exit. Returning false lets the system
     * default run.
     */
    private fun handleBackPressed(): Boolean {
        if (isPopWindowShowing) {//弹层显示时，不可返回
            return true
        }
        // One-shot flag: it swallows exactly one back press and then resets itself.
        if (SharedPMananger.getInstance().isShareBack) {
            SharedPMananger.getInstance().isShareBack = false
            return true
        }

        // Web fragments go back in their history first. With no history, they fall through to the
        // sub-fragment dismissal below, as MainFragment always does.
        when (lastFragment) {
            is WebviewFragment -> {
                val webviewFragment = lastFragment as WebviewFragment
                val webView = webviewFragment.webview
                if (webView.canGoBack()) {
                    webView.goBack()
                    return true
                }
            }
            is WebViewFragment -> {
                val webViewFragment = lastFragment as WebViewFragment
                val webView = webViewFragment.webview
                if (webView.canGoBack()) {
                    webView.goBack()
                    return true
                }
            }
            is ProWebviewFragmentWithTitle -> {
                val proWebviewFragment = lastFragment as ProWebviewFragmentWithTitle
                val webView = proWebviewFragment.webview
                if (webView.canGoBack()) {
                    webView.goBack()
                    return true
                }
            }
            is MainFragment -> {
            }
            is TMoneyFragment -> {
                (lastFragment as TMoneyFragment).back()
                return true
            }
            is ArticleContentFragment -> {
                // A press here is always consumed. It first leaves fullscreen video, else clears a
                // pending share click, else closes the article.
                if ((lastFragment as ArticleContentFragment).webChromeClient != null && (lastFragment as ArticleContentFragment).webChromeClient.isVideoFullscreen) {
                    (lastFragment as ArticleContentFragment).webChromeClient.onBackPressed()
                    return true
                } else if (isArticleShareClick) {
                    isArticleShareClick = false
                    return true
                } else {
                    lastFragment.dismiss()
                    return true
                }
            }
            is ChannelManagerFragment -> {
                // Posts the channel event with this fragment's class name and 0, then falls
                // through so the fragment is dismissed below.
                EventBus.getDefault().post(ChannelEvent(ChannelManagerFragment::class.java.name, 0))
            }
        }


        // Any open sub-fragment is closed before exit is considered.
        if (subFragments != null && !subFragments.isEmpty()) {
            lastFragment.dismiss()
            return true
        }
        // Applies only when StackUtils.isExistAty returns false. Example: a press at 10000 ms
        // shows the toast and sets exitTime to 10000. A press at 11500 ms (1500 ≤ 2000) quits,
        // while one at 13000 ms (3000 > 2000) shows the toast again.
        if (!StackUtils.isExistAty(applicationContext)) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                DdToast.showInfoToast(this, "再按一次返回键退出示例App")
                exitTime = System.currentTimeMillis()
                return true
            } else {
                // The stop event is posted before the process quits, and execution then reaches
                // return false.
                val usuallyEvent = UsuallyEvent("StopAudioService")
                EventBus.getDefault().post(usuallyEvent)
                QuitProcess.getInstance(this).quit()
                SharedPMananger.IsCommitVisible = true
            }
        }

        return false//不拦截按键
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After the write-settings screen, the outcome is shown in a toast and the permission
        // requests run again.
        if (requestCode == REQUEST_CODE_WRITE_SETTINGS) {
            if (Settings.System.canWrite(this)) {
                Toast.makeText(this, "系统设置权限授权成功", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this, "请到设置页面打开设置权限,以方便使用推送服务", Toast.LENGTH_LONG).show()
            }
            askOtherPermission()
        } else if (requestCode == REQUEST_CODE_OPEN_FLOATING) {
            // The overlay settings screen was opened from showFloatingAudioControl, and the window
            // opens only if permission is now granted.
            if (Settings.canDrawOverlays(this)) {
                openAudioControlWindow()
            } else {
                Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show()
            }
        }else if (requestCode == 11101 && lastFragment is AccountInfoFragment) {
            lastFragment.onActivityResult(requestCode, resultCode, data)
        }else if ((requestCode == 145 || requestCode == 149 || requestCode == 146) && lastFragment is UserMessageFragment) {
            (lastFragment as UserMessageFragment).onActivityResult(requestCode, resultCode, data)
        }
    }

    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent replaces the stored one so dealWithIntents, which reads intent, acts on
        // it.
        setIntent(intent)
        dealWithIntents()
    }

    /**
     * Handles only PUSH events. The guid is post_guid for "post", url for "url", stays "default"
     * for "notify", and for any other type is "guid" when present and not null. Example:
     * {"push_type":"post","post_guid":"abc"} calls startFragment("post","abc"). Bad JSON or a
     * missing key is caught and nothing opens.
     */
    @Subscribe
    fun pushResout(usuallyEvent: UsuallyEvent) {
        if (TextUtils.isEmpty(usuallyEvent.type)) {
            return
        }
        if (usuallyEvent.type == UsuallyEvent.PUSH) {
            try {
                val jsonObject = JSONObject(usuallyEvent.msg)
                val type = jsonObject.getString("push_type")
                var guid = "default"
                if ("post" == type) {
                    guid = jsonObject.getString("post_guid")
                } else if ("notify" == type) {
                    // notify 类型沿用默认值
                } else if ("url" == type) {
                    guid = jsonObject.getString("url")
                } else if (!jsonObject.isNull("guid")) {
                    guid = jsonObject.getString("guid")
                }
                PushStartUtil.startFragment(type, guid, this@MainActivity)
            } catch (e: Throwable) {
            }

        }
    }

    /**
     * Delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayerStateChanged(audioState: AudioPlayState) {
        val currentAudio = audioState.currentAudio


        if (currentAudio != null) {
            currentPlayingAudio = currentAudio
        }
    }



    /**
     * From API 23 on, overlay permission is checked first. Without it, an alert offers this
     * package's overlay settings, and the answer comes back through onActivityResult with
     * REQUEST_CODE_OPEN_FLOATING. Below API 23 the window opens directly.
     */
    fun showFloatingAudioControl() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                openAudioControlWindow()
            } else {
                alert("你的手机没有授权示例App获得悬浮窗权限，此功能无法正常使用") {
                    title = "悬浮窗权限未获取"
                    positiveButton("开启") {
                        startActivityForResult(
                                Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName")),
                                REQUEST_CODE_OPEN_FLOATING)
                    }
                }.show()
            }
        } else {
            openAudioControlWindow()
        }
    }

    private fun openAudioControlWindow() {
        FloatAudioWindow.getInstance(this).show()
    }

    fun viewOriginalArticle(guid: String?) {
        // A null or empty guid does nothing. If the top fragment already shows that article, no
        // new fragment is started. The comparison uses the string form of post_guid, so a null
        // post_guid reads as "null".
        if (guid.isNullOrEmpty()) return
        if (lastFragment is ArticleContentFragment) {
            val article = (lastFragment as ArticleContentFragment).article
            if ("${article.post_guid}".equals(guid))
                return
            else
                startFragment(ArticleContentFragment.newInstance(guid), "ArticleContentFragment")
        } else {
            startFragment(ArticleContentFragment.newInstance(guid), "ArticleContentFragment")
        }
    }

    companion object {
        /**
         * These codes tell the settings results apart in onActivityResult.
         */
        private val REQUEST_CODE_WRITE_SETTINGS = 2
        private val REQUEST_CODE_OPEN_FLOATING = 3

        /**
         * No code in this class sets it. handleBackPressed reads it and consumes every back press
         * while it is true.
         */
        @JvmField
        var isPopWindowShowing = false

        /**
         * handleBackPressed reads it, and an article fragment on top resets it after swallowing
         * one press.
         */
        @JvmField
        var isArticleShareClick = false
    }

    /**
     * The presenter's success callback is accepted and does nothing.
     */
    override fun onSuccess(obj: Any) {

    }

}
