/*
 * Fills a RecyclerView with news-flash rows built from a caller-supplied list of Word objects,
 * inflating item_shunyan for each row. onBindViewHolder resets each recycled row and fills its
 * title, body, time, image and vote counts. It shows a day divider or connecting lines by
 * comparing the item's formatted publish time with the previous item's. It also attaches one
 * shared click listener for fold, comment, vote, image and share. Vote taps call like, cancelLike,
 * downLike or cancelDownLike. Their successful responses update the Word, the captured row and,
 * when no user unique key is stored, the local DbManager tables "upvote" and "downUpvote". The
 * context must be a MainActivity, because the constructor and the click handlers cast it.
 */
package com.talrovex.chaindd.ui.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.Word;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.network.service.UsuallyService;
import com.talrovex.chaindd.sqhelper.DbManager;
import com.talrovex.chaindd.ui.fragment.ArticleContentFragment;
import com.talrovex.chaindd.ui.fragment.NewsFlashFragment;
import com.talrovex.chaindd.ui.fragment.WebViewFragment;
import com.talrovex.chaindd.ui.fragment.news.NewsFlashShareDialogFragment;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.SystemUtil;
import com.talrovex.chaindd.util.TimeUtil;
import com.talrovex.chaindd.util.ZhugeUtil;

import java.util.ArrayList;
import java.util.List;

