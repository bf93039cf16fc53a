/*
 * Backs a ViewPager with a caller-built list of fragments. Callers add pages through addFragment
 * before attaching the adapter, and the pager then reads each page and tab title by position.
 */
package com.fentalix.merchantapp.util

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

@Suppress("DEPRECATION")
class NavigationPagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {

    private val mFragmentList: MutableList<Fragment> = ArrayList()
    /**
     * This list always has the same length as mFragmentList because addFragment appends to both,
     * so any position valid for getItem is also valid for getPageTitle.
     */
    private val mFragmentTitleList: MutableList<String> = ArrayList()

    override fun getItem(position: Int): Fragment {
        return mFragmentList[position]
    }

    override fun getCount(): Int {
        return mFragmentList.size
    }

    fun addFragment(fragment: Fragment, fragmenttittle: String, bundle: Bundle?) {
        fragment.arguments = bundle
        mFragmentList.add(fragment)
        mFragmentTitleList.add(fragmenttittle)
    }

    override fun getPageTitle(position: Int): CharSequence {
        return mFragmentTitleList[position]
    }

}
