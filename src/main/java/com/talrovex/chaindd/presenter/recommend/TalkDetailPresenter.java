/*
 * Sends talk-detail, follow and like requests through the talk and common services, and reports
 * each outcome to the view through operatorView.onSuccess. Only getTalkDetail passes data, the
 * Talk from the reply. The other calls pass a fixed string tag, so the view must tell them apart
 * by that string.
 */
package com.talrovex.chaindd.presenter.recommend;

import com.talrovex.chaindd.bean.Talk;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.service.TalkService;
import com.talrovex.chaindd.network.service.UsuallyService;
import com.talrovex.chaindd.presenter.BasePresenter;

public class TalkDetailPresenter extends BasePresenter {

    public void getTalkDetail(String id) {
        Api.createRX(TalkService.class)
                .getTalkDetail(id)
                .subscribe(new BaseSubscriber<Result<Talk>>() {
                    @Override
                    public void onNext(Result<Talk> talkResult) {
                        operatorView.onSuccess(talkResult.getResultData());
                    }
                });
    }

    public void focusUser(String id) {
        Api.createRX(TalkService.class)
                .focusUser(id)
                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> objectResult) {
                        // Any reply that arrives counts as success here, since the follow and
                        // unfollow calls do not check isError.
                        operatorView.onSuccess("focus_user_success");
                    }
                });
    }

    public void unfocusUser(String id) {
        Api.createRX(TalkService.class)
                .unfocusUser(id)
                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> objectResult) {
                        operatorView.onSuccess("unfocus_user_success");
                    }
                });
    }

    public void postLikeTalk(String id) {
        Api.createRX(UsuallyService.class)
                .postlike(id)
                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> objectResult) {
                        // A reply marked as an error returns without notifying the view, so the
                        // success tag is sent only for accepted likes. deleteLikeTalk follows the
                        // same rule.
                        if (objectResult.isError()) {
                            return;
                        }
                        operatorView.onSuccess("like_talk_success");
                    }
                });
    }

    public void deleteLikeTalk(String id) {
        Api.createRX(UsuallyService.class)
                .deleteLike(id)
                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> objectResult) {
                        if (objectResult.isError()) {
                            return;
                        }
                        operatorView.onSuccess("unlike_talk_success");
                    }
                });
    }
}
