/*
 * Draws group headers for a country-code list in which the first mHotListSize entries form one hot
 * group and the remaining entries are grouped by the pinyin first letter of their country name.
 * getItemOffsets reserves header space above each group start, onDraw paints headers into that
 * space and divider lines above the other items, and onDrawOver paints a header pinned to the top
 * that is pushed up as the next group arrives. All three rely on isFirstInGroup, which reads mList
 * by adapter position, so mList needs an entry for every adapter position, hot ones first.
 */
package com.talrovex.chaindd.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.CountryCode;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class CountryCodeItemDecoation extends RecyclerView.ItemDecoration {
  private Context mContext;
  private Paint mTextPaint;
  private Paint mLinePaint;
  private Paint mBackgroundPaint;

  /**
   * Holds the caller's list itself, so later changes to it show up at the next layout and draw.
   */
  private List<CountryCode> mList = new ArrayList<>();
  private int mTitleHeight;
  private int mLineHeight;
  private int mTitleTextSatrt;

  /**
   * Number of leading hot entries; zero means there is no hot group and position 0 gets a letter
   * header.
   */
  private int mHotListSize = 0;
  private int mHotTitleHeight;

  public CountryCodeItemDecoation(Context context, List<CountryCode> list) {
    mContext = context;
    mList = list;

    Resources resources = context.getResources();
    mTitleHeight = resources.getDimensionPixelSize(R.dimen.dp_40);
    mLineHeight = resources.getDimensionPixelSize(R.dimen.dp_1);
    mHotTitleHeight = resources.getDimensionPixelOffset(R.dimen.dp_37);
    mTitleTextSatrt = resources.getDimensionPixelOffset(R.dimen.dp_15);
    mBackgroundPaint = new Paint();
    mBackgroundPaint.setColor(ContextCompat.getColor(mContext, R.color.group_background));

    mTextPaint = new Paint();
    mTextPaint.setAntiAlias(true);
    mTextPaint.setColor(ContextCompat.getColor(mContext, R.color.text_black_light));

    mLinePaint = new Paint();
    mLinePaint.setColor(ContextCompat.getColor(mContext, R.color.product_background));
  }

  /**
   * Takes effect at the next offset and draw pass.
   */
  public void setHotListSize(int hotListSize) {
    mHotListSize = hotListSize;
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    super.onDraw(c, parent, state);
    final int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      View view = parent.getChildAt(i);
      int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();

      int top = view.getTop();
      int right = parent.getWidth();
      // Headers are drawn into the band getItemOffsets reserved above the item, so each rectangle
      // ends at the item's top edge.
      if (isFirstInGroup(position)) {
        if (position == 0 && mHotListSize > 0) {
          c.drawRect(0, top - mHotTitleHeight, right, top, mBackgroundPaint);
          // Text size is set before each header because one paint serves both the sp_10 hot label
          // and the sp_12 letter label.
          mTextPaint.setTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.sp_10));
          // The baseline sits 8dp above the item top, inside the header band.
          c.drawText("热门", mTitleTextSatrt, top - ScreenSizeUtil.Dp2Px(mContext, 8), mTextPaint);
        } else {
          c.drawRect(0, top - mTitleHeight, right, top, mBackgroundPaint);
          mTextPaint.setTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.sp_12));
          c.drawText(Utils.getInstance().getPinYinFirstLetter(mList.get(position).getCountry_name()), mTitleTextSatrt,
              top - ScreenSizeUtil.Dp2Px(mContext, 8), mTextPaint);
        }

      } else {
        // Items inside a group get a divider line that starts at the text inset rather than at the
        // left edge.
        c.drawRect(mTitleTextSatrt, top - mLineHeight, right, top, mLinePaint);
      }
    }
  }

  @Override
  public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
    super.onDrawOver(c, parent, state);
    // Only the first visible child decides which header is pinned.
    if (parent.getChildCount() > 0) {
      View view = parent.getChildAt(0);
      int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
      int right = parent.getWidth();
      if (position < mHotListSize) {
        mTextPaint.setTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.sp_10));

        // Once the hot item's bottom is within the hot header height and the next item starts a
        // letter group, the header shrinks to end at that bottom so the incoming header pushes it
        // off. With a bottom at 20 px, the band runs from 0 to 20 px and the baseline is 20 px
        // minus 8dp.
        if (view.getBottom() <= mHotTitleHeight) {
          if (isFirstInGroup(position + 1)) {
            c.drawRect(0, 0, right, view.getBottom(), mBackgroundPaint);
            c.drawText("热门", mTitleTextSatrt, view.getBottom() - ScreenSizeUtil.Dp2Px(mContext, 8), mTextPaint);
          } else {
            c.drawRect(0, 0, right, mHotTitleHeight, mBackgroundPaint);
            // The fully pinned hot label takes its baseline from mTitleHeight, not
            // mHotTitleHeight.
            c.drawText("热门", mTitleTextSatrt, mTitleHeight - ScreenSizeUtil.Dp2Px(mContext, 8), mTextPaint);
          }
        } else {
          c.drawRect(0, 0, right, mHotTitleHeight, mBackgroundPaint);
          c.drawText("热门", mTitleTextSatrt, mTitleHeight - ScreenSizeUtil.Dp2Px(mContext, 8), mTextPaint);
        }

      } else {
        mTextPaint.setTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.sp_12));

        // Letter headers follow the same push-up rule against mTitleHeight: the letter of the
        // first visible item stays pinned and shrinks once that group's last item ends within the
        // header height.
        if (view.getBottom() <= mTitleHeight && isFirstInGroup(position + 1)) {
          c.drawRect(0, 0, right, view.getBottom(), mBackgroundPaint);
          c.drawText(Utils.getInstance().getPinYinFirstLetter(mList.get(position).getCountry_name()), mTitleTextSatrt, view.getBottom() - ScreenSizeUtil.Dp2Px(mContext, 8), mTextPaint);
        } else {
          c.drawRect(0, 0, right, mTitleHeight, mBackgroundPaint);
          c.drawText(Utils.getInstance().getPinYinFirstLetter(mList.get(position).getCountry_name()), mTitleTextSatrt, mTitleHeight - ScreenSizeUtil.Dp2Px(mContext, 8), mTextPaint);
        }
      }
    }
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);

    // Space is reserved only above the first item of each group. Item 0 of a hot list gets the hot
    // header height and every other group start gets the letter header height.
    int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
    if (isFirstInGroup(position)) {
      if (position == 0 && mHotListSize > 0) outRect.top = mHotTitleHeight;
      else outRect.top = mTitleHeight;
    }
  }

  /**
   * With mHotListSize 3, positions 0 to 2 are hot and only 0 starts a group, position 3 always
   * starts the first letter group, and position 4 starts a group only if its letter differs from
   * position 3's. With mHotListSize 0, position 0 returns through the equality branch, so
   * mList.get(-1) is not reached for it.
   */
  private boolean isFirstInGroup(int position) {
    if (position < mHotListSize) {
      return position == 0;
    } else if (position == mHotListSize) {
      return true;
    }

    String pinYinFirstLetter = Utils.getInstance().getPinYinFirstLetter(mList.get(position).getCountry_name());
    String lastPinYinFirstLetter = Utils.getInstance().getPinYinFirstLetter(mList.get(position - 1).getCountry_name());
    return !lastPinYinFirstLetter.equals(pinYinFirstLetter);
  }

}
