/*
 * Shows a list of words in a RecyclerView, with one loading footer row after the last word. Each
 * word row shows the word's detail text, or its main text when the detail is empty, and a fold
 * toggle that appears only when the text needs more than three lines. A date header appears only
 * where the formatted date changes from the row above, and tapping the text opens a share popup.
 * The footer shows whether RecyclerViewUtil reports that everything is loaded. getItemViewType
 * treats the position just past the list as the footer.
 */
package com.talrovex.chaindd.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.Word;
import com.talrovex.chaindd.ui.adapter.viewholder.ProgressBarViewHolder;
import com.talrovex.chaindd.util.TimeUtil;
import com.talrovex.chaindd.util.recyclerview.RecyclerViewUtil;
import com.talrovex.chaindd.widget.BtShareWordPopWindow;

import java.util.List;

public class WordListAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Kept by reference, not copied, and indexed directly by adapter position.
     */
    private List<Word> mList;
    private RecyclerViewUtil mRecyclerViewUtil;

    private static final int TYPE_CONTENT = 0;
    private static final int TYPE_PROGRESSBAR = 1;

    public WordListAdapter(List<Word> mList, RecyclerViewUtil recyclerViewUtil) {
        this.mList = mList;
        mRecyclerViewUtil = recyclerViewUtil;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int type) {
        // Saved here because the share popup built in the click listeners needs a Context, and a
        // holder is always created before it is bound.
        mContext = parent.getContext();
        if (type == TYPE_CONTENT) {
            return new ViewHolderWord(LayoutInflater.from(mContext).inflate(R.layout.bt_list_word_item, parent, false));
        } else {
            return new ProgressBarViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.progress_bar, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int finalPosition) {

        if (holder instanceof ViewHolderWord) {
            final ViewHolderWord viewHolder = (ViewHolderWord) holder;
            String string;
            if(!TextUtils.isEmpty(mList.get(finalPosition).getDetail())){
                string = mList.get(finalPosition).getDetail();
            }else{
                string=mList.get(finalPosition).getMain();
            }

            // contentText and allText get the same trimmed string, and whichever is visible
            // decides whether the row looks folded or expanded. temp_text gets a copy whose line
            // count is measured below.
            viewHolder.contentText.setText(string.trim());

            viewHolder.allText.setText(string.trim());
            viewHolder.temp_text.setText(string.trim());

            // Measure the full text once to decide whether the expand toggle is needed
            viewHolder.temp_text.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself first so it runs for one draw only; without this
                    // it would recount on every frame.
                    viewHolder.temp_text.getViewTreeObserver().removeOnPreDrawListener(this);
                    int count = viewHolder.temp_text.getLineCount();

                    // Logs the line count at error level under the tag "TAG".
                    Log.e("TAG", "" + count);
                    // Example: a text that wraps to 5 lines shows the expand group, and one of 3
                    // lines hides it. Returning false cancels this drawing pass, so the frame is
                    // drawn again with the new visibility.
                    if (count > 3) {
                        viewHolder.expand_group.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.expand_group.setVisibility(View.GONE);
                    }
                    return false;
                }
            });


            viewHolder.expand_group.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle keys on contentText: if it is visible the row is folded, so the
                    // tap hides it, shows allText and switches the icon and label to the fold
                    // state; otherwise it does the reverse.
                    if (viewHolder.contentText.getVisibility() == View.VISIBLE) {
                        viewHolder.contentText.setVisibility(View.GONE);
                        viewHolder.allText.setVisibility(View.VISIBLE);
                        viewHolder.expand_image.setImageResource(R.drawable.unfold);
                        viewHolder.expand_text.setText(R.string.fold);
                    } else {
                        viewHolder.contentText.setVisibility(View.VISIBLE);
                        viewHolder.allText.setVisibility(View.GONE);
                        viewHolder.expand_image.setImageResource(R.drawable.fold);
                        viewHolder.expand_text.setText(R.string.unfold);
                    }
                }
            });

            // The first row always gets a date header. time_published is multiplied by 1000L, so
            // it is treated as seconds and turned into milliseconds as a long before formatting.
            if (finalPosition == 0) {
                    viewHolder.timeText.setText(TimeUtil.LongtoStringFormat(mList.get(finalPosition).getTime_published()*1000L));
                    viewHolder.dividerText.setVisibility(View.GONE);
                    viewHolder.timeText.setVisibility(View.VISIBLE);
            } else {
                // Other rows compare formatted date strings, not raw times, with the row above.
                // Example: if rows 3 and 4 format to the same string, row 4 hides its header and
                // shows the divider.
                String lastTime = TimeUtil.LongtoStringFormat(mList.get(finalPosition-1).getTime_published()*1000L);
                String currentTime = TimeUtil.LongtoStringFormat(mList.get(finalPosition).getTime_published()*1000L);
                if (!lastTime.equals(currentTime)) {
                    viewHolder.timeText.setVisibility(View.VISIBLE);
                    viewHolder.dividerText.setVisibility(View.GONE);
                    viewHolder.timeText.setText(currentTime);
                }else{
                    viewHolder.timeText.setVisibility(View.GONE);
                    viewHolder.dividerText.setVisibility(View.VISIBLE);
                }
            }
            viewHolder.allText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both text views open the same share popup for this word and its bind-time
                    // position, placed at the top-left of the root view.
                    BtShareWordPopWindow btShareWordPopWindow = new BtShareWordPopWindow(mContext,mList.get(finalPosition),finalPosition);
                    btShareWordPopWindow.showAtLocation(holder.itemView.getRootView(), Gravity.NO_GRAVITY, 0, 0);
                }
            });
            viewHolder.contentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BtShareWordPopWindow btShareWordPopWindow = new BtShareWordPopWindow(mContext,mList.get(finalPosition),finalPosition);
                    btShareWordPopWindow.showAtLocation(holder.itemView.getRootView(), Gravity.NO_GRAVITY, 0, 0);
                }
            });

        }else{
            ProgressBarViewHolder progressBar = (ProgressBarViewHolder) holder;
            // The footer state is set on every bind because footer holders are recycled too.
            if(mRecyclerViewUtil.isLoadAll()){
                progressBar.setLoadAll(true);
            }else {
                progressBar.setLoadAll(false);
            }
        }
    }
    @Override
    public int getItemCount() {
        // A null or empty list gives no rows, not even the footer. Example: 10 words give 11 rows,
        // with rows 0 to 9 for words and row 10 for the footer.
        return mList==null||mList.size()==0? 0: mList.size()+1;
    }

    /**
     * Holds one word row's views. ButterKnife.bind in the constructor fills the annotated fields
     * through the generated binding class, so the fields can be used as soon as the holder exists.
     */
    public class ViewHolderWord extends RecyclerView.ViewHolder {

        @BindView(R.id.id_text)
        TextView contentText;
        @BindView(R.id.id_time_line)
        TextView timeText;
        @BindView(R.id.id_divider)
        TextView dividerText;
        @BindView(R.id.id_expand_group)
        LinearLayout expand_group;
        @BindView(R.id.id_expand_image)
        ImageView expand_image;
        @BindView(R.id.id_id_expand_text)
        TextView expand_text;
        @BindView(R.id.id_all_text)
        TextView allText;
        @BindView(R.id.temp_text)
        TextView temp_text;

        public ViewHolderWord(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // The position equal to the list size is the extra row that getItemCount adds, and every
        // other position is a word.
        if (position == mList.size()) {
            return TYPE_PROGRESSBAR;
        } else {
            return TYPE_CONTENT;
        }
    }

}
