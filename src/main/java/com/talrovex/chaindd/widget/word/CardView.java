/*
 * Builds a fixed-width quote card from an inflated layout and recolours it on demand. `init` gives
 * the top, quote and bottom sections their own drawables and wires the comment box, keyboard and
 * touch listeners. `setWord` fills in the text, author, date and year. `changeTheme` pushes one
 * colour into the header gradient, the three section drawables, the year text and the date
 * background layers. Comment events carry the guid of the current word, so `setWord` must run
 * before typing for any event to be posted.
 */
package com.talrovex.chaindd.widget.word;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Editable;
import android.text.Layout;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.bean.Word;
import com.talrovex.chaindd.event.WordCommentEvent;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.SoftKeyboardStateHelper;
import com.talrovex.chaindd.util.TimeUtil;
import com.talrovex.chaindd.widget.BtToast;
import com.talrovex.chaindd.widget.word.drawable.BottomDrawable;
import com.talrovex.chaindd.widget.word.drawable.CenterDrawable;
import com.talrovex.chaindd.widget.word.drawable.TopDrawable;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class CardView extends LinearLayout {

    RelativeLayout topLayout;
    TopDrawable topDrawable;
    ImageView centerLayout;
    CenterDrawable centerDrawable;
    LinearLayout bottomLayout;
    BottomDrawable bottomDrawable;
    TextView date;
    TextView year;
    LayerDrawable dateTopDrawable;
    LayerDrawable dateBottomDrawable;
    TextView content;
    EditText comment;
    TextView author;
    Context mContext;
    LinearLayout commentLayout;
    ImageView commentLine;
    GradientDrawable myGrad;
    LinearLayout topContentLayout;
    LinearLayout qrcodeLayout;
    ImageView qrcodeImg;
    TextView qrcodeText;
    /**
     * Scroll distance, set in `init` to twice 19dp; the card scrolls up by it when the keyboard
     * opens and back down by it when the keyboard closes.
     */
    int height = 0;
    /**
     * Chooses which `setColor` overload `changeTheme` calls on the three section drawables.
     */
    boolean noShadow = false;

    /**
     * Word currently shown; while it is null, typed comments post no event.
     */
    private Word mWord;

    public CardView(Context context) {
        super(context);
        init(context);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Called by every constructor, so each card builds its own copy of the layout and its own
     * listeners.
     */
    public void init(Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the layout params are set by hand just below before the view
        // is added as this card's child.
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.card, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ScreenSizeUtil.Dp2Px(getContext(), 285), ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        view.setLayoutParams(params);
        topLayout = (RelativeLayout) view.findViewById(R.id.top);
        topContentLayout = (LinearLayout) view.findViewById(R.id.top_content_layout);
        centerLayout = (ImageView) view.findViewById(R.id.center);
        bottomLayout = (LinearLayout) view.findViewById(R.id.bottom);
        content = (TextView) view.findViewById(R.id.content);
        comment = (EditText) view.findViewById(R.id.comment);
        date = (TextView) view.findViewById(R.id.date);
        year = (TextView) view.findViewById(R.id.year);
        author = (TextView) view.findViewById(R.id.author);
        qrcodeLayout = (LinearLayout) view.findViewById(R.id.id_qrcode_layout);
        qrcodeImg = view.findViewById(R.id.id_qrcode_img);
        qrcodeText = view.findViewById(R.id.id_qrcode_text);
        // These casts assume the layout gives `top_content_layout` a gradient background and gives
        // `date` and `year` layer-list backgrounds; any other background type throws
        // ClassCastException.
        myGrad = (GradientDrawable) topContentLayout.getBackground();
        dateTopDrawable = (LayerDrawable) date.getBackground();
        dateBottomDrawable = (LayerDrawable) year.getBackground();
        author = (TextView) view.findViewById(R.id.author);
        commentLayout = view.findViewById(R.id.id_comment_layout);
        commentLine = view.findViewById(R.id.id_commment_line);

        // hanging 效果
        topDrawable = new TopDrawable();
        topLayout.setBackground(topDrawable);

        // The quote bitmap is decoded again for every card that is built.
        centerDrawable = new CenterDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.quote));
        centerLayout.setBackground(centerDrawable);

        // 下半部分阴影
        bottomDrawable = new BottomDrawable();
        bottomLayout.setBackground(bottomDrawable);

        comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String commentString = comment.getText().toString();
                // Calling `setText` here runs this watcher again; on that second pass the text is
                // exactly 140 characters, so the branch is skipped. For example, pasting 150
                // characters keeps the first 140 and moves the cursor to the end.
                if (commentString.length() > 140) {
                    BtToast.makeText("最多输入140个字符");
                    commentString = commentString.substring(0, 140);
                    comment.setText(commentString);
                    comment.setSelection(commentString.length());
                }
                // Posted on every non-empty edit, so one typing session can send many events for
                // the same guid.
                if (!TextUtils.isEmpty(editable) && mWord != null) {
                    EventBus.getDefault().post(new WordCommentEvent("word_has_comment", mWord.getGuid()));
                }
            }
        });

        height = 2 * ScreenSizeUtil.Dp2Px(getContext(), 19);
        // SoftKeyboardStateListener (用于设置卡片随键盘升起而上移)
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(view);
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                // A positive scroll moves the content up; the matching negative scroll on close
                // restores it, provided open and close events arrive in pairs.
                CardView.this.scrollBy(0, height);
                CardView.this.requestLayout();
            }

            @Override
            public void onSoftKeyboardClosed() {
                CardView.this.requestLayout();
                CardView.this.scrollBy(0, -height);

            }
        });

        view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 隐藏键盘
                if (((MainActivity) getContext()).getCurrentFocus() != null) {
                    InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.hideSoftInputFromWindow(((MainActivity) getContext()).getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Returning false leaves the touch unconsumed, so the comment box can still take
                // focus after the keyboard is hidden.
                return false;
            }

        });
        this.addView(view);
    }

    public void changeTheme(int color) {
        myGrad.setColor(color);
        if (!noShadow) {
            topDrawable.setColor(color);
            centerDrawable.setColor(color);
            bottomDrawable.setColor(color);
        } else {
            topDrawable.setColor(color, true);
            centerDrawable.setColor(color, true);
            bottomDrawable.setColor(color, true);
        }
        year.setTextColor(color);

        // 日期背景的颜色层按主题色着色
        dateTopDrawable.setDrawableByLayerId(R.id.color_layer_top,
                CardThemeUtil.colorMatrixFilter(getContext(), dateTopDrawable.getDrawable(1), color));
        dateBottomDrawable.setDrawableByLayerId(R.id.color_layer_bottom,
                CardThemeUtil.colorMatrixFilter(getContext(), dateBottomDrawable.getDrawable(0), color));

    }

    public void setNoShadow(boolean noShadow) {
    }

    /**
     * Text longer than 85 characters is cut to 82 characters plus "...". For example, 100
     * characters become 82 + 3 = 85, while text of exactly 85 characters is shown whole. `getMain`
     * must not return null.
     */
    public void setWord(Word word) {
        mWord = word;
        String contentStr = word.getMain();
        if (contentStr.length() > 85) {
            contentStr = contentStr.substring(0, 82);
            content.setText(contentStr + "...");
        } else {
            content.setText(word.getMain());
        }
        author.setText(word.getAuthor_name());

        // The published time is in seconds; the long literal turns it into milliseconds with long
        // arithmetic.
        long timeStamp = word.getTime_published() * 1000L;
        date.setText(TimeUtil.getTopDate(timeStamp));

        Date mDate = new Date(timeStamp);

        Calendar c = Calendar.getInstance();
        c.setTime(mDate);

        // The year comes from the default time zone, so near New Year it can differ from the zone
        // the date text uses.
        year.setText(String.valueOf(c.get(Calendar.YEAR)));
    }

    @Override
    public boolean hasOverlappingRendering() {
        // Returning false lets alpha be applied to each child directly, without an offscreen
        // buffer.
        return false;
    }

    public String getCommentString() {
        return comment.getText().toString().trim();
    }

    public void setCommentString(String comment) {
        this.comment.setVisibility(VISIBLE);
        this.comment.setText(comment);
    }

    /**
     * Returns the 1-based line that holds the cursor, or -1 when there is no selection. The
     * comment box must already be laid out for its layout to exist.
     */
    public int getCommentLines() {
        int currentLine = -1;
        int selectionStart = Selection.getSelectionStart(comment.getText());

        Layout layout = comment.getLayout();

        if (selectionStart != -1) {
            currentLine = layout.getLineForOffset(selectionStart);
            return currentLine + 1; // 得到的数字默认是从0开始
        } else {
            return currentLine;
        }
    }


    /**
     * Padding is 17dp on the left, 20dp on the top and right, and 0 on the bottom.
     */
    public void setCommentPadding() {
        int paddingTopAndBottom = ScreenSizeUtil.Dp2Px(mContext, 20);
        int paddingLeft = ScreenSizeUtil.Dp2Px(mContext, 17);
        commentLayout.setPadding(paddingLeft, paddingTopAndBottom, paddingTopAndBottom, 0);
        commentLine.setVisibility(View.VISIBLE);
    }

    /**
     * Once neither kind of focus is allowed, the comment box cannot be edited and cannot open the
     * keyboard.
     */
    public void setFocusFalse() {
        comment.setFocusable(false);
        comment.setFocusableInTouchMode(false);
    }

    public void setQRCodeInfo(Bitmap img, String text) {
        qrcodeLayout.setVisibility(VISIBLE);
        qrcodeImg.setImageBitmap(img);
        qrcodeText.setText(text);
    }

    /**
     * Height is the line height times `lines`, plus 8dp. For example, 3 lines at 50px with 8dp =
     * 24px gives 174px.
     */
    public void setCommentLines(int lines) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, comment.getLineHeight() * lines + ScreenSizeUtil.Dp2Px(mContext, 8));
        params.topMargin = ScreenSizeUtil.Dp2Px(mContext, 20);
        params.bottomMargin = ScreenSizeUtil.Dp2Px(mContext, 10);
        comment.setLayoutParams(params);
        commentLine.setVisibility(GONE);
    }

    public void setCommentGone() {
        commentLayout.setVisibility(GONE);
    }

    public void setQRCodeLayoutGone() {
        qrcodeLayout.setVisibility(GONE);
    }
}
