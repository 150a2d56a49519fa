/*
 * A tab page that shows only the static test layout and ignores the scroll adjustment the tab
 * holder asks for.
 */
package com.talrovex.chaindd.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.listener.TabHolderScrollingContent;

public class TestFragment extends BaseFragment implements TabHolderScrollingContent {
    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout parameters on the root of the test layout are not
        // applied.
        return LayoutInflater.from(getContext()).inflate(R.layout.test,null);
    }

    @Override
    public void adjustScroll(int scrollHeight, int headerTranslationY) {

    }
}
