/*
 * Loads paged lists of the users someone follows and of their followers, ten per page. Both
 * methods share one total field, which starts at 1 so the first call goes out. Each reply
 * overwrites total with the server's count, and any later call whose offset has reached it skips
 * the request and tells the view "all". Otherwise the view gets "none" for an empty list, "error"
 * after a failure, or the list itself.
 */
package com.talrovex.chaindd.presenter.mine;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.User;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.ResultList;
import com.talrovex.chaindd.network.service.MineService;
import com.talrovex.chaindd.presenter.BasePresenter;
import com.talrovex.chaindd.util.GsonUtil;

import java.util.HashMap;
import java.util.Map;

public class FocusPresenter extends BasePresenter {

    private int limit = 10;
    /**
     * Shared by both lists, so a total set while loading followings also gates a later getFans
     * call on the same presenter.
     */
    private int total = 1;

    /**
     * 从网络获取关注人员信息
     *
     * @param offset
     * @param user_unique_key
     */
    public void getFocusUser(int offset, String user_unique_key) {
        Map<String, String> map = new HashMap<>();
        map.put("limit", String.valueOf(limit));
        map.put("offset", String.valueOf(offset));
        map.put("fields", "avatar;signature;is_current_user_following");
        // getDimension returns pixels as a float and the cast truncates. For example, 157.5
        // becomes 157 and the value sent is ["157_157"].
        int size = (int) context.getResources().getDimension(R.dimen.dp_60);
        map.put("avatar_size", "[\"" + size + "_" + size + "\"]");
        // Example: after a reply with total 23, offsets 0, 10 and 20 fetch, while offset 30
        // returns "all" without a request.
        if (offset < total) {
            Api.createRX(MineService.class).getFocusUser(user_unique_key, map)
                    .subscribe(new BaseSubscriber<ResultList<User>>() {
                        @Override
                        public void onNext(ResultList<User> userResultList) {
                            String json = GsonUtil.Object2JsonString(userResultList.getResultData());
                            // total is updated before the empty check, so even an empty reply
                            // moves the paging limit.
                            total = userResultList.getTotal();
                            if ("{}".equals(json)) {
                                operatorView.onSuccess("none");
                            } else {
                                operatorView.onSuccess(userResultList.getResultData());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The base handling runs first, then the view gets "error" through
                            // onSuccess rather than through a separate failure callback.
                            super.onError(e);
                            operatorView.onSuccess("error");
                        }
                    });
        } else {
            operatorView.onSuccess("all");
        }

    }

    /**
     * 从网络获取粉丝信息
     *
     * @param offset
     * @param user_unique_key
     */
    public void getFans(int offset, String user_unique_key) {
        Map<String, String> map = new HashMap<>();
        map.put("limit", String.valueOf(limit));
        map.put("offset", String.valueOf(offset));
        map.put("fields", "avatar;signature;is_current_user_following");
        // Unlike getFocusUser, the avatar size here is a fixed string, not derived from a
        // dimension resource.
        map.put("avatar_size", "[\"100_100\"]");
        if (offset < total) {
            Api.createRX(MineService.class).getFans(user_unique_key, map)
                    .subscribe(new BaseSubscriber<ResultList<User>>() {
                        @Override
                        public void onNext(ResultList<User> userResultList) {
                            String json = GsonUtil.Object2JsonString(userResultList.getResultData());
                            total = userResultList.getTotal();
                            if ("{}".equals(json)) {
                                operatorView.onSuccess("none");
                            } else {
                                operatorView.onSuccess(userResultList.getResultData());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            operatorView.onSuccess("error");
                        }
                    });
        } else {
            operatorView.onSuccess("all");
        }

    }

}
