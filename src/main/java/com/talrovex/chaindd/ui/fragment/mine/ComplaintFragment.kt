/*
 * Shows a screen whose back icon calls dismiss on the host BaseActivity's lastFragment and whose
 * email row opens a mail composer through Anko's email helper. The layout is inflated in
 * onChildCreateView and wired in onActivityCreated, when the view already exists.
 */
package com.talrovex.chaindd.ui.fragment.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.BaseActivity
import com.talrovex.chaindd.ui.fragment.BaseFragment
import org.jetbrains.anko.support.v4.email

class ComplaintFragment : BaseFragment() {

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_complaint, container, false)
    }

    /**
     * Listeners go on before the title is set, and both steps rely on view!!, which holds here
     * because the view was created before this callback.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initListeners()
        initViews()
    }

    private fun initViews() {
        view!!.findViewById<TextView>(R.id.tv_title).text = "举报和投诉"
    }

    private fun initListeners() {
        view!!.findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            (requireActivity() as BaseActivity).lastFragment.dismiss()
        }

        view!!.findViewById<LinearLayout>(R.id.btn_email).setOnClickListener { email("support@newsapp.example") }
    }
}
