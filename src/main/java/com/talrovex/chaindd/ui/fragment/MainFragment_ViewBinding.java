/*
 * Connects MainFragment's annotated fields and click handler to the views under a given root. The
 * constructor looks up each view by id and casts it to the field's type. For the eight tab icons
 * and labels it also installs a debouncing listener that forwards to MainFragment.onClick, and
 * keeps those views in fields so unbind() can detach the listeners. unbind() clears every bound
 * field and listener and can succeed only once; a second call throws.
 */
package com.talrovex.chaindd.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.widget.NoScrollViewPager;

public class MainFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; set to null by unbind(), which also marks the bindings as cleared.
     */
    private MainFragment target;

    /**
     * Clickable views kept only so unbind() can remove their listeners.
     */
    private View view7f0a0318;
    private View view7f0a0324;
    private View view7f0a0320;
    private View view7f0a0337;
    private View view7f0a05ed;
    private View view7f0a05c7;
    private View view7f0a061c;
    private View view7f0a05e8;

    public MainFragment_ViewBinding(final MainFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType finds the id under source and casts it; the quoted text names the
        // field in the error raised if the view is missing or of another type.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", NoScrollViewPager.class);
        target.mIvNewsRedPoint = Utils.findRequiredViewAsType(source, R.id.iv_news_red_point, "field 'mIvNewsRedPoint'", ImageView.class);
        // Views that also get a click listener are found first as a plain View, kept in a field,
        // then cast for the target's field.
        view = Utils.findRequiredView(source, R.id.iv_home, "field 'mIvHome' and method 'onClick'");
        target.mIvHome = Utils.castView(view, R.id.iv_home, "field 'mIvHome'", ImageView.class);
        view7f0a0318 = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid
        // double tap reaches onClick once; doClick passes the tapped view, whose id onClick
        // switches on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_news, "field 'mIvNews' and method 'onClick'");
        target.mIvNews = Utils.castView(view, R.id.iv_news, "field 'mIvNews'", ImageView.class);
        view7f0a0324 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_subject, "field 'mIvSubject' and method 'onClick'");
        target.mIvSubject = Utils.castView(view, R.id.iv_subject, "field 'mIvSubject'", ImageView.class);
        view7f0a0337 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_mine, "field 'mIvMine' and method 'onClick'");
        target.mIvMine = Utils.castView(view, R.id.iv_mine, "field 'mIvMine'", ImageView.class);
        view7f0a0320 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_home, "field 'tabHome' and method 'onClick'");
        target.tabHome = Utils.castView(view, R.id.tv_home, "field 'tabHome'", TextView.class);
        view7f0a05c7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_news, "field 'tabNews' and method 'onClick'");
        target.tabNews = Utils.castView(view, R.id.tv_news, "field 'tabNews'", TextView.class);
        view7f0a05ed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_subject, "field 'tabSubject' and method 'onClick'");
        target.tabSubject = Utils.castView(view, R.id.tv_subject, "field 'tabSubject'", TextView.class);
        view7f0a061c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine, "field 'tabMe' and method 'onClick'");
        target.tabMe = Utils.castView(view, R.id.tv_mine, "field 'tabMe'", TextView.class);
        view7f0a05e8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The divider needs no cast, since its field is a plain View.
        target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    }

    @Override
    public void unbind() {
        MainFragment target = this.target;
        // The target is nulled right after this check, so a repeated unbind finds null and throws
        // instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each bound field stops the fragment from holding the views after unbinding.
        target.viewPager = null;
        target.mIvNewsRedPoint = null;
        target.mIvHome = null;
        target.mIvNews = null;
        target.mIvSubject = null;
        target.mIvMine = null;
        target.tabHome = null;
        target.tabNews = null;
        target.tabSubject = null;
        target.tabMe = null;
        target.mLine = null;

        // Removing each listener breaks the path from the view back to the fragment through the
        // target captured by the anonymous listener.
        view7f0a0318.setOnClickListener(null);
        view7f0a0318 = null;
        view7f0a0324.setOnClickListener(null);
        view7f0a0324 = null;
        view7f0a0337.setOnClickListener(null);
        view7f0a0337 = null;
        view7f0a0320.setOnClickListener(null);
        view7f0a0320 = null;
        view7f0a05c7.setOnClickListener(null);
        view7f0a05c7 = null;
        view7f0a05ed.setOnClickListener(null);
        view7f0a05ed = null;
        view7f0a061c.setOnClickListener(null);
        view7f0a061c = null;
        view7f0a05e8.setOnClickListener(null);
        view7f0a05e8 = null;
    }
}
