/*
 * Shows one news-flash item, chosen by the guid passed to newInstance. After the views are bound,
 * it adds a comment list, fetches the item's detail and fills the page, including a clickable
 * source link when the item has one. Vote taps call the server; each successful call updates
 * mWord, the counters and the highlights, then posts NewsFlashItemChangedEvent so other views can
 * sync. When no user unique key is stored, votes are also recorded in the local "upvote" and
 * "downUpvote" tables of DbManager. Sharing renders mShareLayout to a bitmap and hands it to a
 * social platform chosen by the tapped button's id.
 */
package com.talrovex.chaindd.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.orhanobut.logger.Logger;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.Word;
import com.talrovex.chaindd.event.NewsFlashItemChangedEvent;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.network.service.UsuallyService;
import com.talrovex.chaindd.network.service.WordService;
import com.talrovex.chaindd.socialcomm.ShareContent;
import com.talrovex.chaindd.socialcomm.SocialComm;
import com.talrovex.chaindd.socialcomm.platform.Platform;
import com.talrovex.chaindd.socialcomm.platform.WXTimelinePlatform;
import com.talrovex.chaindd.socialcomm.platform.WeChatPlatform;
import com.talrovex.chaindd.sqhelper.DbManager;
import com.talrovex.chaindd.ui.fragment.news.NewsFlashShareDialogFragment;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.TimeUtil;
import com.talrovex.chaindd.util.Utils;
import com.talrovex.chaindd.widget.BtCreateCommentPopWindow;
import com.talrovex.chaindd.widget.BtShareWordView;
import com.talrovex.chaindd.widget.BtToast;
import com.talrovex.chaindd.widget.NoLineClickSpan;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * ButterKnife fills the bound fields in onChildCreateView, so they must not be touched before that
 * call or after onDestroy unbinds them.
 */
public class NewsFlashFragment extends BaseFragment {
	@BindView(R.id.scroll_view)
	NestedScrollView mScrollView;
	@BindView(R.id.tv_top_title)
	TextView mTvTopTitle;
	@BindView(R.id.tv_time)
	TextView mTvTime;
	@BindView(R.id.tv_title)
	TextView mTvTitle;
	@BindView(R.id.tv_content)
	TextView mTvContent;
	@BindView(R.id.iv_content)
	ImageView mIvContent;
	@BindView(R.id.tv_up_vote_num)
	TextView mTvUpvotesNum;
	@BindView(R.id.tv_down_vote_num)
	TextView mTvDownvotesNum;
	@BindView(R.id.iv_up_vote)
	ImageView mIvUpVote;
	@BindView(R.id.tv_up_vote)
	TextView mTvUpvote;
	@BindView(R.id.tv_down_vote)
	TextView mTvDownvote;
	@BindView(R.id.iv_down_vote)
	ImageView mIvDownVote;
	@BindView(R.id.sv_share)
	NestedScrollView mShareLayout;
	@BindView(R.id.view_share)
	BtShareWordView mShareWordView;
	@BindView(R.id.tv_comments_count)
	TextView mTvCommentCount;
	@BindView(R.id.fl_comments_list)
	FrameLayout mFlCommentsList;
	@BindView(R.id.tv_comment_label)
	TextView mTvCommentLabel;


	/**
	 * Root of the inflated layout, kept so the comment popup has a view to anchor to.
	 */
	private View mView;
	private Unbinder mUnbinder;
	private static final String ARG_GUID = "guid";
	/**
	 * Read from the arguments in onCreate; used for the detail request, the comment list and the
	 * local vote lookups.
	 */
	private String mGuid;
	/**
	 * Stays null until getData gets a non-error result, which is why the click handlers check it
	 * first.
	 */
	private Word mWord;
	/**
	 * Taken from the host MainActivity in onCreate; holds the votes recorded locally when no user
	 * unique key is set.
	 */
	private DbManager mDbManager;

	private ShareContent shareContent;
	/**
	 * Maps a share button's view id to its platform class; shareImage looks up the tapped view's
	 * id here, and an id not in the map shares nothing.
	 */
	private static SparseArray<Class<? extends Platform>> shareButtonToClass = new SparseArray<>();
	static {
		shareButtonToClass.append(R.id.tv_wechat, WeChatPlatform.class);
		shareButtonToClass.append(R.id.tv_moments, WXTimelinePlatform.class);
	}


