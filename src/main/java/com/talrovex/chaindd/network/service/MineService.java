package com.talrovex.chaindd.network.service;

import com.talrovex.chaindd.bean.Article;
import com.talrovex.chaindd.bean.CreditsBean;
import com.talrovex.chaindd.bean.MessageBean;
import com.talrovex.chaindd.bean.SocialAccountBindStatusBean;
import com.talrovex.chaindd.bean.Tag;
import com.talrovex.chaindd.bean.UpdateInfo;
import com.talrovex.chaindd.bean.User;
import com.talrovex.chaindd.bean.UserCenterBean;
import com.talrovex.chaindd.bean.WealthFigureInfo;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.ResultList;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface MineService {

    /**
     * 用户更换昵称
     * @param user_unique_key 用户key
     * @param new_username 新的昵称
     * @return Observable
     */
    @PUT("v1/users/{user_unique_key}/username")
    Observable<Result<Object>> changeUsername(
            @Path("user_unique_key") String user_unique_key,
            @Query("new_username") String new_username
    );

    /**
     * 修改密码
     * @param user_unique_key 用户key
     * @param fields @Field("old_password") String old_password, @Field("new_password") String new_password
     * @return Observable
     */
    @FormUrlEncoded
    @PUT("v1/users/{user_unique_key}/password_v2")
    Observable<Result<Object>> changePassword(
            @Path("user_unique_key") String user_unique_key,
            @FieldMap Map<String, String> fields);

    /**
     * 绑定邮箱
     * @param user_unique_key 用户key
     * @param query  @Query("x-auth-email") String email, @Query("x-auth-mobile") String mobile
     * @return Observable
     */
    @PUT("v1/users/{user_unique_key}/email")
    Observable<Result<Object>> bindEmail(
            @Path("user_unique_key") String user_unique_key,
            @QueryMap Map<String, String> query);


    /**
     * 绑定手机
     * @param user_unique_key 用户key
     * @param query @Query("x-auth-mobile") String mobile, @Query("x-auth-code") String code,
     *        @Query("x-auth-newmobile") String newmobile, @Query("x-auth-newcode") String newcode)
     * @return Observable
     */
    @PUT("v1/users/{user_unique_key}/mobile")
    Observable<Result<Object>> bindMobile(
            @Path("user_unique_key") String user_unique_key,
            @QueryMap Map<String, String> query);


    /**
     * 更改性别
     * @param user_unique_key 用户的key
     * @param sex 新的性别
     * @return Observable
     */
    @PUT("v1/users/{user_unique_key}/sex")
    Observable<Result<Object>> putSex(
            @Path("user_unique_key") String user_unique_key,
            @Query("sex") String sex);


    /**
     * 更改生日
     * @param user_unique_key 用户的key
     * @param birthday 用户生日
     * @return Observable
     */
    @PUT("v1/users/{user_unique_key}/birthday")
    Observable<Result<Object>> putBirthday(
            @Path("user_unique_key") String user_unique_key,
            @Query("birthday") String birthday);


    /**
     * 修改用户头像
     * @param image 图片
     * @return Observable Observable<Result<Object>>
     */
    @Multipart
    @POST("v1/users/avatar")
    Observable<Result<Object>> changePhoto(@Part("avatar\";filename=\"image.png") RequestBody image);

    /**
     * 发送验证码
     * @param params 手机号
     * @return Observable
     */
    @GET("v1/utilities/mobile_captcha")
    Observable<Result<Object>> getMobileCapcha(@QueryMap Map<String, String> params);

    /**
     * 更新签名
     * @param new_signature 新的签名
     * @return Observable
     */
    @PUT("v1/users/signature")
    Observable<Result<Object>> changeSig(@Query("new_signature") String new_signature);

    /**
     * 查看用户的电量
     * @param user_unique_key 用户的唯一Key
     * @return  Observable
     */
    @GET("v1/credits/{user_unique_key}")
    Observable<ResultList<CreditsBean>> getTMoney(@Path("user_unique_key") String user_unique_key, @QueryMap Map<String, String> query);


    /**
     * 查看用户的电量规则
     * @return Observable<Result<WealthFigureInfo>>
     */
    @GET("v1/credits/rules")
    Observable<Result<WealthFigureInfo>> getRules();

    /**
     * 获取用户未读消息数量
     * @return Observable Observable<Result<Object>>
     */
    @GET("v1/notifications/count/unread")
    Observable<Result<Object>> getUnreadInfoNum();

    /**
     * 获取用户未读消息
     * @return Observable Observable<ResultList < MessageBean>>
     */
    @GET("v1/notifications/list")
    Observable<ResultList<MessageBean>> getMessage(@QueryMap Map<String, String> params);

    /**
     * 获取版本信息
     * @return Observable getUpdate()
     */
    @GET("v1/utilities/new_version")
    Observable<Result<UpdateInfo>> getUpdate();

    /**
     * 获取用户的关注列表
     *
     * @param user_guid 用户guid
     * @param query 数据
     * @return Observable
     */
    @GET("v1/users/{user_guid}/followings")
    Observable<ResultList<User>> getFocusUser(@Path("user_guid") String user_guid, @QueryMap Map<String, String> query);


    /**
     * 获取一个用户的信息以及关注的专题信息
     *
     * @param user_guid 用户guid
     * @param query 数据
     * @return Observable Observable<ResultList<Tag>>
     */
    @GET("v1/tags/feeds/{user_guid}")
    Observable<ResultList<Tag>> getFeeds(@Path("user_guid") String user_guid, @QueryMap Map<String, String> query);


    /**
     * 获取某个用户的所有粉丝
     *
     * @param user_guid 用户guid
     * @param query 参数信息
     * @return Observable Observable<ResultList<User>>
     */
    @GET("v1/users/{user_guid}/followers")
    Observable<ResultList<User>> getFans(@Path("user_guid") String user_guid, @QueryMap Map<String, String> query);

    /**
     * 返回发布的专题
     * @param tag 专题标识
     * @param params offset
     * limit
     * @return  Observable Observable<Result<Tag>>
     */
    @GET("v1/tag/{tag}")
    Observable<Result<Tag>> getTagInfo(@Path("tag") String tag, @QueryMap Map<String, String> params);

    /**
     * 关注用户
     *
     * @param user_guid 被关注用户的guid
     * @return Observable Observable<Result<Object>>
     */
    @POST("v1/users/{user_guid}/followings")
    Observable<Result<Object>> focusUser(@Path("user_guid") String user_guid);

    /**
     * 取消关注用户
     *
     * @param user_guid 被取消关注用户的guid
     * @return Observable Observable<Result<Object>>
     */
    @DELETE("v1/users/{user_guid}/followings")
    Observable<Result<Object>> unfocusUser(@Path("user_guid") String user_guid);

    /**
     * 关注tag
     *
     * @param tag 要关注的专题的tag
     * @return Observable Observable<Result<Object>>
     */
    @POST("v1/tags/{tag}/followers")
    Observable<Result<Object>> focusTag(@Path("tag") String tag);

    /**
     * 取消关注tag
     *
     * @param tag 要取消关注的专题的tag
     * @return Observable Observable<Result<Object>>
     */
    @DELETE("v1/tags/{tag}/followers")
    Observable<Result<Object>> unFocusTag(@Path("tag") String tag);


    /**
     * 获取用户的收藏文章
     *
     * @param query  offset	  limit
     * @return Observable Observable<Result<Object>>
     */
    @GET("v1/lists/collects")
    Observable<Result<Object>> getCollect(@QueryMap Map<String, String> query);

    /**
     * Lists articles under one tag, parsed as a ResultList of Article rather than the single Tag
     * that getTagInfo returns. The tag goes into the path, so a null tag throws before any request
     * is built. The query map carries the paging values and follows the same null rules as every
     * other map here: no null keys or values, and an empty map adds nothing.
     */
    @GET("v1/posts/list/tag/{tag}")
    Observable<ResultList<Article>> getTagRelateArticle(@Path("tag") String tag, @QueryMap Map<String, String> query);

    /**
     * 用户收藏取消
     *
     * @param entity_guid 实体guid
     * @return Observable Observable<Result < Object>>
     */
    @DELETE("v1/entities/{entity_guid}/bookmarks")
    Observable<Result<Object>> cancelCollect(@Path("entity_guid") int entity_guid);

    /**
     * 获取用户文章
     *
     * @param user_guid 用户唯一标志
     * @return Observable
     */
    @GET("v1/posts/list/user/{user_guid}")
    Observable<ResultList<Article>> getUserArticle(@Path("user_guid") String user_guid, @QueryMap Map<String, String> params);

    /**
     * 获取用户文章
     *
     * @return Observable
     */
    @GET("v1/posts/list/my")
    Observable<ResultList<Article>> getMyArticle(@QueryMap Map<String, String> params);

    /**
     * 获取用户动态
     *
     * @return Observable
     */
    @GET("v1/users/{user_guid}/timeline")
    Observable<Result<UserCenterBean>> getDynamic(@Path("user_guid") String user_guid, @QueryMap Map<String, String> query);

    /**
     * 获取用户是否绑定了社交账号
     *
     * @param user_unique_key 用户id
     * @return Observable Observable<Result<SocialAccountBindStatusBean>>
     */
    @GET("v1/users/{user_unique_key}/social_media")
    Observable<Result<SocialAccountBindStatusBean>> getMediaBindStatus(@Path("user_unique_key") String user_unique_key);

    /**
     * 第三方绑定
     *
     * @param user_unique_key 用户id
     * @param params String open_id, String providerCode, String access_token
     * @return Observable Observable<Result<Object>>
     */
    @FormUrlEncoded
    @POST("v1/users/{user_unique_key}/social_media")
    Observable<Result<Object>> postBindMedia(@Path("user_unique_key") String user_unique_key, @FieldMap Map<String, String> params);


    /**
     * 用户第三方解绑
     *
     * @param user_unique_key 用户id
     * @param media 解除绑定平台
     * @return Observable Observable<Result<Object>>
     */
    @DELETE("v1/users/{user_unique_key}/social_media")
    Observable<Result<Object>> deleteBindMedia(@Path("user_unique_key") String user_unique_key, @Query("media") String media);


    /**
     * 检查邀请码
     *
     * @param invite_code 邀请码
     * @return Observable Observable<Result < Object>>
     */
    @GET("v1/invite/check")
    Observable<Result<Object>> checkInvitationCode(@Query("invite_code") String invite_code);

    /**
     * 点击检查验证码是否正确
     *
     * @param params mobile_captcha  captcha_id
     * @return Observable Observable<Result < Object>>
     */
    @FormUrlEncoded
    @POST("v1/utilities/mobile_captcha")
    Observable<Result<Object>> checkCaptcha(@FieldMap Map<String, String> params);

    /**
     * 网页充值充值
     *
     * @param cardno 二维码
     * @return Observable Observable<Result < Object>>
     */
    @FormUrlEncoded
    @POST("v1/credits/charge")
    Observable<Result<Object>> creditsCharge(@Field("cardno") String cardno);

    /**
     * 推送设置
     *
     * @param params user  offset， limit
     * @return Observable Observable<Result < Object>>
     */
    @PUT("v1/utilities/push_setting")
    Observable<Result<Object>> putPushSetting(@QueryMap Map<String, String> params);

    /**
     * Post data to the log
     *
     * @param params 参数信息
     * app_version
     * device_token
     * os_name
     * os_version
     * current_tab
     * source_tab
     * entity_guid
     * entity_type
     * layer
     * position
     * action
     * from_url
     * token_code
     * @return Observable Observable<Result < Object>>
     */
    @FormUrlEncoded
    @POST("v1/utilities/log")
    Observable<Result<Object>> postLog(@FieldMap Map<String, String> params);

    /**
     * 退出登录
     *
     * @param device_token 设备标识
     * @return Observable Observable<Result < Object>>
     */
    @DELETE("v1/account/logout")
    Observable<Result<Object>> deleteLogin(@Query("device_token") String device_token);

    /**
     * 提交设备的key
     * @param deviceToken 设备的key
     * @return Observable
     */
    @FormUrlEncoded
    @POST("v1/utilities/device_token")
    Observable<Result<Object>> postDeviceToken(@Field("device_token") String deviceToken);

    /**
     *补发验证邮件 email_address
     *
     * @param user_unique_key 用户id
     * @return Observable
     */
    @POST("v1/account/verification/email/resend/{user_unique_key}")
    Observable<Result<Object>> postVerifyEmail(@Path("user_unique_key") String user_unique_key);
}
