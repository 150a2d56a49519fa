/*
 * Inflates a share card layout into this LinearLayout, binds its child views through ButterKnife
 * and fills them from a Word bean. Every constructor runs init, and init must finish before
 * setWord, because setWord writes straight into the bound fields.
 */
package com.talrovex.chaindd.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.Word;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.util.TimeUtil;

public class BtShareWordView extends LinearLayout {
    Context mContext;
   @BindView(R.id.title)
   TextView title;
   @BindView(R.id.content)
   TextView content;
   @BindView(R.id.news_time)
   TextView date;
   @BindView(R.id.tv_good_value)
   TextView mTvGoodValue;
   @BindView(R.id.tv_bad_value)
   TextView mTvBadValue;
   @BindView(R.id.id_more_info)
   ConstraintLayout moreInfo;
   @BindView(R.id.iv_top)
   ImageView mIvTop;
   @BindView(R.id.id_qrcode_img)
   ImageView qrcodeImg;
   @BindView(R.id.share_image)
   ImageView share_image;
   @BindView(R.id.tv_tips_bottom)
    TextView mTvTipsBottom;

       /**
        * Set only by the int constructor; the other constructors leave it at -1.
        */
       int bgPosition = -1;
       /**
        * Returned by getCurrentBgPosition; nothing in this class changes it from 0.
        */
       int currentBgPosition=0;

        public BtShareWordView(Context context) {
        super(context);
        init(context);
    }

        public BtShareWordView(Context context,int bgPosition) {
        super(context);
        this.bgPosition = bgPosition;
        init(context);
    }

    public BtShareWordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BtShareWordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
        /**
         * Returning false tells the framework it can apply alpha to this view without drawing it
         * into an offscreen layer first.
         */
        @Override
        public boolean hasOverlappingRendering() {
            return false;
        }
       public int getCurrentBgPosition() {
           return currentBgPosition;
       }

    /**
     * Inflation must come before ButterKnife.bind, because binding looks the child ids up inside
     * this view; in the reverse order every required view would be missing and binding would
     * throw.
     */
    public void init(Context context) {
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.bt_share_word_view, this);
        ButterKnife.bind(this);
    }
    /**
     * The body text uses detail and falls back to main when detail is null or empty. The published
     * time is multiplied by 1000L, so 1700000000 seconds becomes 1700000000000 milliseconds for
     * TimeUtil, and the long literal makes the product a long.
     */
    public void setWord(Word word){
        mIvTop.setImageResource(R.drawable.news_bg);
        title.setText(word.getTitle());
        if (!TextUtils.isEmpty(word.getDetail())){
            content.setText(word.getDetail());
        }else {
            content.setText(word.getMain());
        }
        date.setText(TimeUtil.getTimeFormat(word.getTime_published()*1000L));
        // This branch only ever makes the image visible and never hides it, so for a Word without
        // an image the view keeps the visibility set by the layout or by an earlier call.
        if(word.getWordImage()!=null){
            share_image.setVisibility(VISIBLE);
            GlideUtil.loadPic(mContext,word.getWordImage(),share_image);
        }

        // The vote counts become strings by concatenation with an empty string.
        String goodValue=""+word.getNumber_of_upvotes();
        String badValue=""+word.getNumber_of_downvotes();
        mTvGoodValue.setText(goodValue);
        mTvBadValue.setText(badValue);

    }

    }
