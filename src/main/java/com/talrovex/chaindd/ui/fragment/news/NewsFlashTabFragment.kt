/*
 * Hosts a two-page ViewPager (the news flash list and the investment calendar) under a tab strip,
 * with a search button and a reminder icon that points to new items. The reminder depends on two
 * flags taken from HasNewFlashEvent, combined with the current page. showNewFlash is the one place
 * that weighs all three, and both the event handler and page changes call it. SwitchTabEvent lets
 * other code select either page, and tapping the reminder posts NewsFlashRefreshEvent.
 */
package com.talrovex.chaindd.ui.fragment.news

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.talrovex.chaindd.R
import com.talrovex.chaindd.activities.BaseActivity
import com.talrovex.chaindd.anim.SpringInterpolator
import com.talrovex.chaindd.event.HasNewFlashEvent
import com.talrovex.chaindd.event.NewsFlashRefreshEvent
import com.talrovex.chaindd.event.SwitchTabEvent
import com.talrovex.chaindd.ui.fragment.BaseFragment
import com.talrovex.chaindd.ui.fragment.recommend.SearchFragment
import com.talrovex.chaindd.util.EventBusUtil
import kotlinx.android.synthetic.main.fragment_news_flash_tab.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class NewsFlashTabFragment : BaseFragment() {
    /**
     * PagerAdapter indexes these titles by the same position as fragments, so both arrays must
     * keep the same order and this one must be at least as long.
     */
    private val titles = arrayOf("快讯","日历")
    /**
     * Both child fragments are created once, with this fragment. Position 0 is the page that the
     * reminder logic treats as the news page.
     */
    private val fragments: ArrayList<Fragment> = arrayListOf(NewsFlashListFragment(),InvestmentCalendarFragment())
    /**
     * Holds the last value from HasNewFlashEvent and stays false until such an event arrives.
     */
    private var hasNew = false
    private var isNewsFlashSelected = true

    override fun onChildCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Registering here means HasNewFlashEvent and SwitchTabEvent reach this fragment from view
        // creation onward.
        EventBusUtil.register(this)
        return inflater.inflate(R.layout.fragment_news_flash_tab, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewPager.adapter = PagerAdapter(childFragmentManager)
        tabLayout.setViewPager(viewPager)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Coming back to page 0 re-runs showNewFlash, which can show the icon and replay its
            // animation. Any other page hides the icon but leaves hasNew set, so it can come back
            // later.
            override fun onPageSelected(position: Int) {
                if (position == 0){
                    showNewFlash()
                }else{
                    ivRemind.visibility = View.GONE
                }
            }

        })

        ivSearch.setOnClickListener {
            (requireActivity() as BaseActivity).startFragment(SearchFragment(),
                SearchFragment::class.java.name)
        }

        // The tap only posts a refresh request. The icon and hasNew change only when a later
        // HasNewFlashEvent arrives.
        ivRemind.setOnClickListener {
            EventBus.getDefault().post(NewsFlashRefreshEvent())
        }
    }

    @Subscribe
    fun switchTab(event: SwitchTabEvent) {
        // Only index 1 is handled here. A subIndex of 1 selects the calendar page, and any other
        // subIndex selects the news page.
        if (event.index == 1) {
            if (event.subIndex == 1) {
                tabLayout.currentTab = 1
                tabLayout.onPageSelected(1)
            } else {
                tabLayout.currentTab = 0
                tabLayout.onPageSelected(0)
                // The animation is replayed only when hasNew is set, without checking
                // isNewsFlashSelected or changing the icon's visibility.
                if (hasNew) startAnimator()
            }
        }
    }

    @SuppressLint("ObjectAnimatorBinding")
    private fun startAnimator() {
        // appear and alpha run together for 500 ms: the icon drops from 100 px above while it
        // fades in from 0.3. After appear ends, the scale pair grows from 0.3 to 1 over 1400 ms,
        // so the full sequence takes about 1900 ms.
        val appear = ObjectAnimator.ofFloat(ivRemind, "translationY", -100f, 0f)
        appear.duration = 500
        appear.interpolator = SpringInterpolator(0.8f)

        val scaleX = ObjectAnimator.ofFloat(ivRemind, "scaleX", 0.3f, 1.0f)
        val scaleY = ObjectAnimator.ofFloat(ivRemind, "scaleY", 0.3f, 1.0f)
        val alpha = ObjectAnimator.ofFloat(ivRemind, "alpha", 0.3f, 1.0f)
        alpha.duration = 500

        val scaleAnimator = AnimatorSet()
        // An AnimatorSet passes its interpolator and duration to its children, so scaleX and
        // scaleY both take 1400 ms and the 0.22 spring.
        scaleAnimator.interpolator = SpringInterpolator(0.22f)
        scaleAnimator.playTogether(scaleX, scaleY)
        scaleAnimator.duration = 1400

        val animatorSet = AnimatorSet()
        animatorSet.play(appear).before(scaleAnimator)
        animatorSet.play(alpha).with(appear)
        animatorSet.start()
    }

    @Subscribe
    fun newFlashEvent(event: HasNewFlashEvent) {
        // Each event overwrites both flags, so the most recent event alone decides the next
        // result.
        hasNew = event.hasNew
        isNewsFlashSelected = event.isNewsFlashSelected
        showNewFlash()
    }

    private fun showNewFlash() {
        // Example: with hasNew true and isNewsFlashSelected true, but the calendar page showing,
        // the icon stays hidden. Swiping back to page 0 calls this method again, and the icon then
        // appears with its animation.
        if (hasNew && viewPager.currentItem == 0 && isNewsFlashSelected) {
            ivRemind.visibility = View.VISIBLE
            startAnimator()
        } else {
            ivRemind.visibility = View.GONE
        }
    }

    inner class PagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm) {
        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            // The page count comes from fragments, not from titles.
            return fragments.size
        }
    }

}
