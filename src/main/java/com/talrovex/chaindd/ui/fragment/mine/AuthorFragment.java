/*
 * Shows an author's public profile: a header with avatar, name, signature, counts and a follow
 * button, above a two-tab pager of the author's dynamic posts and articles. The author guid comes
 * from the arguments and goes both to an AuthorPresenter, whose User result reaches onSuccess and
 * fills the header through setFirstView, and to the two tab fragments that the pager adapter
 * creates. Pull-to-refresh reloads all three sources, and the spinner stops only once the header
 * flag and both tab fragments report they are done. Scrolling the app bar fades the title bar in,
 * and follow taps call MineService and adjust local counts only when a response arrives.
 */
package com.talrovex.chaindd.ui.fragment.mine;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.SparseArrayCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.nineoldandroids.view.ViewHelper;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.activities.OperatorView;
import com.talrovex.chaindd.bean.User;
import com.talrovex.chaindd.event.AuthorEvnet;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.listener.TabHolderScrollingContent;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.network.service.MineService;
import com.talrovex.chaindd.presenter.mine.AuthorPresenter;
import com.talrovex.chaindd.ui.fragment.ArticleFragment;
import com.talrovex.chaindd.ui.fragment.BaseFragment;
import com.talrovex.chaindd.ui.fragment.DynamicFragment;
import com.talrovex.chaindd.ui.fragment.account.AccountHelperKt;
import com.talrovex.chaindd.ui.fragment.recommend.ViewPagerListFragment;
import com.talrovex.chaindd.util.EventBusUtil;
import com.talrovex.chaindd.util.NetWorkCheckUtil;
import com.talrovex.chaindd.util.NumberUtil;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.Utils;
import com.talrovex.chaindd.widget.AuthorTabView;
import com.talrovex.chaindd.widget.BtToast;
import com.talrovex.chaindd.widget.RoundImageView;
import com.talrovex.chaindd.widget.library.PageStripViewPager;
import com.talrovex.chaindd.widget.library.SlidingTabLayout;
import com.talrovex.chaindd.widget.library.SlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AuthorFragment extends BaseFragment implements OperatorView {

	@BindView(R.id.title) RelativeLayout mTitleBar;
	@BindView(R.id.introduction_text) TextView introduction;
	@BindView(R.id.back) ImageView mBack;
	@BindView(R.id.author_icon) RoundImageView authorIcon;
	@BindView(R.id.author_fans) AuthorTabView authorFans;
	@BindView(R.id.author_name) TextView authorName;
	@BindView(R.id.title_name) TextView titleName;
	@BindView(R.id.is_Dedehao) ImageView isDedeHao;
	@BindView(R.id.author_article) AuthorTabView authorArticle;
	@BindView(R.id.author_Focus) AuthorTabView authorFocus;
	@BindView(R.id.follow_group) LinearLayout follow_group;
	@BindView(R.id.already_follow) TextView alreadyFollow;
	@BindView(R.id.to_follow) TextView toFollow;
	@BindView(R.id.header) LinearLayout header;
	@BindView(R.id.tabstrip) SlidingTabLayout slidingTab;
	@BindView(R.id.mAppBar) AppBarLayout mAppBar;
	@BindView(R.id.mViewPager) PageStripViewPager viewPager;
	@BindView(R.id.author_background) ImageView mAuthorBackground;
	@BindView(R.id.mSwipe) SwipeRefreshLayout mSwipe;

	private View mView;
	/**
	 * Read from the arguments in onCreate, then passed to the presenter and to both tab fragments,
	 * and written onto the loaded User in onSuccess.
	 */
	private String guid;
	/**
	 * Profile currently shown; null until the first setFirstView, and changed in place by follow
	 * and unfollow responses.
	 */
	private User user;
	/**
	 * Assigned only in the adapter's getFragment; the refresh listener and setRefresh dereference
	 * both tab fragments.
	 */
	private DynamicFragment dynamicfragment;
	private ArticleFragment articlefragment;
	Unbinder unbinder;
	private AuthorNewAdapter adapter;
	// 点击tabItem判断是否在拖动
	private boolean isDragging;
	// 记录滑动距离，设置Fragment场景时使用
	private int scrollY;
	// 用来判断Header是否隐藏
	private boolean isTopHidden;
	// ViewPager的Item滚动缓存
	SparseArrayCompat<TabHolderScrollingContent> tabHolderScrollingContent = new SparseArrayCompat<>();
	// HeaderView位置状态记录
	private SparseArray<int[]> positionInfo = new SparseArray<>();

	/**
	 * Tab titles, shared by reference with the adapter, whose getCount returns its size; index 0
	 * maps to the dynamic tab and index 1 to the article tab in getFragment.
	 */
	private List<String> titls = new ArrayList<>();
	private String sourceZhuge;

	/**
	 * Stores the guid under the "guid" key that onCreate reads back, so this fragment must be
	 * built through this factory or given that argument.
	 */
	public static AuthorFragment newInstance(String guid) {
		AuthorFragment fragment = new AuthorFragment();
		Bundle bundle = new Bundle();
		bundle.putString("guid", guid);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		guid = getArguments().getString("guid");
	}

	@Override public void initView() {

	}

	@Override protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_author, container, false);
		ButterKnife.bind(this, mView);
		EventBusUtil.register(this);

		// Cleared first so that inflating the view again does not add the two titles a second
		// time.
		titls.clear();
		titls.add("动态");
		titls.add("文章");

		mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			// Marks both tabs as refreshing and reloads the header; initData resets isRefresh, so
			// the spinner keeps running until setRefresh sees all three sources finished.
			@Override public void onRefresh() {
				dynamicfragment.setRefresh();
				articlefragment.setRefresh();
				initData();

			}
		});
		mAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			@Override public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
				// Pull-to-refresh is enabled only when the app bar is fully expanded (offset 0);
				// once it collapses it is disabled, unless a refresh is already running.
				if (verticalOffset == 0) {
					if (!mSwipe.isEnabled()) {
						mSwipe.setEnabled(true);
					}
				} else {
					if (!mSwipe.isRefreshing()) {
						mSwipe.setEnabled(false);
					}
				}
				final int headerHeight = appBarLayout.getHeight();
				// Fraction of the collapsible height scrolled so far; e.g. app bar 600 px, tab
				// strip 100 px, offset -250 gives 250/500 = 0.5, alpha round(127.5) = 128, a
				// half-opaque white bar and the white back arrow, since the check below is
				// inclusive.
				final float alphaRange = Math.abs(verticalOffset) * 1f / (headerHeight - slidingTab.getHeight());
				int toolbarColorAlpha = Math.round(alphaRange * 255);
				mTitleBar.setBackgroundColor(Color.argb(toolbarColorAlpha, 0xff, 0xff, 0xff));
				titleName.setTextColor(Color.argb(toolbarColorAlpha, 0, 0, 0));
				if(alphaRange <= 0.5){
					mBack.setImageResource(R.drawable.white_left_back);
				} else {
					mBack.setImageResource(R.drawable.back);
				}
			}
		});

		Glide.with(this).load(R.drawable.author_header_background).into(mAuthorBackground);

		initData();
		adapter = new AuthorNewAdapter(getChildFragmentManager(), titls);
		viewPager.setAdapter(adapter);
		// Far above the two pages, so neither tab fragment is destroyed when the other one is
		// shown.
		viewPager.setOffscreenPageLimit(50);
		initSlidingTab();
		initTabSelected();

		return mView;
	}

	private void initData() {
		// Cleared before the request so that setRefresh cannot stop the spinner before the new
		// header data arrives; each call attaches a new presenter.
		isRefresh = false;
		AuthorPresenter authorPresenter = new AuthorPresenter();
		authorPresenter.attachView(this, getActivity());
		authorPresenter.getUserPublicInfo(guid);
	}

	/**
	 * Called from onSuccess and changeSuccess, and needs a non-null user guid; the click listeners
	 * are set again on each call and capture the given user.
	 */
	public void setFirstView(final User user) {
		this.user = user;
		// On the viewer's own profile the follow button is made INVISIBLE, not GONE, so the header
		// keeps its layout.
		if (user.getUser_guid().equals(SharedPMananger.getInstance().getUserGuid())) {
			follow_group.setVisibility(View.INVISIBLE);
		} else {
			follow_group.setVisibility(View.VISIBLE);
		}
		authorFocus.setTopText(NumberUtil.getNumber(user.getNumber_of_followings()));
		authorFans.setTopText(NumberUtil.getNumber(user.getNumber_of_followers()));
		authorArticle.setTopText(NumberUtil.getNumber(user.getNumber_of_posts()));
		if (user.getDedehao_status().isIs_ddh()) {
			isDedeHao.setVisibility(View.VISIBLE);
			// A type other than the two listed leaves whatever image the badge view already had.
			switch (user.getDedehao_status().getTypeX()) {
				case "personal":
					isDedeHao.setImageResource(R.drawable.dedehao);
					break;
				case "organization":
					isDedeHao.setImageResource(R.drawable.dedehao_institutions);
					break;
			}
		} else {
			isDedeHao.setVisibility(View.GONE);
		}
		if (user.isIs_current_user_following()) {
			setFocusedState();
		} else {
			setFocusState();
		}
		authorFocus.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				FocusFragment focusFragment = new FocusFragment();
				focusFragment.setStatus(FocusFragment.focus);
				focusFragment.setUserGuid(user.getUser_guid());
				focusFragment.setSourceZhuge("作者个人页关注列表");
				((MainActivity)getActivity()).startFragment(focusFragment, FocusFragment.class.getName());
			}
		});
		authorFans.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				FocusFragment focusFragment = new FocusFragment();
				focusFragment.setStatus(FocusFragment.fans);
				focusFragment.setUserGuid(user.getUser_guid());
				focusFragment.setSourceZhuge("作者个人页粉丝列表");
				((MainActivity)getActivity()).startFragment(focusFragment, FocusFragment.class.getName());
			}
		});
		authorArticle.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				AuthorArticleFragment authorArticleFragment = new AuthorArticleFragment();
				authorArticleFragment.setGuid(user.getUser_guid());
				((MainActivity)getActivity()).startFragment(authorArticleFragment, AuthorArticleFragment.class.getName());
			}
		});
		// Without an avatar URL, Utils picks a drawable from the user guid.
		if (TextUtils.isEmpty(user.getAvatar())) {
			authorIcon.setImageResource(Utils.getInstance().getAvatar(user.getUser_guid()));
		} else {
			GlideUtil.loadPic(getContext(), user.getAvatar(), authorIcon);
		}
		authorName.setText(user.getUsername());
		titleName.setText(user.getUsername());
		String sig = user.getSignature();
		if (TextUtils.isEmpty(sig)) {
			introduction.setText(getString(R.string.no_description));
		} else {
			introduction.setText(sig);
		}

	}

	/**
	 * Checks run in order: network, then login, then whether a profile has loaded yet; only after
	 * that is the follow state toggled.
	 */
	@OnClick({ R.id.follow_group, R.id.author_Focus }) public void setFocus() {
		if (NetWorkCheckUtil.getInstance().checkNet()) {
			if (Utils.getInstance().isLogin()) {
				if (user == null) {
					return;
				}
				if (user.isIs_current_user_following()) {
					// Everything local changes only inside onNext: the button state, the flag, the
					// stored following count of the current user and the author's follower count.
					Api.createRX(MineService.class).unfocusUser(user.getUser_guid()).subscribe(new BaseSubscriber<Result<Object>>() {
						@Override public void onNext(Result<Object> objectResult) {
							setFocusState();
							user.setIs_current_user_following(false);
							int focusNum = SharedPMananger.getInstance().getNumOfFollowings();
							// Both counts stop at zero; e.g. an author showing 0 followers stays
							// at 0 instead of showing -1.
							if(focusNum >= 1){
								SharedPMananger.getInstance().setNumberOfFollowings(focusNum - 1);
							}

							int number = user.getNumber_of_followers();
							if(number >= 1){
								authorFans.setTopText(NumberUtil.getNumber(number - 1));
								user.setNumber_of_followers(number - 1);
							} else {
								authorFans.setTopText(NumberUtil.getNumber(0L));
								user.setNumber_of_followers(0);
							}
							// UPDATE_FOCUS is also delivered to changeSuccess here, which ignores
							// it because it matches none of the three messages it handles.
							EventBus.getDefault().post(new UsuallyEvent(UsuallyEvent.UPDATE_FOCUS));
						}
					});
				} else {
					Api.createRX(MineService.class).focusUser(user.getUser_guid()).subscribe(new BaseSubscriber<Result<Object>>() {
						@Override public void onNext(Result<Object> objectResult) {
							setFocusedState();
							user.setIs_current_user_following(true);
							int focusNum = SharedPMananger.getInstance().getNumOfFollowings();
							// Following adds one to both counts without a ceiling.
							SharedPMananger.getInstance().setNumberOfFollowings(focusNum + 1);

							int number = user.getNumber_of_followers();
							authorFans.setTopText(NumberUtil.getNumber(number + 1));
							user.setNumber_of_followers(number + 1);
							EventBus.getDefault().post(new UsuallyEvent(UsuallyEvent.UPDATE_FOCUS));
						}
					});

				}
			} else {
				AccountHelperKt.go2AccountLogin((MainActivity) requireActivity());
			}
		} else {
			BtToast.makeText("请检查网络连接");
		}

	}

	/**
	 * Handles edits to the current user's name, signature or avatar; it rebuilds that user from
	 * SharedPMananger and redraws only when the shown profile has the same guid.
	 */
	@Subscribe public void changeSuccess(UsuallyEvent event) {
		if (event.getMsg().equals(UsuallyEvent.CHANGE_USERNAME_SUCCESS) || event.getMsg().equals(
				UsuallyEvent.CHANGE_SIG_SUCCESS) || event.getMsg().equals(UsuallyEvent.CHANGE_AVATAR_SUCCESS)) {
			User user = new User();
			user.setUsername(SharedPMananger.getInstance().getUserName());
			user.setSignature(SharedPMananger.getInstance().getSignature());
			user.setAvatar(SharedPMananger.getInstance().getMy_avatar());
			user.setUser_guid(SharedPMananger.getInstance().getUserGuid());
			// On another author's page the guids differ, so the event does nothing.
			if (this.user != null && user.getUser_guid().equals(this.user.getUser_guid())) {
				this.user.setUsername(user.getUsername());
				this.user.setSignature(user.getSignature());
				this.user.setAvatar(user.getAvatar());
				setFirstView(this.user);
			}
		}
	}

	@OnClick(R.id.back) public void back() {
		((MainActivity) getActivity()).getLastFragment().dismiss();
	}

	public void setSourceZhuge(String sourceZhuge) {
		this.sourceZhuge = sourceZhuge;
	}

	/**
	 * Keeps an Unbinder from this binding so that onDestroyView can release the bound views.
	 */
	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	/**
	 * Shows the "already following" look: grey background with alreadyFollow visible, and
	 * setFocusState reverses it.
	 */
	public void setFocusedState() {
		follow_group.setBackgroundResource(R.drawable.with_focus_on_gray_shape);
		alreadyFollow.setVisibility(View.VISIBLE);
		toFollow.setVisibility(View.GONE);
	}

	public void setFocusState() {
		follow_group.setBackgroundResource(R.drawable.with_focus_on_shape);
		alreadyFollow.setVisibility(View.GONE);
		toFollow.setVisibility(View.VISIBLE);
	}

	/**
	 * Results that are not a User are ignored; the requested guid is written onto the user before
	 * setFirstView compares it with the viewer's guid.
	 */
	@Override public void onSuccess(Object object) {
		if (object instanceof User) {
			User user = (User) object;
			user.setUser_guid(guid);
			setFirstView(user);
			isRefresh = true;
			// Called directly, so the spinner stops here if both tabs finished before the header
			// did.
			setRefresh(new AuthorEvnet());
		}
	}

	public int refreshTimes = 0;
	private boolean isRefresh = false;

	/**
	 * Also an EventBus subscriber for AuthorEvnet; the spinner stops only when the header flag and
	 * both tab fragments report done, and mSwipe is checked because the views may already be
	 * unbound.
	 */
	@Subscribe public void setRefresh(AuthorEvnet authorEvnet) {
		if (isRefresh && dynamicfragment.getisRefresh() && articlefragment.getisRefresh()) {
			if (mSwipe != null && mSwipe.isRefreshing()) {
				mSwipe.setRefreshing(false);
				refreshTimes = 0;
			}
		}
	}

	private void initSlidingTab() {
		slidingTab.setSelectedIndicatorColors(ContextCompat.getColor(getContext(), R.color.text_orange));
		slidingTab.setDividerColors(0);
		slidingTab.setDividerWidth(ScreenSizeUtil.Dp2Px(getContext(), 32));
		// The custom tab layout must give each tab a LinearLayout whose first child is a TextView,
		// because the selection styling casts along that path.
		slidingTab.setCustomTabView(R.layout.sliding_tab_recommend_item_view_author, R.id.text);
		slidingTab.setViewPager(viewPager);
		SlidingTabStrip slidingTabStrip = (SlidingTabStrip) slidingTab.getChildAt(0);
		slidingTabStrip.setSameWidthWithTitle(false);
		slidingTab.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override public void onPageScrollStateChanged(int state) {
				// Set to the header height on the first scroll-state change and kept afterwards
				// while it is non-zero.
				scrollY = scrollY == 0 ? header.getHeight() : scrollY;
				isDragging = state == ViewPager.SCROLL_STATE_DRAGGING;
			}

			@Override public void onPageSelected(int position) {
				super.onPageSelected(position);
				((TextView) (((LinearLayout) ((SlidingTabStrip) slidingTab.getChildAt(0)).getChildAt(position)).getChildAt(0))).setTypeface(null,
						Typeface.BOLD);
				((TextView) (((LinearLayout) ((SlidingTabStrip) slidingTab.getChildAt(0)).getChildAt(position)).getChildAt(0))).setTextColor(
						getContext().getResources().getColor(R.color.text_orange));
				// Every tab but the selected one goes back to normal weight and black text.
				for (int i = 0; i < adapter.getCount(); i++) {
					if (position != i) {
						((TextView) (((LinearLayout) ((SlidingTabStrip) slidingTab.getChildAt(0)).getChildAt(i)).getChildAt(0))).setTypeface(null,
								Typeface.NORMAL);
						((TextView) (((LinearLayout) ((SlidingTabStrip) slidingTab.getChildAt(0)).getChildAt(i)).getChildAt(0))).setTextColor(
								getContext().getResources().getColor(R.color.black));
					}
				}

				// The header and scroll are adjusted at once and again 300 ms later.
				adjustPosition(position, tabHolderScrollingContent.valueAt(position));
				// With positions 0 and 1 here, this condition holds on every selection, so
				// stop_play is posted each time.
				if (position != 3) {
					EventBus.getDefault().post(new UsuallyEvent("stop_play"));
				}
				mView.postDelayed(new Runnable() {
					@Override public void run() {
						adjustPosition(position, tabHolderScrollingContent.valueAt(position));
					}
				}, 300);
			}

			@Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				super.onPageScrolled(position, positionOffset, positionOffsetPixels);
				// While a swipe is moving and the pager state is GOING_RIGHT, the reported
				// position is the page being left; e.g. swiping from tab 0 to tab 1 reports 0, so
				// it is raised to 1 to adjust the incoming page.
				if (positionOffsetPixels > 0) {
					if (viewPager.getState() == PageStripViewPager.State.GOING_RIGHT) {
						position++;
					}
					adjustPosition(position, tabHolderScrollingContent.valueAt(position));
				}
			}
		});
	}

	/**
	 * positionInfo holds per-page pairs {pos, scroll}; with the header hidden the page's scroll is
	 * restored from its pair, or from pos 1 and scrollY when none is saved; otherwise all pairs
	 * are cleared.
	 */
	private void adjustPosition(int position, TabHolderScrollingContent currentHolder) {
		int[] offsets = positionInfo.get(position);
		if (isTopHidden) {
			int pos = 1;
			if (offsets != null) {
				pos = offsets[0];
			}
			int scrollYY = offsets != null ? offsets[1] : scrollY;
			currentHolder.adjustScroll(pos, scrollYY);
			ViewHelper.setTranslationY(header, 0);
		} else {
			positionInfo.clear();
		}
		// The header translation is reset first; a saved pair whose first value is 0 then moves
		// the header by its second value, e.g. {0, -120} gives -120. The pair was read before the
		// clear above.
		ViewHelper.setTranslationY(header, 0);
		if (offsets != null) {
			if (offsets[0] == 0) {
				ViewHelper.setTranslationY(header, offsets[1]);
			}
		}

	}

	/**
	 * Tab 0 is styled directly because selecting the page already shown does not trigger
	 * onPageSelected.
	 */
	public void initTabSelected() {
		if (viewPager != null) {
			slidingTab.scrollToTab(viewPager.getCurrentItem(), 0);
			viewPager.setCurrentItem(0);
			((TextView) (((LinearLayout) ((SlidingTabStrip) slidingTab.getChildAt(0)).getChildAt(0)).getChildAt(0))).setTypeface(null, Typeface.BOLD);
			((TextView) (((LinearLayout) ((SlidingTabStrip) slidingTab.getChildAt(0)).getChildAt(0)).getChildAt(0))).setTextColor(
					getContext().getResources().getColor(R.color.text_orange));
		}
	}

	public class AuthorNewAdapter extends FragmentStatePagerAdapter {

		private List<String> titles;

		public AuthorNewAdapter(FragmentManager fm, List<String> titles) {
			super(fm);
			this.titles = titles;
		}

		@Override public CharSequence getPageTitle(int position) {
			return titles.get(position);
		}

		/**
		 * Reuses a cached ViewPagerListFragment for the position if there is one; otherwise
		 * getFragment builds a new one.
		 */
		@Override public Fragment getItem(int position) {
			if (tabHolderScrollingContent.get(position) != null && tabHolderScrollingContent.get(position) instanceof ViewPagerListFragment) {
				return (ViewPagerListFragment) tabHolderScrollingContent.get(position);
			}
			return getFragment(position);
		}

		@Override public int getCount() {
			return titles == null ? 0 : titles.size();
		}

		/**
		 * Position 0 makes the dynamic tab and any other position makes the article tab; each call
		 * creates a new instance and replaces the field that the refresh code reads.
		 */
		public BaseFragment getFragment(int position) {
			if (position == 0) {
				dynamicfragment = DynamicFragment.newInstance(guid);
				return dynamicfragment;
			} else {
				articlefragment = new ArticleFragment();
				articlefragment.setGuid(guid);
				return articlefragment;
			}
		}

		/**
		 * Returning POSITION_NONE marks every page as stale on notifyDataSetChanged, so pages are
		 * rebuilt through getItem.
		 */
		@Override public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}
}
