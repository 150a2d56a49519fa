/*
 * Shows mixed search results in one RecyclerView list: single rows for Article, Auction,
 * TagSpecial, Word and Video beans, grid rows for groups of Tag, User or other items, and a
 * trailing progress footer. setList takes a list whose first element holds per-category totals and
 * appends the remaining entries to mList. getItemViewType and onCreateViewHolder choose the row
 * kind from each entry, and onBindViewHolder fills it, adding a section header where the item
 * class changes and, outside articles, a watch-more link when the category total exceeds three.
 * Clicks open detail or full-result fragments through the hosting MainActivity, using the keyword
 * from setKeyword.
 */
package com.talrovex.chaindd.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.Article;
import com.talrovex.chaindd.bean.Auction;
import com.talrovex.chaindd.bean.Tag;
import com.talrovex.chaindd.bean.TagSpecial;
import com.talrovex.chaindd.bean.User;
import com.talrovex.chaindd.bean.Video;
import com.talrovex.chaindd.bean.Word;
import com.talrovex.chaindd.ui.adapter.viewholder.ProgressBarViewHolder;
import com.talrovex.chaindd.ui.fragment.ArticleContentFragment;
import com.talrovex.chaindd.ui.fragment.AuctionFragment2;
import com.talrovex.chaindd.ui.fragment.SpecialTagFragment;
import com.talrovex.chaindd.ui.fragment.VideoDetailFragment;
import com.talrovex.chaindd.ui.fragment.recommend.SearchAllGridFragment2;
import com.talrovex.chaindd.ui.fragment.recommend.SearchAllListFragment;
import com.talrovex.chaindd.ui.fragment.recommend.SearchAllWordFragment;
import com.talrovex.chaindd.util.TimeUtil;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter {

    /**
     * Taken from the parent in onCreateViewHolder, so it is null until the first row is created;
     * the click handlers cast it to MainActivity, so that activity must host this list.
     */
    private Context mContext;
    /**
     * Result entries in display order; each is a single bean or a List holding one grid group, and
     * the footer row sits at index mList.size().
     */
    private List<Object> mList = new ArrayList<>();
    /**
     * Per-category totals from element 0 of the list given to setList: index 0 is the User group,
     * 1 the other grid group, 2 Tag, 3 Word, 4 Auction, 5 TagSpecial, 6 Video, and the last entry
     * drives the footer's load-all test.
     */
    private List<Integer> mListTotal = new ArrayList<>();
    /**
     * View type codes from getItemViewType: 0 for a single-item row, 1 for a grid group, 2 for the
     * footer.
     */
    private final int TYPEARTICLE = 0;
    private final int TYPELIST = 1;
    private final int TYPEPROGRESSBAR = 2;
    private String keyword;

    public SearchAdapter() {

    }

    /**
     * Paging helper the footer asks when the last total is 10 or more; it must be set before such
     * a footer binds, or the bind fails on null.
     */
    private RecyclerViewUtil mRecyclerViewUtil;


    public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil) {
        mRecyclerViewUtil = recyclerViewUtil;
    }

    /**
     * Replaces the totals with element 0 and appends only the entries past those already held, so
     * the caller passes the totals followed by the whole result list so far. Example: with 5 rows
     * held and a 9-element list, i runs from 6 to 8 and adds 3 rows; a list of 6 or fewer elements
     * adds nothing. The totals list is kept as given, not copied.
     */
    public void setList(List<Object> list) {
        mListTotal = (List<Integer>) list.get(0);
        for (int i = mList.size() + 1; i < list.size(); i++) {
            mList.add(list.get(i));
        }

        notifyDataSetChanged();
    }

    /**
     * Empties rows and totals and swaps in fresh lists; because mListTotal is the caller's own
     * list, that list is emptied too. No change notification is sent, so the RecyclerView keeps
     * its old rows until setList or another notify runs.
     */
    public void clear() {
        mListTotal.clear();
        mListTotal = new ArrayList<>();
        mList.clear();
        mList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is kept for later binds and for the click handlers.
        mContext = parent.getContext();
        if (viewType == TYPEARTICLE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.bt_list_user_article, parent, false);
            return new SearchAdapter.ViewHolder(view);
        } else if (viewType == TYPELIST) {
            View view1 = LayoutInflater.from(mContext).inflate(R.layout.bt_list_search_grid_item, parent, false);
            return new SearchAdapter.GridViewHolder(view1);
        } else {
            View foot = LayoutInflater.from(mContext).inflate(R.layout.progress_bar, parent, false);
            return new ProgressBarViewHolder(foot);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Single-item rows: the bean class picks title, dot, time and tag label; the header shows
        // on row 0 and wherever the previous entry has another class, and the divider line shows
        // only on headers below row 0.
        if (holder instanceof ViewHolder) {
            final Object o = mList.get(position);
            final ViewHolder holder_new = (ViewHolder) holder;
            // Undo the two-line cap a recycled word or video row may have left on the title.
            holder_new.mTitle.setMaxLines(Integer.MAX_VALUE);
            holder_new.mTitle.setEllipsize(null);
            if (o instanceof Article) {
                final Article article = (Article) o;
                holder_new.mTitle.setText(article.getTitle());
                holder_new.mDot.setVisibility(View.GONE);
                holder_new.mTime.setVisibility(View.VISIBLE);
                // Publish times are in seconds; casting to long before multiplying keeps large
                // values from overflowing int, so 1,600,000,000 becomes 1,600,000,000,000 ms.
                holder_new.mTime.setText(TimeUtil.newTimeDisparity(1000 * (long) article.getTime_published()));
                holder_new.tag.setText(mContext.getString(R.string.mine_article));
                // Articles never show the watch-more link.
                holder_new.watchMore.setVisibility(View.GONE);
                if (position == 0) {
                    holder_new.header.setVisibility(View.VISIBLE);
                    holder_new.line.setVisibility(View.GONE);
                } else {
                    // Comparing exact classes with the previous entry puts consecutive items of
                    // one kind under a single header; a grid List before an article also counts as
                    // a change.
                    if (mList.get(position - 1).getClass() == article.getClass()) {
                        holder_new.header.setVisibility(View.GONE);
                    } else {
                        holder_new.header.setVisibility(View.VISIBLE);
                        holder_new.line.setVisibility(View.VISIBLE);
                    }
                }
                holder_new.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ArticleContentFragment fragment = ArticleContentFragment.newInstance(String.valueOf(article.getPost_guid()));
                        ((MainActivity) mContext).startFragment(fragment, ArticleContentFragment.class.getName());

                    }
                });
            } else if (o instanceof Auction) {
                final Auction auction = (Auction) o;
                holder_new.mTitle.setText(auction.getTitle());
                // Auction rows show the dot in place of a publish time.
                holder_new.mDot.setVisibility(View.VISIBLE);
                holder_new.mTime.setVisibility(View.GONE);
                holder_new.tag.setText(mContext.getString(R.string.auction));
                if (position == 0) {
                    holder_new.header.setVisibility(View.VISIBLE);
                    holder_new.line.setVisibility(View.GONE);
                    // Index 4 holds the auction total; a total of 5 shows the link, a total of 3
                    // hides it.
                    if (mListTotal.get(4) > 3) {
                        holder_new.watchMore.setVisibility(View.VISIBLE);
                    } else {
                        holder_new.watchMore.setVisibility(View.GONE);
                    }
                } else {
                    if (mList.get(position - 1).getClass() == auction.getClass()) {
                        holder_new.header.setVisibility(View.GONE);
                    } else {
                        holder_new.header.setVisibility(View.VISIBLE);
                        holder_new.line.setVisibility(View.VISIBLE);
                        if (mListTotal.get(4) > 3) {
                            holder_new.watchMore.setVisibility(View.VISIBLE);
                        } else {
                            holder_new.watchMore.setVisibility(View.GONE);
                        }
                    }
                }
                holder_new.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AuctionFragment2 fragment = AuctionFragment2.newInstance(auction.getGuid());
                        ((MainActivity) mContext).startFragment(fragment, AuctionFragment2.class.getName());
                    }
                });
                holder_new.watchMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the full auction list for the keyword; keyword is read at click
                        // time, not at bind time.
                        SearchAllListFragment fragment = new SearchAllListFragment();
                        fragment.setKeyword(keyword);
                        fragment.setType("auction");
                        ((MainActivity) mContext).startFragment(fragment, SearchAllListFragment.class.getName());
                    }
                });
            } else if (o instanceof TagSpecial) {
                final TagSpecial tagSpecial = (TagSpecial) o;
                holder_new.mTitle.setText(tagSpecial.getTitle());
                holder_new.mDot.setVisibility(View.VISIBLE);
                holder_new.mTime.setVisibility(View.GONE);
                holder_new.tag.setText(mContext.getString(R.string.special_tag));
                if (position == 0) {
                    holder_new.header.setVisibility(View.VISIBLE);
                    holder_new.line.setVisibility(View.GONE);
                    // Index 5 holds the TagSpecial total.
                    if (mListTotal.get(5) > 3) {
                        holder_new.watchMore.setVisibility(View.VISIBLE);
                    } else {
                        holder_new.watchMore.setVisibility(View.GONE);
                    }
                } else {
                    if (mList.get(position - 1).getClass() == tagSpecial.getClass()) {
                        holder_new.header.setVisibility(View.GONE);
                    } else {
                        holder_new.header.setVisibility(View.VISIBLE);
                        holder_new.line.setVisibility(View.VISIBLE);
                        if (mListTotal.get(5) > 3) {
                            holder_new.watchMore.setVisibility(View.VISIBLE);
                        } else {
                            holder_new.watchMore.setVisibility(View.GONE);
                        }
                    }
                }
                holder_new.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SpecialTagFragment fragment;
                        fragment = SpecialTagFragment.newInstance(tagSpecial.getGuid());
                        ((MainActivity) mContext).startFragment(fragment, "SpecialFragment");
                    }
                });
                holder_new.watchMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SearchAllListFragment fragment = new SearchAllListFragment();
                        fragment.setType("special_report");
                        fragment.setKeyword(keyword);
                        ((MainActivity) mContext).startFragment(fragment, SearchAllListFragment.class.getName());
                    }
                });
            } else if (o instanceof Word) {
                final Word word = (Word) o;
                // Words and videos cap the title at two lines; other types show it whole.
                holder_new.mTitle.setMaxLines(2);
                holder_new.mTitle.setEllipsize(TextUtils.TruncateAt.END);
                holder_new.mTitle.setText(word.getMain());
                holder_new.mDot.setVisibility(View.GONE);
                holder_new.mTime.setVisibility(View.VISIBLE);
                holder_new.mTime.setText(TimeUtil.newTimeDisparity(1000 * (long) word.getTime_published()));
                holder_new.tag.setText(mContext.getResources().getString(R.string.news_flash));
                if (position == 0) {
                    holder_new.header.setVisibility(View.VISIBLE);
                    holder_new.line.setVisibility(View.GONE);
                    // Index 3 holds the Word total.
                    if (mListTotal.get(3) > 3) {
                        holder_new.watchMore.setVisibility(View.VISIBLE);
                    } else {
                        holder_new.watchMore.setVisibility(View.GONE);
                    }
                } else {
                    if (mList.get(position - 1).getClass() == word.getClass()) {
                        holder_new.header.setVisibility(View.GONE);
                    } else {
                        holder_new.header.setVisibility(View.VISIBLE);
                        holder_new.line.setVisibility(View.VISIBLE);
                        if (mListTotal.get(3) > 3) {
                            holder_new.watchMore.setVisibility(View.VISIBLE);
                        } else {
                            holder_new.watchMore.setVisibility(View.GONE);
                        }
                    }
                }
                // Tapping a Word row opens the same keyword news list as its watch-more link, not
                // a page for that one item.
                holder_new.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SearchAllWordFragment fragment = SearchAllWordFragment.newInstance(keyword, "news");
                        ((MainActivity) mContext).startFragment(fragment, SearchAllWordFragment.class.getName());
                    }
                });
                holder_new.watchMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SearchAllWordFragment fragment = SearchAllWordFragment.newInstance(keyword, "news");
                        ((MainActivity) mContext).startFragment(fragment, SearchAllWordFragment.class.getName());
                    }
                });
            } else if (o instanceof Video) {
                final Video video = (Video) o;
                holder_new.mTitle.setMaxLines(2);
                holder_new.mTitle.setEllipsize(TextUtils.TruncateAt.END);
                holder_new.mTitle.setText(video.getTitle());
                holder_new.mDot.setVisibility(View.GONE);
                holder_new.mTime.setVisibility(View.VISIBLE);
                holder_new.mTime.setText(TimeUtil.newTimeDisparity(1000 * (long) video.getTime_published()));
                holder_new.tag.setText(mContext.getResources().getString(R.string.video_article));
                if (position == 0) {
                    holder_new.header.setVisibility(View.VISIBLE);
                    holder_new.line.setVisibility(View.GONE);
                    // Index 6 holds the video total.
                    if (mListTotal.get(6) > 3) {
                        holder_new.watchMore.setVisibility(View.VISIBLE);
                    } else {
                        holder_new.watchMore.setVisibility(View.GONE);
                    }
                } else {
                    if (mList.get(position - 1).getClass() == video.getClass()) {
                        holder_new.header.setVisibility(View.GONE);
                    } else {
                        holder_new.header.setVisibility(View.VISIBLE);
                        holder_new.line.setVisibility(View.VISIBLE);
                        if (mListTotal.get(6) > 3) {
                            holder_new.watchMore.setVisibility(View.VISIBLE);
                        } else {
                            holder_new.watchMore.setVisibility(View.GONE);
                        }
                    }
                }
                holder_new.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VideoDetailFragment fragment;
                        fragment = VideoDetailFragment.newInstance(String.valueOf(video.getGuid()));
                        ((MainActivity) mContext).startFragment(fragment, VideoDetailFragment.class.getName());
                    }
                });
                holder_new.watchMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SearchAllListFragment fragment = new SearchAllListFragment();
                        fragment.setKeyword(keyword);
                        fragment.setType("video_article");
                        ((MainActivity) mContext).startFragment(fragment, SearchAllListFragment.class.getName());
                    }
                });
            }

        } else if (holder instanceof SearchAdapter.GridViewHolder) {
            // Grid rows show their header whatever the previous entry is; the divider is hidden
            // only on row 0.
            GridViewHolder grid_holder = (GridViewHolder) holder;
            grid_holder.header.setVisibility(View.VISIBLE);
            if (position == 0) {
                grid_holder.line.setVisibility(View.GONE);
            } else {
                grid_holder.line.setVisibility(View.VISIBLE);
            }
            // The group's first element picks the category, so each group must be non-empty: Tag
            // reads total index 2, User index 0, and anything else is labelled as product with
            // index 1.
            List list = (List) mList.get(position);
            if (list.get(0) instanceof Tag) {
                grid_holder.tag.setText(mContext.getString(R.string.tag));
                if (mListTotal.get(2) > 3) {
                    grid_holder.watchMore.setVisibility(View.VISIBLE);
                } else {
                    grid_holder.watchMore.setVisibility(View.GONE);
                }
                grid_holder.watchMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SearchAllGridFragment2 fragment = new SearchAllGridFragment2();
                        fragment.setType("tag");
                        fragment.setKeyword(keyword);
                        ((MainActivity) mContext).startFragment(fragment, SearchAllGridFragment2.class.getName());
                    }
                });
            } else if (list.get(0) instanceof User) {
                grid_holder.tag.setText(mContext.getString(R.string.author));
                if (mListTotal.get(0) > 3) {
                    grid_holder.watchMore.setVisibility(View.VISIBLE);
                } else {
                    grid_holder.watchMore.setVisibility(View.GONE);
                }
                grid_holder.watchMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SearchAllGridFragment2 fragment = new SearchAllGridFragment2();
                        fragment.setType("user");
                        fragment.setKeyword(keyword);
                        ((MainActivity) mContext).startFragment(fragment, SearchAllGridFragment2.class.getName());
                    }
                });
            } else {
                grid_holder.tag.setText(mContext.getString(R.string.product));
                if (mListTotal.get(1) > 3) {
                    grid_holder.watchMore.setVisibility(View.VISIBLE);
                } else {
                    grid_holder.watchMore.setVisibility(View.GONE);
                }
                grid_holder.watchMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SearchAllGridFragment2 fragment = new SearchAllGridFragment2();
                        fragment.setType("product_show");
                        fragment.setKeyword(keyword);
                        ((MainActivity) mContext).startFragment(fragment, SearchAllGridFragment2.class.getName());
                    }
                });
            }
            // A fresh child adapter is built on every bind and handed the group list itself.
            SearchResultGridAdapter adapter = new SearchResultGridAdapter();
            grid_holder.gridView.setAdapter(adapter);
            adapter.setList(list);
        } else {
            // Footer: accurate is the row count the totals predict. Each of the first three totals
            // adds one grid row if non-zero, each middle total adds at most 3, and the last adds
            // its full value below 10, else 3. Example: totals [2,0,5,4,1,0,2,12] give 2 +
            // (3+1+0+2) + 3 = 11.
            int accurate = 0;
            for (int i = 0; i < 3; i++) {
                if (mListTotal.get(i) != 0) {
                    accurate++;
                }
            }
            // The loop stops before the last index, which is handled on its own below.
            for (int i = 3; i < mListTotal.size() - 1; i++) {
                if (mListTotal.get(i) > 3) {
                    accurate += 3;
                } else {
                    accurate += mListTotal.get(i);
                }
            }
            if (mListTotal.get(mListTotal.size() - 1) < 10) {
                accurate += mListTotal.get(mListTotal.size() - 1);
            } else {
                accurate += 3;
            }
            ProgressBarViewHolder viewHolder = (ProgressBarViewHolder) holder;
            // When held and predicted counts differ in their last digit, the footer is set to
            // load-all; in the example, 11 rows match 11 and go on to the checks below, while 14
            // rows set load-all at once.
            if (mList.size() % 10 != accurate % 10) {
                viewHolder.setLoadAll(true);
            } else {
                // A last total under 10 sets load-all; otherwise the paging helper decides.
                if (mListTotal.get(mListTotal.size() - 1) < 10) {
                    viewHolder.setLoadAll(true);
                } else {
                    if (mRecyclerViewUtil.isLoadAll()) {
                        viewHolder.setLoadAll(true);
                    } else {
                        viewHolder.setLoadAll(false);
                    }
                }
            }
        }
    }

    /**
     * Holder for grid-group rows; ButterKnife.bind fills the five annotated fields by id.
     */
    class GridViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.id_header)
        RelativeLayout header;
        @BindView(R.id.id_line)
        TextView line;
        @BindView(R.id.id_tag)
        TextView tag;
        @BindView(R.id.id_watch_more)
        TextView watchMore;
        @BindView(R.id.id_gv)
        GridView gridView;

        public GridViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The position one past the last entry is the footer row.
        if (position == mList.size()) {
            return TYPEPROGRESSBAR;
        } else {
            if (mList.get(position) instanceof List) {
                return TYPELIST;
            } else {
                return TYPEARTICLE;
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, but only when results exist; an empty adapter shows no
        // footer either.
        if (mList.size() > 0) {
            return mList.size() + 1;
        } else {
            return mList.size();
        }
    }

    /**
     * Holder for single-item rows; all five bean kinds share its fields, and each bind sets title,
     * dot and time visibility again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.id_tag)
        TextView tag;
        @BindView(R.id.id_header)
        RelativeLayout header;
        @BindView(R.id.id_watch_more)
        TextView watchMore;
        @BindView(R.id.id_line)
        TextView line;
        @BindView(R.id.id_title)
        TextView mTitle;
        @BindView(R.id.id_green_circle)
        ImageView mDot;
        @BindView(R.id.id_time)
        TextView mTime;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Click handlers read this field when tapped, so changing it also changes where rows already
     * bound lead.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
