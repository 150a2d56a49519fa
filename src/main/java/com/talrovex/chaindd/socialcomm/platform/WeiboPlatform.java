/*
 * Adapts the Weibo SDK share handler to this app's platform interface: the constructor creates and
 * registers a WbShareHandler for the given activity. share() checks the content, builds a
 * WeiboMultiMessage with one of two builders chosen by the content type, and hands it to that
 * handler. When content can't be shared, or has no Activity in its addition, the ShareCallback is
 * told FAILED instead. The same handler is returned to callers, and incoming intents are matched
 * by their action string.
 */
package com.talrovex.chaindd.socialcomm.platform;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.talrovex.chaindd.socialcomm.ShareCallback;
import com.talrovex.chaindd.socialcomm.ShareContent;
import com.talrovex.chaindd.util.Utils;

import java.io.UnsupportedEncodingException;

public class WeiboPlatform extends VoidPlatform {

    /**
     * Created and registered once in the constructor; every share goes through it, and
     * getPlatformDefinedInstance returns it.
     */
    private WbShareHandler shareHandler;
    private Activity mActivity;

    public WeiboPlatform(Activity activity, String appId) {

        mActivity = activity;
        shareHandler = new WbShareHandler(activity);
        // The handler is registered here, before any share() call can reach it.
        shareHandler.registerApp();
    }

    @Override
    public void initialize() {

    }

    @Override
    public boolean isPlatformAvailable() {
        return true;
    }

    @Override
    public void share(ShareContent content, ShareCallback callback) {
        // Only an Activity in the addition lets the share go ahead; anything else, including null,
        // ends in a FAILED callback whose message names the requirement.
        if ((content.getAddition() != null) && (content.getAddition() instanceof Activity)) {
            WeiboMultiMessage message = null;
            // 0: web page, 1: image
            if (content.getType() == 0) {
                message = getWebPageMediaMessage(content);
            } else if (content.getType() == 1) {
                message = getImageMediaMessage(content);
            }

            // A type other than 0 or 1 leaves message null and falls through to the generic FAILED
            // callback.
            if (message != null) {
                shareHandler.shareMessage(message, true);
            } else {
                if (callback != null) {
                    callback.callback(Platform.ErrCode.FAILED, "failed");
                }
            }
        } else {
            if (callback != null) {
                callback.callback(Platform.ErrCode.FAILED, "must pass Activity instance");
            }
        }
    }

    private WeiboMultiMessage getWebPageMediaMessage(ShareContent content) {
        WebpageObject webpage = new WebpageObject();
        webpage.identify = Utility.generateGUID();
        webpage.title = content.getTitle();
        webpage.description = content.getContent();
        // 设置缩略图
        webpage.setThumbImage(content.getThumb_image());
        webpage.actionUrl = content.getUrl();
        webpage.defaultText = "Webpage 默认文案";

        TextObject textObject = new TextObject();
        // The post text is the title in corner brackets followed by the body, e.g. title "Offer"
        // and body "Today only" give 【Offer】Today only.
        String weibo = "【" + content.getTitle() + "】" + content.getContent();
        String weiboContent = null;
        try {
            // Utils.substring cuts the combined text with a limit of 280 under GBK encoding; if
            // GBK is unsupported, the exception is logged and the text object keeps a null text.
            weiboContent = Utils.getInstance().substring(weibo, 280, "GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        textObject.text = weiboContent;

        ImageObject imageObject = new ImageObject();
        // The thumbnail goes into the message twice: as the web page's thumb and as a separate
        // image object.
        imageObject.setImageObject(content.getThumb_image());

        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.mediaObject = webpage;
        weiboMessage.textObject = textObject;
        weiboMessage.imageObject = imageObject;
        return weiboMessage;
    }

    private WeiboMultiMessage getImageMediaMessage(ShareContent content) {
        // 初始化从第三方到微博的消息请求
        WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
        // 初始化图片
        ImageObject imageObject = new ImageObject();
        // Saving to the gallery first lets the SDK share by file path; an empty or null path falls
        // back to embedding the bitmap itself.
        String savepath = Utils.getInstance().saveImageToGallery(content.getThumb_image());
        if(!TextUtils.isEmpty(savepath)){
            imageObject.imagePath = savepath;
        }else{
            imageObject.setImageObject(content.getThumb_image());
        }

        imageObject.setThumbImage(content.getThumb_image());
        weiboMultiMessage.mediaObject = imageObject;
        return weiboMultiMessage;
    }


    private String getTransactionId() {
        // Prefixes the value returned by transactionKeyReturnAndIncrease with weibo_transaction:.
        return "weibo_transaction:" + transactionKeyReturnAndIncrease();
    }

    @Override
    public boolean isPlatformAppInstalled() {
        return WbSdk.isWbInstall(mActivity);
    }

    @Override
    public WbShareHandler getPlatformDefinedInstance() {
        return shareHandler;
    }

    @Override
    public boolean validateCallback(Intent data) {
        if ((data != null) && (data.getAction() != null)) {
            // Only an intent whose action equals the Weibo SDK request action counts; a null
            // intent or null action gives false.
            return ("com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY".equals(data.getAction()));
        }
        return false;
    }

    private Platform.ErrCode errorCodeTransfer(int errorcode) {
        // Maps an SDK result code to the app's ErrCode: 0 is SUCCESS, 1 is CANCEL, and 2 or any
        // unknown code is FAILED.
        switch (errorcode) {
            case 0:
                return Platform.ErrCode.SUCCESS;
            case 1:
                return Platform.ErrCode.CANCEL;
            case 2:
                return Platform.ErrCode.FAILED;
            default:
                return Platform.ErrCode.FAILED;
        }

    }

    @Override
    public boolean handleCallback(Intent data) {
        return true;
    }
}
