/*
 * Lets the user view and reorder channels in a three-column grid. Creating the view binds it,
 * registers on EventBus, builds the adapter, drag helper and touch listener, and then loads the
 * category list. A login-success event reloads the list, because which channels are shown depends
 * on login state. While isEditing is true, a tap on a channel deletes it; otherwise the tap closes
 * the fragment and posts a ChannelEvent with the position. A long press starts a drag only in edit
 * mode.
 */
package com.talrovex.chaindd.ui.fragment.channelmanager;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.dto.account.ChannelDto;
import com.talrovex.chaindd.event.ChannelEvent;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.service.RecommendService;
import com.talrovex.chaindd.ui.adapter.ChannelAdapter;
import com.talrovex.chaindd.ui.fragment.BaseFragment;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.vo.account.ChannelVo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChannelManagerFragment extends BaseFragment implements View.OnClickListener{
    @BindView(R.id.mine_recycleView)
    RecyclerView mineRecycleView; //我的频道
    @BindView(R.id.channel_title)
    TextView title;//标题
    @BindView(R.id.channel_dismiss)
    ImageView dismiss;//点击关闭当前界面。

    private View view;
    private Unbinder bind;
    private ChannelAdapter mineAdapter;

    /**
     * This is the same list object given to the adapter; each load clears and refills it in place
     * before notifying the adapter.
     */
    private List<ChannelVo> mineData = new ArrayList<>();
    /**
     * Receives the unselected channels when the user is logged in; it is cleared together with
     * mineData on each load.
     */
    private List<ChannelVo> otherData = new ArrayList<>();
    /**
     * Switches a tap from jumping to deleting, and gates dragging on long press.
     */
    public boolean isEditing = false;
    private ItemTouchHelper.Callback callback;
    private ItemTouchHelper touchHelper;
    @BindView(R.id.jump_or_move)
    TextView jumpOrMove;//点击需要移动或跳转

    public static boolean tag = false;

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_channerl_manager, null, false);
        bind = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView; EventBus rejects registering the same
        // object twice.
        EventBus.getDefault().register(this);

        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        title.setText("所有频道");
        dismiss.setOnClickListener(this);
        // initView must run first, because the load's onNext calls notifyDataSetChanged on the
        // adapter built there.
        initView();
        initData();
        return view;
    }

    //登陆成功
    @Subscribe
    public void loginSuccess(UsuallyEvent event){
        // Only LOGIN_SUCCESS triggers a reload; other messages are ignored.
        if(UsuallyEvent.LOGIN_SUCCESS.equals(event.getMsg())){
            initData();
        }
    }

    private void initData() { //所有Channel
        Api.createApi(RecommendService.class).getCategoryEntity("asc")
                .subscribeOn(Schedulers.io())
                .map(channelsDtoResult -> {
                    List<ChannelDto> categories = channelsDtoResult.getResultData().getCategories();
                    categories.add(0,new ChannelDto("",true,"推荐"));
                    return categories;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ChannelDto>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<ChannelDto> channelDtos) {
                        // Both lists are cleared first, so a reload after login replaces the
                        // entries instead of appending to them.
                        mineData.clear();
                        otherData.clear();

                        //是否已登录
                        boolean isLogin = !TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey());

                        // Example: logged in, the server sends channel A selected and channel B
                        // not, so the list is [extra, A, B]. mineData then becomes [extra, A] and
                        // otherData becomes [B]. Logged out, mineData holds all three.
                        for (int i = 0;i<channelDtos.size();i++) {
                            ChannelDto channelDto = channelDtos.get(i);
                            ChannelVo channelVo = new ChannelVo(channelDto.getGuid(), channelDto.getTitle(), channelDto.getSelected(), false);
                            if(i==0){
                                mineData.add(channelVo);  //推荐始终放进 mineData
                                continue;
                            }

                            if(isLogin){
                                if( channelDto.getSelected()){
                                    mineData.add(channelVo);
                                }else {
                                    otherData.add(channelVo);
                                }
                            }else {
                                mineData.add(channelVo);  //未登录时所有频道都放进 mineData
                            }
                        }
                        mineAdapter.notifyDataSetChanged();
                    }
                });
    }


    private void initView() {
        initMineView();
    }

    private void initMineView() {
        mineAdapter = new ChannelAdapter(mineData, 0, getActivity());
        mineRecycleView.setAdapter(mineAdapter);
        mineRecycleView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        callback = new SimpleItemTouchHelperCallback(mineAdapter);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(mineRecycleView);
        // This touch listener is used only for long presses; taps reach the adapter callback set
        // below.
        mineRecycleView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, final RecyclerView.ViewHolder viewHolder) {

            }

            @Override
            public void onLongClick(View view, int position, final RecyclerView.ViewHolder viewHolder) {
                //前两个频道不能被拖动；
                if(position!=0 && position!=1) {
                    if (isEditing) {
                        touchHelper.startDrag(viewHolder);
                    }
                }
            }
        }));

        //监听编辑状态下的点击删除
        mineAdapter.setOnChannelItemClick((view, position) -> {
            if (isEditing) {
                // Position 0, the inserted entry, is never deleted.
                if (position == 0) {
                    return;
                }
                ChannelVo channel = mineAdapter.getItem(position);
                // The channel's flags are cleared before it is removed from the adapter.
                channel.setEdit(false);
                channel.setSelected(false);
                mineAdapter.deleteItem(position);
            } else {
                jump2ChannelPage(position);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        bind.unbind();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.channel_dismiss) {
            dismiss();
        }
    }

    private void jump2ChannelPage(int position) {
        // The fragment is dismissed before the event is posted; the event carries this class name
        // and the tapped position in mineData.
        dismiss();
        EventBus.getDefault().post(new ChannelEvent(this.getClass().getName(), position));
    }

}
