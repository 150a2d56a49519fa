/*
 * A plain alert dialog showing a title and a text passed through newInstance, with one confirm
 * button whose null listener only closes it. Both strings travel in the arguments Bundle, so they
 * are still there when the system recreates the fragment.
 */
package com.talrovex.chaindd.ui.fragment.quotes

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.talrovex.chaindd.R

private const val ARG_TITLE = "title"
private const val ARG_CONTENT = "content"

/**
 * Explains one figure of the market overview: its title and a text.
 */
class QuotesTipsDialog : DialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(title: String, content: String) =
            QuotesTipsDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                    putString(ARG_CONTENT, content)
                }
            }
    }

    /**
     * A missing argument yields null, which leaves the title or message empty.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setTitle(arguments?.getString(ARG_TITLE))
        .setMessage(arguments?.getString(ARG_CONTENT))
        .setPositiveButton(R.string.confirm, null)
        .create()
}
