/*
 * Lists tags as selectable chips and keeps each tag's follow state in step with the server. A row
 * is orange with a tick when its Tag is followed and gray without one otherwise. A tap sends a
 * follow or unfollow request, and only on success does it update the row, flip the flag on the Tag
 * object, move the stored feed count by one and post an UPDATE_NUM_FEEDS event. randomFocusTag
 * follows one random tag from each of the first three groups of four in the same way, and also
 * records that a recommendation was made.
 */
package com.talrovex.chaindd.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.Tag;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.service.TagService;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.widget.NoDoubleClickListener;
import com.talrovex.chaindd.widget.TickView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class InterestedTagAdapter extends RecyclerView.Adapter {
    /**
     * Replaced by setList and never copied; the Tag objects in it are changed in place when their
     * follow state changes.
     */
    private List<Tag> mList = new ArrayList<>();
    /**
     * Set in onCreateViewHolder and used for colors and drawables, including inside response
     * callbacks that run after the bind has returned.
     */
    private Context mContext;

    public void setList(List<Tag> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.interested_recycler_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final Tag tag = mList.get(position);
        viewHolder.mText.setText(tag.getTag());
        // Both branches set the color, background and tick visibility, so a recycled row never
        // keeps the look of the tag it showed before.
        if (tag.is_current_user_following()) {
            viewHolder.mImg.setVisibility(View.VISIBLE);
            viewHolder.mImg.start(0);
            viewHolder.mText.setTextColor(mContext.getResources().getColor(R.color.text_orange));
            viewHolder.mLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.interested_item_selected));
        } else {
            viewHolder.mImg.setVisibility(View.GONE);
            viewHolder.mText.setTextColor(mContext.getResources().getColor(R.color.text_gray));
            viewHolder.mLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.interested_item));
        }
        // The tag and holder are captured as final so the response callbacks below can still reach
        // them after this bind returns.
        viewHolder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The branch is chosen from the Tag's flag at tap time, not at bind time, so a tap
                // after a successful follow sends an unfollow.
                if (!tag.is_current_user_following()) {
                    Map<String, String> map = new HashMap<>();
                    // Both requests send is_tag_guid set to the string "true" along with the tag's
                    // guid.
                    map.put("is_tag_guid", String.valueOf(true));
                    Api.createRX(TagService.class).tagFollow(String.valueOf(tag.getTag_guid()), map)
                            .subscribe(new BaseSubscriber<Result<Object>>() {
                                @Override
                                public void onNext(Result<Object> objectResult) {
                                    // The row and the flag change only in onNext, so a failed
                                    // request leaves the chip as it was.
                                    viewHolder.mImg.setVisibility(View.VISIBLE);
                                    viewHolder.mImg.start(300);
                                    viewHolder.mText.setTextColor(mContext.getResources().getColor(R.color.text_orange));
                                    viewHolder.mLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.interested_item_selected));
                                    tag.setIs_current_user_following(true);

                                    int numberFeeds = SharedPMananger.getInstance().getNumberOfFeeds();
                                    // A negative stored count is treated as 0 before adding, so -2
                                    // becomes 1 rather than -1.
                                    numberFeeds = numberFeeds < 0 ? 0 : numberFeeds;
                                    SharedPMananger.getInstance().setNumberOfFeeds(numberFeeds + 1);
                                    // The event is posted after the new count is stored, so a
                                    // listener that reads the count gets the updated value.
                                    UsuallyEvent event = new UsuallyEvent(UsuallyEvent.UPDATE_NUM_FEEDS);
                                    EventBus.getDefault().post(event);
                                }
                            });
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("is_tag_guid", String.valueOf(true));
                    Api.createRX(TagService.class).cancelTagFollow(String.valueOf(tag.getTag_guid()), map)
                            .subscribe(new BaseSubscriber<Result<Object>>() {
                                @Override
                                public void onNext(Result<Object> objectResult) {
                                    viewHolder.mImg.setVisibility(View.GONE);
                                    viewHolder.mText.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                                    viewHolder.mLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.interested_item));
                                    tag.setIs_current_user_following(false);

                                    int numberFeeds = SharedPMananger.getInstance().getNumberOfFeeds();
                                    // The count never goes below zero: a count of 0 stays 0, and 5
                                    // becomes 4.
                                    numberFeeds = (numberFeeds - 1) < 0 ? 0 : (numberFeeds - 1);
                                    SharedPMananger.getInstance().setNumberOfFeeds(numberFeeds);
                                    UsuallyEvent event = new UsuallyEvent(UsuallyEvent.UPDATE_NUM_FEEDS);
                                    EventBus.getDefault().post(event);
                                }
                            });
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_layout)
        RelativeLayout mLayout;
        @BindView(R.id.id_text)
        TextView mText;
        @BindView(R.id.id_img)
        TickView mImg;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Precondition: mList must hold at least 12 tags, because indexes up to 11 are read; with
     * fewer, get throws IndexOutOfBoundsException before any request is sent.
     */
    public void randomFocusTag() {
         //随机选择3个，每组4个中选1个

        Random random = new Random();
        // Picks one index per group: one from 0..3, two from 4..7, three from 8..11; for example,
        // draws of 2, 1, 3 give indexes 2, 5 and 11.
        final int one = random.nextInt(4);
        final int two = random.nextInt(4) + 4;
        final int three = random.nextInt(4) + 8;
        final List<String> tagId = new ArrayList<>();
        tagId.add(String.valueOf(mList.get(one).getTag_guid()));
        tagId.add(String.valueOf(mList.get(two).getTag_guid()));
        tagId.add(String.valueOf(mList.get(three).getTag_guid()));

        // The three guid strings are emitted on an io thread, and flatMap starts one follow
        // request per guid, so responses can arrive in any order.
        Observable.from(tagId).subscribeOn(Schedulers.io())
                .flatMap(new Func1<String, Observable<Result<Object>>>() {
                    @Override
                    public Observable<Result<Object>> call(String tagGuid) {
                        Map<String, String> map = new HashMap<>();
                        map.put("is_tag_guid", String.valueOf(true));
                        // Maps a guid back to its tag through its place in tagId: the guid at
                        // index 1 gives mList.get(two).
                        final Tag tag = mList.get(new int[]{one, two, three}[tagId.indexOf(tagGuid)]);
                        // Each response is moved to the main thread before doOnNext marks its tag
                        // as followed, so the flag changes on the UI thread before the subscriber
                        // below runs.
                        return Api.createApi(TagService.class).tagFollow(tagGuid, map)
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext(new Action1<Result<Object>>() {
                                    @Override
                                    public void call(Result<Object> objectResult) {
                                        tag.setIs_current_user_following(true);
                                    }
                                });
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> objectResult) {

                        // This runs once per successful response, up to three times. The tag
                        // that succeeded was already marked as followed; each run adds one to
                        // the count, so three successes add 3.

                        // One refresh redraws the changed rows.
                        notifyDataSetChanged();
                        int numberFeeds = SharedPMananger.getInstance().getNumberOfFeeds();
                        numberFeeds = numberFeeds < 0 ? 0 : numberFeeds;
                        SharedPMananger.getInstance().setNumberOfFeeds(numberFeeds + 1);
                        // Set on every success, so a single successful follow out of three is
                        // enough to record that the recommendation ran.
                        SharedPMananger.getInstance().setIsInterestedTagRecommend(true);
                        UsuallyEvent event = new UsuallyEvent(UsuallyEvent.UPDATE_NUM_FEEDS);
                        EventBus.getDefault().post(event);

                    }
                });

    }
}
