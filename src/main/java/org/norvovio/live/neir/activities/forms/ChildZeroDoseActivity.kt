/*
 * Hosts a single zero-dose child fragment with no navigation, using the zero_dose_child type. The
 * fragment is told at construction whether intent extras were present, meaning offline edit mode,
 * and activity results are forwarded to it.
 */
package org.norvovio.live.neir.activities.forms

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import org.norvovio.live.neir.activities.base.child.ChildActivity
import org.norvovio.live.neir.fragments.zeroDose.ChildZeroDoseFragment
import pk.gov.norvovio.neirvone.R

class ChildZeroDoseActivity : ChildActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_base_without_nav)
        setAppbar(findViewById<View>(R.id.titleBar).findViewById(R.id.toolbar), "Zero Dose Child")

        formType = "zero_dose_child"

        isOfflineEditMode = intent.extras != null

        zeroDoseFragment = ChildZeroDoseFragment(isOfflineEditMode)
        showZeroDoseFragment()

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // An empty menu is inflated, and returning true still shows the options menu, with no
        // items added by this activity.
        menuInflater.inflate(R.menu.menu_empty, menu)
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results delivered to the activity are passed on by hand. zeroDoseFragment must be set,
        // which onCreate ensures.
        zeroDoseFragment!!.onActivityResult(requestCode, resultCode, data)
    }
}
