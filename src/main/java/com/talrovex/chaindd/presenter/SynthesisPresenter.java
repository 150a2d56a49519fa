/*
 * Builds the list of sections for a combined quotes screen by running six quote-service requests
 * one after another, each started from the previous request's callback. Every success handler
 * appends a typed SynthesisObject to mList, and every error handler simply moves on to the next
 * request. A failed request therefore drops only its own section, and the chain still reaches the
 * end. The last request, for recommendations, hands mList to the view whether it succeeds or
 * fails. init is the entry point that empties the list first, and sections end up in request
 * order: index, premium, change, volume, recommend.
 */
package com.talrovex.chaindd.presenter;

import com.orhanobut.logger.Logger;
import com.talrovex.chaindd.bean.Premium;
import com.talrovex.chaindd.bean.quotes.GlobalIndex;
import com.talrovex.chaindd.bean.quotes.TransactionPair;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.ResultList;
import com.talrovex.chaindd.network.service.QuotesService;
import com.talrovex.chaindd.ui.fragment.SynthesisObject;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class SynthesisPresenter extends BasePresenter {
    /**
     * Sections collected across the chained callbacks. This is the only state the requests share,
     * and the same instance is passed to the view at the end.
     */
    private ArrayList<SynthesisObject> mList = new ArrayList<>();

    public SynthesisPresenter() {
    }

    /**
     * Clearing first stops a repeated init from adding a second copy of every section to the
     * previous result.
     */
    public void init() {
        mList.clear();
        getGlobalIndex();
    }

    public void getGlobalIndex() {
        Api.createRX(QuotesService.class)
                .getGlobalIndex()
                .subscribe(new Subscriber<ResultList<GlobalIndex>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed index request adds nothing, but the chain still continues with
                        // the premium request.
                        getPremium();
                    }

                    @Override
                    public void onNext(ResultList<GlobalIndex> globalIndexResultList) {
                        // The index section is added only when the response carries data; either
                        // way the premium request follows.
                        if (globalIndexResultList.getResultData() != null) {
                            SynthesisObject object = new SynthesisObject();
                            object.setObject(globalIndexResultList.getResultData());
                            object.setType(SynthesisObject.TYPE_INDEX);
                            mList.add(object);
                        }
                        getPremium();
                    }
                });
    }

    public void getPremium() {
        Api.createRX(QuotesService.class)
                .getPremium()
                .subscribe(new Subscriber<Result<Premium>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the premium section is skipped and the chain goes on to the
                        // change lists.
                        getQuoteChange();
                    }

                    @Override
                    public void onNext(Result<Premium> premiumResult) {
                        if (premiumResult.getResultData() != null) {
                            SynthesisObject object = new SynthesisObject();
                            object.setObject(premiumResult.getResultData());
                            object.setType(SynthesisObject.TYPE_OTC_PREMIUM);
                            mList.add(object);
                        }
                        getQuoteChange();
                    }
                });
    }

    public void getQuoteChange() {
        // Collects the two change lists in order. rateList.get(0) is the "up" result and
        // rateList.get(1) the "down" result, and both are stored together as one TYPE_QUOTE_CHANGE
        // section.
        final List rateList = new ArrayList<>();
        Api.createRX(QuotesService.class)
                .getQuoteChange("up")
                .subscribe(new Subscriber<ResultList<TransactionPair>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getQuoteVolume();
                    }

                    @Override
                    public void onNext(ResultList<TransactionPair> pairResultList) {
                        // The "up" data is added without a data check, and the "down" request is
                        // made only after this one succeeds. If "up" fails, "down" is never
                        // requested and the chain jumps straight to volume.
                        rateList.add(pairResultList.getResultData());
                        Api.createRX(QuotesService.class)
                                .getQuoteChange("down")
                                .subscribe(new Subscriber<ResultList<TransactionPair>>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // If "down" fails, the "up" list already in rateList is
                                        // discarded, because no section is added.
                                        getQuoteVolume();
                                    }

                                    @Override
                                    public void onNext(ResultList<TransactionPair> pairResultList) {
                                        // The section is added only when "down" has data. With
                                        // null "up" data the list still holds two entries, the
                                        // first of them null.
                                        if (pairResultList.getResultData() != null) {
                                            rateList.add(pairResultList.getResultData());
                                            SynthesisObject object = new SynthesisObject();
                                            object.setObject(rateList);
                                            object.setType(SynthesisObject.TYPE_QUOTE_CHANGE);
                                            mList.add(object);
                                        }
                                        getQuoteVolume();
                                    }
                                });
                    }
                });
    }

    public void getQuoteVolume() {
        Api.createRX(QuotesService.class)
                .getQuoteVolume()
                .subscribe(new Subscriber<ResultList<TransactionPair>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getDigiccyRecommend();
                    }

                    @Override
                    public void onNext(ResultList<TransactionPair> pairResultList) {
                        // Unlike the other steps, this checks the wrapper rather than its data. A
                        // response with null data therefore still adds a TYPE_VOLUME_DEAL section
                        // holding null.
                        if (pairResultList != null) {
                            SynthesisObject object = new SynthesisObject();
                            object.setObject(pairResultList.getResultData());
                            object.setType(SynthesisObject.TYPE_VOLUME_DEAL);
                            mList.add(object);
                        }
                        getDigiccyRecommend();
                    }
                });
    }

    public void getDigiccyRecommend() {
        Api.createRX(QuotesService.class)
                .getDigiccyRecommend()
                .subscribe(new Subscriber<ResultList<TransactionPair>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure of the last step is logged, and the sections gathered so far are
                        // still delivered to the view.
                        Logger.e(e.getMessage(), e);
                        operatorView.onSuccess(mList);
                    }

                    @Override
                    public void onNext(ResultList<TransactionPair> pairResultList) {
                        // Recommendations are added only with data. The view is then notified with
                        // whatever sections the earlier steps managed to add, possibly none.
                        if (pairResultList.getResultData() != null) {
                            SynthesisObject object = new SynthesisObject();
                            object.setObject(pairResultList.getResultData());
                            object.setType(SynthesisObject.TYPE_RECOMMEND);
                            mList.add(object);
                        }
                        // The view is notified here or in onError. It receives the presenter's own
                        // list instance.
                        operatorView.onSuccess(mList);
                    }
                });
    }
}
