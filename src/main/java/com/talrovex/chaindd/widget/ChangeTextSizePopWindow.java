/*
 * Inflates pop_window_change_text_size, sets the slider to the saved size and writes each new
 * position back through SharedPMananger. Slider positions 0 to 2 are indexes into SIZES, so any
 * value stored here is one of its three strings.
 */
package com.talrovex.chaindd.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.event.TextSizeChangedEvent;
import com.talrovex.chaindd.util.SharedPMananger;

import org.greenrobot.eventbus.EventBus;

/**
 * Bottom panel with a three-step slider for the article text size (small, normal, big). Each
 * change is saved at once and announced with a TextSizeChangedEvent.
 */
public class ChangeTextSizePopWindow extends PopupWindow {

    private static final String[] SIZES = {"small", "normal", "big"};

    ConstraintLayout mClRealContent;
    SeekBar mSeekBar;

    public ChangeTextSizePopWindow(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_window_change_text_size, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        // A tap outside the panel closes the popup; taps on the panel are kept.
        view.setOnClickListener(v -> dismiss());
        // The empty listener makes the panel clickable, so it consumes its own taps and they never
        // reach the root view's dismiss listener.
        mClRealContent.setOnClickListener(v -> {
        });
        mSeekBar.setMax(SIZES.length - 1);
        String current = SharedPMananger.getInstance().getTextSize();
        // A saved value that matches none of SIZES leaves progress at 0, so the slider shows
        // small.
        for (int i = 0; i < SIZES.length; i++) {
            if (SIZES[i].equals(current)) {
                mSeekBar.setProgress(i);
            }
        }
        // The listener is attached after the initial setProgress, so opening the popup neither
        // saves nor posts an event.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so a progress set from code also saves and posts.
                SharedPMananger.getInstance().setTextSize(SIZES[progress]);
                EventBus.getDefault().post(new TextSizeChangedEvent());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
