/*
 * Lists notification messages followed by one progress-bar footer row used for paging.
 * onBindViewHolder turns each message's data object into a JSONObject through Gson and reads its
 * type. The type decides whether the comment line shows and what a tap opens through
 * MainActivity.startFragment. Taps cast the Context cached in onCreateViewHolder to MainActivity.
 * The footer asks the RecyclerViewUtil set by setRecyclerViewUtil whether all pages are loaded.
 */
package com.talrovex.chaindd.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.MessageBean;
import com.talrovex.chaindd.ui.adapter.viewholder.ProgressBarViewHolder;
import com.talrovex.chaindd.ui.fragment.ArticleContentFragment;
import com.talrovex.chaindd.ui.fragment.NewsFlashFragment;
import com.talrovex.chaindd.ui.fragment.mine.AuthorFragment;
import com.talrovex.chaindd.ui.fragment.recommend.TalkDetailFragment;
import com.talrovex.chaindd.util.TimeUtil;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageAdapter extends RecyclerView.Adapter {
	private Context mContext;
	
	private static final int TYPE_CONTENT = 0;
	private static final int TYPE_PROGRESSBAR = 1;
	/**
	 * Starts empty, so getItemCount works before setList is called.
	 */
	private List<MessageBean> mList = new ArrayList<>();
	private RecyclerViewUtil mRecyclerViewUtil;
	
	public MessageAdapter () {
	
	}
	
	public void setRecyclerViewUtil (RecyclerViewUtil recyclerViewUtil) {
		this.mRecyclerViewUtil = recyclerViewUtil;
	}
	
	/**
	 * Replaces the reference without notifying; the caller has to refresh the view.
	 */
	public void setList (List<MessageBean> list) {
		mList = list;
	}
	
	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder (@NonNull ViewGroup parent, int viewType) {
		// Kept for the click handlers, which cast it to MainActivity, so the RecyclerView has to
		// live in that activity.
		mContext = parent.getContext();
		View view;
		// Any view type other than TYPE_CONTENT gets the progress-bar layout.
		if (viewType == TYPE_CONTENT) {
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bt_list_message_item, parent, false);
			return new ViewHolder(view);
		}
		view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_bar, parent, false);
		return new ProgressBarViewHolder(view);
	}
	
	@Override
	public void onBindViewHolder (@NonNull RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof ViewHolder) {
			MessageBean messageBean = mList.get(position);
			Object data = messageBean.getData();
			ViewHolder viewHolder = ((ViewHolder) holder);
			
			String message = "";
			String comment = "";
			String type = "";
			String subtypeWord = "";
			String subtypeGuid = "";
			Gson gson = new Gson();
			JSONObject obj = null;
			
			try {
				// Gson turns the data into a JSON tree, which is printed and parsed again as
				// org.json so the get methods below can be used. If parsing fails or type is
				// missing, the exception is logged and type stays empty, which leads to the last
				// else branch.
				obj = new JSONObject(String.valueOf(gson.toJsonTree(data).getAsJsonObject()));
				type = obj.getString("type");
				subtypeGuid = obj.getString("subtype");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			viewHolder.messageTitle.setText(messageBean.getMessage());
			// time_created holds seconds, scaled here to milliseconds; e.g. 90 becomes 90000. Text
			// that is not a number throws.
			long time = Long.parseLong(messageBean.getTime_created());
			viewHolder.messageDate.setText(TimeUtil.newTimeDisparity(time * 1000L));
			// Both branches set visibility because a recycled holder may still carry the previous
			// row's state.
			if (messageBean.isIs_read()) {
				viewHolder.messageRemind.setVisibility(View.GONE);
			} else {
				viewHolder.messageRemind.setVisibility(View.VISIBLE);
			}
			
			if ("new_post_by_following_tag".equals(type) ||"new_post_by_following_user".equals(type) ||"post_approved".equals(type)){
				viewHolder.messageComment.setVisibility(View.GONE);
				// If post_guid is missing, the article opens with id 0.
				int contentId = 0;
				String title = "";
				try {
					contentId = obj.getInt("post_guid");
					title = obj.getString("post_title");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				int finalContentId = contentId;
				// Every branch sets a listener, even an empty one, so a recycled row never keeps
				// the tap action of the message it showed before.
				viewHolder.itemView.setOnClickListener(v -> {
					//Post
					ArticleContentFragment fragment = ArticleContentFragment.newInstance(String.valueOf(finalContentId));
					((MainActivity)mContext).startFragment(fragment, ArticleContentFragment.class.getName() );

				});
			} else if ("new_follower".equals(type)) {
				viewHolder.messageComment.setVisibility(View.GONE);
				int guid =0;
				try {
					guid = obj.getInt("follower_user_guid");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				String id = String.valueOf(guid);
				// Opens the follower's author page, using the follower guid as text.
				viewHolder.itemView.setOnClickListener(v -> {
					//作者详情界面
					AuthorFragment fragment = AuthorFragment.newInstance(id);
					((MainActivity)mContext).startFragment(fragment, AuthorFragment.class.getName());
				});
			} else if ("new_comment".equals(type) || "new_reply_comment".equals(type) || "comment_starred".equals(type) || "upvote_comment".equals(type)) {
				try {
					comment = obj.getString("comment");
					subtypeWord = obj.getString("subtype_word");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				viewHolder.messageComment.setVisibility(View.VISIBLE);
				viewHolder.messageComment.setText(comment);
				int afterGuid = 0;
				try {
					afterGuid = obj.getInt("post_guid");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The subtype, subtype_word and post_guid are stored on the view's tags so the
				// listener can read them back from the tapped view.
				viewHolder.itemView.setTag(subtypeGuid);
				viewHolder.itemView.setTag(R.id.type, subtypeWord);
				viewHolder.itemView.setTag(R.id.guid, afterGuid);
				viewHolder.itemView.setOnClickListener(v -> {
					String typeWord = (String) v.getTag();
					String word = (String) v.getTag(R.id.type);
					int id = (int) v.getTag(R.id.guid);
					// A post subtype opens the article with the extra true argument. Otherwise a
					// non-empty subtype_word opens the news-flash page, and with neither the tap
					// does nothing.
					if ("post".equals(typeWord)) {
						//文章详情
						ArticleContentFragment fragment = ArticleContentFragment.newInstance(String.valueOf(id), true);
						((MainActivity)mContext).startFragment(fragment, ArticleContentFragment.class.getName());
					} else if (!TextUtils.isEmpty(word)){
						//新闻详情
						NewsFlashFragment fragment = NewsFlashFragment.newInstance(String.valueOf(id));
						((MainActivity)mContext).startFragment(fragment, NewsFlashFragment.class.getName());
					}
				});
			} else if ("upvote_entity".equals(type)) {
				int talkNum = 0;
				try {
					talkNum = obj.getInt("post_guid");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				viewHolder.messageComment.setVisibility(View.GONE);
				viewHolder.itemView.setTag(subtypeGuid);
				viewHolder.itemView.setTag(R.id.guid, talkNum);
				viewHolder.itemView.setOnClickListener(v -> {
					String word = (String) v.getTag();
					int id = (int) v.getTag(R.id.guid);
					// Only the auction_talk and post subtypes react; any other subtype leaves the
					// tap without effect.
					if ("auction_talk".equals(word)) {
						//闲谈详情
						TalkDetailFragment fragment = TalkDetailFragment.newInstance(id);
						((MainActivity)mContext).startFragment(fragment, TalkDetailFragment.class.getName() );
					} else if("post".equals(word)){
						//文章详情
						ArticleContentFragment fragment = ArticleContentFragment.newInstance(String.valueOf(id));
						((MainActivity)mContext).startFragment(fragment, ArticleContentFragment.class.getName());
					}
				});
			} else if ("post_rejected".equals(type)) {
				try {
					// The text field becomes the comment line; if it is missing, the line stays
					// empty.
					message = obj.getString("text");
					String title = obj.getString("post_title");
					int id = obj.getInt("post_guid");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				viewHolder.messageComment.setVisibility(View.VISIBLE);
				viewHolder.messageComment.setText(message);
				viewHolder.itemView.setOnClickListener(v -> {
				});
			} else if ("event_application_refused".equals(type)||"event_application_approved".equals(type)) {
				// These event types, like the test types below, show no comment line and do
				// nothing on tap.
				viewHolder.messageComment.setVisibility(View.GONE);
				int talkNum=0 ;
				try {
   					talkNum = obj.getInt("event_guid");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				viewHolder.itemView.setOnClickListener(v -> {
				});
			}else if ("apply_test".equals(type)||"submit_test_report".equals(type)){
				viewHolder.messageComment.setVisibility(View.GONE);
				viewHolder.itemView.setOnClickListener(v -> {
				});
			}
			else {
				// Unknown types, and messages whose data could not be parsed, show only the title,
				// date and unread mark.
				viewHolder.messageComment.setVisibility(View.GONE);
				viewHolder.itemView.setOnClickListener(v -> {
				});
			}

		} else {
			ProgressBarViewHolder viewHolder = (ProgressBarViewHolder) holder;
			// The footer shows the loading state only when the list length is a multiple of 10 and
			// RecyclerViewUtil has not flagged the end: 20 messages keep loading, while 23 show
			// all loaded. mRecyclerViewUtil has to be set before this row is bound.
			if ((mList.size() % 10 == 0) && !mRecyclerViewUtil.isLoadAll()) {
				viewHolder.setLoadAll(false);
			} else {
				viewHolder.setLoadAll(true);
			}
		}
	}
	
	@Override
	public int getItemCount () {
		// An empty list has no rows and no footer; 5 messages give 6 rows.
		return mList.size() > 0 ? mList.size() + 1 : mList.size();
	}
	
	@Override
	public int getItemViewType (int position) {
		// The row just after the last message, e.g. position 5 of 6, is the footer.
		if (position == mList.size()) {
			return TYPE_PROGRESSBAR;
		} else {
			return TYPE_CONTENT;
		}
	}
	
	/**
	 * Fields stay non-private so that ButterKnife.bind can assign them through the binding class.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.divider)
		TextView divider;
		@BindView(R.id.message_title_line)
		RelativeLayout titleLine;
		@BindView(R.id.message_remind)
		ImageView messageRemind;
		@BindView(R.id.message_title)
		TextView messageTitle;
		@BindView(R.id.message_comment)
		TextView messageComment;
		@BindView(R.id.message_date)
		TextView messageDate;
		
		public ViewHolder (View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}
}
