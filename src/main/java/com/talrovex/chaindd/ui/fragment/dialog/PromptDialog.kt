/*
 * Shows a full-screen, untitled confirmation dialog with the message given to newInstance, plus
 * cancel and OK buttons. OK calls onConfirm and then dismisses, while cancel only dismisses.
 */
package com.talrovex.chaindd.ui.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.talrovex.chaindd.R

private const val ARG_MESSAGE = "message"

class PromptDialog : DialogFragment() {

    private var mMessage: String? = null

    /**
     * Defaults to a no-op. It is a plain field, so the caller sets it on the shown instance, and
     * null skips the call.
     */
    var onConfirm: (() -> Unit)? = {}

    companion object {
        @JvmStatic
        fun newInstance(message: String) =
            PromptDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_MESSAGE, message)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullScreenDialog)
        arguments?.let {
            mMessage = it.getString(ARG_MESSAGE)
        }
    }
    override fun onStart() {
        super.onStart()
        // Stretches the dialog's window, which exists by onStart, to fill the screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.dialog_prompt, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing message argument leaves mMessage null, so the text view shows nothing.
        requireView().findViewById<TextView>(R.id.tvContent).text = mMessage
        requireView().findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.tvOK).setOnClickListener {
            // Unlike CommentsMoreDialog, the callback runs before dismiss.
            onConfirm?.invoke()
            dismiss()
        }
    }
}
