/*
 * Retrofit endpoints for accounts: private and public user info, email signup, password, one-key
 * and quick login, country codes, merging accounts, password reset, account checks and realtime
 * counts. The WeChat, QQ and Sina Weibo flows each have a login call and a register-or-bind call.
 * Form posts send their FieldMap entries as a url-encoded body, and GET calls send query maps as
 * query parameters.
 */
package com.talrovex.chaindd.network.service;

import com.talrovex.chaindd.bean.CountryCodeAll;
import com.talrovex.chaindd.bean.LoginMessage;
import com.talrovex.chaindd.bean.RealTimeMessage;
import com.talrovex.chaindd.bean.User;
import com.talrovex.chaindd.bean.WechatBean;
import com.talrovex.chaindd.bean.WechatUserInfo;
import com.talrovex.chaindd.network.Result;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * The access-token call uses an absolute URL on another host, so it ignores the base URL. It and
 * the two user-info calls return bare beans instead of a Result wrapper. The two getPrivateInfo
 * overloads map to the same path, one with extra query parameters. postCombination sends only the
 * base_account field.
 */
public interface LoginService {
    // 获取用户的私密信息
    @GET("v1/users/{user_unique_key}/info")
    Observable<Result<User>> getPrivateInfo(@Path("user_unique_key") String uniqueKey);
    // 获取用户的私密信息
    @GET("v1/users/{user_unique_key}/info")
    Observable<Result<User>> getPrivateInfo(@Path("user_unique_key") String uniqueKey, @QueryMap Map<String , String> params);
    // 获取用户的公开信息
    @GET("v1/users/{user_guid}")
    Observable<Result<User>> getPublicInfo(@Path("user_guid") String userId, @QueryMap Map<String , String> params);
    // 用户登录
    @FormUrlEncoded
    @POST("v1/account/login")
    Observable<Result<LoginMessage>> postLogin(@FieldMap Map<String , String> params);

    //用户注册
    @FormUrlEncoded
    @POST("v1/account/signup/email")
    Observable<Result<Object>> postSignUp(@FieldMap Map<String , String> params);
    //一键登陆
    @FormUrlEncoded
    @POST("v1/account/acquire")
    Observable<Result<LoginMessage>> oneKeyLogin(@FieldMap Map<String , String> params);
    //获取access_token
    @GET("https://api.weixin.qq.com/sns/oauth2/access_token")
    Observable<WechatBean> getAccessToken(@QueryMap Map<String , String> params);
    //查询用户信息
    @GET("v1/sns/userinfo")
    Observable<WechatUserInfo> getWechatUserInfo(@QueryMap Map<String , String> params);

    //微信登陆
    @FormUrlEncoded
    @POST("v1/account/login/wechat")
    Observable<Result<LoginMessage>> getWechatLogin(@FieldMap Map<String , String> params);

    //微信登陆/注册
    @FormUrlEncoded
    @POST("v1/account/register_or_bunding/wechat")
    Observable<Result<LoginMessage>> postWechatSignUp(@FieldMap Map<String , String> params);

    //获取QQ用户信息
    @GET("v1/user/get_simple_userinfo")
    Observable<WechatUserInfo> getQQUserInfo(@QueryMap Map<String , String> params);

    //QQ登陆
    @FormUrlEncoded
    @POST("v1/account/login/qq")
    Observable<Result<LoginMessage>> getQQLogin(@FieldMap Map<String , String> params);

    //QQ登陆/注册
    @FormUrlEncoded
    @POST("v1/account/register_or_bunding/qq")
    Observable<Result<LoginMessage>> postQQSignUp(@FieldMap Map<String , String> params);

    //新浪微博登陆
    @FormUrlEncoded
    @POST("v1/account/login/sina_weibo")
    Observable<Result<LoginMessage>> getSinaLogin(@FieldMap Map<String , String> params);

    //新浪注册
    @FormUrlEncoded
    @POST("v1/account/register_or_bunding/weibo")
    Observable<Result<LoginMessage>> postSinaSignUp(@FieldMap Map<String , String> params);

    //获取国家码
    @GET("v1/utilities/country_code")
    Observable<Result<CountryCodeAll>> getCountryCode(@QueryMap Map<String , String> params);

    //快捷登陆
    @FormUrlEncoded
    @POST("v1/account/quickly/login")
    Observable<Result<LoginMessage>> quicklyLogin(@FieldMap Map<String , String> params);

    //用户合并
    @FormUrlEncoded
    @POST("v1/account/combinations")
    Observable<Result<Object>> postCombination(@Field("base_account") String args);

    //用户重置
    @FormUrlEncoded
    @POST("v1/account/forgot_password/reset")
    Observable<Result<Object>> postForgetPasswordByMobile(@FieldMap Map<String , String> params);

    //检测用户
    @FormUrlEncoded
    @POST("v1/account/check")
    Observable<Result<Object>> checkAccount(@FieldMap Map<String , String> params);

    /**
     *  获取用户相关的所有实时总和数字
     *      包括：关注用户数 关注标签数 未读消息
     * */
    @GET("v1/users/{user_unique_key}/realtime")
    Observable<Result<RealTimeMessage>> getRealTimeInfo(@Path("user_unique_key")String uniqueKey);
}
