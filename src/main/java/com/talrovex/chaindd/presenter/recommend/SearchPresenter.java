/*
 * Runs keyword searches across several content kinds and turns the mixed response into typed
 * objects for a search view. getSearchList loads a first combined page with up to three results
 * per kind, plus totals for each kind. getSearchArticle then pages further through articles only,
 * using the offset field, and getSearchAll pages through a single kind chosen by the caller. The
 * offset field is shared state: getSearchList resets it to the number of articles it got, and each
 * getSearchArticle call advances it, so the combined search must run before paging through
 * articles. Results and the "none" marker go to the inherited view callback.
 */
package com.talrovex.chaindd.presenter.recommend;

import android.content.Context;

import com.google.gson.Gson;
import com.talrovex.chaindd.bean.Article;
import com.talrovex.chaindd.bean.Auction;
import com.talrovex.chaindd.bean.Tag;
import com.talrovex.chaindd.bean.TagSpecial;
import com.talrovex.chaindd.bean.User;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.service.SearchService;
import com.talrovex.chaindd.presenter.BasePresenter;
import com.talrovex.chaindd.ui.fragment.recommend.SearchFragment;
import com.talrovex.chaindd.util.GsonUtil;
import com.talrovex.chaindd.util.ScreenSizeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: 搜索
 */
@Deprecated
public class SearchPresenter extends BasePresenter {
    /**
     * Set by getSearchList to the number of articles on the first page and advanced by
     * getSearchArticle; getSearchAll does not use it.
     */
    private int offset = 0;//获取文章列表的准确offset;

