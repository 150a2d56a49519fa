/*
 * Shows a one-button alert saying a verification email was sent; tapping the button closes it.
 */
package com.talrovex.chaindd.ui.fragment.mine;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.talrovex.chaindd.R;

public class SendVerifyEmailSuccessFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog already exists here because onCreateDialog runs first; the no-title feature
        // has to be requested before the window gets any content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The message comes from the send_verify_success string; the positive button dismisses
        // this fragment, and its dialog goes with it.
        builder.setMessage(getActivity().getResources().getString(R.string.send_verify_success))
               .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                       dismiss();
                   }
               });
        return builder.create();
    }
}
