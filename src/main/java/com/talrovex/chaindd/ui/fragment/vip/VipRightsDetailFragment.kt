/*
 * Shows one VIP right at a time as a web page in a ViewPager, with a horizontal bar of all the
 * rights above it and a "current/total" counter. The rights list and starting index arrive through
 * the fragment arguments and are copied into mRights and mPosition in onCreate. The bar and the
 * pager are then wired up in onActivityCreated. Three inputs can change the shown right: a tap on
 * a bar item, a bar fling settling on an item, or a pager swipe. Each one updates mPosition and
 * the counter, then moves the other widget so both show the same index.
 */
package com.talrovex.chaindd.ui.fragment.vip

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.BaseActivity
import com.talrovex.chaindd.ui.adapter.vip.VipRightsDetailBarAdapter
import com.talrovex.chaindd.ui.adapter.vip.VipRightsItemDecoration
import com.talrovex.chaindd.ui.fragment.BaseFragment
import com.talrovex.chaindd.vo.vip.VipRights
import com.talrovex.chaindd.widget.snaphelper.CenterLayoutManager
import com.talrovex.chaindd.widget.snaphelper.CenterSnapHelper

/**
 * Bundle keys shared by newInstance and onCreate; both sides must use the same strings.
 */
private const val ARG_POSITION = "position"
private const val ARG_RIGHTS = "rights"

class VipRightsDetailFragment : BaseFragment() {

    /**
     * Zero-based index of the right being shown; the bar, snap and pager callbacks all write it.
     */
    var mPosition = 0
    private val mRights = ArrayList<VipRights>()

    companion object {
        @JvmStatic
        fun newInstance(rights: ArrayList<VipRights>, position: Int): VipRightsDetailFragment {
            return VipRightsDetailFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_POSITION, position)
                    putParcelableArrayList(ARG_RIGHTS, rights)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mPosition = it.getInt(ARG_POSITION, 0)
            // If no list was passed, mRights stays empty and both the bar and the pager show zero
            // items.
            it.getParcelableArrayList<VipRights>(ARG_RIGHTS)?.let {rights ->
                mRights.addAll(rights)
            }
        }
    }

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_vip_rights_detail, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // The bar adapter and the pager adapter were both given this same list instance, so
        // clearing it empties them too.
        mRights.clear()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            (requireActivity() as BaseActivity).lastFragment.dismiss()
        }

        val barRecyclerView = requireView().findViewById<RecyclerView>(R.id.barRecyclerView)
        barRecyclerView.layoutManager = CenterLayoutManager(requireContext(),RecyclerView.HORIZONTAL,false)
        // On a tap, setCurrentItem also makes the ViewPager fire onPageSelected when the page
        // changes, which scrolls the bar and sets the highlight again.
        val barAdapter = VipRightsDetailBarAdapter(mRights) {
            mPosition = it
            barRecyclerView.smoothScrollToPosition(it)
            setPageNum(it)
            requireView().findViewById<ViewPager>(R.id.viewPager).setCurrentItem(it,true)
        }
        // The highlight is set before the adapter is attached, so the first bind already marks the
        // starting item.
        barAdapter.setSelectPosition(mPosition)
        barRecyclerView.adapter = barAdapter

        // Fires when a bar fling settles on an item. The selection highlight is set here as well
        // as in the pager listener below.
        val helper = CenterSnapHelper {
            mPosition = it
            setPageNum(it)
            barAdapter.setSelectPosition(it)
            requireView().findViewById<ViewPager>(R.id.viewPager).setCurrentItem(it,true)
        }
        helper.attachToRecyclerView(requireView().findViewById(R.id.barRecyclerView))
        barRecyclerView.addItemDecoration(VipRightsItemDecoration())

        // Scroll the bar to the initial position after the first layout pass
        Handler().postDelayed({
            // The view lookup is null-safe because the view may already be destroyed when the
            // delayed task runs.
            view?.findViewById<RecyclerView>(R.id.barRecyclerView)?.smoothScrollToPosition(mPosition)
        },100)

        val viewPager = requireView().findViewById<ViewPager>(R.id.viewPager)
        viewPager.adapter = MyAdapter(childFragmentManager, mRights)

        // The current item is set before the listener is added, so onPageSelected does not fire
        // for the starting page; the counter is filled in below instead.
        viewPager.setCurrentItem(mPosition)
        viewPager.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                mPosition = position
                setPageNum(position)
                barAdapter.setSelectPosition(position)
                requireView().findViewById<RecyclerView>(R.id.barRecyclerView).smoothScrollToPosition(position)
            }

        })
        // The counter shows a one-based position, e.g. index 2 of 5 rights shows "3" and "/5".
        requireView().findViewById<TextView>(R.id.tvPosition).text = (mPosition+1).toString()
        requireView().findViewById<TextView>(R.id.tvTotal).text = "/${mRights.size}"
    }

    /**
     * Converts the zero-based pager index to the one-based label, e.g. 0 becomes "1".
     */
    fun setPageNum(position: Int) {
        requireView().findViewById<TextView>(R.id.tvPosition).text = (position + 1).toString()
    }

    /**
     * Builds each page on demand as a VipRightsWebFragment for that right's url;
     * FragmentStatePagerAdapter may destroy pages that go off screen and rebuild them through
     * getItem.
     */
    inner class MyAdapter(fm: FragmentManager, private val rights: ArrayList<VipRights>): FragmentStatePagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return VipRightsWebFragment.newInstance(rights[position].url)
        }

        override fun getCount(): Int {
            return rights.size
        }

    }
}
