/*
 * Shows a country or area list, with hot entries first and then the full list, beside an index bar
 * of section letters. initData fetches both lists, appends them to mList in place, and builds
 * mIndexList, where each entry pairs a letter with the list position where its section starts.
 * mList and mIndexList are shared by reference with the adapters and the item decoration, so these
 * must exist before data arrives and are refreshed with notifyDataSetChanged. Touching the bar
 * scrolls the list to a section, and scrolling the list moves the bar's focus.
 */
package com.talrovex.chaindd.ui.fragment.account;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.BaseActivity;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.CountryCode;
import com.talrovex.chaindd.bean.CountryCodeAll;
import com.talrovex.chaindd.bean.IndexBean;
import com.talrovex.chaindd.event.CountryCodeEvent;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.service.LoginService;
import com.talrovex.chaindd.ui.adapter.CountryCodeAdapter;
import com.talrovex.chaindd.ui.adapter.IndexBarAdapter;
import com.talrovex.chaindd.ui.fragment.BaseFragment;
import com.talrovex.chaindd.util.Utils;
import com.talrovex.chaindd.widget.BtHelpPopWindow;
import com.talrovex.chaindd.widget.CountryCodeItemDecoation;
import com.talrovex.chaindd.widget.IndexBarRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 国家编码
 */
public class CountryCodeFragment extends BaseFragment {
    
