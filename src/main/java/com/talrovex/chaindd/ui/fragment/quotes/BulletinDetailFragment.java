/*
 * Shows one announcement. The guid given to newInstance travels in the fragment arguments, and
 * onCreate reads it back. onChildCreateView binds the views and requests the announcement by that
 * guid. The reply fills in the title, logo and source name, a publish line with an optional
 * tappable original-link phrase, and the HTML body.
 */
package com.talrovex.chaindd.ui.fragment.quotes;

import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.makeramen.roundedimageview.RoundedImageView;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.quotes.Announcement;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.network.service.QuotesService;
import com.talrovex.chaindd.ui.fragment.BaseFragment;
import com.talrovex.chaindd.ui.fragment.WebViewFragment;
import com.talrovex.chaindd.util.TimeUtil;
import com.talrovex.chaindd.widget.NoLineClickSpan;

import rx.Observable;
import rx.Subscription;

public class BulletinDetailFragment extends BaseFragment {
    private Unbinder unbinder;
    /** The announcement request, cancelled in onDestroyView. */
    private Subscription subscription;
    private String mBulletinGuid;
    @BindView(R.id.bulletin_title)
    TextView mBulletinTitle;
    @BindView(R.id.media_avatar)
    RoundedImageView mMediaAvatar;
    @BindView(R.id.media_name)
    TextView mMediaName;
    @BindView(R.id.bulletin_signature)
    TextView mBulletinSignature;
    @BindView(R.id.bulletin_main)
    TextView mBulletinMain;
    @BindView(R.id.title)
    TextView textView;

    /**
     * Keeping the guid in the arguments rather than only in a field lets it survive when the
     * system re-creates the fragment.
     */
    public static BulletinDetailFragment newInstance(String guid) {
        Bundle args = new Bundle();
        args.putString("bulletinGuid", guid);
        BulletinDetailFragment fragment = new BulletinDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only when the fragment was built through newInstance.
        mBulletinGuid = getArguments().getString("bulletinGuid");
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bulletin_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        textView.setText("公告详情");
        initData();
        return view;
    }

    private void initData() {
        Observable<Result<Announcement>> observable = Api.createRX(QuotesService.class).getDigiccyBulletinDetail(mBulletinGuid);
        subscription = observable.subscribe(new BaseSubscriber<Result<Announcement>>() {
            @Override
            public void onNext(Result<Announcement> announcementResult) {
                final Announcement announcement = announcementResult.getResultData();
                mBulletinTitle.setText(announcement.getTitle().trim());
                GlideUtil.loadPicWithCorners(getContext(), announcement.getLogo(), mMediaAvatar);
                mMediaName.setText(announcement.getName());
                // time_published is in seconds, so it is multiplied by 1000 for milliseconds.
                String pubTime = TimeUtil.getTimeFormat2(1000 * announcement.getTime_published()) + "发布";
                final String originalLink = announcement.getOriginal_link();
                // The signature is the publish time followed by 发布 (published). When the original
                // link is non-empty, the text ，内容以 原文链接 为准 is appended and its four characters
                // 原文链接 become a span that opens the link.
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(pubTime);
                if (!TextUtils.isEmpty(originalLink)) {
                    builder.append("，内容以 原文链接 为准");
                    NoLineClickSpan noLineClickSpan = new NoLineClickSpan("原文链接", R.color.white_paper, getContext()) {
                        // The cast requires the host activity to be MainActivity, which shows the
                        // WebViewFragment.
                        @Override
                        public void onClick(View view) {
                            super.onClick(view);
                            WebViewFragment fragment = WebViewFragment.newInstance(originalLink);
                            ((MainActivity) BulletinDetailFragment.this.getContext()).startFragment(fragment, "WebViewFragment");
                        }
                    };
                    // indexOf returns the first 原 in the whole text. As long as the publish text
                    // has none, that is the 原 in the suffix, five characters after the publish
                    // text, and first + 4 ends just after 原文链接. For a 12-character publish text,
                    // the span covers 17 to 21.
                    int first = builder.toString().indexOf("原");
                    builder.setSpan(noLineClickSpan, first, first + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                mBulletinSignature.setText(builder);
                // Without LinkMovementMethod, the click span in a TextView would not respond to
                // taps.
                mBulletinSignature.setMovementMethod(LinkMovementMethod.getInstance());
                // The body arrives as HTML markup and Html.fromHtml turns it into styled text.
                mBulletinMain.setText(Html.fromHtml(announcement.getMain()));
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings, after the request that would fill them is cancelled.
        subscription.unsubscribe();
        unbinder.unbind();
    }

    @OnClick(R.id.back)
    public void back() {
        dismiss();
    }
}
