/*
 * Builds and pages the discovery feed shown in a RecyclerView. initData creates the adapter over
 * the shared list. It then loads from the network, or when offline restores a saved copy on a
 * worker thread. loadData requests the feed and turns each raw entry into an ItemFind whose item
 * holds a typed payload chosen by its view type. It writes the accumulated list to the "find_list"
 * cache and, on the main thread, replaces or extends the shared list. offset decides between
 * replace and append, and refresh sets it back to zero.
 */
package com.talrovex.chaindd.presenter;

import android.os.Handler;
import android.os.Message;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talrovex.chaindd.activities.OperatorListView;
import com.talrovex.chaindd.bean.Ad;
import com.talrovex.chaindd.bean.Article;
import com.talrovex.chaindd.bean.Auction;
import com.talrovex.chaindd.bean.Event;
import com.talrovex.chaindd.bean.ItemFind;
import com.talrovex.chaindd.bean.Tag;
import com.talrovex.chaindd.bean.TagSpecial;
import com.talrovex.chaindd.bean.User;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.ResultList;
import com.talrovex.chaindd.network.service.FindService;
import com.talrovex.chaindd.ui.adapter.find.FindAdapter2;
import com.talrovex.chaindd.util.GsonUtil;
import com.talrovex.chaindd.util.NetWorkCheckUtil;
import com.talrovex.chaindd.util.SaveToDataUtils;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FindPresenter extends BasePresenter<OperatorListView> {

    /**
     * Created in initData; onNext in loadData calls notifyDataSetChanged on it, so initData must
     * run before loadData or refresh.
     */
    public FindAdapter2 findAdapter;
    /**
     * Backing list handed to the adapter. It is changed only in the Handler in initData and in
     * onNext of loadData.
     */
    List<ItemFind> list = new ArrayList<>();
    int limit = 10;
    /**
     * Zero makes the next load replace the list. onNext sets it to the list size, so later
     * loadData calls append.
     */
    int offset = 0;
    public RecyclerView listview;

    public void setListView(RecyclerView listview) {
        this.listview = listview;
    }

    /**
     * Reads context and listview, so attachView and setListView are expected to have run before
     * it.
     */
    @Override
    public void initData() {
        findAdapter = new FindAdapter2(context);
        findAdapter.setList(list);
        findAdapter.setRecyclerView(listview);
        if (NetWorkCheckUtil.getInstance().checkNet()) {
            loadData();
        } else {
            // The no-argument Handler binds to the Looper of the thread running initData, so
            // handleMessage runs there and that thread must have a Looper.
            final Handler handler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 0) {
                        List<ItemFind> list2 = (List<ItemFind>) msg.obj;
                        // A null or empty saved list leaves the shared list and adapter untouched.
                        if (list2 != null && list2.size() > 0) {
                            list.addAll(list2);
                            findAdapter.notifyDataSetChanged();
                        }

                    }
                }
            };
            // The disk read runs off the calling thread. Its result is posted to the handler
            // instead of being added here, because the adapter reads list.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Unchecked cast of whatever loadData last saved under "find_list".
                    List<ItemFind> list2 = (List<ItemFind>) SaveToDataUtils.getInstance().readObjectFromLocal("find_list");
                    // Targets the handler above, so sendMessage routes this message to
                    // handleMessage.
                    Message msg = Message.obtain(handler);
                    msg.what = 0;
                    msg.obj = list2;
                    handler.sendMessage(msg);
                }
            }).start();
        }

    }

    /**
     * Resetting offset to zero makes the next loadData replace the list instead of appending to
     * it.
     */
    public void refresh() {
        limit = 10;
        offset = 0;
        loadData();
    }

    public void loadData() {
        int screenWidth = ScreenSizeUtil.getScreenWidth(context);
        // Requests a top-group image of screen width by width*33/75 in integer math. For a
        // 1080-pixel screen, 1080*33 = 35640 and 35640/75 = 475.2 truncates to 475, giving
        // ["1080_475"].
        String s = "[\"" + screenWidth + "_" + screenWidth * 33 / 75 + "\"]";
        Map<String, String> mMap = new HashMap<>();
        mMap.put("discovery_top_group_image_size", s);
        // Captured when the call starts, because offset only changes later in onNext.
        final boolean replace = offset == 0;
        // The cache snapshot is taken on the calling thread before the async work, so the
        // background mapping never reads the shared list. For a replace it starts empty, so the
        // file holds only the new page.
        final List<ItemFind> cached = replace ? new ArrayList<ItemFind>() : new ArrayList<>(list);
        // subscribeOn puts both the request and the mapping below on the IO scheduler.
        Api.createRX(FindService.class)
                .getExplorationList(mMap)
                .subscribeOn(Schedulers.io())

                .map(new Func1<ResultList<Object>, List<ItemFind>>() {
                    @Override
                    public List<ItemFind> call(ResultList<Object> itemFindResultList) {
                        List<ItemFind> result = new ArrayList<>();
                        // One try covers the whole loop, so an exception here stops parsing and
                        // keeps the entries already in result. The cache is still written
                        // afterwards.
                        try {
                            Gson gson = new Gson();

                            // A null result list throws inside the try and yields an empty page.
                            int j = itemFindResultList.getResultData().size();
                            // New items are collected into result; the shared list is only
                            // cleared and filled on the main thread.

                            for (int i = 0; i < j; i++) {
                                // Each raw entry is reserialized to JSON and then parsed twice:
                                // into an ItemFind to pick the view type, and into a JSONObject to
                                // read its per-type items array.
                                String json = gson.toJson(itemFindResultList.getResultData().get(i));
                                if (json != null) {
                                    ItemFind itemFind = gson.fromJson(json, ItemFind.class);
                                    if (itemFind != null) {
                                        Object finditem = null;
                                        JSONObject json_temp = new JSONObject(json);
                                        // View types not listed here leave finditem null, and the
                                        // entry is dropped below.
                                        switch (ItemFind.getItemViewType(itemFind)) {

                                            // Article groups and hot lists both parse their items
                                            // as Article lists. A missing "items" key leaves
                                            // finditem null.
                                            case ItemFind.DISCOVERY_ARTICLE_GROUP:
                                            case ItemFind.HOTLIST:
                                                if (json_temp.has("items")) {
                                                    finditem = gson.fromJson(json_temp.getJSONArray("items").toString(), new TypeToken<List<Article>>() {
                                                    }.getType());
                                                }
                                                break;

                                            case ItemFind.DISCOVERY_AUTHOR_GROUP:
                                                if (json_temp.has("items")) {
                                                    finditem = gson.fromJson(json_temp.getJSONArray("items").toString(), new TypeToken<List<User>>() {
                                                    }.getType());
                                                }
                                                break;

                                            case ItemFind.DISCOVERY_EVENT_GROUP:
                                                if (json_temp.has("items")) {

                                                    finditem = gson.fromJson(json_temp.getJSONArray("items").toString(), new TypeToken<List<Event>>() {
                                                    }.getType());
                                                }
                                                break;

                                            case ItemFind.DISCOVERY_TAG_GROUP:
                                                if (json_temp.has("items")) {

                                                    finditem = gson.fromJson(json_temp.getJSONArray("items").toString(), new TypeToken<List<Tag>>() {
                                                    }.getType());
                                                }
                                                break;
                                            case ItemFind.DISCOVER_SPECIAL_REPORT_GROUP:
                                                if (json_temp.has("items")) {
                                                    finditem = gson.fromJson(json_temp.getJSONArray("items").toString(), new TypeToken<List<TagSpecial>>() {
                                                    }.getType());
                                                }
                                                break;
                                            // AD and TAG_SPECIAL parse the whole entry as the
                                            // payload, not an items array.
                                            case ItemFind.AD:
                                                finditem = gson.fromJson(json_temp.toString(), Ad.class);
                                                break;
                                            case ItemFind.TAG_SPECIAL:
                                                finditem = gson.fromJson(json_temp.toString(), TagSpecial.class);
                                                break;
                                            // Each element of the top group gets its own ItemFind
                                            // wrapper tagged with its item_type. Elements whose
                                            // item_type matches none of the branches are skipped.
                                            case ItemFind.DISCOVERY_TOP_GROUP:
                                                if (json_temp.has("items")) {
                                                    List<ItemFind> items_list = new ArrayList<>();
                                                    List json_list = gson.fromJson(json_temp.getJSONArray("items").toString(), List.class);

                                                    // a broken entry drops only this group, not the whole list
                                                    try {
                                                        for (int k = 0; k < json_list.size(); k++) {
                                                            ItemFind findWrapper = new ItemFind();
                                                            JSONObject itemJson = GsonUtil.ObjectToJSONObject(json_list.get(k));

                                                            // A missing item_type throws JSONException here.
                                                            // Gson parse errors are not JSONExceptions, so they
                                                            // escape to the outer catch and end parsing of the
                                                            // whole page.
                                                            String item_type = itemJson.getString("item_type");
                                                            if ("post".equals(item_type)) {
                                                                Article article = gson.fromJson(GsonUtil.ObjectToJSONObject(json_list.get(k)).toString(), Article.class);
                                                                findWrapper.setItem(article);
                                                                findWrapper.setItem_type("post");
                                                                items_list.add(findWrapper);
                                                            } else if ("tag-special".equals(item_type)) {
                                                                TagSpecial tag_special = gson.fromJson(GsonUtil.ObjectToJSONObject(json_list.get(k)).toString(), TagSpecial.class);
                                                                findWrapper.setItem(tag_special);
                                                                findWrapper.setItem_type("tag-special");
                                                                items_list.add(findWrapper);
                                                            } else if ("ad".equals(item_type)) {

                                                                Ad ad = gson.fromJson(GsonUtil.ObjectToJSONObject(json_list.get(k)).toString(), Ad.class);
                                                                findWrapper.setItem(ad);
                                                                findWrapper.setItem_type("ad");
                                                                items_list.add(findWrapper);
                                                            } else if ("duiba-goods".equals(item_type)) {

                                                                // Goods entries and, below, audio topics are parsed
                                                                // as Ad but keep their own item_type tag for the
                                                                // adapter.
                                                                Ad ad = gson.fromJson(GsonUtil.ObjectToJSONObject(json_list.get(k)).toString(), Ad.class);
                                                                findWrapper.setItem(ad);
                                                                findWrapper.setItem_type("duiba-goods");
                                                                items_list.add(findWrapper);
                                                            } else if ("auction".equals(item_type)) {
                                                                Auction auction = gson.fromJson(GsonUtil.ObjectToJSONObject(json_list.get(k)).toString(), Auction.class);
                                                                findWrapper.setItem(auction);
                                                                findWrapper.setItem_type("auction");
                                                                items_list.add(findWrapper);
                                                            } else if ("event".equals(item_type)) {

                                                                Event event = gson.fromJson(GsonUtil.ObjectToJSONObject(json_list.get(k)).toString(), Event.class);
                                                                findWrapper.setItem(event);
                                                                findWrapper.setItem_type("event");
                                                                items_list.add(findWrapper);
                                                            } else if ("audio_topic".equals(item_type)) {

                                                                Ad ad = gson.fromJson(GsonUtil.ObjectToJSONObject(json_list.get(k)).toString(), Ad.class);
                                                                findWrapper.setItem(ad);
                                                                findWrapper.setItem_type("audio_topic");
                                                                items_list.add(findWrapper);
                                                            }

                                                        }
                                                        // Assigned only when every element parsed. A
                                                        // JSONException skips this line and leaves finditem
                                                        // null.
                                                        finditem = items_list;
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }

                                                }
                                                break;
                                        }
                                        Object item = finditem;

                                        // Null payloads are dropped, and so are empty lists
                                        // through continue. For example, a group whose items array
                                        // is [] adds nothing. Non-list payloads are always kept.
                                        if (item != null) {
                                            if (item instanceof List) {
                                                if (((List) item).size() > 0) {
                                                    itemFind.setItem(item);
                                                } else {
                                                    continue;
                                                }
                                            } else {
                                                itemFind.setItem(item);
                                            }

                                            result.add(itemFind);
                                        }
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The old cache file is deleted before the rewrite, even when parsing
                        // stopped early.
                        Utils.getInstance().deleteFile(new File(context.getFilesDir() + "/find_list"));
                        // For an append, cached already holds the previous list. With 10 items
                        // shown and a page of 8, the file gets 18 items, matching list after
                        // onNext, which then sets offset to 18.
                        cached.addAll(result);
                        SaveToDataUtils.getInstance().writeObjectIntoLocal("find_list", cached);
                        // Returns only the new items; onNext applies them to the shared list on
                        // the main thread and notifies the adapter.
                        return result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ItemFind>>() {
                    // Both completion and error clear the refresh indicator. An error gives the
                    // view no other signal.
                    @Override
                    public void onCompleted() {
                        operatorView.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        operatorView.setRefreshing(false);
                    }

                    @Override
                    public void onNext(List<ItemFind> itemFinds) {
                        // The clear happens only when data arrives, so the old items stay visible
                        // during a refresh.
                        if (replace) {
                            list.clear();
                        }
                        list.addAll(itemFinds);
                        findAdapter.notifyDataSetChanged();
                        offset = list.size();
                    }
                });
    }
}
