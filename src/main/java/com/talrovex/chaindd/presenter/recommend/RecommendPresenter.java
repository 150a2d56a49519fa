/*
 * Loads home-page recommendation data: hot words, a recommended coin list, and a top section that
 * mixes several item types. The top section can be loaded directly by getRecommendList, or through
 * Observables that read a cached copy from local storage or fetch it from the network, writing the
 * cache on the way. Both paths turn the raw list into a HashMap keyed by RecommendItem type
 * constants, where each value is a list whose first element is a synthetic header carrying the
 * group title. Views receive results through the inherited operatorView, and callers of the
 * Observable methods subscribe themselves.
 */
package com.talrovex.chaindd.presenter.recommend;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talrovex.chaindd.bean.HotWords;
import com.talrovex.chaindd.bean.RecommendDdhPost;
import com.talrovex.chaindd.bean.RecommendDigiccy;
import com.talrovex.chaindd.bean.RecommendItem;
import com.talrovex.chaindd.bean.RecommendWordList;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.ResultList;
import com.talrovex.chaindd.network.service.RecommendService;
import com.talrovex.chaindd.presenter.BasePresenter;
import com.talrovex.chaindd.util.GsonUtil;
import com.talrovex.chaindd.util.SaveToDataUtils;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.widget.BtToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RecommendPresenter extends BasePresenter {

    /**
     * Fetches the hot search words; a plain Subscriber is used, so failures are only logged and
     * the view gets no callback.
     */
    public void getHotWords() {
        Api.createRX(RecommendService.class)
                .getHotWords()
                .subscribe(new Subscriber<Result<HotWords>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("TAG", e.toString());
                    }

                    @Override
                    public void onNext(Result<HotWords> result) {
                        operatorView.onSuccess(result.getResultData());
                    }
                });
    }

    /**
     * Fetches the home-page top section and delivers the typed map to the view on the main thread.
     */
    public void getRecommendList() {
        Map<String, String> params = new HashMap<>(1);
        params.put("type", "homepage_top");
        int screenWidth = ScreenSizeUtil.getScreenWidth(context);
        // The image size is the screen width by width*330/750 in integer maths; a 1080px screen
        // gives 1080*330/750 = 475 (475.2 truncated), sent as ["1080_475"].
        params.put("homepage_top_group_image_size", "[" + "\"" + screenWidth + "_" + screenWidth * 330 / 750 + "\"" + "]");
        Api
                .createApi(RecommendService.class)
                .getRecommendList(params)
                .subscribeOn(Schedulers.io())
                .map(new Func1<ResultList<Object>, HashMap<Integer, Object>>() {
                    @Override
                    public HashMap<Integer, Object> call(ResultList<Object> objectResult) {
                        // Keyed by item type, so if the response holds two items of the same type,
                        // the later one replaces the earlier.
                        HashMap<Integer, Object> map = new HashMap(4);
                        // Any exception while parsing shows a toast and returns whatever was put
                        // in the map so far, so the view may get a partial or empty map instead of
                        // an error.
                        try {
                            Gson gson = GsonUtil.getInstance();
                            List<Object> dataArray = objectResult.getResultData();

                            for (int i = 0; i < dataArray.size(); i++) {
                                String str = gson.toJson(dataArray.get(i));
                                if (str != null) {
                                    // Each element is round-tripped through JSON so Gson can bind
                                    // the generic map it was parsed into onto RecommendItem.
                                    RecommendItem item = gson.fromJson(str, RecommendItem.class);
                                    if (item != null) {
                                        switch (item.getItem_type()) {
                                            case RecommendItem.HOMEPAGE_TOP_GROUP:
                                                // The top group keeps its items as plain objects
                                                // and, unlike the other three groups, gets no header
                                                // element.
                                                List<Object> liveList = gson.fromJson(gson.toJson(item.getItems()), new TypeToken<List<Object>>() {
                                                }.getType());
                                                map.put(RecommendItem.HOMEPAGE_TOP_GROUP, liveList);
                                                break;
                                            case RecommendItem.DIGICCY_RECOMMENT:
                                                List<RecommendDigiccy> marketList = gson.fromJson(gson.toJson(item.getItems()), new TypeToken<List<RecommendDigiccy>>() {
                                                }.getType());
                                                RecommendDigiccy marketData = new RecommendDigiccy();
                                                marketData.setPair_name(item.getItem_title());
                                                // A blank entry holding only the item title is put
                                                // at index 0 as a header, so real entries start at
                                                // index 1; a group with three coins yields a list of
                                                // four.
                                                marketList.add(0, marketData);
                                                map.put(RecommendItem.DIGICCY_RECOMMENT, marketList);
                                                break;
                                            case RecommendItem.WORD_LIST:
                                                List<RecommendWordList> wordList = gson.fromJson(gson.toJson(item.getItems()), new TypeToken<List<RecommendWordList>>() {
                                                }.getType());
                                                RecommendWordList wordData = new RecommendWordList();
                                                wordData.setAuthor_name(item.getItem_title());
                                                wordList.add(0, wordData);
                                                map.put(RecommendItem.WORD_LIST, wordList);
                                                break;
                                            case RecommendItem.HOMEPAGE_DEDEHAO_POST_GROUP:
                                                List<RecommendDdhPost> postList = gson.fromJson(gson.toJson(item.getItems()), new TypeToken<List<RecommendDdhPost>>() {
                                                }.getType());
                                                RecommendDdhPost postData = new RecommendDdhPost();
                                                postData.setItem_title(item.getItem_title());
                                                postList.add(0, postData);
                                                map.put(RecommendItem.HOMEPAGE_DEDEHAO_POST_GROUP, postList);
                                                break;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            BtToast.makeText("出错了");
                        }
                        return map;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HashMap<Integer, Object>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(HashMap<Integer, Object> integerObjectHashMap) {
                        operatorView.onSuccess(integerObjectHashMap);
                    }
                });
    }

    public void getRecommendCoinList() {//推荐货币列表
        // Fetches the recommended coin list; the list from the response goes to the view
        // unchanged.
        Api.createRX(RecommendService.class)
                .getHomePageRecommendList()
                .subscribe(new BaseSubscriber<ResultList<RecommendDigiccy>>() {
                    @Override
                    public void onNext(ResultList<RecommendDigiccy> objectResultList) {
                        operatorView.onSuccess(objectResultList.getResultData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handling runs first, then the error is also logged.
                        super.onError(e);
                        Log.e("TAG", e.toString());
                    }
                });
    }

    /**
     * Returns the unsubscribed request with no schedulers set; the caller decides threading, as
     * getRecommendDataFromNet does.
     */
    public Observable getRecommendData() {
        Map<String, String> params = new HashMap<>(1);
        params.put("type", "homepage_top");
        int screenWidth = ScreenSizeUtil.getScreenWidth(context);
        params.put("homepage_top_group_image_size", "[" + "\"" + screenWidth + "_" + screenWidth * 330 / 750 + "\"" + "]");
        return Api
                .createApi(RecommendService.class)
                .getRecommendList(params);
    }

    /**
     * Reads only from local storage; it never falls back to the network.
     */
    public Observable<HashMap<Integer, Object>> getHome(String key) {
        return getRecommendDataFromLocal(key);
    }

    /**
     * 找不到本地数据或无数据 empty
     */
    public Observable<HashMap<Integer, Object>> getRecommendDataFromLocal(String key) {
        // The stored object is cast to a list without checking, so a different type under this key
        // fails with a ClassCastException when read.
        List<Object> localData = (List<Object>) SaveToDataUtils.getInstance().readObjectFromLocal(key);
        if (localData == null) {
            // A missing entry gives an Observable that completes with no items, so subscribers see
            // onCompleted without any onNext.
            return Observable.empty();
        }
        // Observable.just takes an already built value, so the map is built right away on the
        // calling thread, not at subscription.
        return Observable.just(resolveRecommendTopData(localData));
    }

    /**
     * Network path for the top section: fetch on io, save the raw list, convert it to the typed
     * map, and deliver on the main thread.
     */
    public Observable<HashMap<Integer, Object>> getRecommendDataFromNet() {
        return getRecommendData()
                .subscribeOn(Schedulers.io())
                .map(new Func1<ResultList<Object>, List<Object>>() {
                    @Override
                    public List<Object> call(ResultList<Object> objectResult) {
                        List<Object> dataArray = objectResult.getResultData();
                        // The raw list is saved before it is converted, always under "home_top",
                        // so getRecommendDataFromLocal only reads it back when called with that
                        // same key.
                        SaveToDataUtils.getInstance().writeObjectIntoLocal("home_top", dataArray);

                        return dataArray;
                    }
                })
                .map(new Func1<List<Object>, HashMap<Integer, Object>>() {
                    @Override
                    public HashMap<Integer, Object> call(List<Object> objectList) {
                        return resolveRecommendTopData(objectList);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Converts the raw top-section list into the typed map with the same rules as
     * getRecommendList, but with no try/catch, so a parse error reaches the caller or the
     * Observable's onError.
     */
    public HashMap<Integer, Object> resolveRecommendTopData(List<Object> dataArray) {
        Gson gson = GsonUtil.getInstance();
        HashMap<Integer, Object> map = new HashMap(4);

        for (int i = 0; i < dataArray.size(); i++) {
            String str = gson.toJson(dataArray.get(i));
            if (null == str) {
                continue;
            }
            RecommendItem item = gson.fromJson(str, RecommendItem.class);
            if (item != null) {
                // Item types not listed here are skipped and leave no entry in the map.
                switch (item.getItem_type()) {
                    case RecommendItem.HOMEPAGE_TOP_GROUP:
                        List<Object> liveList = gson.fromJson(gson.toJson(item.getItems()), new TypeToken<List<Object>>() {
                        }.getType());
                        map.put(RecommendItem.HOMEPAGE_TOP_GROUP, liveList);
                        break;
                    case RecommendItem.DIGICCY_RECOMMENT:
                        // If an item has no items field, Gson reads the JSON text "null" back as
                        // null and the add on the next lines throws a NullPointerException.
                        List<RecommendDigiccy> marketList = gson.fromJson(gson.toJson(item.getItems()), new TypeToken<List<RecommendDigiccy>>() {
                        }.getType());
                        RecommendDigiccy marketData = new RecommendDigiccy();
                        marketData.setPair_name(item.getItem_title());
                        marketList.add(0, marketData);
                        map.put(RecommendItem.DIGICCY_RECOMMENT, marketList);
                        break;
                    case RecommendItem.WORD_LIST:
                        List<RecommendWordList> wordList = gson.fromJson(gson.toJson(item.getItems()), new TypeToken<List<RecommendWordList>>() {
                        }.getType());
                        RecommendWordList wordData = new RecommendWordList();
                        wordData.setAuthor_name(item.getItem_title());
                        wordList.add(0, wordData);
                        map.put(RecommendItem.WORD_LIST, wordList);
                        break;
                    case RecommendItem.HOMEPAGE_DEDEHAO_POST_GROUP:
                        List<RecommendDdhPost> postList = gson.fromJson(gson.toJson(item.getItems()), new TypeToken<List<RecommendDdhPost>>() {
                        }.getType());
                        RecommendDdhPost postData = new RecommendDdhPost();
                        postData.setItem_title(item.getItem_title());
                        postList.add(0, postData);
                        map.put(RecommendItem.HOMEPAGE_DEDEHAO_POST_GROUP, postList);
                        break;
                }
            }
        }

        // Holds at most four entries, one for each handled type.
        return map;
    }


}
