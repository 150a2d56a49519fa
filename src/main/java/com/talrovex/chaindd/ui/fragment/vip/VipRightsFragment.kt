/*
 * Shows one page of VIP rights as a four-column grid. It takes both the full rights list and the
 * subset for this page from its arguments, and hands both to VipRightsAdapter. The lists are
 * copied into the fragment's own fields in onCreate, before the view exists. They are bound to the
 * grid once the activity is created.
 */
package com.talrovex.chaindd.ui.fragment.vip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrovex.chaindd.R
import com.talrovex.chaindd.ui.adapter.vip.VipRightsAdapter
import com.talrovex.chaindd.ui.fragment.BaseFragment
import com.talrovex.chaindd.vo.vip.VipRights

/**
 * Bundle keys written by newInstance and read back in onCreate.
 */
private const val ARG_RIGHTS = "rights"
private const val ARG_ALL_RIGHTS = "all_rights"

class VipRightsFragment : BaseFragment() {

    /**
     * Every right, as opposed to mRights, which holds only the rights given for this page.
     */
    private val mAllRights = ArrayList<VipRights>()
    private val mRights = ArrayList<VipRights>()

    companion object {

        @JvmStatic
        fun newInstance(allRights: ArrayList<VipRights>, perPageRights: ArrayList<VipRights>) =
            VipRightsFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(ARG_ALL_RIGHTS, allRights)
                    putParcelableArrayList(ARG_RIGHTS, perPageRights)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing list argument leaves the matching field empty rather than failing.
        arguments?.let {
            it.getParcelableArrayList<VipRights>(ARG_ALL_RIGHTS)?.let {all ->
                mAllRights.addAll(all)
            }
            it.getParcelableArrayList<VipRights>(ARG_RIGHTS)?.let {rights ->
                mRights.addAll(rights)
            }
        }
    }

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_vip_rights, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val gridRecyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Four items per row, e.g. eight rights fill two rows.
        gridRecyclerView.layoutManager =
            GridLayoutManager(requireContext(), 4)
        gridRecyclerView.adapter = VipRightsAdapter(mAllRights, mRights)
    }
}
