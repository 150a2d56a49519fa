/*
 * Shows a full-screen, untitled dialog with delete, copy and cancel actions. The delete row
 * appears only when newInstance was given canDelete = true. Each action dismisses the dialog first
 * and then calls the matching callback, and cancel calls none.
 */
package com.talrovex.chaindd.ui.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.talrovex.chaindd.R

private const val ARG_CAN_DELETE = "ARG_CAN_DELETE"

class CommentsMoreDialog : DialogFragment() {

    private var mCanDelete = false
    /**
     * Callbacks default to no-ops and live only on this instance, not in arguments, so the caller
     * sets them on the instance it shows; a null callback is skipped.
     */
    var onDelete: (() -> Unit)? = {}
    var onCopy: (() -> Unit)? = {}

    companion object {
        @JvmStatic
        fun newInstance(canDelete: Boolean) =
            CommentsMoreDialog().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_CAN_DELETE, canDelete)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullScreenDialog)
        arguments?.let {
            // Without arguments, mCanDelete stays false and the delete row is hidden.
            mCanDelete = it.getBoolean(ARG_CAN_DELETE)
        }
    }

    override fun onStart() {
        super.onStart()
        // The window is sized in onStart because the dialog's window exists by then; this
        // stretches it to fill the screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.dialog_comments_more, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<LinearLayout>(R.id.ll_delete).also {
            if (mCanDelete) {
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }.setOnClickListener {
            dismiss()
            onDelete?.invoke()
        }
        requireView().findViewById<LinearLayout>(R.id.ll_copy).setOnClickListener {
            dismiss()
            onCopy?.invoke()
        }

        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
    }
}
