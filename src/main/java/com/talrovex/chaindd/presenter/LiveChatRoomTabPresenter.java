/*
 * Loads the live-chat tab and flattens the response into one ordered list of rows. getChatList
 * computes image sizes from the screen width and the display density, then posts them with the
 * other request fields. On the main thread, each response entry goes through LiveChatItem: a
 * banner group adds one banner row, and a chat-room group adds a title row followed by its room
 * rows. The filled list goes to operatorView.onSuccess. Failures also go to onSuccess, as the
 * string "error", so the view has to check the argument's type.
 */
package com.talrovex.chaindd.presenter;

import com.google.gson.Gson;
import com.talrovex.chaindd.dto.livechat.LiveChatItem;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.ResultList;
import com.talrovex.chaindd.network.service.LiveChatService;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.vo.livechat.LiveChatRoomTab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LiveChatRoomTabPresenter extends BasePresenter{

    /**
     * One list is reused by every call and handed to the view by reference. It is cleared at the
     * start of each load, so the view must not keep a copy that it expects to stay unchanged.
     */
    List<LiveChatRoomTab> list;

    public LiveChatRoomTabPresenter() {
        list = new ArrayList<>();
    }

    /**
     * Uses context and operatorView from BasePresenter, so both must be set before this is called.
     */
    public void getChatList(){
        list.clear();
        int discoveryTopGroupWidth = ScreenSizeUtil.getScreenWidth(context);
        // Integer arithmetic with the multiply done first. For a width of 1080 this gives
        // 1080*33/75 = 35640/75 = 475, so the value sent is "1080_475", with literal double quotes
        // included in the string.
        String discoveryTopGroupImageSize = "\"" + discoveryTopGroupWidth + "_" + discoveryTopGroupWidth*33/75  + "\"";
        Map<String, String> map = new HashMap<>();
        map.put("fields", "cover_image");
        map.put("discovery_top_group_image_size", discoveryTopGroupImageSize);
        map.put("discovery_article_group_image_size", ScreenSizeUtil.getImageSize(ScreenSizeUtil.Dp2Px(context, 150), ScreenSizeUtil.Dp2Px(context, 100)));
        map.put("discovery_tag_group_image_size", ScreenSizeUtil.getImageSize(ScreenSizeUtil.Dp2Px(context, 150), ScreenSizeUtil.Dp2Px(context, 100)));
        // Built through getImageSize, unlike the quoted banner string above. At width 1080, 11/25
        // and the ad line's 330/750 both give 475, and the 10/23 lines below give 469.
        map.put("discovery_event_group_image_size", ScreenSizeUtil.getImageSize(ScreenSizeUtil.getScreenWidth(context), ScreenSizeUtil.getScreenWidth(context)*11/25));
        map.put("ad_image_size", ScreenSizeUtil.getImageSize(ScreenSizeUtil.getScreenWidth(context), ScreenSizeUtil.getScreenWidth(context)*330/750));
        map.put("auction_background_image_size", ScreenSizeUtil.getImageSize(ScreenSizeUtil.getScreenWidth(context), ScreenSizeUtil.getScreenWidth(context)*10/23));
        map.put("tag_special_background_image_size", ScreenSizeUtil.getImageSize(ScreenSizeUtil.getScreenWidth(context), ScreenSizeUtil.getScreenWidth(context)*10/23));
        map.put("is_enrollment", "true");
        // Reuses the quoted banner-size string, quotes included.
        map.put("event_image_size", discoveryTopGroupImageSize);
        map.put("hotlist_post_image_size", ScreenSizeUtil.getImageSize(ScreenSizeUtil.Dp2Px(context, 150), ScreenSizeUtil.Dp2Px(context, 68)));
        map.put("discovery_author_group_image_size", ScreenSizeUtil.getImageSize(ScreenSizeUtil.Dp2Px(context, 40), ScreenSizeUtil.Dp2Px(context, 40)));
        map.put("discovery_special_report_group_image_size", ScreenSizeUtil.getImageSize(ScreenSizeUtil.Dp2Px(context, 150), ScreenSizeUtil.Dp2Px(context, 68)));
        // The request runs on the io scheduler and the callbacks run on the main thread, so
        // operatorView is only touched on the UI thread.
        Api.createRX(LiveChatService.class)
                .getChatList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultList<Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        operatorView.onSuccess("error");
                    }

                    @Override
                    public void onNext(ResultList<Object> list) {
                        try {
                            Gson gson = new Gson();
                            // A null result list throws here. The catch below reports that as
                            // "error".
                            int length = list.getResultData().size();
                            for (int i = 0; i < length; i++) {
                                LiveChatItem item = gson.fromJson(gson.toJson(list.getResultData().get(i)), LiveChatItem.class);
                                // Entry types other than the two cases add nothing. A null type
                                // throws and ends in "error".
                                switch (item.getItem_type()) {
                                    case LiveChatItem.DISCOVERY_CHAT_ROOM_GROUP:
                                        LiveChatRoomTab tab = new LiveChatRoomTab();
                                        // The group title row is added before its rooms, so the
                                        // view shows a header followed by that group's room rows.
                                        tab.setItemType(LiveChatRoomTab.ITEM_GROUP_TITLE);
                                        tab.setGroupTitle(item.getGroup_title());
                                        tab.setTotal(item.getTotal());
                                        LiveChatRoomTabPresenter.this.list.add(tab);
                                        //标题之后追加直播间列表
                                        ArrayList<LiveChatRoomTab> tabs = (ArrayList<LiveChatRoomTab>) item.transform();
                                        LiveChatRoomTabPresenter.this.list.addAll(tabs);
                                        break;
                                    case LiveChatItem.ITEM_BANNER:
                                        // This cast fails if transform returned its plain Object
                                        // fallback. The ClassCastException is caught below, and
                                        // rows already added stay in the list, but the view
                                        // receives only "error".
                                        LiveChatRoomTab bannerTab = (LiveChatRoomTab) item.transform();
                                        LiveChatRoomTabPresenter.this.list.add(bannerTab);
                                        break;
                                }
                            }
                            // Rows keep the order of the response entries.
                            operatorView.onSuccess(LiveChatRoomTabPresenter.this.list);
                        }catch (Exception e){
                            e.printStackTrace();
                            operatorView.onSuccess("error");
                        }
                    }

                });
    }
}
