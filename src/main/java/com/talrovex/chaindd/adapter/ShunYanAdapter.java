/*
 * Feeds a RecyclerView with Word items, each shown as a card with time, title, collapsible detail
 * text with an optional source link, an optional thumbnail, a few inline comments, and up-vote,
 * down-vote, comment and share controls, followed by one footer row that shows either a loading
 * spinner or an end-of-list state. onBindViewHolder fills a card, measures its detail text once in
 * a pre-draw pass to decide whether the fold toggle appears, and installs one click listener that
 * routes taps by view id to fragments opened through MainActivity or to the four vote methods.
 * Vote state is read from the Word's server flags for a logged-in user and from the DBManager
 * tables "upvote" and "downUpvote" otherwise; each vote method calls the service and, on a
 * non-error result, updates the Word, the local table and the button style together. The Context
 * must be a MainActivity, and setRecyclerViewUtil must be called before the footer row is bound.
 */
package com.talrovex.chaindd.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.adapter.viewholder.ProgressBarViewHolder;
import com.talrovex.chaindd.bean.Comment;
import com.talrovex.chaindd.bean.Word;
import com.talrovex.chaindd.fragment.ArticleContentFragment;
import com.talrovex.chaindd.fragment.NewCommentListFragment;
import com.talrovex.chaindd.fragment.WebViewFragment;
import com.talrovex.chaindd.fragment.word.WordShareFragment2;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.network.service.UsuallyService;
import com.talrovex.chaindd.sqliteHelper.DBManager;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.SystemUtil;
import com.talrovex.chaindd.util.TimeUtil;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;
import com.talrovex.chaindd.widget.NoLineClickSpan;

import java.util.ArrayList;
import java.util.List;