public class ShunYanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept by reference, not copied, so getItemCount and every bind read the caller's current
     * contents.
     */
    private List<Word> mList;
    private Context mContext;
    /**
     * Local store of guids this device has upvoted or downvoted. It supplies vote state when no
     * user identity is available, and the vote callbacks keep it in step.
     */
    private DbManager dbManager;

    public ShunYanAdapter(Context mContext, List<Word> mList) {
        this.mContext = mContext;
        this.mList = mList;
        // The cast throws ClassCastException unless the context is a MainActivity.
        dbManager = ((MainActivity) mContext).getDBManager();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is passed
        // only so the root's layout params are resolved against it.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_shunyan, parent, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Word word = mList.get(position);
        final ViewHolder mHolder = (ViewHolder) holder;
        //是否重要快讯
        boolean isImPorent = word.isHuge();

        // Rows are recycled, so the collapsed state is restored explicitly: short body visible,
        // full body hidden, fold label and icon reset. Without this, a row reused from an expanded
        // item would appear expanded.
        mHolder.detail.setVisibility(View.VISIBLE);
        // Only allDetail gets LinkMovementMethod. The short body is reset to none on every bind.
        mHolder.detail.setMovementMethod(null);

        mHolder.allDetail.setVisibility(View.GONE);
        mHolder.foldText.setText(R.string.unfold);
        mHolder.fold.setImageResource(R.drawable.fold);
        int redColor = ContextCompat.getColor(mHolder.itemView.getContext(), R.color.c_fc6648);
        int defaultColor = ContextCompat.getColor(mHolder.itemView.getContext(), R.color.c_333333);
        // The square marker and the title colour default to the fd8a25 stroke drawable and
        // c_333333. Huge items switch both to the c_fc6648 variants.
        int colorId = R.drawable.bg_rectangle_stroke_fd8a25;
        int titleColor = defaultColor;
        if (isImPorent) {
            titleColor = redColor;
            colorId = R.drawable.bg_rectangle_stroke_fc6648;
        }
        mHolder.title.setText(word.getTitle());
        mHolder.title.setTextColor(titleColor);
        mHolder.iv_square.setImageResource(colorId);
        //第一个item
        if (position == 0) {
            // The first row has no predecessor to compare with, so it always opens a new group:
            // spacers shown, lines hidden.
            mHolder.space_left.setVisibility(View.VISIBLE);
            mHolder.space_right.setVisibility(View.VISIBLE);
            mHolder.line.setVisibility(View.GONE);
            mHolder.line2.setVisibility(View.GONE);

        } else {//有多个item
            // Publish times are in seconds, so they are scaled to milliseconds before formatting.
            // Equal formatted strings are treated as the same day. The row then hides its spacers
            // and shows both lines, so it joins the row above.
            if (TimeUtil.LongtoStringFormat(mList.get(position).getTime_published() * 1000L)
                    .equals(TimeUtil.LongtoStringFormat(mList.get(position - 1).getTime_published() * 1000L))) {

                mHolder.space_left.setVisibility(View.GONE);
                mHolder.space_right.setVisibility(View.GONE);
                mHolder.line.setVisibility(View.VISIBLE);
                mHolder.line2.setVisibility(View.VISIBLE);

            } else {//不同一天的item
                // Different strings start a new group, laid out the same way as position 0.
                mHolder.space_left.setVisibility(View.VISIBLE);
                mHolder.space_right.setVisibility(View.VISIBLE);
                mHolder.line.setVisibility(View.GONE);
                mHolder.line2.setVisibility(View.GONE);
            }
        }

        // The body is detail when non-empty, otherwise main. After setOriginalLink sets up the
        // link view, the same builder is given to all three body TextViews.
        SpannableStringBuilder sb = new SpannableStringBuilder();

        if (!TextUtils.isEmpty(word.getDetail())) {
            sb.append(word.getDetail());
        } else {
            sb.append(word.getMain());
        }

        setOriginalLink(word, mHolder, sb);

        mHolder.detail.setText(sb);
        mHolder.allDetail.setText(sb);
        // isShowAll receives the same text so that its line count, read after layout, can decide
        // whether the expand control appears.
        mHolder.isShowAll.setText(sb);

        mHolder.allDetail.setMovementMethod(LinkMovementMethod.getInstance());

        // Shared by both body views, so a tap on either one toggles between the collapsed and
        // expanded states through ViewHolder.isShowAll.
        View.OnClickListener mFoldTextListener = view -> {
            mHolder.isShowAll();
        };

        mHolder.mTvSpread.setOnClickListener(view -> {
            mHolder.isShowAll();
        });

        //文字超过四行时显示展开按钮
        mHolder.isShowAll.post(() -> {
            // The check is posted because getLineCount is only meaningful once the new text has
            // been laid out. Above four lines, the control is shown, both bodies toggle on tap,
            // and the coloured collapse label is appended to the full text. For example, a
            // six-line body shows mTvSpread. A three-line body hides it and removes any listeners
            // left over from a recycled row.
            if (mHolder.isShowAll.getLineCount() > 4) {
                mHolder.mTvSpread.setVisibility(View.VISIBLE);
                mHolder.detail.setOnClickListener(mFoldTextListener);
                mHolder.allDetail.setOnClickListener(mFoldTextListener);

                // setCollapse appends to sb, and allDetail is given sb again so that it shows the
                // appended label.
                setCollapse(mHolder, sb);
                mHolder.allDetail.setText(sb);
            } else {
                mHolder.mTvSpread.setVisibility(View.GONE);
                mHolder.detail.setOnClickListener(null);
                mHolder.allDetail.setOnClickListener(null);

            }
        });


        // One listener serves all the action views and dispatches on view id. It captures word and
        // position from this bind, so it is rebuilt and reattached on every bind.
        View.OnClickListener mOnCLickListener = view -> {
            String tag;
            switch (view.getId()) {
                case R.id.fold_layout:
                    mHolder.isShowAll();
                    break;
                case R.id.comment:
                    // Logs the analytics event, then opens the comment screen for this item's
                    // guid.
                    ZhugeUtil.getInstance().usualEvent("快讯-点击评论按钮");
                    NewsFlashFragment newsFlashFragment = NewsFlashFragment.newInstance(word.getGuid());
                    tag = NewsFlashFragment.class.getSimpleName();
                    ((MainActivity) mContext).startFragment(newsFlashFragment, tag);
                    break;
                case R.id.id_positive_layout: {

                    // With an access token, the server flag on word chooses between unvoting and
                    // voting. Without one, the guid's presence in the local "upvote" table
                    // decides. Either way, a second tap reverses the first.
                    if (!TextUtils.isEmpty(SharedPMananger.getInstance().getAccessToken())) {
                        if ((word.isIf_current_user_voted())) {
                            cancelLike(mHolder, word,
                                    position);
                            // The analytics label is the action word followed by the title of the
                            // item at the captured position.
                            ZhugeUtil.getInstance().oneElementObject("快讯-点击利好利空按钮", "按钮", "取消利好" + mList.get(position).getTitle());
                        } else {
                            ZhugeUtil.getInstance().oneElementObject("快讯-点击利好利空按钮", "按钮", "利好" + mList.get(position).getTitle());
                            like(mHolder, word, position);
                        }

                    } else {

                        if (!dbManager.guidIsExist("upvote", "" + word.getGuid())) {
                            ZhugeUtil.getInstance().oneElementObject("快讯-点击利好利空按钮", "按钮", "利好" + mList.get(position).getTitle());
                            like(mHolder, word, position);
                        } else {
                            ZhugeUtil.getInstance().oneElementObject("快讯-点击利好利空按钮", "按钮", "取消利好" + mList.get(position).getTitle());
                            cancelLike(mHolder, word,
                                    position);
                        }
                    }
                    break;
                }
                case R.id.id_negative_layout: {
                    // Same decision for downvotes: the word's downvote flag when a token exists,
                    // otherwise the local "downUpvote" table.
                    if (!TextUtils.isEmpty(SharedPMananger.getInstance().getAccessToken())) {
                        if (word.isIf_current_user_downvoted()) {
                            cancelDownLike(mHolder, word,
                                    position);
                            ZhugeUtil.getInstance().oneElementObject("快讯-点击利好利空按钮", "按钮", "取消利空" + mList.get(position).getTitle());
                        } else {

                            downLike(mHolder, word,
                                    position);
                            ZhugeUtil.getInstance().oneElementObject("快讯-点击利好利空按钮", "按钮", "利空" + mList.get(position).getTitle());
                        }

                    } else {

                        if (!dbManager.guidIsExist("downUpvote", "" + word.getGuid())) {

                            downLike(mHolder, word,
                                    position);
                            ZhugeUtil.getInstance().oneElementObject("快讯-点击利好利空按钮", "按钮", "利空" + mList.get(position).getTitle());
                        } else {
                            cancelDownLike(mHolder, word,
                                    position);
                            ZhugeUtil.getInstance().oneElementObject("快讯-点击利好利空按钮", "按钮", "取消利空" + mList.get(position).getTitle());
                        }
                    }
                    break;
                }
                case R.id.image: {
                    // Opens the full image, not the thumbnail, in an image pager starting at index
                    // 0. Nothing happens when the item has no full image.
                    if (!TextUtils.isEmpty(word.getWordImage())) {
                        List<String> urls = new ArrayList<>();
                        urls.add(word.getWordImage());

                        SystemUtil.takeImagePager((MainActivity) mContext, urls, 0);
                    }
                    break;
                }
                case R.id.share: {
                    ZhugeUtil.getInstance().usualEvent("快讯-点击分享按钮");
                    // Opens the share dialog for this Word on the activity's support fragment
                    // manager.
                    NewsFlashShareDialogFragment.newInstance(word).show(((MainActivity) mContext).
                            getSupportFragmentManager(), "NewsFlashShareDialogFragment");

                    break;
                }


                default:
                    break;

            }
        };

        // The image view is hidden when there is no thumbnail URL. Otherwise the thumbnail is
        // loaded with the item's thumbnail width and height.
        if (!TextUtils.isEmpty(word.getWordThumbImage())) {
            mHolder.image.setVisibility(View.VISIBLE);
            GlideUtil.loadPic(mContext, word.getWordThumbImage(), mHolder.image, word.getWordThumbImageWidth(), word.getWordThumbImageHeight());
        } else {
            mHolder.image.setVisibility(View.GONE);
        }


        // Multiplying by 1000L does the arithmetic in long, so a large seconds value cannot
        // overflow int when converted to milliseconds.
        mHolder.time.setText(TimeUtil.getHourAndMinute(word.getTime_published() * 1000L));
        // Only important items switch the time colour to c_fc6648.
        int timeColor = ContextCompat.getColor(mHolder.itemView.getContext(), R.color.c_666);
        if (isImPorent) {
            timeColor = ContextCompat.getColor(mHolder.itemView.getContext(), R.color.c_fc6648);
        }
        mHolder.time.setTextColor(timeColor);


        // Zero comments shows the label 评论 instead of a number.
        if (0 != word.getNumber_of_comments()) {
            mHolder.comment.setText(word.getNumber_of_comments() + "");
        } else {
            mHolder.comment.setText("评论");
        }

        // Zero upvotes shows an empty string, while zero or fewer downvotes shows two spaces. The
        // vote callbacks use two spaces for both counts when a count reaches zero.
        String upvoteText = word.getNumber_of_upvotes() == 0 ? "" : String.valueOf(word.getNumber_of_upvotes());
        mHolder.mPositiveNum.setText(upvoteText);
        String downVoteText = word.getNumber_of_downvotes() <= 0 ? "  " : String.valueOf(word.getNumber_of_downvotes());
        mHolder.mNegativeNum.setText(downVoteText);

        // The initial highlight uses the server flags on word when a user unique key is stored.
        // Otherwise it uses the guid's presence in the local tables. The click handler chooses by
        // access token instead.
        if (!TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
            setUpvoted(word.isIf_current_user_voted(), mHolder);
            setDownUpvoted(word.isIf_current_user_downvoted(), mHolder);
        } else {
            boolean isUp = dbManager.guidIsExist("upvote", "" + word.getGuid());
            boolean isDown = dbManager.guidIsExist("downUpvote", "" + word.getGuid());
            setUpvoted(isUp, mHolder);
            setDownUpvoted(isDown, mHolder);
        }

        // Listeners are reattached on every bind so that a recycled row acts on its current word
        // and position.
        mHolder.foldLayout.setOnClickListener(mOnCLickListener);
        mHolder.comment.setOnClickListener(mOnCLickListener);
        mHolder.mPositiveLayout.setOnClickListener(mOnCLickListener);
        mHolder.mNegativeLayout.setOnClickListener(mOnCLickListener);
        mHolder.share.setOnClickListener(mOnCLickListener);
        mHolder.image.setOnClickListener(mOnCLickListener);


    }

    /**
     * Shows the original-link view when the item has a related guid or URL, and stores the word as
     * the view's tag.
     */
    private void setOriginalLink(Word word, ViewHolder holder, SpannableStringBuilder sb) {
        boolean hasOriginalLink = !TextUtils.isEmpty(word.getRelated_url())
                || !TextUtils.isEmpty(word.getRelated_guid());
        holder.tvOriginalLink.setVisibility(hasOriginalLink ? View.VISIBLE : View.GONE);
        // The click handler reads the word back from this tag for its checks.
        holder.tvOriginalLink.setTag(word);
        holder.tvOriginalLink.setOnClickListener(v -> {
            Word w = (Word) v.getTag();
            boolean hasGuid = !TextUtils.isEmpty(w.getRelated_guid());
            // A related guid takes priority and opens the in-app article. Only when the guid is
            // empty does a related URL open the web view.
            if (hasGuid) {
                ArticleContentFragment articleContentFragment = ArticleContentFragment.newInstance(
                        word.getRelated_guid());
                MainActivity mainActivity = (MainActivity) mContext;
                mainActivity.startFragment(articleContentFragment, "ArticleContentFragment");
            } else if (!TextUtils.isEmpty(w.getRelated_url())) {
                WebViewFragment webViewFragment = WebViewFragment.newInstance(
                        word.getRelated_url());
                MainActivity mainActivity = (MainActivity) mContext;
                mainActivity.startFragment(webViewFragment, "WebViewFragment");
            }

        });
    }


    /**
     * Appends the collapse label to sb and colours only the appended range. For example, a
     * 120-character body gives offset 120, and the span covers 120 to 125, the five characters of
     * ...收起.
     */
    private void setCollapse(ViewHolder mHolder, SpannableStringBuilder sb) {
        int offset = sb.length();
        sb.append("...收起");
        int redColor = ContextCompat.getColor(mContext, R.color.c_fc8a24);
        // SPAN_INCLUSIVE_EXCLUSIVE extends the colour to text inserted at the label's start, but
        // not to text inserted at its end.
        sb.setSpan(new ForegroundColorSpan(redColor), offset, sb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mHolder.allDetail.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Sets the upvote highlight without animation during binding. The selected overlay is scaled
     * fully in or out, and both texts switch between c_ff4747 and c_aaa. The upvoted branch leaves
     * mPositiveImg visibility unchanged.
     */
    private void setUpvoted(boolean upvoted, final ViewHolder mHolder) {
        if (upvoted) {
            mHolder.ivPositiveSelected.setScaleX(1);
            mHolder.ivPositiveSelected.setScaleY(1);
            mHolder.mPositiveNum.setTextColor(mContext.getResources().getColor(R.color.c_ff4747));
            mHolder.mPositiveText.setTextColor(mContext.getResources().getColor(R.color.c_ff4747));
        } else {
            mHolder.mPositiveImg.setVisibility(View.VISIBLE);
            // Scale 0 hides the overlay in place. startUpvoteAnim later animates from this scale.
            mHolder.ivPositiveSelected.setScaleX(0);
            mHolder.ivPositiveSelected.setScaleY(0);
            mHolder.mPositiveText.setTextColor(mContext.getResources().getColor(R.color.c_aaa));
            mHolder.mPositiveNum.setTextColor(mContext.getResources().getColor(R.color.c_aaa));
        }
    }

    /**
     * Downvote counterpart of setUpvoted, with c_3dbc9b as the active colour.
     */
    private void setDownUpvoted(boolean downupvoted, final ViewHolder mHolder) {
        if (downupvoted) {
            mHolder.ivNegativeSelected.setScaleX(1);
            mHolder.ivNegativeSelected.setScaleY(1);
            mHolder.mNegativeText.setTextColor(mContext.getResources().getColor(R.color.c_3dbc9b));
            mHolder.mNegativeNum.setTextColor(mContext.getResources().getColor(R.color.c_3dbc9b));
        } else {
            mHolder.mNegativeImg.setVisibility(View.VISIBLE);
            mHolder.ivNegativeSelected.setScaleX(0);
            mHolder.ivNegativeSelected.setScaleY(0);
            mHolder.mNegativeText.setTextColor(mContext.getResources().getColor(R.color.c_aaa));
            mHolder.mNegativeNum.setTextColor(mContext.getResources().getColor(R.color.c_aaa));
        }
    }

    /**
     * 取消利多
     */
    void cancelLike(final ShunYanAdapter.ViewHolder holder, final Word word, final int position) {
        // Sends the delete-upvote request with the guid as a string. onNext returns early on an
        // error result, leaving word and the row unchanged.
        Api.createRX(UsuallyService.class).deleteLike(String.valueOf(word.getGuid()))

                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> stringBaseModel) {
                        if (stringBaseModel.isError()) {
                            return;
                        }
                        word.setIf_current_user_voted(false);
                        // The local table is changed only when no user unique key is stored, which
                        // is the same condition onBindViewHolder uses to read it.
                        if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                            dbManager.deleteGuid("upvote", word.getGuid());
                        }
                        startUpvoteAnim(false, holder);
                        // The count is decremented and floored at zero, with two spaces shown at
                        // zero. For example, 1 becomes 0 and shows two spaces, while 5 becomes 4
                        // and shows 4.
                        int number_of_upvotes = word.getNumber_of_upvotes() - 1;
                        String text = String.valueOf(number_of_upvotes);

                        if (number_of_upvotes <= 0) {
                            text = "  ";
                            number_of_upvotes = 0;
                        }

                        // Writes to the holder captured at tap time and stores the new count back
                        // on word, so later binds show it.
                        holder.mPositiveNum.setText(text);
                        word.setNumber_of_upvotes(number_of_upvotes);
                    }
                });
    }

    /**
     * 利多
     */
    void like(final ShunYanAdapter.ViewHolder holder, final Word word,
              final int position) {
        // Posts an upvote. On success it marks word, records the guid locally when there is no
        // user key, clears any existing downvote so the two stay exclusive, animates, and
        // increments the count.
        Api.createRX(UsuallyService.class).postlike(String.valueOf(word.getGuid()))
                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> stringBaseModel) {
                        if (stringBaseModel.isError()) {
                            return;
                        }
                        word.setIf_current_user_voted(true);
                        if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                            dbManager.addGuid("upvote", word.getGuid());
                            // Without a user key the local downvote table decides, and with one
                            // the word flag decides. cancelDownLike sends its own request and
                            // updates the down count when that request returns.
                            if (dbManager.guidIsExist("downUpvote", word.getGuid())) {
                                cancelDownLike(holder, word,
                                        position);
                            }
                        } else {
                            if (word.isIf_current_user_downvoted()) {
                                cancelDownLike(holder, word,
                                        position);
                            }
                        }
                        startUpvoteAnim(true, holder);
                        // For example, 3 becomes 4. The zero floor triggers only when the stored
                        // count was below 0.
                        int number_of_upvotes = word.getNumber_of_upvotes() + 1;
                        String text = String.valueOf(number_of_upvotes);

                        if (number_of_upvotes <= 0) {
                            text = "  ";
                            number_of_upvotes = 0;
                        }

                        holder.mPositiveNum.setText(text);
                        word.setNumber_of_upvotes(number_of_upvotes);
                    }
                });
    }

    /**
     * Upvoted: hides the plain icon and grows the selected overlay from 0 to 1 over 150 ms.
     * Otherwise it shows the plain icon and shrinks the overlay from 1 to 0. The colours change
     * immediately, not when the animation ends.
     */
    private void startUpvoteAnim(boolean upvoted, final ViewHolder mHolder) {
        if (upvoted) {
            mHolder.mPositiveImg.setVisibility(View.GONE);
            ObjectAnimator animatorX1 = ObjectAnimator.ofFloat(mHolder.ivPositiveSelected, "scaleX", 0, 1);
            ObjectAnimator animatorY1 = ObjectAnimator.ofFloat(mHolder.ivPositiveSelected, "scaleY", 0, 1);
            AnimatorSet animatorSet = new AnimatorSet();
            // with() runs the X and Y animators together, so the overlay scales uniformly.
            animatorSet.play(animatorX1).with(animatorY1);
            animatorSet.setDuration(150);
            animatorSet.start();
            mHolder.mPositiveNum.setTextColor(mContext.getResources().getColor(R.color.c_ff4747));
            mHolder.mPositiveText.setTextColor(mContext.getResources().getColor(R.color.c_ff4747));
        } else {
            mHolder.mPositiveImg.setVisibility(View.VISIBLE);

            ObjectAnimator animatorX1 = ObjectAnimator.ofFloat(mHolder.ivPositiveSelected, "scaleX", 1, 0);
            ObjectAnimator animatorY1 = ObjectAnimator.ofFloat(mHolder.ivPositiveSelected, "scaleY", 1, 0);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(animatorX1).with(animatorY1);
            animatorSet.setDuration(150);
            animatorSet.start();
            mHolder.mPositiveText.setTextColor(mContext.getResources().getColor(R.color.c_aaa));
            mHolder.mPositiveNum.setTextColor(mContext.getResources().getColor(R.color.c_aaa));
        }
    }

    /**
     * Downvote counterpart of startUpvoteAnim, animating ivNegativeSelected and using c_3dbc9b as
     * the active colour.
     */
    private void startDownUpvotedAnim(boolean downupvoted, final ViewHolder mHolder) {
        if (downupvoted) {
            mHolder.mNegativeImg.setVisibility(View.GONE);
            ObjectAnimator animatorX1 = ObjectAnimator.ofFloat(mHolder.ivNegativeSelected, "scaleX", 0, 1);
            ObjectAnimator animatorY1 = ObjectAnimator.ofFloat(mHolder.ivNegativeSelected, "scaleY", 0, 1);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(animatorX1).with(animatorY1);
            animatorSet.setDuration(150);
            animatorSet.start();
            mHolder.mNegativeNum.setTextColor(mContext.getResources().getColor(R.color.c_3dbc9b));
            mHolder.mNegativeText.setTextColor(mContext.getResources().getColor(R.color.c_3dbc9b));
        } else {
            mHolder.mNegativeImg.setVisibility(View.VISIBLE);
            ObjectAnimator animatorX1 = ObjectAnimator.ofFloat(mHolder.ivNegativeSelected, "scaleX", 1, 0);
            ObjectAnimator animatorY1 = ObjectAnimator.ofFloat(mHolder.ivNegativeSelected, "scaleY", 1, 0);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(animatorX1).with(animatorY1);
            animatorSet.setDuration(150);
            animatorSet.start();
            mHolder.mNegativeNum.setTextColor(mContext.getResources().getColor(R.color.c_aaa));
            mHolder.mNegativeText.setTextColor(mContext.getResources().getColor(R.color.c_aaa));
        }
    }

    /**
     * 利空
     */
    void downLike(final ShunYanAdapter.ViewHolder holder, final Word word, final int position) {
        // Posts a downvote. On success it marks word, records the guid in "downUpvote" when there
        // is no user key, and cancels any existing upvote, chosen by the local table or the word
        // flag. It then animates and increments the down count.
        Api.createRX(UsuallyService.class).postDownUpvotes(String.valueOf(word.getGuid()))

                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> stringBaseModel) {
                        if (stringBaseModel.isError()) {
                            return;
                        }
                        word.setIf_current_user_downvoted(true);
                        if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                            dbManager.addGuid("downUpvote", word.getGuid());
                            if (dbManager.guidIsExist("upvote", word.getGuid())) {
                                cancelLike(holder, word,
                                        position);
                            }
                        } else {
                            if (word.isIf_current_user_voted()) {
                                cancelLike(holder, word,
                                        position);
                            }
                        }
                        startDownUpvotedAnim(true, holder);
                        // For example, 2 becomes 3. A count stored as -1 becomes 0 and is shown as
                        // two spaces.
                        int number_of_downvotes = word.getNumber_of_downvotes() + 1;
                        String vote = String.valueOf(number_of_downvotes);
                        if (number_of_downvotes <= 0) {
                            vote = "  ";
                            number_of_downvotes = 0;
                        }
                        holder.mNegativeNum.setText(vote);
                        word.setNumber_of_downvotes(number_of_downvotes);
                    }
                });
    }

    /**
     * 取消利空
     */
    void cancelDownLike(final ShunYanAdapter.ViewHolder holder, final Word word, final int position) {
        // Sends the delete-downvote request. Error results return early, and success clears the
        // flag, removes the local guid when there is no user key, animates, and decrements the
        // count.
        Api.createRX(UsuallyService.class).deleteDownUpvotes(String.valueOf(word.getGuid()))

                .subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> stringBaseModel) {
                        if (stringBaseModel.isError()) {
                            return;
                        }
                        word.setIf_current_user_downvoted(false);
                        if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                            dbManager.deleteGuid("downUpvote", word.getGuid());
                        }
                        startDownUpvotedAnim(false, holder);
                        // The count is floored at zero. For example, 1 becomes 0 and shows two
                        // spaces, while 0 would become -1 and is clamped back to 0.
                        int number_of_downvotes = word.getNumber_of_downvotes() - 1;
                        String vote = String.valueOf(number_of_downvotes);
                        if (number_of_downvotes <= 0) {
                            vote = "  ";
                            number_of_downvotes = 0;
                        }
                        holder.mNegativeNum.setText(vote);
                        word.setNumber_of_downvotes(number_of_downvotes);
                    }
                });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Holds the row's views, assigned by ButterKnife in the constructor, plus the collapse and
     * expand toggle that the body taps, mTvSpread and fold_layout all share.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_original_link)
        TextView tvOriginalLink;
        @BindView(R.id.id_time_line)
        TextView time;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.tvDetail)
        TextView detail;
        @BindView(R.id.all_detail)
        TextView allDetail;
        /**
         * Given the body text on each bind so that its line count can decide whether the expand
         * control is shown.
         */
        @BindView(R.id.isshowall)
        TextView isShowAll;
        @BindView(R.id.fold_layout)
        LinearLayout foldLayout;
        @BindView(R.id.fold)
        ImageView fold;
        @BindView(R.id.fold_text)
        TextView foldText;
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.comment)
        TextView comment;
        @BindView(R.id.id_positive_layout)
        LinearLayout mPositiveLayout;
        //利多
        @BindView(R.id.iv_positive_img)
        ImageView mPositiveImg;
        /**
         * Selected-state overlay, scaled between 0 and 1. mPositiveImg is the unselected icon
         * shown beneath it.
         */
        @BindView(R.id.iv_positive_selected)
        ImageView ivPositiveSelected;
        @BindView(R.id.id_positive_text)
        TextView mPositiveText;
        @BindView(R.id.id_positive_num)
        TextView mPositiveNum;
        @BindView(R.id.id_negative_layout)
        LinearLayout mNegativeLayout;
        //利空
        @BindView(R.id.id_negative_img)
        ImageView mNegativeImg;
        @BindView(R.id.iv_negative_selected)
        ImageView ivNegativeSelected;
        @BindView(R.id.id_negative_text)
        TextView mNegativeText;
        @BindView(R.id.id_negative_num)
        TextView mNegativeNum;
        @BindView(R.id.share)
        ImageView share;
        /**
         * The spacers appear at the start of a day group, and the line images join rows within the
         * same group. Binding always shows exactly one of these pairs.
         */
        @BindView(R.id.space_left)
        Space space_left;
        @BindView(R.id.space_right)
        Space space_right;
        @BindView(R.id.line)
        ImageView line;
        @BindView(R.id.line2)
        ImageView line2;
        @BindView(R.id.iv_square)
        ImageView iv_square;
        @BindView(R.id.tv_spread)
        TextView mTvSpread;

        ViewHolder(View v) {
            super(v);
            // Must run before any field is read, because it assigns every annotated view field by
            // id.
            ButterKnife.bind(this, v);
        }

        /**
         * 切换展开/收起全文
         */
        public void isShowAll() {
            // Uses detail's visibility as the state: visible means collapsed, so a tap expands the
            // row by hiding mTvSpread and detail, showing allDetail and switching to the fold
            // label and icon. A tap while expanded restores the collapsed views and shows
            // mTvSpread again.
            if (detail.getVisibility() == View.VISIBLE) {
                mTvSpread.setVisibility(View.GONE);
                detail.setVisibility(View.GONE);
                allDetail.setVisibility(View.VISIBLE);
                foldText.setText(R.string.fold);
                fold.setImageResource(R.drawable.unfold);
            } else {
                mTvSpread.setVisibility(View.VISIBLE);
                detail.setVisibility(View.VISIBLE);
                allDetail.setVisibility(View.GONE);
                foldText.setText(R.string.unfold);
                fold.setImageResource(R.drawable.fold);
            }
        }


    }


}
