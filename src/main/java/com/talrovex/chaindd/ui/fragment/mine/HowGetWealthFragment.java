/*
 * Shows the rules for earning wealth. It inflates a title bar and a ListView, asks
 * MineService.getRules for a WealthFigureInfo, and gives the adapter one flat list holding all
 * text entries followed by all rule entries. The adapter is also told how many leading entries are
 * text, which marks where the rules begin in that combined list. The back view dismisses the
 * fragment returned by MainActivity.getLastFragment.
 */
package com.talrovex.chaindd.ui.fragment.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.WealthFigureInfo;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.service.MineService;
import com.talrovex.chaindd.ui.adapter.HowGetWealthAdapter;
import com.talrovex.chaindd.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class HowGetWealthFragment extends BaseFragment {

      @BindView(R.id.back)
      ImageView back;
      @BindView(R.id.title)
      TextView title;

    private LinearLayout mRootView;
    private HowGetWealthAdapter mAdapter;
    private ListView listView;

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so no parent applies the root element's layout parameters;
        // the cast requires the layout's root to be a LinearLayout.
        mRootView = (LinearLayout) LayoutInflater.from(getActivity()).inflate
                (R.layout.bt_fragment_how_to_get_wealth, null, false);
        ButterKnife.bind(this, mRootView);
        title.setText(getResources().getString(R.string.how_get_wealth));
        // The list is looked up by hand rather than with @BindView, so the binding class never
        // touches it.
        listView = (ListView) mRootView.findViewById(R.id.list);
        mAdapter = new HowGetWealthAdapter();
        listView.setAdapter(mAdapter);

        Api.createRX(MineService.class)
                .getRules()
                .subscribe(new BaseSubscriber<Result<WealthFigureInfo>>() {
                    @Override
                    public void onNext(Result<WealthFigureInfo> wealthFigureInfoResult) {
                        // The order matters: texts first, then rules. For example, 2 texts and 5
                        // rules give a 7-entry list with titleLength 2, so positions 0 and 1 are
                        // texts and positions 2 to 6 are rules.
                        List<Object> list = new ArrayList<>();
                        WealthFigureInfo info = wealthFigureInfoResult.getResultData();
                        for (int i = 0; i < info.getText().size(); i ++){
                            list.add(info.getText().get(i));
                        }
                        for (int j = 0; j < info.getRules().size(); j ++){
                            list.add(info.getRules().get(j));
                        }
                        mAdapter.setTitleLength(info.getText().size());
                        mAdapter.setData(list);
                    }
                });

        return mRootView;
    }

    @OnClick(R.id.back)
    public void back(){
        // The host must be MainActivity; its getLastFragment result is the fragment dismissed.
        MainActivity activity = (MainActivity) getActivity();
        activity.getLastFragment().dismiss();
    }
}