    /**
     * 搜索接口
     *
     * @param keyword 关键字
     */
    public void getSearchList(String keyword, int width, int height) {
        // The subtype, limit and offset values are parallel semicolon-separated lists, one
        // position per kind: up to 3 results of each of the five kinds, all starting at 0.
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("subtype", "user;common_tag;auction;tag;post;");
        params.put("limit", "3;3;3;3;3");
        params.put("offset", "0;0;0;0;0");
        params.put("need_post_banner_image", String.valueOf(true));
        params.put("post_banner_image_size", ScreenSizeUtil.getImageSize(width, height));
        params.put("if_keyword_hightlighted", String.valueOf(false));
        Api.createRX(SearchService.class)
                .getSearchResult(params)
                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> result) {
                        try {
                            // Each kind must be present as an array in the data; if one is
                            // missing, getJSONArray throws, the exception is printed below, and
                            // the view gets no callback and offset keeps its old value.
                            JSONObject objectJson = GsonUtil.ObjectToJSONObject(result.getResultData());
                            JSONArray articleArray = objectJson.getJSONArray("post");
                            JSONArray auctionArray = objectJson.getJSONArray("auction");
                            JSONArray tagArray = objectJson.getJSONArray("tag");
                            JSONArray commonTagArray = objectJson.getJSONArray("common_tag");
                            JSONArray userArray = objectJson.getJSONArray("user");
                            List<User> userList = new ArrayList<>();
                            List<Tag> tagList = new ArrayList<>();
                            List<Object> postList = new ArrayList<>();
                            Gson gson = new Gson();
                            for (int i = 0; i < userArray.length(); i++) {
                                User user = gson.fromJson(String.valueOf((JSONObject) userArray.get(i)), User.class);
                                userList.add(user);
                            }
                            // Users and common tags are each added as one nested list, and only
                            // when not empty, while auctions, special tags and articles are added
                            // one object at a time.
                            if (userList.size() != 0) {
                                postList.add(userList);
                            }
                            for (int i = 0; i < commonTagArray.length(); i++) {
                                Tag tag = gson.fromJson(String.valueOf((JSONObject) commonTagArray.get(i)), Tag.class);
                                tagList.add(tag);
                            }
                            if (tagList.size() != 0) {
                                postList.add(tagList);
                            }
                            for (int i = 0; i < auctionArray.length(); i++) {
                                Auction auction = gson.fromJson(String.valueOf((JSONObject) auctionArray.get(i)), Auction.class);
                                postList.add(auction);
                            }
                            for (int i = 0; i < tagArray.length(); i++) {
                                TagSpecial tagSpecial = gson.fromJson(String.valueOf((JSONObject) tagArray.get(i)), TagSpecial.class);
                                postList.add(tagSpecial);
                            }
                            for (int i = 0; i < articleArray.length(); i++) {
                                Article article = gson.fromJson(String.valueOf((JSONObject) articleArray.get(i)), Article.class);
                                postList.add(article);
                            }

                            // The totals list has a fixed order: user, product, common_tag,
                            // auction, tag, article; the view reads counts by these positions.
                            List<Integer> totalList = new ArrayList<>();
                            JSONObject cursor = result.getCursor();
                            int article_total = cursor.getJSONObject("post").getInt("total");
                            // The cursor must also carry a "product_show" total even though that
                            // kind is not in the requested subtypes; without it the whole result
                            // is dropped by the JSONException catch.
                            int product_total = cursor.getJSONObject("product_show").getInt("total");
                            int auction_total = cursor.getJSONObject("auction").getInt("total");
                            int tag_total = cursor.getJSONObject("tag").getInt("total");
                            int common_tag_total = cursor.getJSONObject("common_tag").getInt("total");
                            int user_total = cursor.getJSONObject("user").getInt("total");
                            totalList.add(user_total);
                            totalList.add(product_total);
                            totalList.add(common_tag_total);
                            totalList.add(auction_total);
                            totalList.add(tag_total);
                            totalList.add(article_total);
                            // The totals list is put at index 0 only when some item was found, so
                            // a non-empty result always looks like [totals, users?, commonTags?,
                            // auctions..., tags..., articles...].
                            if (postList.size() != 0) {
                                postList.add(0, totalList);
                                operatorView.onSuccess(postList);
                                if (offset == 0) {
                                    JSONObject value = new JSONObject();
                                    try {
                                        value.put("关键字", keyword);
                                        value.put("数量有无", "有");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                operatorView.onSuccess("none");
                                if (offset == 0) {
                                    JSONObject value = new JSONObject();
                                    try {
                                        value.put("关键字", keyword);
                                        value.put("数量有无", "无");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // Resets the shared offset to the number of articles shown; with three
                            // articles returned, the next getSearchArticle asks from offset 3.
                            offset = articleArray.length();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    // onCompleted runs only when the stream ends without an error, so after a
                    // failed request the refresh flag is not cleared here.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        SearchFragment.isRefresh = false;//数据加载完成,刷新等开关关闭
                    }
                });
    }

    /**
     * 搜索内容文章
     */
    public void getSearchArticle(String keyword, Context context) {
        // Loads the next page of up to 10 articles for the keyword, starting at the shared offset.
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("subtype", "post");
        params.put("limit", "10");
        params.put("offset", String.valueOf(offset));
        params.put("need_post_banner_image", String.valueOf(true));
        // The thumbnail size comes from the context given here, while the first combined page used
        // the width and height passed to getSearchList.
        params.put("post_banner_image_size", ScreenSizeUtil.getThumbImageSize(context));
        params.put("if_keyword_hightlighted", String.valueOf(false));
        Api.createRX(SearchService.class)
                .getSearchResult(params)
                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> result) {

                        List<Object> postList = new ArrayList<>();
                        JSONObject dataJson = GsonUtil.ObjectToJSONObject(result.getResultData());
                        JSONArray articleArray = null;
                        try {
                            articleArray = dataJson.getJSONArray("post");
                            // The offset is advanced right away by the number of articles
                            // received; after offset 3 and a full page of 10, the next call starts
                            // at 13.
                            offset += articleArray.length();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Without a post array there are no more articles.
                            articleArray = new JSONArray();
                        }
                        Gson gson = new Gson();
                        for (int i = 0; i < articleArray.length(); i++) {
                            JSONObject object = null;
                            try {
                                // If an element is not a JSON object, object stays null, Gson
                                // reads the text "null" as null, and a null entry is added to the
                                // list.
                                object = (JSONObject) articleArray.get(i);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Article article = gson.fromJson(String.valueOf(object), Article.class);
                            postList.add(article);
                        }
                        // An empty page, including one with no post array, is reported as "none",
                        // which tells the view there are no more articles.
                        if (postList.size() == 0) {
                            operatorView.onSuccess("none");
                        } else {
                            operatorView.onSuccess(postList);
                        }
                    }
                });
    }

    /**
     * 点击更多内容
     *
     * @param keyword 关键字
     * @param type    查询内容类型：user、common_tag、tag、auction
     */
    public void getSearchAll(String keyword, String type, int offset) {
        // The offset parameter shadows the field, so paging here is fully driven by the caller and
        // does not touch the shared article offset.
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("subtype", type);
        params.put("limit", "10");
        params.put("offset", String.valueOf(offset));
        params.put("if_keyword_hightlighted", String.valueOf(false));
        Api.createRX(SearchService.class)
                .getSearchResult(params)
                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> result) {
                        List<Object> listData = new ArrayList<>();
                        JSONObject dataJson = GsonUtil.ObjectToJSONObject(result.getResultData());
                        try {
                            // The data for the requested kind is read as text so that "{}" can be
                            // told apart from an array; if the key is missing, the exception is
                            // printed and the view gets nothing.
                            String objectStr = dataJson.getString(type);
                            if ("{}".equals(objectStr)) {
                                operatorView.onSuccess("none");
                            } else {
                                JSONArray articleArray = new JSONArray(objectStr);
                                Gson gson = new Gson();
                                for (int i = 0; i < articleArray.length(); i++) {
                                    JSONObject object = null;
                                    try {
                                        object = (JSONObject) articleArray.get(i);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Only user, common_tag, tag and auction are mapped to
                                    // objects; any other type adds nothing, so the view gets an
                                    // empty list rather than "none".
                                    if ("user".equals(type)) {
                                        User user = gson.fromJson(String.valueOf(object), User.class);
                                        listData.add(user);
                                    } else if ("common_tag".equals(type)) {
                                        Tag tag = gson.fromJson(String.valueOf(object), Tag.class);
                                        listData.add(tag);
                                    } else if ("tag".equals(type)) {
                                        TagSpecial tagSpecial = gson.fromJson(String.valueOf(object), TagSpecial.class);
                                        listData.add(tagSpecial);
                                    } else if ("auction".equals(type)) {
                                        Auction auction = gson.fromJson(String.valueOf(object), Auction.class);
                                        listData.add(auction);
                                    }
                                }
                                operatorView.onSuccess(listData);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Lets the view read the current article offset, for example to see whether article paging has
     * started.
     */
    public int getOffset() {
        return offset;
    }

}
