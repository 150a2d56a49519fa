/*
 * Sends share, login and payment requests to the WeChat client through its open SDK and routes the
 * client's answers back to a ShareCallback. Share and login store the callback under the request's
 * transaction string. When the client answers, handleCallback passes the intent to the SDK, which
 * calls onResp, and onResp removes that entry and reports a mapped ErrCode. validateCallback
 * checks an incoming intent against the stored entries beforehand. The constructor creates the SDK
 * handle and registers the app id, and getPlatformDefinedInstance recreates the handle if it is
 * null.
 */
package com.talrovex.chaindd.socialcomm.platform;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.pro.WeChatPayment;
import com.talrovex.chaindd.socialcomm.ShareCallback;
import com.talrovex.chaindd.socialcomm.ShareContent;
import com.talrovex.chaindd.util.ImageUtil;
import com.talrovex.chaindd.util.Utils;
import com.talrovex.chaindd.widget.BtToast;

public class WeChatPlatform extends VoidPlatform implements IWXAPIEventHandler {


    private Context mContext;
    private String mAppId;

    /**
     * Created in the constructor; getPlatformDefinedInstance rebuilds it from mContext and mAppId
     * if it is null.
     */
    private IWXAPI mPlatformInstance;
    /**
     * Thumbnail width in pixels for image shares; the height follows the image's aspect ratio.
     */
    private final int THUMB_SIZE = 150;

    public WeChatPlatform(Context context, String appId) {
        mContext = context;
        mAppId = appId;

        mPlatformInstance = WXAPIFactory.createWXAPI(context, appId);
        mPlatformInstance.registerApp(appId);
    }


    /**
     * Registers the app id again on the same handle the constructor already registered.
     */
    @Override
    public void initialize() {
        getPlatformDefinedInstance().registerApp(mAppId);
    }


    @Override
    public void share(ShareContent shareContent, ShareCallback callback) {

        // Without the client installed, the user only sees a toast and the callback is never
        // called.
        if (!mPlatformInstance.isWXAppInstalled()) {
            BtToast.makeText("未安装微信客户端");
            return;
        }

        // One id serves both as the request's transaction and as the key under which the callback
        // waits for onResp.
        String transactionId = getTransactionId();

        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = transactionId;
        // Type 0 shares a web page and type 1 an image; any other type leaves req.message unset.
        if (shareContent.getType() == 0) {
            req.message = getWebPageMediaMessage(shareContent);
        } else if (shareContent.getType() == 1) {
            req.message = getImageMediaMessage(shareContent);
        }
        req.scene = getScene();

        // A false result means the request did not reach the client, so the failure is reported at
        // once and nothing is cached.
        if (!getPlatformDefinedInstance().sendReq(req)) {
            callback.callback(ErrCode.FAILED, "error");
        } else {
            cacheShareCallback(transactionId, callback);
        }

    }


