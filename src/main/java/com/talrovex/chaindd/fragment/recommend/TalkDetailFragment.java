/*
 * Shows one talk with its author, date, text and like and comment counts, and handles the actions
 * on it. newInstance stores the talk id in the arguments and onCreate reads it back.
 * onChildCreateView inflates and binds the layout, registers for events and calls initView, which
 * asks TalkDetailPresenter for the detail. The presenter answers through onSuccess, either with a
 * Talk that fills the screen or with a result string after a follow or like request, and mTalk is
 * kept in step with the views. Clicks go through one listener switched on view id, and
 * CommentEvent posts raise the comment count.
 */
package com.talrovex.chaindd.fragment.recommend;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.activities.OperatorView;
import com.talrovex.chaindd.bean.Talk;
import com.talrovex.chaindd.bean.User;
import com.talrovex.chaindd.event.CommentEvent;
import com.talrovex.chaindd.event.TalkLikeEvent;
import com.talrovex.chaindd.fragment.BaseFragment;
import com.talrovex.chaindd.fragment.CommentFragment;
import com.talrovex.chaindd.fragment.NewCommentListFragment;
import com.talrovex.chaindd.fragment.account.LoginFragment;
import com.talrovex.chaindd.fragment.mine.AuthorFragment;
import com.talrovex.chaindd.presenter.recommend.TalkDetailPresenter;
import com.talrovex.chaindd.util.EventBusUtil;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.TimeUtil;
import com.talrovex.chaindd.util.Utils;
import com.talrovex.chaindd.widget.BtToast;
import com.talrovex.chaindd.widget.GlideRoundTransform;
import com.talrovex.chaindd.widget.NoDoubleClickListener;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the OperatorView the presenter reports to, so every request result arrives in
 * onSuccess.
 */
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
     * Null until the presenter delivers the detail. The like and focus clicks check for that, and
     * later results update this object so the next click sends the opposite request.
     */
    private Talk mTalk;
    private View mView;
    /**
     * Used for the detail request and for both comment screens, so those open even before mTalk
     * arrives.
     */
    private int mTalkGuid;

    public static TalkDetailFragment newInstance(int talkGuid) {
        TalkDetailFragment talkDetailFragment = new TalkDetailFragment();
        Bundle bundle=new Bundle();
        // putSerializable boxes the int into an Integer, which getInt in onCreate reads back as an
        // int.
        bundle.putSerializable("talkGuid", talkGuid);
        talkDetailFragment.setArguments(bundle);
        return talkDetailFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle=getArguments();
        // If the key is absent, getInt returns 0.
        mTalkGuid=bundle.getInt("talkGuid");
    }


    @Override
    public void initView() {
        mPresenter = new TalkDetailPresenter();
        // Attaches this fragment as the view that receives onSuccess results, then requests the
        // detail for the id from the arguments.
        mPresenter.attachView(this, getContext());
        mPresenter.getTalkDetail(String.valueOf(mTalkGuid));
        // Name and photo get no listener here; onSuccess adds one only once the author is known
        // and is not guid "0".
        mLikeLayout.setOnClickListener(mOnClickListener);
        mCommentLayout.setOnClickListener(mOnClickListener);
        mBack.setOnClickListener(mOnClickListener);
        mFocus.setOnClickListener(mOnClickListener);
        mWriteComment.setOnClickListener(mOnClickListener);

    }

    @Override
    public void onSuccess(Object object) {
        if(object instanceof Talk){
            mTalk = (Talk) object;
            User user=mTalk.getUser();
            if(user!=null){
                // An empty avatar URL falls back to a local drawable chosen from the user's guid;
                // otherwise Glide loads the URL with a rounded transform.
                if(TextUtils.isEmpty(user.getAvatar())){
                    mUserPhoto.setImageResource(Utils.getInstance().getAvatar(user.getUser_guid()));
                }else{
                    Glide.with(this).load(user.getAvatar()).transform(new GlideRoundTransform(getContext())).into(mUserPhoto);
                }
                mUserName.setText(user.getUsername());
                // A user guid of "0" gets no profile link. The follow button is hidden both for it
                // and for the signed-in user's own guid.
                if(!user.getUser_guid().equals("0")){
                    mUserName.setOnClickListener(mOnClickListener);
                    mUserPhoto.setOnClickListener(mOnClickListener);
                }
                if(user.getUser_guid().equals("0")||user.getUser_guid().equals(SharedPMananger.getInstance().getUserGuid())){
                    mFocus.setVisibility(View.GONE);
                }else{
                    mFocus.setVisibility(View.VISIBLE);
                    // The button style mirrors the server's following flag, which the focus click
                    // later reads to choose follow or unfollow.
                    boolean hasFocused=user.isIs_current_user_following();
                    if(hasFocused){
                        mFocus.setText(getActivity().getResources().getString(R.string.has_focus));
                        mFocus.setTextColor(getResources().getColor(R.color.white));
                        mFocus.setBackgroundResource(R.drawable.auction_user_focused);
                    }else{
                        mFocus.setText(getActivity().getResources().getString(R.string.focus));
                        mFocus.setTextColor(getResources().getColor(R.color.text_orange));
                        mFocus.setBackgroundResource(R.drawable.interested_item_selected);
                    }
                }
            }
            // time_created is in seconds, so it is scaled to milliseconds. Calendar.MONTH counts
            // from 0, so a month value of 0 with day 5 shows as 1月5日.
            Calendar mCalendar = TimeUtil.getCalendar(mTalk.getTime_created() * 1000L);
            String date = (mCalendar.get(Calendar.MONTH) + 1) + "月" + mCalendar.get(Calendar.DAY_OF_MONTH) + "日";
            mCommentTime.setText(date);
            mCommentConnent.setText(mTalk.getTalk());

            int likeNum=mTalk.getLike_num();
            // A zero count hides both the number and its flag. Above 99 the text is capped, so 150
            // shows as 99+.
            if(likeNum==0){
                mLikeNum.setVisibility(View.GONE);
                mLikeFlag.setVisibility(View.GONE);
            }else{
                mLikeNum.setVisibility(View.VISIBLE);
                mLikeFlag.setVisibility(View.VISIBLE);
                if(likeNum>99){
                    mLikeNum.setText("99+");
                }else{
                    mLikeNum.setText(String.valueOf(likeNum));
                }
            }
            // With no unique key the user counts as signed out, and the liked state comes from the
            // local upvote table keyed by talk guid instead of the server flag.
            if(TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())){
                boolean hasLike=((MainActivity)getActivity()).getDBManager().guidIsExist("upvote",String.valueOf(mTalk.getTalk_guid()));
                if(hasLike){
                    mTalk.setIf_current_user_upvoted(true);
                }else{
                    mTalk.setIf_current_user_upvoted(false);
                }
            }
            if(mTalk.isIf_current_user_upvoted()){
                mLikeImg.setImageResource(R.drawable.talk_liked);
            }else{
                mLikeImg.setImageResource(R.drawable.talk_like);
            }

            // Comments follow the same rule as likes: hidden at 0, and shown as 99+ above 99.
            int commentNum=mTalk.getComment_num();
            if(commentNum==0){
                mCommentNum.setVisibility(View.GONE);
                mCommentFlag.setVisibility(View.GONE);
            }else{
                mCommentNum.setVisibility(View.VISIBLE);
                mCommentFlag.setVisibility(View.VISIBLE);
                if(commentNum>99){
                    mCommentNum.setText("99+");
                }else{
                    mCommentNum.setText(String.valueOf(commentNum));
                }
            }
        }else if(object instanceof String){
            String info=(String)object;
            // Follow results update both the button and mTalk's user, so the next focus click
            // sends the opposite request.
            if (info.equals("focus_user_success")) {
                BtToast.makeText("关注成功");
                mFocus.setText(getResources().getString(R.string.has_focus));
                mFocus.setTextColor(getResources().getColor(R.color.white));
                mFocus.setBackgroundResource(R.drawable.auction_user_focused);
                mTalk.getUser().setIs_current_user_following(true);
            }else if(info.equals("unfocus_user_success")) {
                BtToast.makeText("取消关注成功");
                mFocus.setText(getResources().getString(R.string.focus));
                mFocus.setTextColor(getResources().getColor(R.color.text_orange));
                mFocus.setBackgroundResource(R.drawable.interested_item_selected);
                mTalk.getUser().setIs_current_user_following(false);
            }else if(info.equals("like_talk_success")){
                mLikeImg.setImageResource(R.drawable.talk_liked);
                mTalk.setIf_current_user_upvoted(true);

                int likeNum=mTalk.getLike_num();
                // A count of zero or less means the number and flag were hidden, so they are shown
                // again and counting restarts from 0; one like then shows 1.
                if(likeNum<=0){
                    likeNum=0;
                    mLikeNum.setVisibility(View.VISIBLE);
                    mLikeFlag.setVisibility(View.VISIBLE);
                }
                likeNum+=1;
                mLikeNum.setText(String.valueOf(likeNum));
                mTalk.setLike_num(likeNum);

                // Signed-out likes are recorded in the local upvote table, which onSuccess
                // consults on the next load. TalkLikeEvent carries the guid and new state to any
                // other subscriber.
                if(TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())){
                    ((MainActivity)getActivity()).getDBManager().addGuid("upvote",String.valueOf(mTalk.getTalk_guid()));
                }
                EventBus.getDefault().post(new TalkLikeEvent(mTalk.getTalk_guid(),true));
            }else if(info.equals("unlike_talk_success")) {
                mLikeImg.setImageResource(R.drawable.talk_like);
                mTalk.setIf_current_user_upvoted(false);

                int likeNum=mTalk.getLike_num();
                // The count floors at 0, and reaching 0 hides the number and flag, matching the
                // display rule used on load.
                likeNum-=1;
                if(likeNum<=0){
                    likeNum=0;
                    mLikeFlag.setVisibility(View.GONE);
                    mLikeNum.setVisibility(View.GONE);
                }
                mLikeNum.setText(String.valueOf(likeNum));
                mTalk.setLike_num(likeNum);

                if(TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())){
                    ((MainActivity)getActivity()).getDBManager().deleteGuid("upvote",String.valueOf(mTalk.getTalk_guid()));
                }
                EventBus.getDefault().post(new TalkLikeEvent(mTalk.getTalk_guid(),false));
            }
        }
    }

    /**
     * One listener serves every clickable view on this screen, dispatching on the clicked view's
     * id.
     */
    View.OnClickListener mOnClickListener=new NoDoubleClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()){
                // Back dismisses the fragment that MainActivity reports as its last one.
                case R.id.id_back:
                    ((MainActivity)getActivity()).getLastFragment().dismiss();
                    break;
                case R.id.id_name:
                // Only reachable after onSuccess has set mTalk, because only onSuccess attaches
                // this listener to the name and photo.
                case R.id.id_photo:
                    AuthorFragment authorFragment=AuthorFragment.newInstance(mTalk.getUser().getUser_guid());
                    ((MainActivity)getActivity()).startFragment(authorFragment, AuthorFragment.class.getName());
                    break;
                case R.id.id_like_layout:
                    // Ignored until the detail has loaded. After that, the current upvoted flag
                    // picks delete or post, and the outcome returns to onSuccess as a like string.
                    if(mTalk==null){
                        break;
                    }
                    if(mTalk.isIf_current_user_upvoted()){
                        mPresenter.deleteLikeTalk(String.valueOf(mTalk.getTalk_guid()));
                    }else{
                        mPresenter.postLikeTalk(String.valueOf(mTalk.getTalk_guid()));
                    }
                    break;
                case R.id.id_comment_layout:
                    // Uses mTalkGuid rather than mTalk, so the comment list opens even before the
                    // detail loads.
                    NewCommentListFragment newCommentListFragment=NewCommentListFragment.newInstance(mTalkGuid,NewCommentListFragment.TALKFROM);
                    ((MainActivity)getContext()).startFragment(newCommentListFragment,"CommentListFragment");
                    break;
                case R.id.id_focus:
                    // Following and writing a comment both need a unique key; without one the
                    // login screen opens instead.
                    if(TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())){
                        LoginFragment loginFragment=new LoginFragment();
                        ((MainActivity)getActivity()).startFragment(loginFragment,LoginFragment.class.getName());
                    }else {
                        if(mTalk==null){
                            break;
                        }
                        User user=mTalk.getUser();
                        boolean hasFocused=user.is_current_user_following();
                        if(hasFocused){
                            mPresenter.unfocusUser(user.getUser_guid());
                        }else{
                            mPresenter.focusUser(user.getUser_guid());
                        }
                    }
                    break;
                case R.id.id_write_comment:
                    if(TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())){
                        LoginFragment loginFragment=new LoginFragment();
                        ((MainActivity)getActivity()).startFragment(loginFragment,LoginFragment.class.getName());
                    }else{
                        CommentFragment commentFragment=CommentFragment.newInstance(mTalkGuid,"talk");
                        ((MainActivity)getActivity()).startFragment(commentFragment,CommentFragment.class.getName());
                    }
                    break;
            }
        }
    };

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before initView because initView sets listeners on them. Registering
        // first lets CommentEvent posts reach subscribe while this view exists.
        mView= LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_talk_detail,container,false);
        ButterKnife.bind(this,mView);
        EventBusUtil.register(this);
        initView();
        return mView;
    }

    /**
     * A successful talk comment adds one to both the shown count and mTalk, and reveals the number
     * and flag if they were hidden at zero. For example, 0 becomes 1 and both views appear. Other
     * event ids are ignored.
     */
    @Subscribe
    public void subscribe(CommentEvent event){
        switch (event.getEventId()){
            case CommentEvent.TALK_COMMENT_SUCCESS:
                int commentNum=mTalk.getComment_num();
                commentNum+=1;
                mCommentNum.setText(String.valueOf(commentNum));
                mTalk.setComment_num(commentNum);
                if(mCommentFlag.getVisibility()==View.GONE){
                    mCommentFlag.setVisibility(View.VISIBLE);
                    mCommentNum.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
