/*
 * Supplies a two-page pager: page 0 is BCU_GeoInfo_Fragment titled "Basic Info", and page 1 is
 * BCU_ChildInfo_Fragment titled "Child Info". getCount fixes the count at 2, so only positions 0
 * and 1 are expected. getItem throws for any other position, while getPageTitle returns null.
 */
package org.norvovio.live.neir.activities.forms

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import org.norvovio.live.neir.fragments.bcu.BCU_ChildInfo_Fragment
import org.norvovio.live.neir.fragments.bcu.BCU_GeoInfo_Fragment

class MyPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {

        return when (position) {

            // A new fragment instance is created on each call; the state adapter decides when to
            // call it.
            0 -> BCU_GeoInfo_Fragment.newInstance()
            1 -> BCU_ChildInfo_Fragment.newInstance()

            else -> throw IllegalArgumentException("Invalid position")
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {

            0 -> "Basic Info"
            1 -> "Child Info"

            else -> null
        }
    }

    override fun getCount(): Int {
        return 2
    }
}
