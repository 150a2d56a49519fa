/*
 * Sends the four vote actions on a news flash word to UsuallyService for a guid, each through its
 * own Api.createRX call and BaseSubscriber. Only onNext is handled here, and only a result that is
 * not an error reaches the inherited operatorView. The four methods share no state besides
 * operatorView, so calls for the same or different guids may overlap freely.
 */
package com.talrovex.chaindd.presenter.word;

import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.service.UsuallyService;
import com.talrovex.chaindd.presenter.BasePresenter;

/**
 * Likes and downvotes of a news flash word. Each action reports its own fixed string through
 * onSuccess, so the view can tell which request finished.
 */
public class WordPresenter extends BasePresenter {

    /**
     * Each call sends its own request; nothing here records whether the guid is already liked.
     */
    public void postLikeWord(String guid) {
        Api.createRX(UsuallyService.class)
                .postlike(guid)
                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> objectResult) {
                        // On an error result the view gets no onSuccess call at all, neither a
                        // success nor any other string.
                        if (objectResult.isError()) {
                            return;
                        }
                        operatorView.onSuccess("like_success");
                    }
                });
    }

    /**
     * Counterpart of postLikeWord for the same guid, reported as unlike_success.
     */
    public void deleteLikeWord(String guid) {
        Api.createRX(UsuallyService.class)
                .deleteLike(guid)
                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> objectResult) {
                        if (objectResult.isError()) {
                            return;
                        }
                        operatorView.onSuccess("unlike_success");
                    }
                });
    }

    /**
     * Sends the downvote for the guid, reported as downUpvotes_success.
     */
    public void postDownUpvotes(String guid) {
        Api.createRX(UsuallyService.class)
                .postDownUpvotes(guid)
                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> objectResult) {
                        if (objectResult.isError()) {
                            return;
                        }
                        operatorView.onSuccess("downUpvotes_success");
                    }
                });
    }

    /**
     * Withdraws the downvote sent by postDownUpvotes, reported as unDownUpvotes_success.
     */
    public void deleteDownUpvotes(String guid) {
        Api.createRX(UsuallyService.class)
                .deleteDownUpvotes(guid)
                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> objectResult) {
                        if (objectResult.isError()) {
                            return;
                        }
                        operatorView.onSuccess("unDownUpvotes_success");
                    }
                });
    }
}
