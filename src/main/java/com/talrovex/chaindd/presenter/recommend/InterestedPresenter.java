/*
 * Fetches three kinds of paged content for an "interested" screen, namely tags, authors and feed
 * articles, plus a separate list of popular tags, and hands each result to the inherited view
 * callback. Each public method builds a string map of query parameters, asks Api.createRX for an
 * InterestedService call, and subscribes with a BaseSubscriber whose onNext reshapes the response.
 * A response whose data serializes to "{}" is reported to the view as the string "none" instead of
 * a list, so views must handle both a String and a List in onSuccess. Paging is driven by the
 * caller through the offset argument, and this class keeps no position of its own.
 */
package com.talrovex.chaindd.presenter.recommend;

import android.content.Context;

import com.google.gson.Gson;
import com.talrovex.chaindd.bean.Article;
import com.talrovex.chaindd.bean.Tag;
import com.talrovex.chaindd.bean.User;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.ResultList;
import com.talrovex.chaindd.network.service.InterestedService;
import com.talrovex.chaindd.presenter.BasePresenter;
import com.talrovex.chaindd.util.GsonUtil;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.widget.BtToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InterestedPresenter extends BasePresenter {
    /**
     * Page size sent as "limit" by getTagList, getAuthorList and getArticleAboutTagAndAuthor;
     * getHotTagList ignores it because its own limit parameter shadows this field.
     */
    private int limit = 10;

    /**
     * Requests one page of tags across all categories, newest first; the raw result data is passed
     * on without conversion to Tag objects.
     */
    public void getTagList(int offset) {
        Map<String, String> params = new HashMap<>(16);
        params.put("categories", "all");
        params.put("orderby", "time_post_published");
        params.put("limit", String.valueOf(limit));
        params.put("offset", String.valueOf(offset));
        params.put("fields", "tag_image;description;is_current_user_following");
        // Both sides are 50dp converted to pixels with the inherited context, so the requested
        // image size follows screen density; the context must already be set on this presenter
        // before the call.
        params.put("tag_image_size", ScreenSizeUtil.getImageSize(ScreenSizeUtil.Dp2Px(context, 50.0F), ScreenSizeUtil.Dp2Px(context, 50.0F)));
        Api.createRX(InterestedService.class)
                .getTagList(params)
                .subscribe(new BaseSubscriber<ResultList<Tag>>() {
                    @Override
                    public void onNext(ResultList<Tag> result) {
                        // An empty object from the server means there are no tags, and the view
                        // gets "none"; any other shape, including an empty array "[]", goes to the
                        // view as is.
                        if ("{}".equals(GsonUtil.Object2JsonString(result.getResultData()))) {
                            operatorView.onSuccess("none");
                        } else {
                            operatorView.onSuccess(result.getResultData());
                        }

                    }
                });
    }

    /**
     * Requests one page of recommended authors and converts each array element into a User before
     * calling the view.
     */
    public void getAuthorList(int offset) {
        Map<String, String> params = new HashMap<>(16);
        params.put("limit", String.valueOf(limit));
        params.put("offset", String.valueOf(offset));
        params.put("fields", "avatar;signature;is_current_user_following;type_of_verification");
        // The avatar size is a JSON array string with one fixed "100_100" size, unlike the
        // screen-derived sizes the other requests use.
        params.put("avatar_size", "[\"100_100\"]");

        Api.createRX(InterestedService.class)
                .getAuthorList(params)
                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> result) {
                        // The data is serialized back to a JSON string so it can be checked for
                        // "{}" and then reparsed with org.json element by element.
                        String resultStr = GsonUtil.Object2JsonString(result.getResultData());
                        if ("{}".equals(resultStr)) {
                            operatorView.onSuccess("none");
                        } else {
                            List<User> list = new ArrayList<>();
                            Gson gson = new Gson();
                            try {
                                JSONArray jsonArray = new JSONArray(resultStr);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Each element must be a JSON object, because the cast to
                                    // JSONObject fails on anything else; each one is rendered to
                                    // text and read by Gson into a User.
                                    User user = gson.fromJson(String.valueOf((JSONObject) jsonArray.get(i)), User.class);
                                    list.add(user);
                                }
                                operatorView.onSuccess(list);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Pages through the feed articles for the current user; the context passed here, not the
     * inherited one, decides the thumbnail size.
     */
    public void getArticleAboutTagAndAuthor(int offset, Context context) {
        // The user's unique key comes from shared preferences and goes into the request path
        // arguments, so the feed depends on who is logged in.
        String userUniqueKey = SharedPMananger.getInstance().getUserUniqueKey();
        Map<String, String> params = new HashMap<>(16);
        params.put("fields", "authors;number_of_reads;thumb_image");
        params.put("thumb_image_size", ScreenSizeUtil.getThumbImageSize(context));
        params.put("limit", String.valueOf(limit));
        params.put("offset", String.valueOf(offset));

        Api.createRX(InterestedService.class)
                .getFeedsArticle(userUniqueKey, params)
                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> result) {
                        String resultStr = GsonUtil.Object2JsonString(result.getResultData());
                        if ("{}".equals(resultStr)) {
                            operatorView.onSuccess("none");
                        } else {
                            // Same parsing as getAuthorList, but each element becomes an Article.
                            List<Article> list = new ArrayList<>();
                            Gson gson = new Gson();
                            try {
                                JSONArray jsonArray = new JSONArray(resultStr);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    Article article = gson.fromJson(String.valueOf((JSONObject) jsonArray.get(i)), Article.class);
                                    list.add(article);
                                }
                                operatorView.onSuccess(list);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 获取最热话题
     */
    public void getHotTagList(int offset,int limit) {
        // Requests the popular tag group; offset and limit both come from the caller here.
        Map<String,String> params=new HashMap<>();
        params.put("types", "7_popular");
        params.put("offset", String.valueOf(offset));
        params.put("limit", String.valueOf(limit));
        params.put("fields","is_current_user_following");
        Api.createRX(InterestedService.class)
                .getHotTagList(params)
                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> objectResult) {
                        String resultStr=GsonUtil.Object2JsonString(objectResult.getResultData());
                        if("{}".equals(resultStr)){
                            // Unlike the other methods, an empty result shows a toast and does not
                            // call the view at all.
                            BtToast.makeText("最热话题为null");
                        }else{
                            List<Tag> tagList=new ArrayList<Tag>();
                            Gson gson=new Gson();
                            try {
                                JSONObject root=new JSONObject(resultStr);
                                // The data is an object keyed by the requested type, so the tag
                                // array sits under the same "7_popular" key sent in "types"; if
                                // that key is missing, a JSONException is printed and the view
                                // gets nothing.
                                JSONArray jsonArray=root.getJSONArray("7_popular");
                                for(int i = 0; i < jsonArray.length(); i++){
                                    tagList.add(gson.fromJson(String.valueOf((JSONObject) jsonArray.get(i)), Tag.class));
                                }
                                operatorView.onSuccess(tagList);
                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
}
