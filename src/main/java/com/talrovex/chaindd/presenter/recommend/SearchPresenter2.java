/*
 * Runs keyword searches against the search service and turns the JSON replies into model objects
 * for the view. getSearchList fetches a few hits of each kind in one request and builds a mixed
 * list headed by the per-kind totals. getSearchArticle then pages further posts through offset2,
 * which getSearchList resets to zero. getSearchAll pages a single kind from an offset the caller
 * supplies, and getHotList forwards the hot-search reply. Every result reaches the view only
 * through operatorView.onSuccess, as a list, as the string "none" when nothing matched, or as the
 * whole hot-list reply.
 */
package com.talrovex.chaindd.presenter.recommend;

import android.content.Context;

import com.google.gson.Gson;
import com.talrovex.chaindd.bean.Article;
import com.talrovex.chaindd.bean.Auction;
import com.talrovex.chaindd.bean.SearchArticle;
import com.talrovex.chaindd.bean.Tag;
import com.talrovex.chaindd.bean.TagSpecial;
import com.talrovex.chaindd.bean.User;
import com.talrovex.chaindd.bean.Video;
import com.talrovex.chaindd.bean.Word;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.ResultList;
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

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchPresenter2 extends BasePresenter {
    /**
     * Number of posts in the last getSearchList reply, exposed by getOffset. getSearchList reads
     * it before overwriting it, so the offset == 0 branches run on the first search and after any
     * search that returned no posts.
     */
    private int offset = 0;
    /**
     * Paging cursor for getSearchArticle: how many extra posts have been delivered since the last
     * getSearchList call.
     */
    private int offset2 = 0;

    /**
     * imageWidth and imageHeight only feed ScreenSizeUtil.getImageSize to size the post banner
     * images. The keyword is final because the callback records it.
     */
    public void getSearchList(final String keyword, int imageWidth, int imageHeight) {
        // A new search or a refresh pages its posts again from the start.
        offset2 = 0;
        Map<String, String> params = new HashMap<String, String>();
        params.put("keyword", keyword);
        // The limit line below carries one value per subtype, in the same order, so each of the
        // eight kinds asks for three hits.
        params.put("subtype", "post;auction;user;special_report;product_show;tag;news;video_article");
        params.put("limit", "3;3;3;3;3;3;3;3");
        params.put("need_post_banner_image", String.valueOf(true));
        params.put("post_banner_image_size", ScreenSizeUtil.getImageSize(imageWidth, imageHeight));
        params.put("if_keyword_highlight", String.valueOf(false));
        Api.createApi(SearchService.class)
                .getSearchResult(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> result) {
                        // The reply data arrives as an untyped Object, so it is converted to a
                        // JSONObject before each kind is read by key.
                        JSONObject jsonObject = GsonUtil.ObjectToJSONObject(result.getResultData());
                        JSONArray newsArr;
                        List list = new ArrayList<>();
                        List tagList = new ArrayList<>();
                        List userList = new ArrayList<>();
                        try {
                            // getJSONArray throws JSONException when a key is missing or is not an
                            // array. The catch at the end then only prints the trace, so the view
                            // gets no callback. product_show is requested but only its total is
                            // read, never an array.
                            newsArr = jsonObject.getJSONArray("post");
                            JSONArray productShowArr = jsonObject.getJSONArray("auction");
                            JSONArray tagSpecialArr = jsonObject.getJSONArray("special_report");
                            JSONArray tagArr = jsonObject.getJSONArray("tag");
                            JSONArray userArr = jsonObject.getJSONArray("user");
                            JSONArray entrepreneurArr = jsonObject.getJSONArray("news");
                            JSONArray liveArr = jsonObject.getJSONArray("video_article");
                            Gson gson = new Gson();
                            // Users are gathered into one sublist and added only when non-empty,
                            // so the view receives them as a single entry. Tags get the same
                            // treatment.
                            for (int i = 0; i < userArr.length(); i++) {
                                User user = gson.fromJson(String.valueOf((JSONObject) userArr.get(i)), User.class);
                                userList.add(user);
                            }
                            if (userList.size() != 0) {
                                list.add(userList);
                            }
                            for (int i = 0; i < tagArr.length(); i++) {
                                Tag tag = gson.fromJson(String.valueOf((JSONObject) tagArr.get(i)), Tag.class);
                                tagList.add(tag);
                            }
                            if (tagList.size() != 0) {
                                list.add(tagList);
                            }
                            // The remaining kinds are added as separate items, in the order news,
                            // auction, special_report, video_article, post.
                            for (int i = 0; i < entrepreneurArr.length(); i++) {
                                Word entrepreneur = gson.fromJson(String.valueOf((JSONObject) entrepreneurArr.get(i)), Word.class);
                                list.add(entrepreneur);
                            }
                            for (int i = 0; i < productShowArr.length(); i++) {
                                Auction activity = gson.fromJson(String.valueOf((JSONObject) productShowArr.get(i)), Auction.class);
                                list.add(activity);
                            }
                            for (int i = 0; i < tagSpecialArr.length(); i++) {
                                TagSpecial tagSpecial = gson.fromJson(String.valueOf((JSONObject) tagSpecialArr.get(i)), TagSpecial.class);
                                list.add(tagSpecial);
                            }
                            for (int i = 0; i < liveArr.length(); i++) {
                                Video live = gson.fromJson(String.valueOf((JSONObject) liveArr.get(i)), Video.class);
                                list.add(live);
                            }
                            for (int i = 0; i < newsArr.length(); i++) {
                                Article news = gson.fromJson(String.valueOf((JSONObject) newsArr.get(i)), Article.class);
                                list.add(news);
                            }
                            // The totals are stored in a fixed order that the view must match:
                            // user, product_show, tag, news, auction, special_report,
                            // video_article, post. A missing cursor entry throws and delivers
                            // nothing.
                            List<Integer> totalList = new ArrayList<>();
                            JSONObject cursor = result.getCursor();
                            int postTotal = cursor.getJSONObject("post").getInt("total");
                            int productShowTotal = cursor.getJSONObject("product_show").getInt("total");
                            int auctionTotal = cursor.getJSONObject("auction").getInt("total");
                            int specialReportTotal = cursor.getJSONObject("special_report").getInt("total");
                            int tagTotal = cursor.getJSONObject("tag").getInt("total");
                            int userTotal = cursor.getJSONObject("user").getInt("total");
                            int newsTotal = cursor.getJSONObject("news").getInt("total");
                            int videoArticleTotal = cursor.getJSONObject("video_article").getInt("total");
                            totalList.add(userTotal);
                            totalList.add(productShowTotal);
                            totalList.add(tagTotal);
                            totalList.add(newsTotal);
                            totalList.add(auctionTotal);
                            totalList.add(specialReportTotal);
                            totalList.add(videoArticleTotal);
                            totalList.add(postTotal);
                            // The totals are only prepended when some hit exists. For example, 2
                            // users, no tags and 3 posts give [totals, [u1, u2], p1, p2, p3]. When
                            // every array is empty the view gets "none" instead.
                            if (list.size() != 0) {
                                list.add(0, totalList);
                                operatorView.onSuccess(list);
                                // On a first search, a record of the keyword and whether any hits
                                // were found is built here.
                                if (offset == 0) {
                                    JSONObject hits = new JSONObject();
                                    try {
                                        hits.put("关键字", keyword);
                                        hits.put("数量有无", "有");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                operatorView.onSuccess("none");
                                if (offset == 0) {
                                    JSONObject hits = new JSONObject();
                                    try {
                                        hits.put("关键字", keyword);
                                        hits.put("数量有无", "无");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // The post count is stored only after the view has been notified, so
                            // the offset == 0 checks above see the previous search's value.
                            offset = newsArr.length();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Clears the fragment's static refresh flag once the request stream
                        // completes, so the fragment can start another refresh.
                        SearchFragment.isRefresh = false;
                    }
                });
    }

    /**
     * Fetches the next page of ten posts starting at offset2, with banner images sized by
     * ScreenSizeUtil.getThumbImageSize for the given context.
     */
    public void getSearchArticle(final String keyword, Context context) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("keyword", keyword);
        params.put("subtype", "post");
        params.put("limit", "10");
        params.put("offset", String.valueOf(offset2));
        params.put("need_post_banner_image", String.valueOf(true));
        params.put("post_banner_image_size", ScreenSizeUtil.getThumbImageSize(context));
        params.put("if_keyword_highlight", String.valueOf(false));
        Api.createApi(SearchService.class)
                .getSearchArticle(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Result<List<Article>>>() {
                    @Override
                    public void onNext(Result<List<Article>> listResult) {
                        List<Article> list = listResult.getResultData();
                        // An empty page reports "none" and leaves offset2 unchanged, so calling
                        // again asks for the same position.
                        if (list.size() == 0) {
                            operatorView.onSuccess("none");
                        } else {
                            operatorView.onSuccess(list);
                            // offset2 advances by the number actually returned. For example, 0
                            // plus 10 gives 10 for the next request, and a final page of 4 would
                            // then make it 14.
                            offset2 = offset2 + list.size();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * The offset parameter shadows the field of the same name, so paging here is the caller's job
     * and neither cursor field changes. Each call asks for up to 20 hits of the single subtype
     * given in type.
     */
    public void getSearchAll(final String keyword, final String type, int offset) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("keyword", keyword);
        params.put("subtype", type);
        params.put("limit", "20");
        params.put("offset", String.valueOf(offset));
        params.put("if_keyword_highlight", String.valueOf(false));
        Api.createApi(SearchService.class)
                .getSearchAll(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> listResult) {
                        List list = new ArrayList();
                        JSONObject dataJson = GsonUtil.ObjectToJSONObject(listResult.getResultData());
                        try {
                            JSONArray itemArray;
                            // The value under the type key is read as text. The literal "{}" means
                            // no hits and reports "none"; anything else is parsed as a JSON array.
                            String objectStr = dataJson.getString(type);
                            if ("{}".equals(objectStr)) {
                                operatorView.onSuccess("none");
                            } else {
                                itemArray = new JSONArray(objectStr);
                                Gson gson = new Gson();
                                for (int i = 0; i < itemArray.length(); i = i + 1) {
                                    JSONObject jsonObject = null;
                                    try {
                                        jsonObject = (JSONObject) itemArray.get(i);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Each element is mapped to the model for the requested type.
                                    // A type not listed here, such as post or product_show, adds
                                    // nothing, and the list is still delivered even when empty.
                                    if ("user".equals(type)) {
                                        User user = gson.fromJson(String.valueOf(jsonObject), User.class);
                                        list.add(user);
                                    } else if ("tag".equals(type)) {
                                        Tag tag = gson.fromJson(String.valueOf(jsonObject), Tag.class);
                                        list.add(tag);
                                    } else if ("special_report".equals(type)) {
                                        TagSpecial tagSpecial = gson.fromJson(String.valueOf(jsonObject), TagSpecial.class);
                                        list.add(tagSpecial);
                                    } else if ("auction".equals(type)) {
                                        Auction product_show = gson.fromJson(String.valueOf(jsonObject), Auction.class);
                                        list.add(product_show);
                                    } else if ("news".equals(type)) {
                                        Word entrepreneur = gson.fromJson(String.valueOf(jsonObject), Word.class);
                                        list.add(entrepreneur);
                                    } else if ("video_article".equals(type)) {
                                        Video live = gson.fromJson(String.valueOf(jsonObject), Video.class);
                                        list.add(live);
                                    }
                                }
                                operatorView.onSuccess(list);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Returns the post count of the last getSearchList reply, zero before any search.
     */
    public int getOffset() {
        return offset;
    }

    /**
     * The whole ResultList reply is passed to the view rather than only its data list. Unlike the
     * search calls, no thread schedulers are set here.
     */
    public void getHotList() {
        Api.createRX(SearchService.class)
                .getHotList()
                .subscribe(new BaseSubscriber<ResultList<SearchArticle>>() {
                    @Override
                    public void onNext(ResultList<SearchArticle> searchArticleResultList) {
                        List<SearchArticle> hotList = searchArticleResultList.getResultData();
                        operatorView.onSuccess(searchArticleResultList);
                    }
                });
    }

}