public class ShunYanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    /**
     * Both the constructor and setList store the caller's list reference itself, so the caller's
     * later additions show up after a notify; its size also decides where the footer sits.
     */
    List<Word> mList = new ArrayList<>();
    /**
     * Overwritten on every bind; each card keeps the listener object that was set on it during its
     * own bind, which captures that card's holder and Word.
     */
    View.OnClickListener onClickListener;

    /**
     * View types returned by getItemViewType: 0 for a Word card, 1 for the single footer row.
     */
    int TYPE_NORMAL = 0;
    int TYPE_PROGRESSBAR = 1;
    /**
     * Read only when the footer binds, to learn whether every page has been loaded.
     */
    RecyclerViewUtil recyclerViewUtil;
    DBManager dbManager;

    /**
     * Casts the context to MainActivity to borrow its DBManager, so any other Context type fails
     * here with a ClassCastException.
     */
    public ShunYanAdapter(Context context, List<Word> list) {
        mContext = context;
        mList = list;
        dbManager = ((MainActivity) mContext).getDBManager();
    }

    /**
     * Swaps the backing list without notifying the RecyclerView; the caller has to trigger the
     * refresh.
     */
    public void setList(List<Word> list) {
        this.mList = list;
    }

    public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // viewType comes from getItemViewType, which gives the footer type only to the position
        // just past the last Word.
        if (viewType == TYPE_NORMAL) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_shunyan, parent, false);
            holder = new ViewHolder(view);
        } else {//底部进度条
            holder = new ProgressBarViewHolder(LayoutInflater.from(mContext).inflate(R.layout.progress_bar, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_NORMAL) {
            final Word word = mList.get(position);
            ((ViewHolder) holder).title.setText(word.getTitle());

            // The card shows the detail text, falling back to the main text when detail is null or
            // empty.
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            if (!TextUtils.isEmpty(word.getDetail())) {
                stringBuilder.append(word.getDetail());
            } else {
                stringBuilder.append(word.getMain());
            }
            // The link label is appended when either a related article guid or a related url
            // exists; on tap the guid wins and opens the article screen, and the url is used only
            // when no guid is present.
            if (!TextUtils.isEmpty(word.getRelated_url()) || !TextUtils.isEmpty(word.getRelated_guid())) {
                int length = stringBuilder.length();
                stringBuilder.append("原文链接");
                NoLineClickSpan span = new NoLineClickSpan("原文链接", R.color.text_orange, mContext) {
                    @Override
                    public void onClick(View widget) {
                        super.onClick(widget);
                        if (!TextUtils.isEmpty(word.getRelated_guid())) {
                            ArticleContentFragment fragment = ArticleContentFragment.newInstance(word.getRelated_guid());
                            ((MainActivity) mContext).startFragment(fragment, "ArticleContentFragment");
                        } else if (!TextUtils.isEmpty(word.getRelated_url())) {
                            WebViewFragment fragment = WebViewFragment.newInstance(word.getRelated_url());
                            ((MainActivity) mContext).startFragment(fragment, "WebViewFragment");
                        }
                    }
                };
                // The span covers exactly the four label characters just appended, from the old
                // length to the new end, so only the label is clickable.
                stringBuilder.setSpan(span, length, stringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            ((ViewHolder) holder).isClick = false;
            ((ViewHolder) holder).detail.setMaxLines(Integer.MAX_VALUE);
            ((ViewHolder) holder).foldText.setText(R.string.unfold);
            ((ViewHolder) holder).fold.setImageResource(R.drawable.fold);
            ((ViewHolder) holder).detail.setText(stringBuilder);
            ((ViewHolder) holder).detail.setMovementMethod(LinkMovementMethod.getInstance());


            // The lines above reset a recycled holder: isClick is cleared and max lines is lifted
            // to unlimited before the text is set, so the line count read in the pre-draw pass
            // reflects the full text rather than a leftover two-line clamp.
            final ViewTreeObserver vto = ((ViewHolder) holder).detail.getViewTreeObserver();
            // Runs after layout, once the TextView knows its line count, and unregisters itself
            // first so the measurement happens once per bind instead of before every frame.
            onPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    ((ViewHolder) holder).detail.getViewTreeObserver().removeOnPreDrawListener(this);

                    // Example: text laying out to 5 lines shows the fold toggle and, not yet
                    // clicked, is clamped to 2 lines; text of 1 line hides the toggle and keeps
                    // exactly 1 line.
                    int lines = ((ViewHolder) holder).detail.getLineCount();
                    if (lines > 2) {
                        ((ViewHolder) holder).foldLayout.setVisibility(View.VISIBLE);
                    } else {
                        ((ViewHolder) holder).foldLayout.setVisibility(View.GONE);
                        ((ViewHolder) holder).detail.setLines(lines);
                    }

                    // Until the user has tapped the toggle on this holder, the text is forced back
                    // to two lines.
                    if (!((ViewHolder) holder).isClick) {
                        // setLines sets both the minimum and maximum line count, so getMaxLines
                        // reads 2 afterwards, which is the state the fold toggle below treats as
                        // collapsed.
                        if (((ViewHolder) holder).detail.getMaxLines() >= 2) {
                            ((ViewHolder) holder).detail.setLines(2);
                        }
                    }
                    // Returning true lets the current frame draw with the line count just chosen.
                    return true;
                }
            };
            vto.addOnPreDrawListener(onPreDrawListener);
            // Built fresh for each bind so it closes over this bind's holder, Word and position;
            // the switch tells the six wired views apart by id.
            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.fold_layout:
                            ((ViewHolder) holder).isClick = true;
                            // More than 2 max lines means the text is expanded, so a tap collapses
                            // it to 2 lines and shows the unfold label; otherwise it lifts the
                            // limit and shows the fold label. isClick is set first so later
                            // pre-draw passes stop forcing 2 lines.
                            if (((ViewHolder) holder).detail.getMaxLines() > 2) {
                                ((ViewHolder) holder).foldText.setText(R.string.unfold);
                                ((ViewHolder) holder).detail.setLines(2);
                                ((ViewHolder) holder).fold.setImageResource(R.drawable.fold);
                            } else if (((ViewHolder) holder).detail.getMaxLines() <= 2) {
                                ((ViewHolder) holder).foldText.setText(R.string.fold);
                                ((ViewHolder) holder).detail.setMaxLines(Integer.MAX_VALUE);
                                ((ViewHolder) holder).fold.setImageResource(R.drawable.unfold);
                            }
                            break;
                        case R.id.comment:
                            // Integer.valueOf requires the Word guid to be a decimal integer
                            // string, or it throws NumberFormatException.
                            NewCommentListFragment fragment = NewCommentListFragment.newInstance(Integer.valueOf(word.getGuid()),
                                    NewCommentListFragment.WORDFROM);
                            ((MainActivity) mContext).startFragment(fragment, "CommentListFragment");
                            break;
                        case R.id.id_positive_layout:
                            // A stored access token means the Word's server flag decides between
                            // adding and removing the up-vote; without one the local "upvote"
                            // table is checked instead, so an anonymous user's vote survives only
                            // on this device.
                            if (!TextUtils.isEmpty(SharedPMananger.getInstance().getAccessToken())) {
                                if (word.isIf_current_user_voted()) {
                                    cancelLike((ViewHolder) holder, word, position);
                                } else {
                                    like((ViewHolder) holder, word, position);
                                }
                            } else {
                                // Appending an empty string turns the guid into the String key the
                                // table lookup takes.
                                if (!dbManager.guidIsExist("upvote", word.getGuid() + "")) {
                                    like((ViewHolder) holder, word, position);
                                } else {
                                    cancelLike((ViewHolder) holder, word, position);
                                }
                            }
                            break;
                        // Mirrors the up-vote branch for down-votes, using the Word's down-vote
                        // flag or the local "downUpvote" table.
                        case R.id.id_negative_layout:
                            if (!TextUtils.isEmpty(SharedPMananger.getInstance().getAccessToken())) {
                                if (word.isIf_current_user_downvoted()) {
                                    cancelDownLike((ViewHolder) holder, word, position);
                                } else {
                                    downLike((ViewHolder) holder, word, position);
                                }
                            } else {
                                if (!dbManager.guidIsExist("downUpvote", word.getGuid() + "")) {
                                    downLike((ViewHolder) holder, word, position);
                                } else {
                                    cancelDownLike((ViewHolder) holder, word, position);
                                }
                            }
                            break;
                        case R.id.share:
                            WordShareFragment2 fragmentShare = new WordShareFragment2();
                            fragmentShare.setWord(word);
                            ((MainActivity) mContext).startFragment(fragmentShare, WordShareFragment2.class.getName());
                            break;
                        // A tap opens the full-size image in a pager built from a one-element list
                        // at index 0; nothing happens when the Word has no full image url.
                        case R.id.image:
                            if (!TextUtils.isEmpty(word.getWordImage())) {
                                List<String> urls = new ArrayList<>();
                                urls.add(word.getWordImage());
                                SystemUtil.takeImagePager((MainActivity) mContext, urls, 0);
                            }
                            break;
                    }
                }
            };

            // The thumbnail's own width and height are passed to the loader along with the url; an
            // empty url hides the image view.
            if (!TextUtils.isEmpty(word.getWordThumbImage())) {
                ((ViewHolder) holder).image.setVisibility(View.VISIBLE);
                GlideUtil.loadPic(mContext, word.getWordThumbImage(), ((ViewHolder) holder).image, word.getWordThumbImageWidth(), word.getWordThumbImageHeight());
            } else {
                ((ViewHolder) holder).image.setVisibility(View.GONE);
            }


            // Inline comments get a new CommentAdapter on every bind, which also receives the
            // total comment count so it can decide whether to add a "see more" row.
            if (word.getWord_comments() == null || word.getWord_comments().isEmpty()) {
                ((ViewHolder) holder).commentRecyclerview.setVisibility(View.GONE);
            } else {
                ((ViewHolder) holder).commentRecyclerview.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).commentRecyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                ((ViewHolder) holder).commentRecyclerview.setAdapter(new CommentAdapter(word.getWord_comments(), word.getGuid(), word.getNumber_of_comments()));
            }

            ((ViewHolder) holder).time.setText(TimeUtil.getHourAndMinute(word.getTime_published() * 1000));
            // A zero count shows the text label "评论" instead of the number 0.
            if (word.getNumber_of_comments() != 0) {
                ((ViewHolder) holder).comment.setText(word.getNumber_of_comments() + "");
            } else {
                ((ViewHolder) holder).comment.setText("评论");
            }
            ((ViewHolder) holder).mPositiveNum.setText(word.getNumber_of_upvotes() + "");
            ((ViewHolder) holder).mNegativeNum.setText(word.getNumber_of_downvotes() + "");
            // Initial vote styling uses the server flags when a user unique key is stored,
            // otherwise whether the guid is present in each local table.
            if (!TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                setUpvoted(word.isIf_current_user_voted(), ((ViewHolder) holder));
                setDownUpvoted(word.isIf_current_user_downvoted(), ((ViewHolder) holder));
            } else {
                boolean isVoted = dbManager.guidIsExist("upvote", word.getGuid() + "");
                boolean isDownVoted = dbManager.guidIsExist("downUpvote", word.getGuid() + "");
                setUpvoted(isVoted, ((ViewHolder) holder));
                setDownUpvoted(isDownVoted, ((ViewHolder) holder));
            }
            ((ViewHolder) holder).foldLayout.setOnClickListener(onClickListener);
            ((ViewHolder) holder).comment.setOnClickListener(onClickListener);
            ((ViewHolder) holder).mPositiveLayout.setOnClickListener(onClickListener);
            ((ViewHolder) holder).mNegativeLayout.setOnClickListener(onClickListener);
            ((ViewHolder) holder).share.setOnClickListener(onClickListener);
            ((ViewHolder) holder).image.setOnClickListener(onClickListener);
        } else { //加载进度条
            // Example: with 20 Words and not everything loaded, the footer shows loading; with 23
            // Words, a size not divisible by 10, it shows the end-of-list state whatever
            // recyclerViewUtil reports.
            if (mList.size() % 10 == 0 && !recyclerViewUtil.isLoadAll()) {
                ((ProgressBarViewHolder) holder).setLoadAll(false);
            } else {
                //没数据了
                ((ProgressBarViewHolder) holder).setLoadAll(true);
            }
        }
    }

    /**
     * Switches the up-vote button between the selected look (filled background, white icon and
     * text) and the unselected look (outline background, red icon, price-coloured text).
     */
    public void setUpvoted(boolean upvote, ViewHolder holder) {
        if (upvote) {//换成点赞的样子
            holder.mPositiveLayout.setBackground(mContext.getResources().getDrawable(R.drawable.shunyan_positive_layout_bg_selected));
            holder.mPositiveImg.setImageResource(R.drawable.shunyan_positive_white);
            holder.mPositiveNum.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.mPositiveText.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {//换成没点赞的样子
            holder.mPositiveLayout.setBackground(mContext.getResources().getDrawable(R.drawable.shunyan_positive_layout_bg_unselected));
            holder.mPositiveImg.setImageResource(R.drawable.shunyan_position_red);
            holder.mPositiveText.setTextColor(mContext.getResources().getColor(R.color.pro_price));
            holder.mPositiveNum.setTextColor(mContext.getResources().getColor(R.color.pro_price));
        }
    }

    /**
     * Same switch for the down-vote button, using green for the unselected icon and text.
     */
    public void setDownUpvoted(boolean downUpvoted, ViewHolder holder) {
        if (downUpvoted) {//换成踩的样子
            holder.mNegativeLayout.setBackground(mContext.getResources().getDrawable(R.drawable.shunyan_negative_layout_bg_selected));
            holder.mNegativeImg.setImageResource(R.drawable.shunyan_negative_white);
            holder.mNegativeText.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.mNegativeNum.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {//换成没踩的样子
            holder.mNegativeLayout.setBackground(mContext.getResources().getDrawable(R.drawable.shunyan_negative_layout_bg_unselected));
            holder.mNegativeImg.setImageResource(R.drawable.shunyan_negative_green);
            holder.mNegativeText.setTextColor(mContext.getResources().getColor(R.color.negative_green));
            holder.mNegativeNum.setTextColor(mContext.getResources().getColor(R.color.negative_green));
        }
    }

    /**
     * Removes the up-vote on the server; an error result returns early, leaving the Word, the
     * local table and the button as they were.
     */
    void cancelLike(final ViewHolder holder, final Word word, final int position) {
        Api.createRX(UsuallyService.class).deleteLike(String.valueOf(word.getGuid())).subscribe(new BaseSubscriber<Result<Object>>() {
            @Override
            public void onNext(Result<Object> usuallyBeanResult) {
                if (usuallyBeanResult.isError()) {
                    return;
                }
                word.setIf_current_user_voted(false);
                if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                    dbManager.deleteGuid("upvote", word.getGuid());
                }
                setUpvoted(false, holder);
                // The count is lowered by one but clamped at zero; for example a stored count of 0
                // stays 0 instead of becoming -1.
                int num = word.getNumber_of_upvotes() - 1;
                if (num < 0) {
                    num = 0;
                }
                holder.mPositiveNum.setText(String.valueOf(num));
                word.setNumber_of_upvotes(num);
            }
        });
    }

    /**
     * Adds an up-vote on the server and, on success, records it on the Word and, without a user
     * unique key, in the local "upvote" table.
     */
    void like(final ViewHolder holder, final Word word, final int position) {
        Api.createRX(UsuallyService.class).postlike(String.valueOf(word.getGuid())).subscribe(new BaseSubscriber<Result<Object>>() {
            @Override
            public void onNext(Result<Object> usuallyBeanResult) {
                if (usuallyBeanResult.isError()) {
                    return;
                }
                word.setIf_current_user_voted(true);
                if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {//未登录
                    dbManager.addGuid("upvote", word.getGuid());
                    //未登录情况下，点赞后，检查是否踩过，若踩过，就取消
                    if (dbManager.guidIsExist("downUpvote", word.getGuid())) {
                        // An existing down-vote is withdrawn right after the up-vote succeeds, so
                        // one Word does not keep both; the nested call sends its own request and
                        // restyles the down-vote button when it returns.
                        cancelDownLike(holder, word, position);
                    }
                } else {
                    //如果点赞后，用户踩过，就取消点踩
                    if (word.isIf_current_user_downvoted()) {
                        cancelDownLike(holder, word, position);
                    }
                }
                setUpvoted(true, holder);
                // A negative stored count is treated as zero before adding one; for example -1
                // becomes 0 and the button shows 1.
                int num = word.getNumber_of_upvotes();
                if (num < 0) {
                    num = 0;
                }
                holder.mPositiveNum.setText(String.valueOf(num + 1));
                word.setNumber_of_upvotes(num + 1);
            }
        });
    }

    /**
     * Mirror of like for down-votes: records the down-vote, withdraws any up-vote, then raises the
     * down-vote count by one.
     */
    void downLike(final ViewHolder holder, final Word word, final int position) {
        Api.createRX(UsuallyService.class).postDownUpvotes(String.valueOf(word.getGuid())).subscribe(new BaseSubscriber<Result<Object>>() {
            @Override
            public void onNext(Result<Object> usuallyBeanResult) {
                if (usuallyBeanResult.isError()) {
                    return;
                }
                word.setIf_current_user_downvoted(true);
                if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {//未登录
                    dbManager.addGuid("downUpvote", word.getGuid());
                    //未登录情况下，踩过后，检查是否赞过，若赞过，就取消
                    if (dbManager.guidIsExist("upvote", word.getGuid())) {
                        cancelLike(holder, word, position);
                    }
                } else {
                    //如果踩后，用户赞过，就取消点赞
                    if (word.isIf_current_user_voted()) {
                        cancelLike(holder, word, position);
                    }
                }
                setDownUpvoted(true, holder);
                int num = word.getNumber_of_downvotes();
                if (num < 0) {
                    num = 0;
                }
                holder.mNegativeNum.setText(String.valueOf(num + 1));
                word.setNumber_of_downvotes(num + 1);
            }
        });
    }

    /**
     * Mirror of cancelLike for down-votes, clearing the flag, the local row when there is no user
     * unique key, and lowering the count with the same clamp at zero.
     */
    void cancelDownLike(final ViewHolder holder, final Word word, final int position) {
        Api.createRX(UsuallyService.class).deleteDownUpvotes(String.valueOf(word.getGuid())).subscribe(new BaseSubscriber<Result<Object>>() {
            @Override
            public void onNext(Result<Object> usuallyBeanResult) {
                if (usuallyBeanResult.isError()) {
                    return;
                }
                word.setIf_current_user_downvoted(false);
                if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                    dbManager.deleteGuid("downUpvote", word.getGuid());
                }
                setDownUpvoted(false, holder);
                int num = word.getNumber_of_downvotes() - 1;
                if (num < 0) {
                    num = 0;
                }
                holder.mNegativeNum.setText(String.valueOf(num));
                word.setNumber_of_downvotes(num);
            }
        });
    }

    /**
     * The footer row exists only when there is at least one Word: 0 Words give 0 rows, while 5
     * Words give 6 rows with the footer at position 5.
     */
    @Override
    public int getItemCount() {
        return mList.size() > 0 ? mList.size() + 1 : 0;
    }

    /**
     * Only the position equal to the list size, one past the last Word, is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        return position == mList.size() ? TYPE_PROGRESSBAR : TYPE_NORMAL;
    }


    /**
     * isClick remembers whether the user has used the fold toggle since the last bind; the
     * annotated fields are filled by ButterKnife.bind in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        boolean isClick = false;

        @BindView(R.id.id_time_line)
        TextView time;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.detail)
        TextView detail;

        @BindView(R.id.fold_layout)
        LinearLayout foldLayout;
        @BindView(R.id.fold)
        ImageView fold;
        @BindView(R.id.fold_text)
        TextView foldText;

        @BindView(R.id.image)
        ImageView image;

        @BindView(R.id.comment_recyclerview)
        RecyclerView commentRecyclerview;
        @BindView(R.id.comment)
        TextView comment;

        @BindView(R.id.id_positive_layout)
        LinearLayout mPositiveLayout;
        @BindView(R.id.id_positive_img)
        ImageView mPositiveImg;
        @BindView(R.id.id_positive_text)
        TextView mPositiveText;
        @BindView(R.id.id_positive_num)
        TextView mPositiveNum;


        @BindView(R.id.id_negative_layout)
        LinearLayout mNegativeLayout;
        @BindView(R.id.id_negative_img)
        ImageView mNegativeImg;
        @BindView(R.id.id_negative_text)
        TextView mNegativeText;
        @BindView(R.id.id_negative_num)
        TextView mNegativeNum;

        @BindView(R.id.share)
        TextView share;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the pre-draw listener from the most recent bind; each listener unregisters itself
     * after its single run.
     */
    ViewTreeObserver.OnPreDrawListener onPreDrawListener;

    /**
     * A non-static inner class so it can use the outer adapter's mContext; its own mList holds
     * Comments and hides the outer Word list inside this class.
     */
    class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {
        List<Comment> mList = new ArrayList<>();
        int TYPE_COMMENT = 0;
        int TYPE_SEE_MORE = 1;
        /**
         * The total number of comments on the Word, which can exceed the few comments held in
         * mList.
         */
        int numberOfComments = 0;
        String comment_guid;

        public CommentAdapter(List<Comment> list, String guid, int numberOfComments) {
            mList = list;
            this.comment_guid = guid;
            this.numberOfComments = numberOfComments;
        }

        @Override
        public CommentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_shunyan_comment, parent, false);
            return new CommentAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CommentAdapter.ViewHolder holder, int position) {
            if (getItemViewType(position) == TYPE_COMMENT) {
                Comment item = mList.get(position);
                SpannableStringBuilder sb = new SpannableStringBuilder();
                int length = 0;
                // Builds a line such as "u1回复u2：text", where both usernames and the colon are
                // bold, all parts before the text are #666666, and the comment text keeps the
                // default style.
                if (item.getUser() != null) {
                    sb.append(item.getUser().getUsername());
                    // Marks where the username ends so the reply label's span starts after it;
                    // with no user it stays 0 and the label's span starts at the beginning.
                    length = sb.length();
                    sb.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sb.setSpan(new StyleSpan(Typeface.BOLD), 0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // A non-zero parent commentator id marks the comment as a reply, adding the reply
                // label and the parent's username.
                if (item.getFather_commentator_id() != 0) {
                    sb.append("回复");
                    sb.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), length, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    length = sb.length();
                    sb.append(item.getFather_commentator_username());
                    sb.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), length, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sb.setSpan(new StyleSpan(Typeface.BOLD), length, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                sb.append("：");
                // The colon is the last character at this point, so the range from length minus
                // one to length styles only it.
                sb.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), sb.length() - 1, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(new StyleSpan(Typeface.BOLD), sb.length() - 1, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.append(item.getComment());
                holder.comment.setText(sb);
            } else {
                // The "see more" row: the ImageSpan replaces the last of the two trailing spaces
                // with the arrow drawable, leaving one space between text and arrow.
                holder.comment.setVisibility(View.VISIBLE);
                SpannableStringBuilder sb = new SpannableStringBuilder();
                sb.append("查看更多  ");
                ImageSpan imageSpan = new ImageSpan(mContext, R.drawable.see_more_arrow, ImageSpan.ALIGN_BASELINE);
                sb.setSpan(imageSpan, sb.length() - 1, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.comment.setText(sb);
            }
            // Every row, comment or "see more", opens the full comment list for the Word whose
            // guid this adapter was given.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NewCommentListFragment fragment = NewCommentListFragment.newInstance(Integer.valueOf(comment_guid),
                            NewCommentListFragment.WORDFROM);
                    ((MainActivity) mContext).startFragment(fragment, "CommentListFragment");
                }
            });

        }

        @Override
        public int getItemViewType(int position) {
            // Example: a total of 5 comments with 2 in mList gives 3 rows, where position 2 is
            // "see more"; a total of 2 or fewer gives only comment rows.
            if (numberOfComments <= 2) {
                return TYPE_COMMENT;
            } else {
                return position == mList.size() ? TYPE_SEE_MORE : TYPE_COMMENT;
            }
        }

        @Override
        public int getItemCount() {
            if (numberOfComments <= 2) {
                return mList.size();
            } else {
                return mList.size() + 1;
            }
        }

        /**
         * Looks up its single TextView directly by id; both row types use it.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView comment;

            public ViewHolder(View view) {
                super(view);
                this.comment = (TextView) view.findViewById(R.id.comment);
            }
        }
    }
}
