/*
 * Hosts a two-page ViewPager whose pages are an OptionalListFragment and a ComplexFragment, with a
 * tab strip bound to it. The pager opens on the second page. The search icon asks the host
 * activity to push a CoinExchangeSearchFragment. The adapter reads the `titles` and `fragments`
 * fields, so those two must stay index-aligned.
 */
package com.talrovex.chaindd.ui.fragment.quotes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.BaseActivity
import com.talrovex.chaindd.ui.fragment.BaseFragment

import kotlinx.android.synthetic.main.fragment_quotes.view.*

class QuotesFragment : BaseFragment() {

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?,
                                   savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_quotes, container, false)
    }

    // Tab labels, index-aligned with `fragments`: `getPageTitle(0)` pairs `titles[0]` with
    // `OptionalListFragment`, so adding a page means adding to both arrays in the same position.
    private val titles = arrayOf("自选", "综合")
    // The page instances are created once with this fragment and handed out by `getItem`, so the
    // pager works with these exact objects.
    private val fragments = arrayListOf<Fragment>(OptionalListFragment(), ComplexFragment())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // `childFragmentManager` nests the pages under this fragment, so their lifecycle follows
        // it.
        requireView().viewPager.adapter = PagerAdapter(childFragmentManager)
        requireView().tabLayout.setViewPager(requireView().viewPager)
        // Index 1 is the `ComplexFragment` page, so the screen opens on the second tab;
        // `onPageSelected(1)` is also sent to the tab strip directly for that same page.
        requireView().tabLayout.currentTab = 1
        requireView().tabLayout.onPageSelected(1)

        // The host activity must be a `BaseActivity`, otherwise this cast throws on click.
        requireView().ivSearch.setOnClickListener {
            (requireActivity() as BaseActivity).startFragment(CoinExchangeSearchFragment(), CoinExchangeSearchFragment::class.java.name)
        }
    }

    inner class PagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

    }
}
