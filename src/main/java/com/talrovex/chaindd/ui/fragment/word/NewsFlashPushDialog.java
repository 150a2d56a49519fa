/*
 * A dialog without a title that holds one news flash guid. viewNews opens that flash in a
 * NewsFlashFragment and then dismisses the dialog; close only dismisses it. The guid travels in
 * the arguments, so onCreate reads it again when the fragment is recreated.
 */
package com.talrovex.chaindd.ui.fragment.word;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.BaseActivity;
import com.talrovex.chaindd.ui.fragment.NewsFlashFragment;

/**
 * Shown for a news flash push (PushStartUtil): the user may close it or open the news flash.
 */
public class NewsFlashPushDialog extends DialogFragment {

    private static final String ARG_GUID = "guid";

    private String mGuid;

    public static NewsFlashPushDialog newInstance(String guid) {
        NewsFlashPushDialog dialog = new NewsFlashPushDialog();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_GUID, guid);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // requireArguments throws if the dialog was built without newInstance, so newInstance is
        // the only way to create it.
        mGuid = requireArguments().getString(ARG_GUID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_news_flash_push, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    public void close() {
        dismiss();
    }

    public void viewNews() {
        // Only a BaseActivity can start the fragment. Any other host, or none, just sees the
        // dialog close.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).startFragment(NewsFlashFragment.newInstance(mGuid), NewsFlashFragment.class.getName());
        }
        dismiss();
    }
}
