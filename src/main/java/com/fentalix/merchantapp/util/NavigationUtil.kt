/*
 * Builds the page adapter for a tabbed screen and chooses the pages by the concrete type of the
 * passed Context. An AdverseEventActivity gets two pages: a visit-info page, then a clinical-info
 * page, in that tab order, with titles read from string resources. Any other context gets an
 * adapter with zero pages. Both pages are built with empty strings for both factory arguments and
 * are added with a null bundle.
 */
package com.fentalix.merchantapp.util

import android.content.Context
import androidx.fragment.app.FragmentManager
import org.norvovio.live.neir.activities.base.adverse.AdverseEventActivity
import org.norvovio.live.neir.fragments.adverseEvent.AdverseClinicalInfoFragment
import org.norvovio.live.neir.fragments.adverseEvent.AdverseVisitInfoFragment
import pk.gov.norvovio.neirvone.R

object NavigationUtil {

    fun getPagerAdapter(
        context: Context,
        fragmentManager: FragmentManager?,
    ): NavigationPagerAdapter {
        val pagerAdapter = NavigationPagerAdapter(fragmentManager)
        if (context is AdverseEventActivity) {
            pagerAdapter.addFragment(
                AdverseVisitInfoFragment
                    .newInstance("", ""),
                context.resources.getString(R.string.vaccination_info),
                null
            )
            pagerAdapter.addFragment(
                AdverseClinicalInfoFragment
                    .newInstance("", ""),
                context.resources.getString(R.string.clinical_info),
                null
            )
        }
        return pagerAdapter
    }
}
