/*
 * Drives a RecyclerView of search results grouped into sections, backed by one list of mixed rows
 * plus a list of per-category totals. setList takes a list whose element 0 is the totals and whose
 * later elements are rows. A row that is itself a List becomes a grid row (tags, users or
 * products) drawn by a nested SearchResultGridAdapter. Any other row is a single Article, Auction,
 * TagSpecial, Word or Video. A row shows its section header when its class differs from the
 * previous row's. "Watch more" appears when that category's total exceeds 3. One progress-bar row
 * follows the data, and its loaded-all state is worked out from the totals, the row count and the
 * RecyclerViewUtil. Every click casts the context to MainActivity to open a fragment.
 */
package com.talrovex.chaindd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.adapter.viewholder.ProgressBarViewHolder;
import com.talrovex.chaindd.bean.Article;
import com.talrovex.chaindd.bean.Auction;
import com.talrovex.chaindd.bean.Tag;
import com.talrovex.chaindd.bean.TagSpecial;
import com.talrovex.chaindd.bean.User;
import com.talrovex.chaindd.bean.Video;
import com.talrovex.chaindd.bean.Word;
import com.talrovex.chaindd.fragment.ArticleContentFragment;
import com.talrovex.chaindd.fragment.AuctionFragment2;
import com.talrovex.chaindd.fragment.SpecialTagFragment;
import com.talrovex.chaindd.fragment.VideoDetailFragment;
import com.talrovex.chaindd.fragment.recommend.SearchAllGridFragment2;
import com.talrovex.chaindd.fragment.recommend.SearchAllListFragment;
import com.talrovex.chaindd.fragment.recommend.SearchAllWordFragment;
import com.talrovex.chaindd.util.TimeUtil;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Rows in display order: either a bean object or a List of grid items. Position mList.size()
     * is the extra progress-bar row.
     */
    private List<Object> mList = new ArrayList<>();
    /**
     * View types returned by getItemViewType. Any value other than the first two inflates the
     * progress bar.
     */
    private final int TYPEARTICLE = 0, TYPELIST = 1, TYPEPROGRESSBAR = 2;
    /**
     * Queried only by the progress-bar row, and only when the last total is 10 or more. It must be
     * set before such a row binds.
     */
    private RecyclerViewUtil mRecyclerViewUtil;
    /**
     * Totals per category, read by index. Index 0 is users, 1 is products and 2 is tags. Index 3
     * is words, 4 auctions, 5 special tags and 6 videos. The last index decides paging in the
     * progress-bar row.
     */
    private List<Integer> mListTotal = new ArrayList<>();
    /**
     * Search term handed to every "watch more" and word-row fragment. It is read when the click
     * happens, not when the row binds.
     */
    private String keyword;

    public SearchAdapter() {
    }

    public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil) {
        this.mRecyclerViewUtil = recyclerViewUtil;
    }

    /**
     * Element 0 replaces the totals. Element i of the argument corresponds to mList index i-1.
     * Starting at mList.size()+1 therefore appends only rows beyond those already held, so callers
     * pass the whole cumulative list each time. Example: with 4 rows held and a list of size 9,
     * elements 5 to 8 are added, giving 8 rows. A shorter list adds nothing.
     */
    public void setList(List<Object> list) {
        mListTotal = (List<Integer>) (list.get(0));
        for (int i = mList.size() + 1; i < list.size(); i++) {
            mList.add(list.get(i));
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces both lists with fresh empty ones. No change notification is sent here; the next
     * setList call notifies.
     */
    public void clear() {
        mListTotal.clear();
        mListTotal = new ArrayList<>();
        mList.clear();
        mList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The context is captured here and reused by onBindViewHolder and every click listener.
        // Holders are always created before they are bound, so it is set by then.
        mContext = parent.getContext();
        if (viewType == TYPEARTICLE) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.bt_list_user_article, parent, false);
            holder = new ViewHolder(v);
        } else if (viewType == TYPELIST) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.bt_list_search_grid_item, parent, false);
            holder = new GridViewHolder(v);
        } else {
            View v = LayoutInflater.from(mContext).inflate(R.layout.progress_bar, parent, false);
            holder = new ProgressBarViewHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Single-item rows. The bean class picks the label, the time or dot display, the
        // watch-more total index and the click target.
        if (holder instanceof ViewHolder) {
            final Object object = mList.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            // Restore the title's layout defaults first. A recycled holder may still carry the
            // two-line, end-ellipsized setting applied by a Word or Video row.
            viewHolder.mTitle.setMaxLines(viewHolder.defaultMaxLines);
            viewHolder.mTitle.setEllipsize(viewHolder.defaultEllipsize);
            if (object instanceof Article) {
                final Article article = (Article) object;
                viewHolder.mTitle.setText(article.getTitle());
                viewHolder.mDot.setVisibility(View.GONE);
                viewHolder.mTime.setVisibility(View.VISIBLE);
                // The published time is multiplied by 1000, so the bean value is in seconds and
                // TimeUtil receives milliseconds. The long literal keeps the product from
                // overflowing int.
                viewHolder.mTime.setText(TimeUtil.newTimeDisparity(article.getTime_published() * 1000L));
                viewHolder.tag.setText(mContext.getString(R.string.mine_article));
                // Articles never offer "watch more", and no listener is attached to it in this
                // branch.
                viewHolder.watchMore.setVisibility(View.GONE);
                // Section header rule: the first row shows the header without the divider line. A
                // row following one of the same class hides the header. A row starting a new
                // section shows both the header and the divider.
                if (position == 0) {
                    viewHolder.header.setVisibility(View.VISIBLE);
                    viewHolder.line.setVisibility(View.GONE);
                } else if (mList.get(position - 1).getClass() == article.getClass()) {
                    viewHolder.header.setVisibility(View.GONE);
                } else {
                    viewHolder.header.setVisibility(View.VISIBLE);
                    viewHolder.line.setVisibility(View.VISIBLE);
                }
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ArticleContentFragment articleContentFragment = new ArticleContentFragment();
                        articleContentFragment = articleContentFragment.newInstance(article.getPost_guid() + "");
                        ((MainActivity) mContext).startFragment(articleContentFragment, ArticleContentFragment.class.getName());
                    }
                });
            } else if (object instanceof Auction) {
                final Auction auction = (Auction) object;
                viewHolder.mTitle.setText(auction.getTitle());
                viewHolder.mDot.setVisibility(View.VISIBLE);
                viewHolder.mTime.setVisibility(View.GONE);
                viewHolder.tag.setText(mContext.getString(R.string.auction));
                if (position == 0) {
                    viewHolder.header.setVisibility(View.VISIBLE);
                    viewHolder.line.setVisibility(View.GONE);
                    // Index 4 is the auction total. A section shows at most 3 items (the
                    // progress-bar estimate counts min(total, 3)), so "watch more" appears only
                    // when more than 3 exist.
                    if (mListTotal.get(4) > 3) {
                        viewHolder.watchMore.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.watchMore.setVisibility(View.GONE);
                    }
                } else if (mList.get(position - 1).getClass() == auction.getClass()) {
                    viewHolder.header.setVisibility(View.GONE);
                } else {
                    viewHolder.header.setVisibility(View.VISIBLE);
                    viewHolder.line.setVisibility(View.VISIBLE);
                    if (mListTotal.get(4) > 3) {
                        viewHolder.watchMore.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.watchMore.setVisibility(View.GONE);
                    }
                }
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AuctionFragment2 auctionFragment2 = AuctionFragment2.newInstance(auction.getGuid());
                        ((MainActivity) mContext).startFragment(auctionFragment2, AuctionFragment2.class.getName());
                    }
                });
                // Opens the full auction list for the current keyword. The type string selects
                // which list SearchAllListFragment loads.
                viewHolder.watchMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SearchAllListFragment searchAllListFragment = new SearchAllListFragment();
                        searchAllListFragment.setKeyword(keyword);
                        searchAllListFragment.setType("auction");
                        ((MainActivity) mContext).startFragment(searchAllListFragment, SearchAllListFragment.class.getName());
                    }
                });
            } else if (object instanceof TagSpecial) {
                final TagSpecial tagSpecial = (TagSpecial) object;
                viewHolder.mTitle.setText(tagSpecial.getTitle());
                viewHolder.mDot.setVisibility(View.VISIBLE);
                viewHolder.mTime.setVisibility(View.GONE);
                viewHolder.tag.setText(mContext.getString(R.string.special_tag));
                if (position == 0) {
                    viewHolder.header.setVisibility(View.VISIBLE);
                    viewHolder.line.setVisibility(View.GONE);
                    // Index 5 holds the special-tag total, using the same greater-than-3 rule.
                    if (mListTotal.get(5) > 3) {
                        viewHolder.watchMore.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.watchMore.setVisibility(View.GONE);
                    }
                } else if (mList.get(position - 1).getClass() == tagSpecial.getClass()) {
                    viewHolder.header.setVisibility(View.GONE);
                } else {
                    viewHolder.header.setVisibility(View.VISIBLE);
                    viewHolder.line.setVisibility(View.VISIBLE);
                    if (mListTotal.get(5) > 3) {
                        viewHolder.watchMore.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.watchMore.setVisibility(View.GONE);
                    }
                }
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SpecialTagFragment specialTagFragment = new SpecialTagFragment();
                        // The special tag is opened by its title, and the fragment is registered
                        // under the literal tag "SpecialFragment".
                        specialTagFragment = specialTagFragment.newInstance(tagSpecial.getTitle());
                        ((MainActivity) mContext).startFragment(specialTagFragment, "SpecialFragment");
                    }
                });
                viewHolder.watchMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SearchAllListFragment searchAllListFragment = new SearchAllListFragment();
                        searchAllListFragment.setType("special_report");
                        searchAllListFragment.setKeyword(keyword);
                        ((MainActivity) mContext).startFragment(searchAllListFragment, SearchAllListFragment.class.getName());
                    }
                });
            } else if (object instanceof Word) {
                final Word word = (Word) object;
                // Word and Video titles are limited to two lines with a trailing ellipsis. The
                // reset at the top of this method undoes that for other row kinds.
                viewHolder.mTitle.setMaxLines(2);
                viewHolder.mTitle.setEllipsize(TextUtils.TruncateAt.END);
                viewHolder.mTitle.setText(word.getMain());
                viewHolder.mDot.setVisibility(View.GONE);
                viewHolder.mTime.setVisibility(View.VISIBLE);
                viewHolder.mTime.setText(TimeUtil.newTimeDisparity(word.getTime_published() * 1000L));
                viewHolder.tag.setText(mContext.getResources().getString(R.string.simple_word));
                if (position == 0) {
                    viewHolder.header.setVisibility(View.VISIBLE);
                    viewHolder.line.setVisibility(View.GONE);
                    // Index 3 holds the word total.
                    if (mListTotal.get(3) > 3) {
                        viewHolder.watchMore.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.watchMore.setVisibility(View.GONE);
                    }
                } else if (mList.get(position - 1).getClass() == word.getClass()) {
                    viewHolder.header.setVisibility(View.GONE);
                } else {
                    viewHolder.header.setVisibility(View.VISIBLE);
                    viewHolder.line.setVisibility(View.VISIBLE);
                    if (mListTotal.get(3) > 3) {
                        viewHolder.watchMore.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.watchMore.setVisibility(View.GONE);
                    }
                }
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a word row opens the keyword's whole "news" word list, the same
                        // screen as "watch more". It does not open the single word.
                        SearchAllWordFragment searchAllWordFragment = SearchAllWordFragment.newInstance(keyword, "news");
                        ((MainActivity) mContext).startFragment(searchAllWordFragment, SearchAllWordFragment.class.getName());
                    }
                });
                viewHolder.watchMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SearchAllWordFragment searchAllWordFragment = SearchAllWordFragment.newInstance(keyword, "news");
                        ((MainActivity) mContext).startFragment(searchAllWordFragment, SearchAllWordFragment.class.getName());
                    }
                });
            } else if (object instanceof Video) {
                final Video video = (Video) object;
                viewHolder.mTitle.setMaxLines(2);
                viewHolder.mTitle.setEllipsize(TextUtils.TruncateAt.END);
                viewHolder.mTitle.setText(video.getTitle());
                viewHolder.mDot.setVisibility(View.GONE);
                viewHolder.mTime.setVisibility(View.VISIBLE);
                viewHolder.mTime.setText(TimeUtil.newTimeDisparity(video.getTime_published() * 1000L));
                viewHolder.tag.setText(mContext.getResources().getString(R.string.video_article));
                if (position == 0) {
                    viewHolder.header.setVisibility(View.VISIBLE);
                    viewHolder.line.setVisibility(View.GONE);
                    // Index 6 holds the video total.
                    if (mListTotal.get(6) > 3) {
                        viewHolder.watchMore.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.watchMore.setVisibility(View.GONE);
                    }
                } else if (mList.get(position - 1).getClass() == video.getClass()) {
                    viewHolder.header.setVisibility(View.GONE);
                } else {
                    viewHolder.header.setVisibility(View.VISIBLE);
                    viewHolder.line.setVisibility(View.VISIBLE);
                    if (mListTotal.get(6) > 3) {
                        viewHolder.watchMore.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.watchMore.setVisibility(View.GONE);
                    }
                }
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The guid is turned into a String by concatenation before being passed to
                        // the detail fragment.
                        VideoDetailFragment videoDetailFragment = VideoDetailFragment.newInstance(video.getGuid() + "");
                        ((MainActivity) mContext).startFragment(videoDetailFragment, VideoDetailFragment.class.getName());
                    }
                });
                viewHolder.watchMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SearchAllListFragment searchAllListFragment = new SearchAllListFragment();
                        searchAllListFragment.setKeyword(keyword);
                        searchAllListFragment.setType("video_article");
                        ((MainActivity) mContext).startFragment(searchAllListFragment, SearchAllListFragment.class.getName());
                    }
                });
            }
        } else if (holder instanceof GridViewHolder) {
            // Grid rows always show their header. Only the divider line depends on whether the row
            // is first.
            GridViewHolder gridViewHolder = (GridViewHolder) holder;
            gridViewHolder.header.setVisibility(View.VISIBLE);
            if (position == 0) {
                gridViewHolder.line.setVisibility(View.GONE);
            } else {
                gridViewHolder.line.setVisibility(View.VISIBLE);
            }
            // The row's first element decides the section: Tag uses total index 2, User uses index
            // 0, and anything else is treated as products with index 1. The row list must
            // therefore be non-empty.
            final List<Object> list = (List<Object>) mList.get(position);
            if (list.get(0) instanceof Tag) {
                gridViewHolder.tag.setText(mContext.getString(R.string.tag));
                if (mListTotal.get(2) > 3) {
                    gridViewHolder.watchMore.setVisibility(View.VISIBLE);
                } else {
                    gridViewHolder.watchMore.setVisibility(View.GONE);
                }
                // All three grid sections open SearchAllGridFragment2; only the type string
                // differs.
                gridViewHolder.watchMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SearchAllGridFragment2 searchAllGridFragment2 = new SearchAllGridFragment2();
                        searchAllGridFragment2.setType("tag");
                        searchAllGridFragment2.setKeyword(keyword);
                        ((MainActivity) mContext).startFragment(searchAllGridFragment2, SearchAllGridFragment2.class.getName());
                    }
                });
            } else if (list.get(0) instanceof User) {
                gridViewHolder.tag.setText(mContext.getString(R.string.author));
                if (mListTotal.get(0) > 3) {
                    gridViewHolder.watchMore.setVisibility(View.VISIBLE);
                } else {
                    gridViewHolder.watchMore.setVisibility(View.GONE);
                }
                gridViewHolder.watchMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SearchAllGridFragment2 searchAllGridFragment2 = new SearchAllGridFragment2();
                        searchAllGridFragment2.setType("user");
                        searchAllGridFragment2.setKeyword(keyword);
                        ((MainActivity) mContext).startFragment(searchAllGridFragment2, SearchAllGridFragment2.class.getName());
                    }
                });
            } else {
                gridViewHolder.tag.setText(mContext.getString(R.string.product));
                if (mListTotal.get(1) > 3) {
                    gridViewHolder.watchMore.setVisibility(View.VISIBLE);
                } else {
                    gridViewHolder.watchMore.setVisibility(View.GONE);
                }
                gridViewHolder.watchMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SearchAllGridFragment2 searchAllGridFragment2 = new SearchAllGridFragment2();
                        searchAllGridFragment2.setType("product_show");
                        searchAllGridFragment2.setKeyword(keyword);
                        ((MainActivity) mContext).startFragment(searchAllGridFragment2, SearchAllGridFragment2.class.getName());
                    }
                });
            }
            // A new grid adapter is built on every bind and given the same row list, so it holds
            // no state between binds.
            SearchResultGridAdapter searchResultGridAdapter = new SearchResultGridAdapter();
            gridViewHolder.gridView.setAdapter(searchResultGridAdapter);
            searchResultGridAdapter.setList(list);
        } else {
            // Progress-bar row. expectedRows estimates how many rows the feed has before paging. Each
            // non-zero grid total (indexes 0 to 2) adds one row. Each middle section adds
            // min(total, 3). The last total adds itself if under 10, otherwise 3. Example: totals
            // [5,0,2,4,1,0,0,25] give 2 + (3+1+0+0) + 3 = 9.
            int i = 0, expectedRows = 0;
            // The first three totals are the grid sections; each one that is non-zero occupies a
            // single row.
            for (i = 0; i < 3; i++) {
                if (mListTotal.get(i) != 0) {
                    expectedRows++;
                }
            }
            // Middle totals run from index 3 up to, but not including, the last index. This loop
            // needs at least four totals to cover any of them.
            for (i = 3; i < mListTotal.size() - 1; i++) {
                if (mListTotal.get(i) > 3) {
                    expectedRows += 3;
                } else {
                    expectedRows += mListTotal.get(i);
                }
            }
            // The last total is treated as the paged category: fewer than 10 means it fits in the
            // shown rows, otherwise the estimate counts 3.
            if (mListTotal.get(mListTotal.size() - 1) < 10) {
                expectedRows += mListTotal.get(mListTotal.size() - 1);
            } else {
                expectedRows += 3;
            }
            ProgressBarViewHolder progressBarViewHolder = (ProgressBarViewHolder) holder;
            // Rows are compared only modulo 10. Matching remainders mean the held rows fit the
            // paging pattern. From there, a last total under 10 means everything is loaded;
            // otherwise the RecyclerViewUtil decides. Example: expectedRows 9 with 9 or 19 rows
            // matches. With 12 rows the remainders are 2 and 9, so the row reports all loaded.
            if (mList.size() % 10 == expectedRows % 10) {
                if (mListTotal.get(mListTotal.size() - 1) < 10) {
                    progressBarViewHolder.setLoadAll(true);
                } else if (mRecyclerViewUtil.isLoadAll()) {
                    progressBarViewHolder.setLoadAll(true);
                } else {
                    progressBarViewHolder.setLoadAll(false);
                }
            } else {
                progressBarViewHolder.setLoadAll(true);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The one position past the data is the progress-bar row, which getItemCount adds.
        if (position == mList.size()) {
            return TYPEPROGRESSBAR;
        } else if (mList.get(position) instanceof List) {
            return TYPELIST;
        } else {
            return TYPEARTICLE;
        }
    }

    @Override
    public int getItemCount() {
        // The progress-bar row is added only when there is data. An empty adapter shows no rows at
        // all, not even the loader.
        return mList.size() > 0 ? mList.size() + 1 : mList.size();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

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
        /**
         * The title's max lines and ellipsize are read from the inflated layout after binding.
         * onBindViewHolder restores them on reuse.
         */
        final int defaultMaxLines;
        final TextUtils.TruncateAt defaultEllipsize;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            defaultMaxLines = mTitle.getMaxLines();
            defaultEllipsize = mTitle.getEllipsize();
        }
    }

    /**
     * Holder for a grid section row. It has the same header views as ViewHolder plus the GridView
     * that the nested adapter fills.
     */
    class GridViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_tag)
        TextView tag;
        @BindView(R.id.id_header)
        RelativeLayout header;
        @BindView(R.id.id_watch_more)
        TextView watchMore;
        @BindView(R.id.id_line)
        TextView line;
        @BindView(R.id.id_gv)
        GridView gridView;

        public GridViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
