package com.talrovex.chaindd.ui.fragment.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.talrovex.chaindd.R

private const val ARG_MESSAGE = "message"

/**
 * A simple [Fragment] subclass.
 * Use the [AlertDialogFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class AlertDialogFragment : DialogFragment() {

    private var mMessage: String? = null

    /**
     * Read only when the dialog is built in onCreateDialog, so set them before showing. They are
     * not kept in arguments and are not restored if the fragment is recreated.
     */
    var negativeListener: DialogInterface.OnClickListener? = null
    var positiveListener: DialogInterface.OnClickListener? = null

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         * @return A new instance of fragment AlertDialogFragment.
         */
        @JvmStatic
        fun newInstance(message: String) =
            AlertDialogFragment().apply {
                // Kept in arguments so the message survives fragment recreation.
                arguments = Bundle().apply {
                    putString(ARG_MESSAGE, message)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mMessage = it.getString(ARG_MESSAGE)
        }
    }

    /**
     * A null listener still shows the button; tapping it only dismisses.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext()).apply {
        setMessage(mMessage)
            .setTitle(R.string.hint)
            .setPositiveButton(R.string.confirm, positiveListener)
            .setNegativeButton(R.string.cancel, negativeListener)
    }.create()

}
