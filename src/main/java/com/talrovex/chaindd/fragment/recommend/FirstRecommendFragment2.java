/*
 * Shows the home recommendation feed as a paged list with pull-to-refresh and load-more. When the
 * view is created, the request parameter map is built, including image sizes derived from the
 * screen width and fixed dp sizes. The first page is then loaded from the network, or, when
 * offline, the locally cached first page is read on a background thread. loadData requests limit
 * items from offset, parses each result into an Item whose payload type depends on its view type,
 * caches page zero to a file, and adds to the shared list on the main thread. Swipe refresh, an
 * EventBus refresh event and the load-more callback all lead to loadData, and both refreshes reset
 * offset to zero.
 */
package com.talrovex.chaindd.fragment.recommend;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.adapter.home.FirstRecommendAdapter2;
import com.talrovex.chaindd.bean.Ad;
import com.talrovex.chaindd.bean.Article;
import com.talrovex.chaindd.bean.Auction;
import com.talrovex.chaindd.bean.DailyNews;
import com.talrovex.chaindd.bean.Event;
import com.talrovex.chaindd.bean.Item;
import com.talrovex.chaindd.bean.Tag;
import com.talrovex.chaindd.bean.TagSpecial;
import com.talrovex.chaindd.bean.User;
import com.talrovex.chaindd.bean.Word;
import com.talrovex.chaindd.event.RefreshFirstRecommenEvent;
import com.talrovex.chaindd.layoutmanager.MyLinearLayoutManager;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.ResultList;
import com.talrovex.chaindd.network.service.RecommendService;
import com.talrovex.chaindd.sqliteHelper.DBManager;
import com.talrovex.chaindd.util.EventBusUtil;
import com.talrovex.chaindd.util.GsonUtil;
import com.talrovex.chaindd.util.NetWorkCheckUtil;
import com.talrovex.chaindd.util.SaveToDataUtils;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.Utils;
import com.talrovex.chaindd.util.recyclerview.LoadFunction;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;
import com.talrovex.chaindd.widget.BtToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 首页的第一个Fragment,即推荐fragment
 */

public class FirstRecommendFragment2 extends ViewPagerListFragment implements LoadFunction{
    FirstRecommendAdapter2 adapter;
    private MyLinearLayoutManager mLayoutManager;
    RecyclerViewUtil recyclerViewUtil;
    /**
     * Request parameters kept for the fragment's life and reused on every call; image sizes are
     * set once at view creation, while limit and offset are overwritten before each request.
     */
    Map<String, String> map = new HashMap<>();
    /**
     * Backing list shared with the adapter by reference, so it is changed in place and followed by
     * notifyDataSetChanged instead of being replaced.
     */
    List<Object> list = new ArrayList<>();
    /**
     * Page size sent with each request; a pull refresh sets it back to 10, and nothing shown
     * changes it.
     */
    private int limit = 10;
    /**
     * Number of items already in the list, which is also the next request's offset; zero marks a
     * first-page load that replaces the list and rewrites the cache.
     */
    private int offset = 0;
    boolean isDoubleCLickRefresh = false;
    /**
     * Total reported by the server in the latest response, compared with offset to decide when
     * everything has been loaded.
     */
    private int mResultTotal =0;

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inherited view, listview and swipeRefreshLayout are used below, so the superclass
        // setup runs first.
        super.onChildCreateView(inflater, container, savedInstanceState);
        // Registration lets onRefresh receive refresh events.
        EventBusUtil.register(this);
        adapter = new FirstRecommendAdapter2(getContext(), list);
        mLayoutManager = new MyLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        listview.setLayoutManager(mLayoutManager);
        listview.setHasFixedSize(true);
        // This fragment is passed as the LoadFunction, whose loadMore is overridden below; the
        // adapter gets the same util instance.
        recyclerViewUtil = new RecyclerViewUtil(swipeRefreshLayout, listview, this);
        adapter.setRecyclerViewUtil(recyclerViewUtil);
        listview.setAdapter(adapter);
        //筛选出额外增加的字段
        map.put("post_fields", "v_tags");
        //banner的尺寸
        int width = ScreenSizeUtil.getScreenWidth(getContext());
        //banner高度记得提供修改的
        int height = width * 330 / 750;
        String homepage_top_group_image_size = "[\"" + width + "_" + height + "\"]";
        //头部分组,头图广告
        map.put("homepage_top_group_image_size", homepage_top_group_image_size);
        // The same full-width banner size is sent for ads, focus posts, events, tag specials and
        // auctions.
        map.put("ad_image_size", homepage_top_group_image_size);
        map.put("focus_post_image_size", homepage_top_group_image_size);
        map.put("event_image_size", homepage_top_group_image_size);
        map.put("tag_special_background_image_size", homepage_top_group_image_size);
        map.put("auction_background_image_size", homepage_top_group_image_size);
        //标签列表,尺寸要提供修改的
        int tag_width = ScreenSizeUtil.Dp2Px(getContext(), 155);
        int tag_height = ScreenSizeUtil.Dp2Px(getContext(), 95);
        // Sizes are converted from dp to pixels before formatting, so each requested image follows
        // the device density.
        String tag_image_size = ScreenSizeUtil.getImageSize(tag_width, tag_height);
        map.put("homepage_tag_group_image_size", tag_image_size);
        map.put("tag_image_size", tag_image_size);
        //单个文章的图片尺寸,头像和图片
        int post_width = ScreenSizeUtil.Dp2Px(getContext(), 100);
        int post_height = ScreenSizeUtil.Dp2Px(getContext(), 80);
        String thumb_image_size = ScreenSizeUtil.getImageSize(post_width, post_height);
        map.put("thumb_image_size", thumb_image_size);
        //和文章图片尺寸保持一致
        map.put("native_ad_image_size", thumb_image_size);
        //文章组,即横向图片的尺寸
        String hotlist_post_image_size = ScreenSizeUtil.getImageSize(
                ScreenSizeUtil.Dp2Px(getContext(), 200), ScreenSizeUtil.Dp2Px(getContext(), 120));
        //文章组和专栏都设置横向文章尺寸
        map.put("hotlist_post_image_size", hotlist_post_image_size);
        map.put("homepage_article_group_image_size", hotlist_post_image_size);
        map.put("special_column_posts_image_size", hotlist_post_image_size);
        map.put("tivitv_post_image_size", hotlist_post_image_size);
        //用户头像
        map.put("user_avatar_size", ScreenSizeUtil.getImageSize(
                ScreenSizeUtil.Dp2Px(getContext(), 110), ScreenSizeUtil.Dp2Px(getContext(), 110)));

