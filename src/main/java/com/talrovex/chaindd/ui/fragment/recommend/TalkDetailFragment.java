/*
 * Shows one talk post: it fetches the talk by guid through TalkDetailPresenter and fills the
 * author header, date, text and like and comment counters when the Talk arrives. It routes taps
 * either to the presenter or to other fragments started through MainActivity. onChildCreateView
 * inflates and binds the layout, registers for events and then calls initView, which starts the
 * request and attaches the shared click listener. Presenter results come back through onSuccess as
 * either a Talk or a status string after a follow or like action, and each result updates both the
 * views and the cached mTalk. Comment events received from the event bus raise the comment
 * counter.
 */
package com.talrovex.chaindd.ui.fragment.recommend;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.activities.OperatorView;
import com.talrovex.chaindd.bean.Talk;
import com.talrovex.chaindd.bean.User;
import com.talrovex.chaindd.event.CommentEvent;
import com.talrovex.chaindd.event.TalkLikeEvent;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.presenter.recommend.TalkDetailPresenter;
import com.talrovex.chaindd.ui.fragment.BaseFragment;
import com.talrovex.chaindd.ui.fragment.CommentFragment;
import com.talrovex.chaindd.ui.fragment.NewCommentListFragment;
import com.talrovex.chaindd.ui.fragment.account.AccountHelperKt;
import com.talrovex.chaindd.ui.fragment.mine.AuthorFragment;
import com.talrovex.chaindd.util.EventBusUtil;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.TimeUtil;
import com.talrovex.chaindd.util.Utils;
import com.talrovex.chaindd.widget.BtToast;
import com.talrovex.chaindd.widget.NoDoubleClickListener;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TalkDetailFragment extends BaseFragment implements OperatorView {
    @BindView(R.id.id_back)
    ImageView mBack;
    @BindView(R.id.id_photo)
    ImageView mUserPhoto;
    @BindView(R.id.id_name)
    TextView mUserName;
    @BindView(R.id.id_focus)
    TextView mFocus;
    @BindView(R.id.id_comment_time)
    TextView mCommentTime;
    @BindView(R.id.id_comment_content)
    TextView mCommentConnent;
    @BindView(R.id.id_like_layout)
    RelativeLayout mLikeLayout;
    @BindView(R.id.id_like_num)
    TextView mLikeNum;
    @BindView(R.id.id_like_flag)
    View mLikeFlag;
    @BindView(R.id.id_like)
    ImageView mLikeImg;
    @BindView(R.id.id_comment_layout)
    RelativeLayout mCommentLayout;
    @BindView(R.id.id_comment_num)
    TextView mCommentNum;
    @BindView(R.id.id_comment_flag)
    View mCommentFlag;
    @BindView(R.id.id_comment)
    ImageView mCommentImg;
    @BindView(R.id.id_write_comment)
    ImageView mWriteComment;

    private TalkDetailPresenter mPresenter;
    /**
     * Talk id taken from the arguments in onCreate. It is usable before the talk loads, so the
     * comment-list and write-comment taps rely on it rather than on mTalk.
     */
    private int mTalkGuid;
    private View mView;
    /**
     * Latest loaded talk. Like and follow results change its flags and counts locally, so the next
     * tap chooses the opposite request without reloading.
     */
    private Talk mTalk;

    public static TalkDetailFragment newInstance(int talkGuid) {
        TalkDetailFragment fragment = new TalkDetailFragment();
        Bundle bundle = new Bundle();
        // putSerializable boxes the int as an Integer, which getInt in onCreate reads back under
        // the same "talkGuid" key.
        bundle.putSerializable("talkGuid", talkGuid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() returns null unless the fragment was created through newInstance or given
        // arguments some other way.
        mTalkGuid = getArguments().getInt("talkGuid");
    }

    @Override
    public void initView() {
        mPresenter = new TalkDetailPresenter();
        // The view is attached before getTalkDetail is called, so the presenter has a target for
        // the result.
        mPresenter.attachView(this,getContext());

        // The request is asynchronous. mTalk stays null until onSuccess receives a Talk; the like
        // and follow clicks are skipped until then, the other click handlers and the comment
        // subscriber read it without checking.
        mPresenter.getTalkDetail(String.valueOf(mTalkGuid));

        mLikeLayout.setOnClickListener(mOnClickListener);
        mCommentLayout.setOnClickListener(mOnClickListener);
        mBack.setOnClickListener(mOnClickListener);
        mFocus.setOnClickListener(mOnClickListener);
        mWriteComment.setOnClickListener(mOnClickListener);
    }

    @Override
    public void onSuccess(Object o) {
        if (o instanceof  Talk){
            mTalk = (Talk) o;
            User user = mTalk.getUser();
            if (user != null) {
                if (TextUtils.isEmpty(user.getAvatar())) {
                    // With no avatar URL, a local placeholder image is picked by Utils from the
                    // user guid.
                    mUserPhoto.setImageResource(Utils.getInstance().getAvatar(user.getUser_guid()));
                }else {
                    GlideUtil.loadPicWithCorners(getContext(),user.getAvatar(),mUserPhoto);
                }
                mUserName.setText(user.getUsername());
                // Guid "0" gets no name or photo listeners, so the author page cannot be opened
                // for it; this is also why the id_name and id_photo click cases can use mTalk
                // unchecked.
                if (!"0".equals(user.getUser_guid())) {
                    mUserName.setOnClickListener(mOnClickListener);
                    mUserPhoto.setOnClickListener(mOnClickListener);
                }
                // The follow button is hidden for guid "0" and for the signed-in user's own guid.
                // Otherwise its text, color and background show whether the current user already
                // follows the author.
                if ("0".equals(user.getUser_guid()) || user.getUser_guid().equals(SharedPMananger.getInstance().getUserGuid())) {
                    mFocus.setVisibility(View.GONE);
                }else {
                    mFocus.setVisibility(View.VISIBLE);
                    if (user.isIs_current_user_following()) {
                        mFocus.setText(getActivity().getResources().getString(R.string.has_focus));
                        mFocus.setTextColor(getResources().getColor(R.color.white));
                        mFocus.setBackgroundResource(R.drawable.auction_user_focused);
                    }else {
                        mFocus.setText(getActivity().getResources().getString(R.string.focus));
                        mFocus.setTextColor(getResources().getColor(R.color.text_orange));
                        mFocus.setBackgroundResource(R.drawable.interested_item_selected);
                    }
                }
            }
            // time_created is multiplied by 1000 before building the Calendar, so the value is
            // treated as seconds. Calendar.MONTH is zero-based, hence the +1 before the month and
            // day are joined with the 月 and 日 markers.
            Calendar c = TimeUtil.getCalendar(mTalk.getTime_created() * 1000l);
            String time = (c.get(Calendar.MONTH)+1) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日";
            mCommentTime.setText(time);
            mCommentConnent.setText(mTalk.getTalk());

            // A count of 0 hides both the number and its flag; above 99 it shows "99+". For
            // example, 150 shows "99+" and 42 shows "42".
            int likeNum = mTalk.getLike_num();
            if (likeNum == 0){
                mLikeNum.setVisibility(View.GONE);
                mLikeFlag.setVisibility(View.GONE);
            }else {
                mLikeNum.setVisibility(View.VISIBLE);
                mLikeFlag.setVisibility(View.VISIBLE);
                if (likeNum > 99) {
                    mLikeNum.setText("99+");
                }else {
                    mLikeNum.setText(String.valueOf(likeNum));
                }
            }
            // Logged-out users keep their upvotes in the local database
            if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())){
                // The local "upvote" table is keyed by the talk guid as a string, and its answer
                // replaces the server's upvoted flag.
                if (((MainActivity)getActivity()).getDBManager().guidIsExist("upvote",String.valueOf(mTalk.getTalk_guid()))) {
                    mTalk.setIf_current_user_upvoted(true);
                }
                else {
                    mTalk.setIf_current_user_upvoted(false);
                }
            }

            // The icon is chosen after the local override, so it matches whichever flag applies.
            if (mTalk.isIf_current_user_upvoted()) {
                mLikeImg.setImageResource(R.drawable.talk_liked);
            }else {
                mLikeImg.setImageResource(R.drawable.talk_like);
            }

            // Same rules as the like counter: 0 hides the counter, and above 99 shows "99+".
            int commentNum = mTalk.getComment_num();
            if (commentNum == 0){
                mCommentNum.setVisibility(View.GONE);
                mCommentFlag.setVisibility(View.GONE);
            }else {
                mCommentNum.setVisibility(View.VISIBLE);
                mCommentFlag.setVisibility(View.VISIBLE);
                if (commentNum > 99) {
                    mCommentNum.setText("99+");
                }else {
                    mCommentNum.setText(String.valueOf(commentNum));
                }
            }

        }else {
            // Status strings sent by the presenter after follow, unfollow, like and unlike
            // requests. mTalk is dereferenced here without a check.
            if (o instanceof String) {
                if ("focus_user_success".equals(o)) {
                    BtToast.makeTextCneterInParent(getContext(), "关注成功");
                    mFocus.setText(getResources().getString(R.string.has_focus));
                    mFocus.setTextColor(getResources().getColor(R.color.white));
                    mFocus.setBackgroundResource(R.drawable.auction_user_focused);
                    // Updating the cached user flag makes the next tap on mFocus call unfocusUser
                    // instead of focusUser.
                    mTalk.getUser().setIs_current_user_following(true);
                } else if ("unfocus_user_success".equals(o)) {
                    BtToast.makeTextCneterInParent(getContext(), "取消关注成功");
                    mFocus.setText(getResources().getString(R.string.focus));
                    mFocus.setTextColor(getResources().getColor(R.color.text_orange));
                    mFocus.setBackgroundResource(R.drawable.interested_item_selected);
                    mTalk.getUser().setIs_current_user_following(false);
                }else if ("like_talk_success".equals(o)) {
                    mLikeImg.setImageResource(R.drawable.talk_liked);
                    mTalk.setIf_current_user_upvoted(true);
                    int num = mTalk.getLike_num();
                    // A count of zero or less means the counter was hidden. It is revealed and
                    // restarted at 0, so the first like shows "1".
                    if (num <= 0) {
                        mLikeNum.setVisibility(View.VISIBLE);
                        mLikeFlag.setVisibility(View.VISIBLE);
                        num = 0;
                    }
                    num++;
                    // The new count is written without the 99+ cap, so 99 becomes "100" here.
                    mLikeNum.setText(String.valueOf(num));
                    mTalk.setLike_num(num);
                    // For a signed-out user, the like is recorded in the local table so the
                    // override in the Talk branch sees it on the next load.
                    if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                        ((MainActivity) getActivity()).getDBManager().addGuid("upvote", String.valueOf(mTalk.getTalk_guid()));
                    }
                    // Posts the talk guid and its new liked state on the default EventBus.
                    EventBus.getDefault().post( new TalkLikeEvent(mTalk.getTalk_guid(),true));
                }else if ("unlike_talk_success".equals(o)) {
                    mLikeImg.setImageResource(R.drawable.talk_like);
                    mTalk.setIf_current_user_upvoted(false);
                    int num = mTalk.getLike_num();
                    // The count is decremented and then clamped: 1 becomes 0 and hides the
                    // counter, and 0 would become -1 and is clamped back to 0.
                    num--;
                    if (num <= 0) {
                        mLikeFlag.setVisibility(View.GONE);
                        mLikeNum.setVisibility(View.GONE);
                        num = 0;
                    }
                    mLikeNum.setText(String.valueOf(num));
                    mTalk.setLike_num(num);
                    // A signed-out user's local like record is removed to match.
                    if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
                        ((MainActivity) getActivity()).getDBManager().deleteGuid("upvote", String.valueOf(mTalk.getTalk_guid()));
                    }
                    EventBus.getDefault().post( new TalkLikeEvent(mTalk.getTalk_guid(),false));
                }
            }
        }
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the container's context, so container must be non-null here.
        mView = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_talk_detail, container, false);
        ButterKnife.bind(this, mView);
        // Registration happens before initView, so events posted while the detail request is in
        // flight are received.
        EventBusUtil.register(this);
        initView();
        return mView;
    }

    /**
     * A single listener is shared by every clickable view; the switch on the view id picks the
     * action.
     */
    View.OnClickListener mOnClickListener = new NoDoubleClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.id_like_layout:
                    // The tap is ignored until onSuccess has stored a Talk.
                    if (mTalk == null) {
                        break;
                    }
                    // The cached upvote flag decides between removing and adding the like.
                    if (mTalk.isIf_current_user_upvoted()) {
                        mPresenter.deleteLikeTalk(String.valueOf(mTalk.getTalk_guid()));
                    }else {
                        mPresenter.postLikeTalk(String.valueOf(mTalk.getTalk_guid()));
                    }
                    break;
                case R.id.id_comment_layout:
                    // The list is opened for mTalkGuid with the TALKFROM source marker.
                    NewCommentListFragment commentListFragment = NewCommentListFragment.newInstance(mTalkGuid,NewCommentListFragment.TALKFROM);
                    ((MainActivity)getContext()).startFragment(commentListFragment,"CommentListFragment");
                    break;
                case R.id.id_back:
                    ((MainActivity) getActivity()).getLastFragment().dismiss();
                    break;
                case R.id.id_name:
                case R.id.id_photo:
                    AuthorFragment authorFragment = AuthorFragment.newInstance(mTalk.getUser().getUser_guid());
                    ((MainActivity)getActivity()).startFragment(authorFragment, AuthorFragment.class.getName());
                    break;
                case R.id.id_focus:
                    // An empty unique key means no signed-in user, so the tap opens the login
                    // screen instead of following.
                    if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())){
                        AccountHelperKt.go2AccountLogin((MainActivity) requireActivity());
                    } else {
                        if (mTalk == null) {
                            break;
                        }
                        User user = mTalk.getUser();
                        if (user.is_current_user_following()) {
                            mPresenter.unfocusUser(user.getUser_guid());
                        }else {
                            mPresenter.focusUser(user.getUser_guid());
                        }
                    }
                    break;
                case R.id.id_write_comment:
                    // Writing a comment also requires a signed-in user; otherwise the login screen
                    // opens.
                    if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())){
                        AccountHelperKt.go2AccountLogin((MainActivity) requireActivity());
                    } else {
                        // The "talk" tag passed with the guid tells CommentFragment what kind of
                        // item the comment targets.
                        CommentFragment commentFragment = CommentFragment.newInstance(mTalkGuid, "talk");
                        ((MainActivity) getActivity()).startFragment(commentFragment, CommentFragment.class.getName());
                    }
                    break;
            }
        }
    };

    /**
     * Handles events from EventBus.
     */
    @Subscribe
    public void subscribe(CommentEvent event) {
        // Only TALK_COMMENT_SUCCESS events count. The new total is written uncapped, and the
        // counter and flag are revealed if the count was previously zero.
        if (event.getEventId() == CommentEvent.TALK_COMMENT_SUCCESS) {
            int num = mTalk.getComment_num();
            num++;
            mCommentNum.setText(String.valueOf(num));
            mTalk.setComment_num(num);
            if (mCommentFlag.getVisibility() == View.GONE) {
                mCommentFlag.setVisibility(View.VISIBLE);
                mCommentNum.setVisibility(View.VISIBLE);
            }
        }
    }
}
