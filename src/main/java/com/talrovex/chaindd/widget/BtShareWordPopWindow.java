/*
 * Shows a full-screen action menu for one Word with like, downvote and share actions, and
 * implements OperatorView so that a WordPresenter can report results back through onSuccess().
 * Vote state comes from local database tables keyed by the word's guid when no user key is stored,
 * and from the word's own voted and downvoted flags otherwise. like() and downvoted() send
 * presenter requests based on that state, and onSuccess() updates the flags, the local tables for
 * guests and the icons. The context must be a MainActivity, because the database and
 * fragment-manager paths cast it.
 */
package com.talrovex.chaindd.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.activities.OperatorView;
import com.talrovex.chaindd.bean.Word;
import com.talrovex.chaindd.presenter.word.WordPresenter;
import com.talrovex.chaindd.ui.fragment.news.NewsFlashShareDialogFragment;
import com.talrovex.chaindd.util.SharedPMananger;

public class BtShareWordPopWindow extends PopupWindow implements OperatorView {
    // 赞
    @BindView(R.id.id_like)
    TextView mLike;
    // 踩
    @BindView(R.id.id_look_article)
    TextView mLookArticle;

    private Context mContext;

    private int mPosition;

    private String POST = "post";
    private String OUTSIDE_LINK = "outside_link";
    private WordPresenter mPresenter;
    private Word mWord;

    View view;

    /**
     * Sets both icons from the current vote state before the presenter is attached.
     */
    public BtShareWordPopWindow(Context context, Word word, int position){
        mWord = word;
        mContext = context;
        mPosition = position;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        view = mInflater.inflate(R.layout.pop_window_word_share, null);
        ButterKnife.bind(this, view);
        this.setContentView(view);

        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        //赞的状态
        if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {

            // Without a user key, the like state is whether the guid is in the local word_guid
            // table; with one, it is the word's own flag.
            String guid = mWord.getGuid();

            boolean like = ((MainActivity) mContext).getDBManager().guidIsExist("word_guid", guid);

            likeSetting(like);

        } else {
            likeSetting(mWord.isIf_current_user_voted());

        }
        //踩的状态
        if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
            // The downvote state follows the same split, using the wordDownUpvote table.
            String guid = mWord.getGuid();
            boolean downvoted = ((MainActivity) mContext).getDBManager().guidIsExist("wordDownUpvote", guid);
            downvotedSetting(downvoted);
        }else {
            downvotedSetting(mWord.isIf_current_user_downvoted());
        }

        // Attaching registers this popup as the view that receives the presenter's onSuccess()
        // calls.
        mPresenter = new WordPresenter();
        mPresenter.attachView(this, context);

        // 点击空白半透明区域关闭
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void initView() {
    }

    /**
     * Toggles the downvote. An existing downvote is removed; otherwise any like is removed first
     * and a downvote is posted, so the word is not left both liked and downvoted. For a guest
     * whose guid is only in word_guid, this sends deleteLikeWord and then postDownUpvotes.
     */
    @OnClick(R.id.id_look_article)
    public void downvoted() {
        String guid = mWord.getGuid();
        if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {

            boolean downvoted = ((MainActivity) mContext).getDBManager().guidIsExist("wordDownUpvote", guid);

            if (downvoted) {//取消
                mPresenter.deleteDownUpvotes(guid);
            } else {
                boolean like = ((MainActivity) mContext).getDBManager().guidIsExist("word_guid", guid);
                //判断是否赞过，赞过就取消
                if (like) {
                    mPresenter.deleteLikeWord(guid);
                }
                mPresenter.postDownUpvotes(guid);
            }


        } else {
            if (mWord.isIf_current_user_downvoted()) {
                //取消踩
                mPresenter.deleteDownUpvotes(guid);
            } else {
                if (mWord.isIf_current_user_voted()) {
                    //取消赞
                    mPresenter.deleteLikeWord(guid);
                }
                //踩
                mPresenter.postDownUpvotes(guid);

            }
        }

    }

    /**
     * Mirrors downvoted(): an existing like is removed; otherwise any downvote is removed before
     * the like is posted.
     */
    @OnClick(R.id.id_like)
    public void like() {
        String guid = mWord.getGuid();
        if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {

            boolean like = ((MainActivity) mContext).getDBManager().guidIsExist("word_guid", guid);
            if (like) {
                mPresenter.deleteLikeWord(guid);

            } else {
                //判断是否踩过，踩过就取消
                boolean downvoted = ((MainActivity) mContext).getDBManager().guidIsExist("wordDownUpvote", guid);
                if (downvoted) {
                    mPresenter.deleteDownUpvotes(guid);
                }
                mPresenter.postLikeWord(guid);
            }


        } else {
            if (mWord.isIf_current_user_voted()) {
                mPresenter.deleteLikeWord(guid);
            } else {
                if (mWord.isIf_current_user_downvoted()) {
                    //取消踩
                    mPresenter.deleteDownUpvotes(guid);
                }
                mPresenter.postLikeWord(guid);

            }
        }
    }

    /**
     * Dismisses the menu first, then shows the share dialog for the same word on MainActivity's
     * fragment manager.
     */
    @OnClick(R.id.id_share)
    public void share() {
        dismiss();
        NewsFlashShareDialogFragment.newInstance(mWord).show(((MainActivity) mContext).getSupportFragmentManager(), "NewsFlashShareDialogFragment");
    }

    /**
     * Each recognised result string closes the menu, updates the matching flag on mWord, mirrors
     * the change into the local table only when no user key is stored, and refreshes the icon; any
     * other result is ignored.
     */
    @Override
    public void onSuccess(Object data) {
        if ("like_success".equals(data)) {
            dismiss();
            mWord.setIf_current_user_voted(true);
            if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                ((MainActivity) mContext).getDBManager().addGuid("word_guid", mWord.getGuid());
            }
            likeSetting(true);
        } else if ("unlike_success".equals(data)) {
            dismiss();
            mWord.setIf_current_user_voted(false);
            if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                ((MainActivity) mContext).getDBManager().deleteGuid("word_guid", mWord.getGuid());
            }
            likeSetting(false);
        } else if ("downUpvotes_success".equals(data)) {
            dismiss();
            mWord.setIf_current_user_downvoted(true);
            if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                ((MainActivity) mContext).getDBManager().addGuid("wordDownUpvote", mWord.getGuid());
            }
            downvotedSetting(true);
        } else if ("unDownUpvotes_success".equals(data)) {
            dismiss();
            mWord.setIf_current_user_downvoted(false);
            if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                ((MainActivity) mContext).getDBManager().deleteGuid("wordDownUpvote", mWord.getGuid());
            }
            downvotedSetting(false);
        }
    }

    /**
     * setCompoundDrawables draws a drawable at its own bounds, so each icon is first given bounds
     * of its minimum size; false shows the plain like icon and true shows the liked one.
     */
    public void likeSetting(boolean like) {
        if (!like) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.share_word_like);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            mLike.setCompoundDrawables(null, drawable, null, null);
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.share_word_liked);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            mLike.setCompoundDrawables(null, drawable, null, null);
        }
    }

    /**
     * Works like likeSetting() for the downvote view, which uses the look_article icons and
     * switches to the grey one when downvoted.
     */
    private void downvotedSetting(boolean downvoted) {
        if (!downvoted) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.look_article);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            mLookArticle.setCompoundDrawables(null, drawable, null, null);
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.look_article_gray);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            mLookArticle.setCompoundDrawables(null, drawable, null, null);
        }
    }
}
