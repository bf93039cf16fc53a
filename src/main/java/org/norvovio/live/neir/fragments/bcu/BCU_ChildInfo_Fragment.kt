/*
 * Inflates the child-information layout and returns it without binding any views or listeners.
 * Instances come from newInstance, and the view model is fetched lazily, scoped to this fragment,
 * through the viewModels delegate.
 */
package org.norvovio.live.neir.fragments.bcu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import pk.gov.norvovio.neirvone.R

class BCU_ChildInfo_Fragment : Fragment() {
    private val viewModel: BigCacthUp_ViewModel by viewModels()
    companion object {
        fun newInstance() = BCU_ChildInfo_Fragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_bcu_child_info, container, false)
        return view
    }
}
