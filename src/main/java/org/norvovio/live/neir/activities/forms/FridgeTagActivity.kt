/*
 * Shows the fridge tag layout under a titled toolbar and sets the fridge_tag form type. It adds no
 * fragments, validation or payload of its own.
 */
package org.norvovio.live.neir.activities.forms

import android.os.Bundle
import android.view.View
import com.google.android.material.appbar.MaterialToolbar
import org.norvovio.live.neir.activities.base.child.ChildActivity
import pk.gov.norvovio.neirvone.R

class FridgeTagActivity : ChildActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fridge_tag)
        setAppbar(findViewById<View>(R.id.titleBar).findViewById<MaterialToolbar>(R.id.toolbar), "Fridge Tag")
        formType = "fridge_tag"
    }
}
