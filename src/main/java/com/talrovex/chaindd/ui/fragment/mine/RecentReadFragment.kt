/*
 * Lists recently read articles loaded from the host MainActivity's dBManager, opens one in
 * ArticleContentFragment when tapped, and lets the user clear the history. The list and adapter
 * are built in onViewCreated, and the adapter holds the same mList instance. Changing that list
 * and then calling notifyDataSetChanged is how the display is updated.
 */
package com.talrovex.chaindd.ui.fragment.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.MainActivity
import com.talrovex.chaindd.sqhelper.DbArticle
import com.talrovex.chaindd.ui.adapter.RecentReadItemAdapter
import com.talrovex.chaindd.ui.fragment.ArticleContentFragment
import com.talrovex.chaindd.ui.fragment.BaseFragment
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

class RecentReadFragment : BaseFragment() {
    private lateinit var mAdapter: RecentReadItemAdapter
    /**
     * Shared by reference with mAdapter, and click positions index into it, so it must stay in
     * step with what the adapter shows.
     */
    private lateinit var mList: MutableList<DbArticle>

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_recent_read, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.tv_title).setText(R.string.recent_read)
        requireView().findViewById<TextView>(R.id.tv_right).run {
            visibility = View.VISIBLE
            setText(R.string.clear_recent)
            // Clears the stored history first and then the in-memory list, so the screen empties
            // without querying the database again.
            setOnClickListener {
                (requireActivity() as MainActivity).dBManager.deleteRecent()
                mList.clear()
                mAdapter.notifyDataSetChanged()
            }
        }

        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            (requireActivity() as MainActivity).lastFragment.dismiss()
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(requireContext())
        // mList is assigned here, before the adapter and its click listener exist, because
        // onItemClick reads mList[position].
        mList = (requireActivity() as MainActivity).dBManager.query()
        mAdapter = RecentReadItemAdapter(requireContext(), R.layout.item_recent_read, mList)
        mAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            // Passes the tapped article's guid as a string to ArticleContentFragment.newInstance
            // and pushes that fragment under a fixed tag.
            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                (requireActivity() as MainActivity).startFragment(
                    ArticleContentFragment.newInstance(mList[position].guid.toString()),
                    "ArticleContentFragment"
                )
            }

            override fun onItemLongClick(
                view: View,
                holder: RecyclerView.ViewHolder,
                position: Int
            ): Boolean {
                // Returning false leaves long presses unconsumed.
                return false
            }
        })
        view.findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
    }
}
