/*
 * Wraps the ZhugeSDK analytics singleton behind one lazily built instance. init stores the
 * application context and starts the SDK; every later call passes that context, so init must run
 * first. Event methods put properties in a JSONObject and call track, while the identify methods
 * tag the profile with the user guid read from SharedPMananger. identifyAfterLogin gathers stored
 * profile fields into one JSONObject and sends it through identifyUser, and flush asks the SDK to
 * send queued data right away.
 */
package com.talrovex.chaindd.util;

import android.content.Context;
import android.text.TextUtils;

import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhugeUtil {
    private Context mContext;

    private ZhugeUtil() {
    }

    private static class SingletonHolder {
        /**
         * Created on the first getInstance call, when this nested class is loaded.
         */
        private static ZhugeUtil instance = new ZhugeUtil();
    }

    public static ZhugeUtil getInstance() {
        return SingletonHolder.instance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        ZhugeSDK.getInstance().init(mContext);
    }

    /**
     * 立即发送埋点数据
     */
    public void flush() {
        ZhugeSDK.getInstance().flush(mContext);
    }

    /**
     * 无属性事件
     */
    public void usualEvent(String eventName) {
        JSONObject property = new JSONObject();
        // An empty JSONObject is sent rather than null, so the event carries no properties.
        ZhugeSDK.getInstance().track(mContext, eventName, property);
    }

    /**
     * 单个属性事件
     */
    public void oneElementObject(String eventName, String key, String value) {
        JSONObject property = new JSONObject();
        try {
            // If put fails, the error is printed and the event is still tracked with whatever the
            // object holds.
            property.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ZhugeSDK.getInstance().track(mContext, eventName, property);
    }

    /**
     * 单个属性事件
     *
     * @param property  JsonObject
     */
    public void oneElementObject(String eventName, JSONObject property) {
        ZhugeSDK.getInstance().track(mContext, eventName, property);
    }


    /**
     * 用户属性
     */
    public void identifyUser(JSONObject property) {
        // The guid is passed to the SDK as read, with no check for null or empty.
        String guid = SharedPMananger.getInstance().getUserGuid();
        ZhugeSDK.getInstance().identify(mContext, guid, property);
    }

    /**
     * 单个用户属性
     */
    public void identifyUserOneElement(String key, String value) {
        JSONObject property = new JSONObject();
        try {
            property.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String guid = SharedPMananger.getInstance().getUserGuid();
        ZhugeSDK.getInstance().identify(mContext, guid, property);
    }

    /**
     * 登陆之后调用,或者刷新用户信息调用
     */
    public void identifyAfterLogin() {
        JSONObject property = new JSONObject();
        try {
            property.put("name", SharedPMananger.getInstance().getUserName());
            property.put("avatar", SharedPMananger.getInstance().getMy_avatar());
            // Counters are appended to "" so they are stored as strings, not numbers.
            property.put("\u8ba2\u9605", SharedPMananger.getInstance().getNumberOfFeeds() + "");
            property.put("\u5173\u6ce8", SharedPMananger.getInstance().getNumberOfFollowers() + "");
            property.put("\u6536\u85cf\u6570\u91cf", SharedPMananger.getInstance().getNumberOfBookmarks() + "");
            property.put("\u7c89\u4e1d", SharedPMananger.getInstance().getNumOfFollowings() + "");
            property.put("\u949b\u5e01", SharedPMananger.getInstance().getWealthIndex() + "");
            property.put("\u8d26\u53f7\u7b49\u7ea7", SharedPMananger.getInstance().getLevel() + "");
            property.put("\u53d1\u5e03\u6587\u7ae0\u6570", SharedPMananger.getInstance().getNumberOfPosts() + "");
            // The phone and email values themselves are not sent; a fixed status label is chosen
            // by whether each is empty, and for email also by the verified flag.
            if (TextUtils.isEmpty(SharedPMananger.getInstance().getMobile()))
                property.put("\u624b\u673a\u53f7", "\u672a\u7ed1\u5b9a");
            else
                property.put("\u624b\u673a\u53f7", "\u5df2\u7ed1\u5b9a");
            if (TextUtils.isEmpty(SharedPMananger.getInstance().getEmail())) {
                property.put("\u90ae\u7bb1", "\u672a\u7ed1\u5b9a");
            } else {
                if (SharedPMananger.getInstance().getIsEmailVerified()) {
                    property.put("\u90ae\u7bb1", "\u5df2\u9a8c\u8bc1");
                } else {
                    property.put("\u90ae\u7bb1", "\u672a\u9a8c\u8bc1");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Goes through identifyUser for the guid lookup; if a put failed, the fields added before
        // it are still sent.
        getInstance().identifyUser(property);
    }
}
