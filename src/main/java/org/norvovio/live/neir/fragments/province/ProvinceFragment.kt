/*
 * Shows a dropdown of provinces, preset with the host activity's current province, and a Next
 * button that starts a sync for whatever text the dropdown holds. Injection happens in
 * onCreateView, so the presenter is bound before onViewCreated builds the adapter from it.
 * Navigation requests from the presenter are passed on to the hosting LocaleActivity, and the
 * presenter is unbound in onDestroy.
 */
package org.norvovio.live.neir.fragments.province

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.example.core.common.Utils

import javax.inject.Inject


import org.norvovio.live.neir.activities.locale.LocaleActivity

import pk.gov.norvovio.neirvone.R

class ProvinceFragment : Fragment(), ProvinceContract.View {

    /**
     * Stays null until the presenter calls setProvince, which it does only after a successful
     * metadata save.
     */
    var selectedProvince: String? = null

    @Inject
    lateinit var presenter: ProvinceContract.Presenter
    lateinit var localeActivity: LocaleActivity


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_province, container, false)
        // The cast throws a ClassCastException if this fragment is hosted by any other activity,
        // and it must run before injection, which reads the activity's application.
        localeActivity = requireActivity() as LocaleActivity
        (localeActivity.application as org.norvovio.live.neir.Application).component.inject(this)
        // Binding here, before onViewCreated, is needed because setProvinceAdapter asks the
        // presenter for the province list.
        presenter.takeView(this)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setProvinceAdapter()
        setListeners()
    }

    private fun setProvinceAdapter() {
        val provinces = presenter.getProvinces()
        val adapter = ArrayAdapter(requireContext(), R.layout.dropdown_menu_popup_item, provinces)
        with(Utils) { adapter.setTextAdapter(requireView().findViewById<AutoCompleteTextView>(R.id.provinceDropdown),localeActivity.getCurrentProvince(),provinces) }
        // Moves focus to the root view, so the dropdown does not hold focus when the screen opens.
        requireView().findViewById<View>(R.id.root).requestFocus()
    }

    private fun setListeners() {
        requireView().findViewById<View>(R.id.btnNext).setOnClickListener {
            // When offline, nothing is hidden and no sync starts; only a toast is shown and the
            // screen stays as it is.
            if (Utils.isInternetAvailable(requireContext())) {
                localeActivity.hideProvinceFragment()
                // The raw dropdown text is sent, so typed text that matches no listed province is
                // passed on unchanged.
                presenter.setupRestClient(requireView().findViewById<AutoCompleteTextView>(R.id.provinceDropdown).text.toString())
                presenter.doSync(requireView().findViewById<AutoCompleteTextView>(R.id.provinceDropdown).text.toString())
                // This runs as soon as doSync returns, without waiting for the sync's response; on
                // success the callback sets up the client again.
                presenter.revertToPreviousRestClient()
            } else {
                showToast(getResource(R.string.no_internet))
            }
        }
    }

    override fun showHierarchyFragment() {
        localeActivity.showHierarchyFragment()
    }

    override fun showProvinceFragment() {
        localeActivity.showProvinceFragment(R.anim.enter_from_left, R.anim.exit_to_right)
    }

    override fun setProvince(province: String) {
        selectedProvince = province
    }

    override fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    override fun getResource(resourceId: Int): String = resources.getString(resourceId)

    override fun onDestroy() {
        // Unbinding lets a sync response that arrives after destruction skip every view call
        // instead of touching a dead fragment.
        presenter.dropView()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Fragment state is deliberately not saved
    }
}
