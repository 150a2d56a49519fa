/*
 * Loads the user's own articles filtered by status, one page of ten from the caller's offset. It
 * reports "none" for an empty page or when BaseSubscriber calls onLoadAll, and otherwise passes
 * the article list.
 */
package com.talrovex.chaindd.presenter.mine;

import com.talrovex.chaindd.bean.Article;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.ResultList;
import com.talrovex.chaindd.network.service.MineService;
import com.talrovex.chaindd.presenter.BasePresenter;
import com.talrovex.chaindd.util.GsonUtil;

import java.util.HashMap;
import java.util.Map;

public class MyArticlePresenter extends BasePresenter{

    private final int limit = 10; // 指定每次加载条目数量

    public void getMyArticle(String status, int offset){
        Map<String, String> map = new HashMap<>();
        // 添加status
        map.put("status",status);
        // 添加fields和orderby
        if ("rejected".equals(status)) {
            map.put("fields", "reject_msg");
            map.put("orderby", "time_created");
        }else if ("published".equals(status)) {
            map.put("fields","number_of_upvotes;number_of_bookmarks;number_of_comments;number_of_reads;score;");
            map.put("orderby","time_published");
        } else {
            map.put("orderby","time_created");
        }
        map.put("limit",String.valueOf(limit));
        map.put("offset",String.valueOf(offset));
        Api.createRX(MineService.class).getMyArticle(map)
                .subscribe(new BaseSubscriber<ResultList<Article>>() {
                    @Override
                    public void onNext(ResultList<Article> resultList) {
                        // The page counts as empty only when the serialized result data is exactly
                        // "{}".
                        String json = GsonUtil.Object2JsonString(resultList.getResultData());
                        if ("{}".equals(json)) {
                            operatorView.onSuccess("none");
                        } else
                            operatorView.onSuccess(resultList.getResultData());
                    }

                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        operatorView.onSuccess("none");
                    }

                });
    }
}
