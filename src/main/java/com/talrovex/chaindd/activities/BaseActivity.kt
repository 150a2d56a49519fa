package com.talrovex.chaindd.activities

import androidx.appcompat.app.AppCompatActivity
import com.talrovex.chaindd.R
import com.talrovex.chaindd.ui.fragment.BaseFragment

/**
 * Base of the app's activities. Screens are fragments in the layout's fragment_container: one
 * main fragment at the bottom and a stack of sub-fragments added on top of it (each screen's view
 * is clickable, so the ones below get no touches). Back and close go through
 * BaseFragment.dismiss, which removes the top one, or finishes the activity when the stack is
 * empty.
 */
open class BaseActivity : AppCompatActivity() {

    private var mainFragment: BaseFragment? = null

    /**
     * The screens opened with startFragment, oldest first.
     */
    val subFragments: MutableList<BaseFragment> = ArrayList()

    /**
     * The top screen: the last sub-fragment, or the main fragment when none is open.
     */
    val lastFragment: BaseFragment
        get() = if (subFragments.isEmpty()) mainFragment!! else subFragments[subFragments.size - 1]

    /**
     * lastFragment typed as the caller expects.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmName("getLastFragmentAs")
    fun <T : BaseFragment> getLastFragment(): T = lastFragment as T

    /**
     * Subclasses build their screen here; MainActivity calls it from onCreate.
     */
    open fun initView() {
    }

    /**
     * Puts the root screen, replacing what the container held.
     */
    fun addMainFragment(fragment: BaseFragment) {
        mainFragment = fragment
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commitAllowingStateLoss()
    }

    /**
     * Opens a screen on top of the others.
     */
    fun startFragment(fragment: BaseFragment, tag: String?) {
        subFragments.add(fragment)
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(fragment.enterAnimation, fragment.exitAnimation)
            .add(R.id.fragment_container, fragment, tag)
            .commitAllowingStateLoss()
    }

    /**
     * Closes a screen opened with startFragment.
     */
    fun removeFragment(fragment: BaseFragment) {
        subFragments.remove(fragment)
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(fragment.enterAnimation, fragment.exitAnimation)
            .remove(fragment)
            .commitAllowingStateLoss()
    }
}