	/**
	 * Keeps the guid in the arguments bundle rather than a field, so it is still there if the
	 * fragment is recreated.
	 */
	public static NewsFlashFragment newInstance(String guid) {
		NewsFlashFragment fragment = new NewsFlashFragment();
		Bundle args = new Bundle();
		args.putString(ARG_GUID, guid);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mGuid = getArguments().getString(ARG_GUID);
		}
		// The cast means this fragment only works inside a MainActivity; any other host throws
		// ClassCastException here.
		FragmentActivity activity = getActivity();
		if (activity != null) {
			mDbManager = ((MainActivity) activity).getDBManager();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mUnbinder != null)  {
			mUnbinder.unbind();
		}
	}

	@Override
	protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_news_flash, container, false);
		// Binding must happen before onActivityCreated, because initListener and setData use the
		// bound views.
		mUnbinder = ButterKnife.bind(this, mView);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A comment list fragment is added into fl_comments_list only when none is there yet, keyed
		// to the same guid as this page.
		if (getChildFragmentManager().findFragmentById(R.id.fl_comments_list) == null) {
			CommentList2Fragment commentList2Fragment = CommentList2Fragment.newInstance(mGuid);
			getChildFragmentManager().beginTransaction()
					.add(R.id.fl_comments_list, commentList2Fragment).commit();
		}
		// The listener and the request run only after the views and the comment list exist.
		initListener();
		getData();
	}

	private void initListener() {
		mScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
			// The floating top title shows once the scroll passes the title view's height: with a
			// 120px title, scrollY 121 shows it and 120 hides it.
			int titleHeight = mTvTitle.getHeight();
			if (scrollY > titleHeight) {
				mTvTopTitle.setVisibility(View.VISIBLE);
			} else {
				mTvTopTitle.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * An error result is ignored and leaves mWord unchanged, so the page stays unfilled; nothing
	 * retries the request.
	 */
	private void getData() {
		Api.createRX(WordService.class)
				.getWordDetail(mGuid)
				.subscribe(new BaseSubscriber<Result<Word>>() {
					@Override
					public void onNext(Result<Word> wordResult) {
						if (wordResult.isError()) {
							return;
						} else {
							mWord = wordResult.getResultData();
						}
						setData();
					}
				});
	}


	private void setData() {
		Context context = getContext();
		// A detached fragment has no context, so a late response is dropped here instead of
		// touching the views.
		if (mWord == null || context == null) {
			return;
		}
		// The publish time is in seconds; multiplying by 1000L gives milliseconds in long
		// arithmetic, so 1,600,000,000 s becomes 1,600,000,000,000 ms without int overflow.
		String timeStr = TimeUtil.getTimeFormat(mWord.getTime_published() * 1000L);
		String content = mWord.getMain();
		String title = mWord.getDetail();
		String picUrl = mWord.getWordImage();
		int upVoteNum = mWord.getNumber_of_upvotes();
		int downVoteNum = mWord.getNumber_of_downvotes();
		String link = mWord.getRelated_url();
		String aritcleGuid = mWord.getRelated_guid();
		String topTitle = mWord.getTitle();
		int commentCount = mWord.getNumber_of_comments();
		mTvTime.setText(timeStr);
		mTvTitle.setText(topTitle);
		mTvTopTitle.setText(topTitle);
		// Counts are written only when positive; at zero the layout's own text stays.
		if (commentCount > 0) {
			mTvCommentCount.setText(String.valueOf(commentCount));
		}

		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
		// The body shows the detail text and falls back to the main text only when the detail is
		// empty.
		if (TextUtils.isEmpty(title)) {
			spannableStringBuilder.append(content);
		} else {
			spannableStringBuilder.append(title);
		}

		// The link label is added when either a related URL or a related article guid exists; the
		// span covers just the label, e.g. a 40-char body and an 8-char label give a span from 40
		// to 48.
		if (!TextUtils.isEmpty(link) || !TextUtils.isEmpty(aritcleGuid)) {
			String linkText = "[ 原文链接 ]";
			int start = spannableStringBuilder.length();
			spannableStringBuilder.append(linkText);
			spannableStringBuilder.setSpan(new NoLineClickSpan(linkText, R.color.c_108ee9, getContext()) {
				@Override
				public void onClick(View widget) {
					MainActivity activity = (MainActivity) getContext();
					if (activity == null) {
						return;
					}
					// When both are present, the in-app article wins over the web page.
					if (!TextUtils.isEmpty(aritcleGuid)) {
						activity.startFragment(ArticleContentFragment.newInstance(aritcleGuid), "ArticleContentFragment");
					} else if (!TextUtils.isEmpty(link)) {
						activity.startFragment(WebViewFragment.newInstance(link), "WebViewFragment");
					}
				}
			}, start, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			// Without LinkMovementMethod the TextView would not send taps to the ClickableSpan.
			mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
		}

		mTvContent.setText(spannableStringBuilder);

		//picture
		if (!TextUtils.isEmpty(picUrl)) {
			mIvContent.setVisibility(View.VISIBLE);
			GlideUtil.loadPic(context, picUrl, mIvContent);
		}
		if (upVoteNum > 0) {
			mTvUpvotesNum.setText(String.valueOf(upVoteNum));
		}
		if (downVoteNum > 0) {
			mTvDownvotesNum.setText(String.valueOf(downVoteNum));
		}
		// With a user unique key, the highlights come from the server's flags; without one, they
		// come from whether the guid is in the local tables.
		if (!TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
			setUpvoteUI(mWord.isIf_current_user_voted());
			setDownvoteUI(mWord.isIf_current_user_downvoted());
		} else {
			boolean ifUpvoted = mDbManager.guidIsExist("upvote", mGuid);
			boolean ifDownvoted = mDbManager.guidIsExist("downUpvote", mGuid);
			setUpvoteUI(ifUpvoted);
			setDownvoteUI(ifDownvoted);
		}

		// Gives the share view the same word, so the bitmap built in shareImage matches this page.
		mShareWordView.setWord(mWord);
	}


	/**
	 * On success, marks the word as voted and, if a down vote is also on record, cancels it so
	 * that at most one vote stays. The counter is clamped before the increment, so a stored -3 is
	 * shown as 1.
	 */
	private void upVote() {
		String guid = mWord.getGuid();
		Api.createRX(UsuallyService.class)
				.postlike(guid)
				.subscribe(new BaseSubscriber<Result<Object>>() {
					@Override
					public void onNext(Result<Object> objectResult) {
						if (objectResult.isError()) {
							return;
						}
						mWord.setIf_current_user_voted(true);
						// Without a user unique key, the local table is the record of the vote and
						// is also what the down-vote check reads.
						if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
							mDbManager.addGuid("upvote", guid);
							if (mDbManager.guidIsExist("downUpvote", guid)) {
								cancelDownVote();
							}
						} else {
							if (mWord.isIf_current_user_downvoted()) {
								cancelDownVote();
							}
						}

						setUpvoteUI(true);
						int upvoteNum = mWord.getNumber_of_upvotes();
						if (upvoteNum < 0) {
							upvoteNum = 0;
						}
						mTvUpvotesNum.setText(String.valueOf(upvoteNum + 1));
						mWord.setNumber_of_upvotes(upvoteNum + 1);
						EventBus.getDefault().post(new NewsFlashItemChangedEvent(mWord));
					}
				});
	}

	/**
	 * Undoes an up vote on the server, then in the local table when no user unique key is set; the
	 * count drops by one but never below zero (0 becomes -1, then 0).
	 */
	private void cancelUpVote() {
		String guid = mWord.getGuid();
		Api.createRX(UsuallyService.class)
				.deleteLike(guid)
				.subscribe(new BaseSubscriber<Result<Object>>() {
					@Override
					public void onNext(Result<Object> objectResult) {
						if (objectResult.isError()) {
							return;
						}
						mWord.setIf_current_user_voted(false);
						if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
							mDbManager.deleteGuid("upvote", guid);
						}
						setUpvoteUI(false);
						int upvoteNum = mWord.getNumber_of_upvotes();
						upvoteNum = upvoteNum - 1;
						if (upvoteNum < 0) {
							upvoteNum = 0;
						}
						mTvUpvotesNum.setText(String.valueOf(upvoteNum));
						mWord.setNumber_of_upvotes(upvoteNum);
						EventBus.getDefault().post(new NewsFlashItemChangedEvent(mWord));
					}
				});
	}

	/**
	 * Recolors the icon, label and count together, red when checked and gray otherwise.
	 */
	private void setUpvoteUI(boolean isChecked) {
		int color;
		if (isChecked) {
			mIvUpVote.setImageResource(R.drawable.shunyan_position_red);
			color = getResources().getColor(R.color.c_ff4747);
		} else {
			mIvUpVote.setImageResource(R.drawable.shunyan_positive_normal);
			color = getResources().getColor(R.color.c_aaa);
		}
		mTvUpvote.setTextColor(color);
		mTvUpvotesNum.setTextColor(color);
	}

	/**
	 * Same as setUpvoteUI for the down vote, with green for the checked state.
	 */
	private void setDownvoteUI(boolean isChecked) {
		int color;
		if (isChecked) {
			mIvDownVote.setImageResource(R.drawable.shunyan_negative_green);
			color = getResources().getColor(R.color.c_3dbc9b);
		} else {
			mIvDownVote.setImageResource(R.drawable.shunyan_negative_normal);
			color = getResources().getColor(R.color.c_aaa);
		}
		mTvDownvote.setTextColor(color);
		mTvDownvotesNum.setTextColor(color);
	}


	/**
	 * Mirror of upVote: records the down vote and cancels an existing up vote, so the two never
	 * stay on together.
	 */
	private void downVote() {
		String guid = mWord.getGuid();
		Api.createRX(UsuallyService.class)
				.postDownUpvotes(guid)
				.subscribe(new BaseSubscriber<Result<Object>>() {
					@Override
					public void onNext(Result<Object> result) {
						if (result.isError()) {
							return;
						}
						mWord.setIf_current_user_downvoted(true);
						if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
							mDbManager.addGuid("downUpvote", guid);
							if (mDbManager.guidIsExist("upvote", guid)) {
								cancelUpVote();
							}
						} else {
							if (mWord.isIf_current_user_voted()) {
								cancelUpVote();
							}
						}

						setDownvoteUI(true);
						int downvoteNum = mWord.getNumber_of_downvotes();
						if (downvoteNum < 0) {
							downvoteNum = 0;
						}
						mTvDownvotesNum.setText(String.valueOf(downvoteNum + 1));
						mWord.setNumber_of_downvotes(downvoteNum + 1);
						EventBus.getDefault().post(new NewsFlashItemChangedEvent(mWord));
					}
				});
	}


	/**
	 * Mirror of cancelUpVote for the down vote, with the count clamped at zero.
	 */
	private void cancelDownVote() {
		final String guid = mWord.getGuid();
		Api.createRX(UsuallyService.class)
				.deleteDownUpvotes(guid)
				.subscribe(new BaseSubscriber<Result<Object>>() {
					@Override
					public void onNext(Result<Object> objectResult) {
						if (objectResult.isError()) {
							return;
						}
						mWord.setIf_current_user_downvoted(false);
						if (TextUtils.isEmpty(SharedPMananger.getInstance().getUserUniqueKey())) {
							mDbManager.deleteGuid("downUpvote", mWord.getGuid());
						}
						setDownvoteUI(false);
						int downvoteNum = mWord.getNumber_of_downvotes();
						downvoteNum = downvoteNum - 1;
						if (downvoteNum < 0) {
							downvoteNum = 0;
						}
						mTvDownvotesNum.setText(String.valueOf(downvoteNum));
						mWord.setNumber_of_downvotes(downvoteNum);
						EventBus.getDefault().post(new NewsFlashItemChangedEvent(mWord));
					}
				});
	}


	@OnClick(R.id.iv_comment)
	public void onIvCommentClick() {
		// Tapping when already within 50px of the comment label does nothing: scrollY 980 with the
		// label top at 1000 differs by 20, so there is no scroll.
		if (Math.abs(mScrollView.getScrollY() - mTvCommentLabel.getTop()) < 50) {
			return;
		}
		mScrollView.smoothScrollTo(0, mTvCommentLabel.getTop());
	}

	@OnClick(R.id.tv_up_vote)
	public void clickUpvote() {
		if (mWord == null) {
			return;
		}
		String guid = mWord.getGuid();
		// With an access token, the toggle follows the server flag on mWord; without one, it
		// follows whether the guid is in the local "upvote" table.
		if (!TextUtils.isEmpty(SharedPMananger.getInstance().getAccessToken())) {
			if (mWord.isIf_current_user_voted()) {
				cancelUpVote();
			} else {
				upVote();
			}
		} else {
			if (!mDbManager.guidIsExist("upvote", guid)) {
				upVote();
			} else {
				cancelUpVote();
			}
		}
	}

	@OnClick(R.id.tv_down_vote)
	public void clickDownvote() {
		if (mWord == null) {
			return;
		}
		String guid = mWord.getGuid();
		// Same choice as clickUpvote, against the down-vote flag and the "downUpvote" table.
		if (!TextUtils.isEmpty(SharedPMananger.getInstance().getAccessToken())) {
			if (mWord.isIf_current_user_downvoted()) {
				cancelDownVote();
			} else {
				downVote();
			}
		} else {
			if (!mDbManager.guidIsExist("downUpvote", guid)) {
				downVote();
			} else {
				cancelDownVote();
			}
		}
	}

	@OnClick(R.id.iv_back)
	public void clickBack() {
		// Closing goes through MainActivity, which dismisses the topmost fragment it tracks.
		FragmentActivity activity = this.getActivity();
		if (activity ==null) {
			return;
		}
		((MainActivity)activity).getLastFragment().dismiss();
	}

	@OnClick(R.id.tv_comment)
	public void clickWriteComments() {
		// The popup gets this item's guid and the WORDFROM source so the comment attaches to this
		// news flash.
		new BtCreateCommentPopWindow(requireContext(), mGuid, BtCreateCommentPopWindow.WORDFROM)
				.showAtLocation(mView, Gravity.NO_GRAVITY, 0, 0);
	}

	@OnClick({R.id.btn_share_weixin, R.id.btn_share_weixin_moment, R.id.btn_share_weibo})
	public void clickShareBtn(View v) {
		shareImage(v);
	}


	@OnClick(R.id.iv_share)
	public void bottomShare() {
		FragmentActivity activity = getActivity();
		if (activity == null) {
			return;
		}
		// The dialog needs the loaded word, so nothing opens before getData succeeds.
		if (mWord == null) return;
		NewsFlashShareDialogFragment
				.newInstance(mWord)
				.show(activity.getSupportFragmentManager(), "NewsFlashShareDialogFragment");
	}

	/**
	 * Builds a page link from the word's guid, puts it on the clipboard as plain text and confirms
	 * with a toast; it returns quietly if detached, unloaded or no clipboard is available.
	 */
	private void copyLink() {
		Context context = getContext();
		if (context == null) {
			return;
		}
		if (mWord == null) {
			return;
		}
		ClipboardManager cm = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
		if (cm == null) {
			return;
		}
		String link = "https://www.flash-news.example/nictation/" + mWord.getGuid() + ".html";
		ClipData mClipData = ClipData.newPlainText("product_link", link);
		cm.setPrimaryClip(mClipData);
		BtToast.makeText("复制链接成功");
	}

	public void shareImage(final View v) {
		// The bitmap of mShareLayout is produced on the io scheduler and delivered on the main
		// thread, where the share call and toasts run.
		Observable.create(new Observable.OnSubscribe<Bitmap>() {
			@Override
			public void call(Subscriber<? super Bitmap> subscriber) {
				subscriber.onNext(Utils.getWordBitmap(mShareLayout));
				subscriber.onCompleted();
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<Bitmap>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						Logger.e(e.getMessage(), e);
					}

					@Override
					public void onNext(Bitmap bitmap) {
						//初始化分享内容，分享由抓取的View生成的图片，并根据回调结果提示
						if (shareContent == null) {
							shareContent = new ShareContent();
							shareContent.setType(1);
							shareContent.setAddition(getActivity());
						}
						shareContent.setThumb_image(bitmap);

						int id = v.getId();
						// A null lookup means the tapped button has no platform mapped, and the
						// bitmap goes unused.
						Class<? extends Platform> platformClass = shareButtonToClass.get(id);
						if (platformClass != null) {
							Platform platform = SocialComm.getPlatform(getActivity(), platformClass);
							platform.share(shareContent, (code, mag) -> {
								// SUCCESS, CANCEL and AUTH_ERROR get fixed toasts; any other code
								// shows its name and the platform's message.
								switch (code) {
									case SUCCESS:
										BtToast.makeText("分享成功");
										break;
									case CANCEL:
										BtToast.makeText("分享取消");
										break;
									case AUTH_ERROR:
										BtToast.makeText("分享被拒绝");
										break;
									default:
										BtToast.makeText(code.name() + ":" + mag);
										break;
								}
							});
						}
					}
				});
	}
}