    @BindView(R.id.right_image)
    ImageView mAskForHelp;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.id_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_index_bar)
    IndexBarRecyclerView mIndexBar;
    /**
     * Root view, also used as the anchor for the help popup.
     */
    private View mView;
    private List<CountryCode> mList = new ArrayList<>();
    private List<IndexBean> mIndexList = new ArrayList<>();
    private CountryCodeAdapter mAdapter;
    private IndexBarAdapter mIndexBarAdapter;
    private CountryCodeItemDecoation itemDecoation;
    private int hotListSize = 0; // 热门国家地区数量
    
    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_choose_country_or_area, container, false);
        ButterKnife.bind(this, mView);
        // Registered here and unregistered in onDestroyView, so events are received only while the
        // view exists.
        EventBus.getDefault().register(this);
        mTitle.setText(getContext().getResources().getString(R.string.choose_country_or_area));
        mAskForHelp.setVisibility(View.VISIBLE);
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        LinearLayoutManager indexManager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mIndexBar.setLayoutManager(indexManager);
        // The decoration gets the same mList the adapter uses, so both see rows added later.
        itemDecoation = new CountryCodeItemDecoation(getContext(), mList);
        mRecyclerView.addItemDecoration(itemDecoation);
        mAdapter = new CountryCodeAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        mIndexBarAdapter = new IndexBarAdapter(mIndexList);
        mIndexBar.setAdapter(mIndexBarAdapter);
        // Touching a letter scrolls the list so that section's first row sits at the top with
        // offset 0.
        mIndexBar.setOnTouchingListener(new IndexBarRecyclerView.onTouchingListener() {
            @Override
            public void onTouchingLetterChanged(int index) {
                // 滚动到相应的位置
                manager.scrollToPositionWithOffset(mIndexList.get(index).getPosition(), 0);
            }
        });
        // 滑动列表联动索引表
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 向下滚动
                if (dy > 0) {
                    // Moving down, focus advances one section once the first visible row is past
                    // the next section's start, and each callback moves it by at most one section.
                    // Example: with sections at 2 and 4 and focus on the first, a first visible
                    // row of 5 moves focus to the second, but a row of 4 does not.
                    int position = manager.findFirstVisibleItemPosition();
                    int index = mIndexBar.getFocusIndex();
                    // The size check keeps focus from going past the last section.
                    if (index < mIndexList.size() - 1 && position > mIndexList.get(index + 1).getPosition()) {
                        mIndexBar.setFocusIndex(index + 1);
                    }
                } else if (dy < 0) {
                    // 向上滚动
                    int position = manager.findFirstVisibleItemPosition();
                    int index = mIndexBar.getFocusIndex();
                    // Moving up, focus steps back one section when the first visible row is above
                    // the current section's start; at index 0 it stays at 0. A dy of 0 changes
                    // nothing.
                    if (position < mIndexList.get(index).getPosition()) {
                        if (index < 1) {
                            mIndexBar.setFocusIndex(0);
                        } else {
                            mIndexBar.setFocusIndex(index - 1);
                        }
                    }
                }
            }
        });
        initData();
        return mView;
    }
    
    /**
     * Sends an empty parameter map and ignores a null result. Hot rows come first, so hotListSize
     * also marks where the full list begins.
     */
    private void initData() {
        HashMap<String, String> map = new HashMap<>();
        Api.createRX(LoginService.class).getCountryCode(map).subscribe(new BaseSubscriber<Result<CountryCodeAll>>() {
            @Override
            public void onNext(Result<CountryCodeAll> countryCodeAll) {
                if (countryCodeAll != null) {
                    CountryCodeAll resultData = countryCodeAll.getResultData();
                    List<CountryCode> hot = resultData.getHot();
                    List<CountryCode> all = resultData.getAll();
                    mList.addAll(hot);
                    mList.addAll(all);
                    hotListSize = hot.size();
                    itemDecoation.setHotListSize(hotListSize);
                    // 构造索引表
                    for (int i = 0; i < mList.size(); i++) {
                        // Example: two hot rows followed by full-list rows starting with A, A, B
                        // give 热 at 0, A at 2 and B at 4. Row 1, inside the hot part, adds
                        // nothing. From hotListSize + 1 onward, a row adds an entry only when its
                        // first letter differs from the row before.
                        IndexBean bean;
                        // Here i - 1 is at least hotListSize, so the comparison is always with a
                        // full-list row and hot names never affect the letters.
                        if (i > hotListSize) {
                            String letter = Utils.getInstance().getPinYinFirstLetter(mList.get(i).getCountry_name());
                            String preLetter = Utils.getInstance().getPinYinFirstLetter(mList.get(i - 1).getCountry_name());
                            // 如果不等于上一个，添加
                            if (!letter.equals(preLetter)) {
                                bean = new IndexBean();
                                bean.setLetter(letter);
                                bean.setPosition(i);
                                mIndexList.add(bean);
                            }
                        } else {
                            // With hotListSize 0 there is no 热 entry, so the first full-list
                            // row at position 0 is labelled with its letter.
                            if (i == 0 && hotListSize > 0) {
                                // 第一个
                                bean = new IndexBean();
                                bean.setLetter("热");  // 热门国家地区
                                bean.setPosition(i);
                                mIndexList.add(bean);
                            } else if (i == hotListSize) {
                                // 全部列表的第一个
                                String letter = Utils.getInstance().getPinYinFirstLetter(mList.get(i).getCountry_name());
                                bean = new IndexBean();
                                bean.setPosition(i);
                                bean.setLetter(letter);
                                mIndexList.add(bean);
                            }
                        }
                    }
                    // Both adapters are refreshed only after the index is complete, so the bar
                    // never shows a partial index.
                    mIndexBarAdapter.notifyDataSetChanged();
                    mAdapter.notifyDataSetChanged();
                }
            }
            
        });
    }
    
    /**
     * Shows the help popup at the top-left of this fragment's root view.
     */
    @OnClick(R.id.right_image)
    public void askForHelp() {
        BtHelpPopWindow popWindow = new BtHelpPopWindow(getActivity());
        popWindow.showAtLocation(mView, Gravity.NO_GRAVITY, 0, 0);
    }
    
    /**
     * Closes whatever fragment the host activity reports as last, and expects the host to be a
     * MainActivity.
     */
    @OnClick(R.id.back)
    public void back() {
        ((MainActivity)getActivity()).getLastFragment().dismiss();
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
    
    /**
     * Only an event named "update_code" closes the picker; any other name is ignored.
     */
    @Subscribe
    public void dismiss(CountryCodeEvent event) {
        if ("update_code".equals(event.getEventName())) {
            ((BaseActivity)getActivity()).getLastFragment().dismiss();
        }
    }
}
