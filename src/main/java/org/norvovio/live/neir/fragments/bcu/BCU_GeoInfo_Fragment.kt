/*
 * Inflates the geographic-information layout and returns it without binding any views.
 * attachToRoot is false, so the container adds the view itself; newInstance just calls the
 * no-argument constructor.
 */
package org.norvovio.live.neir.fragments.bcu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import pk.gov.norvovio.neirvone.R

class BCU_GeoInfo_Fragment : Fragment() {
    companion object {
        fun newInstance() = BCU_GeoInfo_Fragment()
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_bcu_geo_info, container, false)
        return view
    }
}
