package com.talrovex.chaindd.network.service;

import com.talrovex.chaindd.bean.Talk;
import com.talrovex.chaindd.network.Result;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Interview detail, plus follow and unfollow calls. focusUser and unfocusUser send exactly the
 * same requests as the MineService methods of the same names, with empty bodies and only the guid
 * in the path.
 */
public interface TalkService {

    /******************************
     * 访谈
     *****************************************/

    /**
     * 获取访谈的详细信息
     *
     * @param talk_guid talkId
     * @return Observable Observable<Result < Talk>>
     */
    @GET("v1/auctions/talk/{talk_guid}")
    Observable<Result<Talk>> getTalkDetail(@Path("talk_guid") String talk_guid);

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

}