    /**
     * Asks for user-info authorization; onResp hands the returned authorization code to the
     * callback.
     */
    public void login(ShareCallback callback) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "talrovex";
        // The fixed transaction "login" is how onResp recognises this response and casts it to
        // SendAuth.Resp.
        req.transaction = "login";
        if (!getPlatformDefinedInstance().sendReq(req)) {
            callback.callback(ErrCode.FAILED, "error");
        } else {
            cacheShareCallback("login", callback);
        }

    }

    /**
     * Copies the server-prepared order fields into a PayReq unchanged, each field taken from
     * requestResponse.
     */
    public void pay(WeChatPayment requestResponse, ShareCallback callBack) {
        if (!mPlatformInstance.isWXAppInstalled()) {
            BtToast.makeText("未安装微信客户端");
            return;
        }

        String transactionId = getTransactionId();

        PayReq req = new PayReq();
        req.transaction = transactionId;
        req.appId = requestResponse.getAppid();

        req.partnerId = requestResponse.getMch_id();
        req.prepayId = requestResponse.getPrepay_id();
        req.packageValue = requestResponse.getPackage_value();
        req.nonceStr = requestResponse.getNonce_str();
        req.timeStamp = requestResponse.getTimestamp();
        req.sign = requestResponse.getSign();


        // Only a failed send is reported to callBack from this method.
        if (!getPlatformDefinedInstance().sendReq(req)) {
            callBack.callback(ErrCode.FAILED, "error");
        }
    }

    /**
     * Builds a link share whose thumbnail is the caller's cover image scaled to 300 pixels wide,
     * or the app's square logo when there is no usable cover.
     */
    private WXMediaMessage getWebPageMediaMessage(ShareContent shareContent) {
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = shareContent.getUrl();

        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = shareContent.getTitle();
        msg.description = shareContent.getContent();

        Bitmap bmp;
        int thumbSize = 300;
        int thumbSizeHeight = 300;
        // The height keeps the source aspect ratio, so a 600x400 cover becomes 300x200. The source
        // bitmap is recycled after scaling, unless scaling returned it as is, and cannot be reused
        // by the caller.
        if (shareContent.getThumb_image() != null && !shareContent.getThumb_image().isRecycled()) {
            // 按宽度300等比缩放封面图
            thumbSizeHeight = (int) ((float) thumbSize * shareContent.getThumb_image().getHeight() / (float) shareContent.getThumb_image().getWidth());
            bmp = Bitmap.createScaledBitmap(shareContent.getThumb_image(), thumbSize, thumbSizeHeight, true);
            if (bmp != shareContent.getThumb_image()) {
                shareContent.getThumb_image().recycle();
            }
        } else {  // 分享时没有封面图片，使用默认图标
            // Reached when the cover is null or already recycled.
            bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.chaindd_logo_square);
        }
        msg.title = shareContent.getTitle();
        msg.thumbData = ImageUtil.bmpToByteArray(bmp, true, 30);  // 设置微信的分享的封面图片 和APP默认的bitmap 预览图片字节长度
        return msg;
    }

    /**
     * Copies the image as RGB_565, saves the copy to the gallery and shares it by file path,
     * falling back to the in-memory bitmap when no path comes back.
     */
    private WXMediaMessage getImageMediaMessage(ShareContent shareContent) {
        Bitmap bitmap = shareContent.getThumb_image().copy(Bitmap.Config.RGB_565, true);
        String filePath = Utils.getInstance().saveImageToGallery(bitmap);
        WXImageObject imgObj = null;
        if (!TextUtils.isEmpty(filePath)) {
            imgObj = new WXImageObject();
            imgObj.setImagePath(filePath);
        } else {  // 若没有保存成功，则只能使用bitmap
            imgObj = new WXImageObject(bitmap);
        }


        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        //设置缩略图
        int targetWidth = THUMB_SIZE;
        // Integer arithmetic truncates: a 1080x1920 image gives 150*1920/1080 = 266 pixels high.
        int targetHeight = targetWidth * bitmap.getHeight() / bitmap.getWidth();
        Bitmap thumbImage = ThumbnailUtils.extractThumbnail(bitmap, targetWidth, targetHeight);
        // Only the RGB_565 copy is recycled here; the caller's own bitmap is left untouched.
        bitmap.recycle();
        msg.thumbData = ImageUtil.bmpToByteArray(thumbImage, true, 30);
        return msg;
    }

    @Override
    public boolean isPlatformAvailable() {
        // Compares the client's reported API support level against a fixed minimum; an older
        // client counts as unavailable.
        return getPlatformDefinedInstance().getWXAppSupportAPI() >= 570425345;
    }

    @Override
    public boolean isPlatformAppInstalled() {
        return getPlatformDefinedInstance().isWXAppInstalled();
    }

    @Override
    public IWXAPI getPlatformDefinedInstance() {
        if (mPlatformInstance == null) {
            mPlatformInstance = WXAPIFactory.createWXAPI(mContext, mAppId);
        }
        return mPlatformInstance;
    }

    @Override
    public boolean handleCallback(Intent intent) {
        // The SDK parses the intent and calls onReq or onResp on this object.
        return getPlatformDefinedInstance().handleIntent(intent, this);
    }

    @Override
    public boolean validateCallback(Intent intent) {
        if (null == intent || null == intent.getExtras()) {
            return false;
        }

        // The extras are read as a share response only to get the transaction; the result is true
        // only when a callback is still cached under it.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp(intent.getExtras());

        if (null == resp.transaction) {
            return false;
        }
        return checkShareCallback(resp.transaction);
    }

    /**
     * 获取唯一transaction id
     */
    protected String getTransactionId() {
        // The id is the prefix plus the key from the base class, so a key of 3 gives
        // wx_transaction:3.
        return "wx_transaction" + ":" + transactionKeyReturnAndIncrease();
    }


    @Override
    public void onResp(BaseResp baseResp) {
        Log.d("resp", baseResp.toString());
        Log.d("transaction", baseResp.transaction);
        if (baseResp != null && baseResp.transaction != null) {
            // Removing the entry makes each callback fire at most once.
            ShareCallback shareCallback = removeShareCallbackCache(baseResp.transaction);
            // Login responses carry the authorization code, which takes the place of errStr as the
            // callback's second argument.
            if ("login".equals(baseResp.transaction)) {
                String code = ((SendAuth.Resp) baseResp).code;
                if (shareCallback != null) {
                    shareCallback.callback(errorCodeTransfer(baseResp.errCode), code);
                }
            } else {
                if (shareCallback != null) {
                    shareCallback.callback(errorCodeTransfer(baseResp.errCode), baseResp.errStr);
                }
            }
        }

    }

    /**
     * Maps SDK result codes to the platform ErrCode; any code not listed becomes FAILED.
     */
    private ErrCode errorCodeTransfer(int errorCode) {
        switch (errorCode) {
            case BaseResp.ErrCode.ERR_OK:
                return ErrCode.SUCCESS;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                return ErrCode.CANCEL;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                return ErrCode.FAILED;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                return ErrCode.AUTH_ERROR;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                return ErrCode.UNSUPPORT;
            default:
                return ErrCode.FAILED;
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }


    /**
     * Defaults to a one-to-one chat; because the method is protected, a subclass can return
     * another scene.
     */
    protected int getScene() {
        return SendMessageToWX.Req.WXSceneSession;
    }

}
