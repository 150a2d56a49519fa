/*
 * Loads a tag page: the tag's details and the articles tagged with it, ordered by time_published,
 * 10 per page. getTagInfo and getTagRelateArticle each make one request and pass the result to the
 * view, and getTagRelateArticle reports "none" from onLoadAll. getTagViewData chains the two
 * requests so the view receives a single list. That list starts with the Tag, carrying the article
 * total, and is followed by the first page of articles.
 */
package com.talrovex.chaindd.presenter.mine;

import android.content.Context;

import com.talrovex.chaindd.bean.Article;
import com.talrovex.chaindd.bean.Tag;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.ResultList;
import com.talrovex.chaindd.network.service.MineService;
import com.talrovex.chaindd.presenter.BasePresenter;
import com.talrovex.chaindd.util.ScreenSizeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TagPresenter extends BasePresenter {
    /**
     * Page size for article requests; getTagViewData asks only for the first 10.
     */
    private int limit = 10;

    /**
     * imageSize is already a pixel value and is used for both width and height.
     */
    public void getTagInfo(String tagGuid, int imageSize) {
        HashMap<String, String> tagInfoMap = new HashMap<>();
        tagInfoMap.put("tag", tagGuid);
        tagInfoMap.put("fields", "tag_image;number_of_followers;is_current_user_following;description;share_link");
        tagInfoMap.put("is_tag_guid", String.valueOf(true));
        tagInfoMap.put("tag_image_size", ScreenSizeUtil.getImageSize(imageSize, imageSize));
        Api.createRX(MineService.class).getTagInfo(tagGuid + "", tagInfoMap).subscribe(new BaseSubscriber<Result<Tag>>() {

            @Override
            public void onNext(Result<Tag> tagResult) {
                operatorView.onSuccess(tagResult.getResultData());
            }
        });
    }

    /**
     * total is sent as the offset, so passing 10 asks for up to 10 articles after the first 10;
     * the thumbnail size comes from the context given here.
     */
    public void getTagRelateArticle(int total, String mTagGuid, Context context) {
        Map<String, String> relateArticleMap = new HashMap<String, String>();
        relateArticleMap.put("fields", "number_of_reads;authors;thumb_image;e_tags");
        relateArticleMap.put("thumb_image_size", ScreenSizeUtil.getThumbImageSize(context));
        relateArticleMap.put("is_tag_guid", String.valueOf(true));
        relateArticleMap.put("orderby", "time_published");
        relateArticleMap.put("limit", String.valueOf(limit));
        relateArticleMap.put("offset", String.valueOf(total));
        relateArticleMap.put("top", "1");
        Api.createRX(MineService.class).getTagRelateArticle(mTagGuid, relateArticleMap).subscribe(new BaseSubscriber<ResultList<Article>>() {

            @Override
            public void onNext(ResultList<Article> listResult) {
                operatorView.onSuccess(listResult.getResultData());
            }

            @Override
            public void onLoadAll() {
                // End of data reaches the view as the string "none", the same marker used for
                // empty pages in the other presenters.
                super.onLoadAll();
                operatorView.onSuccess("none");//数据请求完毕
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * articleImageSize is an already formatted size string used as is, while tagImageSize is a
     * pixel value turned into one; list is shared by the flatMap step and the subscriber, which
     * run one after the other.
     */
    public void getTagViewData(final String mTagGuid, final int tagImageSize,
                               final String articleImageSize, final boolean fromNotify) {
        final List<Object> list = new ArrayList<>();
        Map<String, String> tagInfoMap = new HashMap<String, String>();
        tagInfoMap.put("tag", mTagGuid);
        tagInfoMap.put("is_tag_guid", String.valueOf(true));
        tagInfoMap.put("fields", "tag_image;number_of_followers;is_current_user_following;description;share_link");
        tagInfoMap.put("tag_image_size", ScreenSizeUtil.getImageSize(tagImageSize, tagImageSize));
        final Map<String, String> relateArticleMap = new HashMap<>();
        relateArticleMap.put("fields", "number_of_reads;authors;thumb_image;e_tags");
        relateArticleMap.put("thumb_image_size", articleImageSize);
        relateArticleMap.put("is_tag_guid", String.valueOf(true));
        relateArticleMap.put("orderby", "time_published");
        relateArticleMap.put("limit", String.valueOf(limit));
        relateArticleMap.put("offset", String.valueOf(0));
        // Only the article request is marked as coming from a push notification; the tag request
        // is unchanged.
        if (fromNotify) {//来自推送
            relateArticleMap.put("source", "notify");
        }
        // The tag request runs on the io scheduler, and the article request starts only after the
        // tag result arrives, so when the tag request succeeds the Tag sits at index 0 before any
        // article is added; results are delivered on the Android main thread.
        Api.createApi(MineService.class)
                .getTagInfo(mTagGuid, tagInfoMap)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<Result<Tag>, Observable<ResultList<Article>>>() {
                    @Override
                    public Observable<ResultList<Article>> call(Result<Tag> tagResult) {
                        list.add(tagResult.getResultData());
                        return Api.createApi(MineService.class)
                                .getTagRelateArticle(mTagGuid, relateArticleMap);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ResultList<Article>>() {
                    @Override
                    public void onNext(ResultList<Article> articleResult) {
                        ((Tag) list.get(0)).setTotal(articleResult.getTotal());
                        // The server's article total has just been stored on the Tag at index 0,
                        // and the page's articles follow it in server order.
                        list.addAll(articleResult.getResultData());
                        operatorView.onSuccess(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors still reach the view as a list: empty if the tag request failed,
                        // or holding only the Tag if the article request failed, so the view
                        // cannot assume articles follow.
                        operatorView.onSuccess(list);
                    }
                });
    }

}