        // offset is still nonzero if the view is recreated after pages were loaded, so a request
        // starts only when nothing has been fetched yet.
        if (NetWorkCheckUtil.getInstance().checkNet()) {
            if (offset == 0) {
                swipeRefreshLayout.setRefreshing(true);
                loadData();
            }
        } else {
            // Created on the main thread during view creation, so handleMessage runs there and can
            // safely touch the list and adapter that the reading thread must not.
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 0:
                            // The cached page replaces whatever is in the list instead of being
                            // appended.
                            if (list.size() > 0) {
                                list.clear();
                            }
                            list.addAll((List<Object>) msg.obj);
                            adapter.notifyDataSetChanged();
                            break;
                    }
                }
            };
            //启动子线程读取本地数据到handler中
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<Item> mList = new ArrayList<>();
                    // Reads the page-zero snapshot that loadData writes under the same name; with
                    // no cache nothing is sent and the list stays empty.
                    List<Item> cachedItems = (List<Item>) SaveToDataUtils.getInstance().readObjectFromLocal("home_list");
                    if (cachedItems != null) {
                        mList.addAll(cachedItems);
                        Message message = Message.obtain(handler);
                        message.obj = mList;
                        message.what = 0;
                        handler.sendMessage(message);
                    }
                }
            }).start();
        }
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull resets paging and the load-more state so the next response replaces the
                // list.
                limit = 10;
                offset = 0;
                recyclerViewUtil.reset();
                loadData();
            }
        });
        listview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only real movement triggers the load-more check; the scrolling flag is cleared
                // once the list settles to idle.
                if (dy != 0) {
                    recyclerViewUtil.autoLoad();
                    recyclerViewUtil.setScrolling(true);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //滚动停止
                    recyclerViewUtil.setScrolling(false);
                }
            }
        });
        listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the list ignores gestures while a refresh
                // runs; otherwise each touch also checks whether more should load, and returning
                // false lets the list handle the event as usual.
                if (swipeRefreshLayout.isRefreshing()) {
                    return true;
                }
                recyclerViewUtil.autoLoad();
                return false;
            }
        });
        return view;
    }

    //获取数据
    private void loadData() {
        // The database manager comes from the hosting MainActivity, so this cast needs that
        // activity as host.
        DBManager dbManager = ((MainActivity) getActivity()).getDBManager();
        // limit and offset are written into the shared map just before each request so the call
        // asks for the next page.
        map.put("limit", limit + "");
        map.put("offset", offset + "");
        // Held in a final local for use inside the mapper, which runs on an io thread.
        final Context context = getContext();
        Api.createApi(RecommendService.class)
                .getHomePostsList(map)
                .subscribeOn(Schedulers.io())
                .map(new Func1<ResultList<Object>, List<Object>>() {
                    @Override
                    public List<Object> call(ResultList<Object> objectResultList) {
                        List<Object> mList = new ArrayList<>();
                        int count = objectResultList.getResultData().size();
                        // Written on the io thread and read later in onNext on the main thread.
                        mResultTotal = objectResultList.getTotal();
                        try {
                            Gson gson = GsonUtil.getInstance();
                            String json;
                            Object o;
                            for (int i = 0; i < count; i++) {
                                //需要进行解析
                                json = gson.toJson(objectResultList.getResultData().get(i));
                                //当前json不为空
                                if (json != null) {
                                    Item item = gson.fromJson(json, Item.class);
                                    if (item != null) {
                                        JSONObject items = new JSONObject(json);
                                        o = null;
                                        // The view type picks the payload: types 0, 1, 2, 3, 4, 5,
                                        // 6 and 7 read the nested items array as a list, the
                                        // listed others parse the whole object as one bean, and an
                                        // unknown type leaves the payload null but still adds the
                                        // Item.
                                        switch (Item.getItemViewType(item)) {
                                            case 0:
                                                if (items.has("items")) {
                                                    o = gson.fromJson(items.getJSONArray("items").toString(), List.class);
                                                }
                                                break;
                                            case 2:
                                                if (items.has("items")) {
                                                    o = gson.fromJson(items.getJSONArray("items").toString(), new TypeToken<List<Tag>>() {
                                                    }.getType());
                                                }
                                                break;
                                            case 4:
                                                if (items.has("items")) {
                                                    o = gson.fromJson(items.getJSONArray("items").toString(), new TypeToken<List<Tag>>() {
                                                    }.getType());
                                                }
                                                break;
                                            case 10:
                                                o = gson.fromJson(items.toString(), TagSpecial.class);
                                                break;
                                            case 11:
                                                o = gson.fromJson(items.toString(), Auction.class);
                                                break;
                                            case 12:
                                            case 13:
                                            case 16:
                                                o = gson.fromJson(items.toString(), Ad.class);
                                                break;
                                            case 14:
                                                o = gson.fromJson(items.toString(), Event.class);
                                                break;
                                            case 15:
                                                o = gson.fromJson(items.toString(), Word.class);
                                                break;
                                            case 18:
                                                o = gson.fromJson(items.toString(), DailyNews.class);
                                                break;
                                            case 1:
                                            case 5:
                                            case 6:
                                            case 7:
                                                if (items.has("items")) {
                                                    o = gson.fromJson(items.getJSONArray("items").toString(), new TypeToken<List<Article>>() {
                                                    }.getType());
                                                }
                                                // Article payloads, whether a list or a single
                                                // article, are passed to the database manager under
                                                // the key down_article_guid.
                                                dbManager.addDownArticleGuid("down_article_guid", o);
                                                break;
                                            case 8:
                                            case 9:
                                                o = gson.fromJson(items.toString(), Article.class);
                                                ((Article) o).formedTimestamp();
                                                ((Article) o).formedReadCount();
                                                dbManager.addDownArticleGuid("down_article_guid", o);
                                                break;
                                            case 3:
                                                if (items.has("items")) {
                                                    o = gson.fromJson(items.getJSONArray("items").toString(), new TypeToken<List<User>>() {
                                                    }.getType());
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                        // When a list type has no items key, the payload stays
                                        // null and the Item is still added.
                                        item.setItem(o);
                                        mList.add(item);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any parse failure ends the loop; items parsed before it are still
                            // returned and, on the first page, cached.
                            e.printStackTrace();
                            BtToast.makeText("出错了");
                        }
                        // Only the first page is cached, replacing the old file, so an offline
                        // start shows page zero of the latest load.
                        if (offset == 0) {
                            Utils.getInstance().deleteFile(new File(context.getFilesDir() + "/home_list"));
                            SaveToDataUtils.getInstance().writeObjectIntoLocal("home_list", mList);
                        }
                        return mList;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Object>>() {
                    @Override
                    public void onCompleted() {
                        recyclerViewUtil.loadComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors end the same way as success, so the loading state is cleared
                        // whether or not a page arrived.
                        onCompleted();
                    }

                    @Override
                    public void onNext(List<Object> objects) {
                        // A first-page response replaces the list; later pages are appended.
                        if (offset == 0) {
                            list.clear();
                        }
                        // offset grows by the count received, not by limit: with a total of 25 and
                        // pages of 10, 10 and 5, offset goes 10, 20, 25, and loadAll fires on the
                        // third page.
                        offset += objects.size();
                        list.addAll(objects);
                        adapter.notifyDataSetChanged();
                        //设置所有加载完成
                        if (offset > mResultTotal || offset == mResultTotal) {
                            recyclerViewUtil.loadAll();
                        }
                    }
                });
    }

    @Subscribe
    public void onRefresh(RefreshFirstRecommenEvent refresh) {
        if (NetWorkCheckUtil.getInstance().checkNet()) {
            if (!swipeRefreshLayout.isRefreshing()) {
                //点击刷新为true
                isDoubleCLickRefresh = true;
                recyclerViewUtil.reset();
                offset = 0;
                swipeRefreshLayout.setRefreshing(true);
                recyclerViewUtil.setRefreshing(true);
                listview.scrollToPosition(0);
                loadData();
            }
        } else {
            BtToast.makeText("网络不可用");
        }
    }

    @Override
    public void loadMore() {
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets the adapter know the view is gone, since the adapter is held in a field beyond the
        // view's life.
        adapter.setIsOndestroy(true);
    }
}
