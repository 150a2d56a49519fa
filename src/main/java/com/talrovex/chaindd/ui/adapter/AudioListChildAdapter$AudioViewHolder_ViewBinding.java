/*
 * Binds and releases the title view of an AudioListChildAdapter.AudioViewHolder. The constructor
 * finds the required TextView by id in the item view and stores it on the holder, and unbind
 * clears both that field and the stored target.
 */
package com.talrovex.chaindd.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrovex.chaindd.R;

public class AudioListChildAdapter$AudioViewHolder_ViewBinding implements Unbinder {
    private AudioListChildAdapter.AudioViewHolder target;

    @UiThread
    public AudioListChildAdapter$AudioViewHolder_ViewBinding(AudioListChildAdapter.AudioViewHolder target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AudioListChildAdapter.AudioViewHolder target = this.target;
        // A second call to unbind throws, because the first call already set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
    }
}
