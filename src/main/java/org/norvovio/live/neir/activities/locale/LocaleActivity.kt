/*
 * Shows a province picker and a hierarchy screen as two fragments stacked in one container. It
 * switches between them by showing and hiding instead of replacing, and keeps a loader visible
 * while neither is shown. onCreate adds both once, and the show and hide methods then act on the
 * same lazily resolved instances.
 */
package org.norvovio.live.neir.activities.locale

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.textview.MaterialTextView
import com.wang.avi.AVLoadingIndicatorView
import org.norvovio.live.neir.fragments.hierarchy.HierarchyFragment
import org.norvovio.live.neir.fragments.province.ProvinceFragment
import pk.gov.norvovio.neirvone.R

class LocaleActivity : AppCompatActivity() {

    /**
     * Created and added on the first onCreate, before any show or hide call targets them; after a
     * recreation they are the ones the fragment manager restored under their tags.
     */
    private val provinceFragment by lazy { supportFragmentManager.findFragmentByTag(getString(R.string.locale_tag_province_fragment)) as? ProvinceFragment ?: ProvinceFragment() }
    private val hierarchyFragment by lazy { supportFragmentManager.findFragmentByTag(getString(R.string.locale_tag_hierarchy_fragment)) as? HierarchyFragment ?: HierarchyFragment() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_locale)
        // Only on a fresh start: after recreation both fragments come back from the fragment
        // manager, and adding them again would duplicate them.
        if (savedInstanceState == null) {
            addFragments()
            showProvinceFragment(
                R.anim.enter_from_right,
                R.anim.exit_to_left
            )
        }

    }

    private fun addFragments() {
        toggleLoaderVisibility(View.GONE)
        // Both are added visible under the tags the lazy lookups search for; the transaction
        // onCreate queues next then hides the hierarchy fragment.
        supportFragmentManager
            .beginTransaction()
            .add(
                R.id.holder,
                provinceFragment,
                getString(R.string.locale_tag_province_fragment)
            )
            .add(
                R.id.holder,
                hierarchyFragment,
                getString(R.string.locale_tag_hierarchy_fragment)
            )
            .commit()
    }

    fun showProvinceFragment(
        enterAnimation: Int,
        exitAnimation: Int
    ) {
        // commitAllowingStateLoss also runs after state is saved, though the change may then be
        // lost on recreation.
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                enterAnimation,
                exitAnimation
            )
            .show(provinceFragment)
            .hide(hierarchyFragment)
            .commitAllowingStateLoss()
    }

    fun hideProvinceFragment() {
        // exit_to_left serves as both animations; only the exit one applies, as nothing is shown
        // here.
        toggleLoaderVisibility(View.VISIBLE)
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                R.anim.exit_to_left,
                R.anim.exit_to_left
            )
            .hide(provinceFragment)
            .commitAllowingStateLoss()
    }

    fun showHierarchyFragment() {
        toggleLoaderVisibility(View.GONE)
        // The province fragment is not hidden here, so hideProvinceFragment has to come first or
        // both will be visible.
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                R.anim.enter_from_right,
                R.anim.exit_to_left
            )
            .show(hierarchyFragment)
            .commitAllowingStateLoss()
    }

    private fun toggleLoaderVisibility(visibility: Int) {
        findViewById<AVLoadingIndicatorView>(R.id.loader)
            .visibility = visibility
        findViewById<MaterialTextView>(R.id.tvLoader)
            .visibility = visibility
    }

    fun getCurrentProvince(): String? {
        // Null when the launching intent has no extras or no entry under that key.
        intent.extras?.let {
            return it.getString(getString(com.example.core.R.string.pref_province_selection))
        }
        return null
    }

    fun getSelectedProvince() = provinceFragment.selectedProvince

}
