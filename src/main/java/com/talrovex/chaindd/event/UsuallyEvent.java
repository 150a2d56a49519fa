package com.talrovex.chaindd.event;

/**
 * General-purpose event: msg names what happened and receivers compare it with equals. Besides
 * the constants below, some messages are plain literals shared by poster and receiver, e.g.
 * "pause_audio", "StopAudioService", "stop_play", "audio_subscribe_changed" and
 * "charge_money_success". For type PUSH, msg holds the push payload as JSON.
 */
public class UsuallyEvent {

    // account
    public static final String LOGIN_SUCCESS = "login_success";
    public static final String LOGOUT_SUCCESS = "logout_success";
    public static final String RESET_PSD_SUCCESS = "reset_psd_success";
    public static final String BIND_PHONE_SUCCESS = "bind_phone_success";
    public static final String CHANGE_AVATAR_SUCCESS = "change_avatar_success";
    public static final String CHANGE_USERNAME_SUCCESS = "change_username_success";
    public static final String CHANGE_SIG_SUCCESS = "change_sig_success";
    // vip
    public static final String BUY_VIP_SUCCESS = "buy_vip_success";
    public static final String CONVERT_VIP_SUCCESS = "convert_vip_success";
    // follows, subscriptions and collections
    public static final String UPDATE_FOCUS = "update_focus";
    public static final String UPDATE_NUM_FEEDS = "update_num_feeds";
    public static final String CANCEL_COLLECT = "cancel_collect";
    // optional (self-selected) coins
    public static final String UPDATE_OPTIONAL_DATA = "update_optional_data";
    public static final String UPDATE_OPTIONAL_FINISH_STATUS = "update_optional_finish_status";
    public static final String OPTIONAL_ADD_RECOMMEND = "optional_add_recommend";
    public static final String COMPLEX_OPTIONAL_CHANGED = "complex_optional_changed";
    // message center
    public static final String GET_UNREAD_MSG = "get_unread_msg";
    public static final String NOTIFY_MSG_CENTER = "notify_msg_center";
    public static final String NOTIFY_SUBSCRIBE_MSG = "notify_subscribe_msg";
    // page refreshes; some receivers compare with the literals "update_views" and "refresh"
    public static final String UPDATE_VIEWS = "update_views";
    public static final String REFRESH = "refresh";
    // value of type for a push notification
    public static final String PUSH = "push";

    private String msg;
    private String type;

    public UsuallyEvent(String msg) {
        this.msg = msg;
    }

    public UsuallyEvent(String msg, String type) {
        this.msg = msg;
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public String getType() {
        return type;
    }
}
