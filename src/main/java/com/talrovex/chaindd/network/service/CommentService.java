/*
 * Retrofit endpoints for comments: v1, v2 and list2 listings, conversations, creating and
 * deleting, and starring, voting and downvoting. Each toggle pairs a POST on a path with a DELETE
 * on the same path to undo it. Entity ids are ints, except for the list2 guid and the like calls,
 * which take strings.
 */
package com.talrovex.chaindd.network.service;

import com.talrovex.chaindd.bean.Comment;
import com.talrovex.chaindd.bean.NewComment;
import com.talrovex.chaindd.bean.comments.Comments;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.ResultList;

import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface CommentService {

    @GET("v1/comments/list/{entity_guid}")
    Observable<ResultList<Comment>> getCommentList(@Path("entity_guid") int entityGuid, @QueryMap Map<String, String> params);

    /**
     * The v2 listing parses into a single NewComment wrapped in Result rather than a ResultList of
     * items.
     */
    @GET("v2/comments/list/{entity_guid}")
    Observable<Result<NewComment>> getNewCommentList(@Path("entity_guid") int entityGuid, @QueryMap Map<String, String> params);

    @POST("v1/comments/{comment_id}/stars")
    Observable<Result<Object>> starComment(@Path("comment_id") int commentId);

    @POST("v1/comments/{comment_id}/votes")
    Observable<Result<Object>> vote(@Path("comment_id") int commentId);

    @DELETE("v1/comments/{comment_id}/votes")
    Observable<Result<Object>> cancelVote(@Path("comment_id") int commentId);

    @DELETE("v1/comments/{comment_id}/stars")
    Observable<Result<Object>> cancelStarComment(@Path("comment_id") int commentId);

    /**
     * The new comment's fields go as a form-encoded body, which FieldMap requires.
     */
    @FormUrlEncoded
    @POST("v1/comments")
    Observable<Result<Object>> createComment(@FieldMap Map<String, String> params);

    @GET("v1/comments/conversations")
    Observable<ResultList<Comment>> getConversation(@Query("comment_id") int commentId);

    @DELETE("v1/comments/{comment_id}/downvotes")
    Observable<Result<Object>> cancelDownvote(@Path("comment_id") int commentId);

    /**
     * Deletion identifies the comment through query parameters on a fixed path rather than a path
     * id.
     */
    @DELETE("v1/comments")
    Observable<Result<Object>> deleteComment(@QueryMap Map<String, String> params);

    @POST("v1/comments/{comment_id}/downvotes")
    Observable<Result<Object>> downvote(@Path("comment_id") int commentId);

    /**
     * Takes a String guid, unlike the int entity ids of the v1 and v2 listings.
     */
    @GET("v2/comments/list2/{guid}")
    Observable<ResultList<Comments>> getComments(@Path("guid") String guid, @QueryMap Map<String, String> params);

    /**
     * like and cancelLike hit the same paths as vote and cancelVote but accept a String comment
     * id.
     */
    @POST("v1/comments/{comment_id}/votes")
    Observable<Result<Object>> like(@Path("comment_id") String commentId);

    @DELETE("v1/comments/{comment_id}/votes")
    Observable<Result<Object>> cancelLike(@Path("comment_id") String commentId);
}
