/*
 * Connects CountryCodeFragment's title, help icon, list and index bar fields to its layout, and
 * sends clicks on the help icon and back button to askForHelp and back; unbind reverses this. The
 * required lookups throw if a view is missing or of another type.
 */
package com.talrovex.chaindd.ui.fragment.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.widget.IndexBarRecyclerView;

public class CountryCodeFragment_ViewBinding implements Unbinder {
    private CountryCodeFragment target;

    private View view2131755488;

    private View view2131755624;

    public CountryCodeFragment_ViewBinding(final CountryCodeFragment target, View source) {
        this.target = target;

        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        // The help icon is both a field and a click target, so one lookup serves both and the view
        // is kept for unbind.
        view = Utils.findRequiredView(source, R.id.right_image, "field 'mAskForHelp' and method 'askForHelp'");
        target.mAskForHelp = Utils.castView(view, R.id.right_image, "field 'mAskForHelp'", ImageView.class);
        view2131755488 = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.askForHelp();
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.id_index_bar, "field 'mIndexBar'", IndexBarRecyclerView.class);

        // back has no field; its view is kept only so the listener can be removed later.
        view = Utils.findRequiredView(source, R.id.back, "method 'back'");
        view2131755624 = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        CountryCodeFragment target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mAskForHelp = null;
        target.mRecyclerView = null;
        target.mIndexBar = null;

        // Removing the listeners drops the views' references to the fragment.
        view2131755488.setOnClickListener(null);
        view2131755488 = null;
        view2131755624.setOnClickListener(null);
        view2131755624 = null;
    }
}
