/*
 * Shows a menu screen with two choices. The suggestion entry launches TeasingActivity as a
 * separate activity, and the complaint entry pushes ComplaintFragment through the host
 * BaseActivity's startFragment. The back icon calls dismiss on the activity's lastFragment. Views
 * are wired in onActivityCreated, after onChildCreateView has inflated the layout.
 */
package com.talrovex.chaindd.ui.fragment.mine

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.BaseActivity
import com.talrovex.chaindd.activities.TeasingActivity
import com.talrovex.chaindd.ui.fragment.BaseFragment

class SuggestComplaintFragment : BaseFragment() {

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_suggest_complaint, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initListeners()
        initViews()
    }

    private fun initViews() {
        view!!.findViewById<TextView>(R.id.tv_title).text = "建议或举报"
    }

    private fun initListeners() {
        view!!.findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            (requireActivity() as BaseActivity).lastFragment.dismiss()
        }

        view!!.findViewById<TextView>(R.id.tv_suggest).setOnClickListener {
            // Opens a full activity instead of going through startFragment like the complaint
            // entry.
            startActivity(Intent(activity, TeasingActivity::class.java))

        }

        // The fragment's class name serves as its tag.
        view!!.findViewById<TextView>(R.id.tv_complaint).setOnClickListener {
            (requireActivity() as BaseActivity).startFragment(
                ComplaintFragment(),
                ComplaintFragment::class.java.name
            )
        }
    }

}
