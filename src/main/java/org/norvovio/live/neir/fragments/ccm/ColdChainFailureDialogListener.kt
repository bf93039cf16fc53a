/*
 * The positive button dismisses the monitoring fragment's dismissible if one is set, and throws if
 * the fragment is null; the negative button does nothing.
 */
package org.norvovio.live.neir.fragments.ccm

import com.example.core.common.DialogListener

class ColdChainFailureDialogListener(
    private var fragment: ColdChainMonitoringFragment?
) : DialogListener {
    override fun onPositiveButtonClick() {
        fragment!!.dismissible?.dismiss()
    }

    override fun onNegativeButtonClick() {
    }

}
