/*
 * Drives cascading location dropdowns in which each choice loads the next level: district, town,
 * UC, then village, with muhallas loaded after a village. Setup runs only when onHiddenChanged
 * reports the fragment shown, after onCreateView has injected the presenter and attached this
 * view. Each item click resolves the dropdown's text through presenter.getLocationByName, saves
 * that location's fullName to DevicePreferences and fills the child dropdown from the presenter.
 * The selected* fields are the shared state that onDoneClicked checks before leaving the screen,
 * and setAdapters clears them when the province changes.
 */
package org.norvovio.live.neir.fragments.hierarchy

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.example.core.common.DevicePreferences
import com.example.core.common.Utils
import com.example.core.common.VaccinationEventType
import com.example.core.model.Location
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import javax.inject.Inject
import org.norvovio.live.neir.Application
import org.norvovio.live.neir.activities.home.HomeActivity
import org.norvovio.live.neir.activities.locale.LocaleActivity
import org.norvovio.live.neir.activities.login.CampaignSelectionActivity
import org.norvovio.live.neir.common.BaseUtils
import pk.gov.norvovio.neirvone.R

class HierarchyFragment : Fragment(), HierarchyContract.View {

    @Inject lateinit var presenter: HierarchyContract.Presenter
    /**
     * Set in onCreateView from the host activity; the cast throws if any other activity type hosts
     * the fragment.
     */
    lateinit var localeActivity: LocaleActivity
    /**
     * The current choice at each level, set by the matching click listener and null until then or
     * after a name lookup that finds nothing.
     */
    var selectedDistrict: Location? = null
    var selectedTown: Location? = null
    var selectedUC: Location? = null
    var selectedVillage: Location? = null
    var selectedMuhalla: Location? = null
    /**
     * Province seen on the previous setAdapters call, used to tell whether the selections below
     * belong to a different province.
     */
    private var lastProvince: String? = null
    private var adapter: ArrayAdapter<Location>? = null
    /**
     * Holds whichever list was loaded last, so after a town click it contains UCs, not districts.
     */
    var locations: List<Location> = listOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.fragment_hierarchy, container, false)

        localeActivity = requireActivity() as LocaleActivity
        (localeActivity.application as Application).component.inject(this)
        presenter.takeView(this)

        return v
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only a change from hidden to shown rebuilds hints, adapters and listeners, so each
        // showing reloads the district list for the current province.
        if (!hidden) {
            setView()
            setAdapters()
            setListeners()
        }
    }

    /**
     * Does not call super and writes nothing, so the selections are not put into the saved state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
    }

    private fun setView() {
        // getSelectedProvince must be non-null here or the !! throws; the town field's hint is
        // picked by comparing the province name with string resources.
        val p = localeActivity.getSelectedProvince()!!
        if (p == resources.getString(R.string.sindh)) {
            requireView().findViewById<TextInputLayout>(R.id.edmTown).hint =
                resources.getString(R.string.taluka)
        } else if (p == resources.getString(R.string.kpk)) {
            requireView().findViewById<TextInputLayout>(R.id.edmTown).hint =
                resources.getString(R.string.town)
        } else {
            requireView().findViewById<TextInputLayout>(R.id.edmTown).hint =
                resources.getString(R.string.town_lbl)
        }
    }

    private fun setAdapters() {
        val p = localeActivity.getSelectedProvince()!!
        // Example: showing again with the same province keeps district, town, UC and village;
        // switching to another province clears them, so Done shows the empty-fields toast until
        // new picks are made.
        if (p != lastProvince) {
            selectedDistrict = null
            selectedTown = null
            selectedUC = null
            selectedVillage = null
            lastProvince = p
        }
        locations = presenter.getDistricts(p)

        // With no districts the dropdown is given an empty list, so no old options stay.
        adapter =
            ArrayAdapter(requireContext(), R.layout.dropdown_menu_popup_item, locations)
        BaseUtils.setLocationAdapter(
            adapter!!,
            requireView().findViewById(R.id.districtDropdown),
            locations = locations
        )
        // Focus moves to the root layout and off the district field only when there are options.
        if (locations.isNotEmpty()) {
            requireView().findViewById<ConstraintLayout>(R.id.root).requestFocus()
            requireView().findViewById<TextInputLayout>(R.id.edmDistrict).clearFocus()
        }

    }

    private fun setListeners() {
        requireView().findViewById<AutoCompleteTextView>(R.id.districtDropdown)
            .onItemClickListener = onDistrictClickListener

        requireView().findViewById<AutoCompleteTextView>(R.id.townDropdown)
            .onItemClickListener = onTownClickListener

        requireView().findViewById<AutoCompleteTextView>(R.id.ucDropdown)
            .onItemClickListener = onUCClickListener

        requireView().findViewById<AutoCompleteTextView>(R.id.villageDropdown)
            .onItemClickListener = onVillageClickListener

        BaseUtils.onClick(onDistrictClickListener)

        requireView().findViewById<MaterialButton>(R.id.btnDone).setOnClickListener {
            onDoneClicked(it)
        }
    }

    /**
     * Needs district, town and UC; village is optional. Example: all three set, getCurrentProvince
     * null, vaccinator type CAMPAIGN and no internet gives the no_internet toast and the screen
     * stays open.
     */
    private fun onDoneClicked(view: android.view.View) {
        if (selectedDistrict != null && selectedTown != null && selectedUC != null) {
            // A null current province leads to starting the next activity before finishing;
            // otherwise the host activity only finishes.
            if (localeActivity.getCurrentProvince() == null) {
                // Campaign vaccinators go to CampaignSelectionActivity only when internet is
                // available; every other type goes straight to HomeActivity.
                if (DevicePreferences.getVaccinatorType() == VaccinationEventType.CAMPAIGN.toString()) {
                    val isInternetAvailable = Utils.isInternetAvailable(requireContext())
                    if (isInternetAvailable) {
                        startActivity(Intent(localeActivity, CampaignSelectionActivity::class.java))
                        localeActivity.finish()
                    } else
                        showToast(getResource(R.string.no_internet))

                } else {
                    startActivity(Intent(localeActivity, HomeActivity::class.java))
                    localeActivity.finish()
                }
            } else {
                localeActivity.finish()
            }
        } else {
            showToast(getResource(R.string.hierarchy_empty_fields))
        }
    }


    /**
     * The lookup uses the dropdown's text rather than the clicked position, so the result depends
     * on that text matching a stored location name.
     */
    private val onDistrictClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
        selectedDistrict =
            presenter.getLocationByName(requireView().findViewById<AutoCompleteTextView>(R.id.districtDropdown).text.toString())
        // A null lookup leaves the town list and the preference unchanged, while selectedDistrict
        // becomes null.
        if (selectedDistrict != null) {

            Log.v("DistrictType", "" + selectedDistrict!!.getLocationType())

            DevicePreferences.putString(
                getString(com.example.core.R.string.pref_district),
                selectedDistrict!!.fullName
            )

            // getId must be non-null for a found location, or the !! throws.
            locations = presenter.getTownsByDistrictId(selectedDistrict!!.getId()!!)
            adapter =
                ArrayAdapter(requireContext(), R.layout.dropdown_menu_popup_item, locations)
            BaseUtils.setLocationAdapter(
                adapter!!,
                requireView().findViewById(R.id.townDropdown),
                locations = locations
            )

            BaseUtils.onClick(onTownClickListener)


        }
    }

    /**
     * Mirrors the district listener one level down: saves pref_town and fills the UC dropdown from
     * the town's id.
     */
    private val onTownClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->

        selectedTown =
            presenter.getLocationByName(requireView().findViewById<AutoCompleteTextView>(R.id.townDropdown).text.toString())
        if (selectedTown != null) {

            Log.v("TownType", "" + selectedTown!!.getLocationType())

            DevicePreferences.putString(
                getString(com.example.core.R.string.pref_town),
                selectedTown!!.fullName
            )

            locations = presenter.getUcsByTownId(selectedTown!!.getId()!!)
            adapter =
                ArrayAdapter(requireContext(), R.layout.dropdown_menu_popup_item, locations)
            BaseUtils.setLocationAdapter(
                adapter!!,
                requireView().findViewById(R.id.ucDropdown),
                locations = locations
            )

            BaseUtils.onClick(onUCClickListener)


        }
    }

    /**
     * Like the listeners above, but the village field is shown only for the KPK province and only
     * when the UC has villages; otherwise it is hidden.
     */
    private val onUCClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->

        selectedUC =
            presenter.getLocationByName(requireView().findViewById<AutoCompleteTextView>(R.id.ucDropdown).text.toString())
        if (selectedUC != null) {

            Log.v("UcType", "" + selectedUC!!.getLocationType())

            DevicePreferences.putString(
                getString(com.example.core.R.string.pref_uc),
                selectedUC!!.fullName
            )

            locations = presenter.getVillagesByUcId(selectedUC!!.getId()!!)

            // An empty village list hides the village field, whatever the province.
            if (locations.size > 0 && locations.isNotEmpty()) {

                val p = localeActivity.getSelectedProvince()!!
                if (p == resources.getString(R.string.kpk)) {
                    //set only for KPK
                    requireView().findViewById<android.view.View>(R.id.edmDPVillage).visibility =
                        android.view.View.VISIBLE
                    adapter = ArrayAdapter(
                        requireContext(),
                        R.layout.dropdown_menu_popup_item,
                        locations
                    )
                    BaseUtils.setLocationAdapter(
                        adapter!!,
                        requireView().findViewById(R.id.villageDropdown),
                        locations = locations
                    )

                    BaseUtils.onClick(onVillageClickListener)

                } else
                    requireView().findViewById<android.view.View>(R.id.edmDPVillage).visibility =
                        android.view.View.GONE

            } else {
                requireView().findViewById<android.view.View>(R.id.edmDPVillage).visibility =
                    android.view.View.GONE
            }
        } else {

            // When the UC lookup finds nothing, an empty locations list is passed to
            // setLocationAdapter for the village dropdown and its listener is still set.
            adapter =
                ArrayAdapter(requireContext(), R.layout.dropdown_menu_popup_item, locations)
            BaseUtils.setLocationAdapter(
                adapter!!,
                requireView().findViewById(R.id.villageDropdown),
                locations = listOf()
            )

            BaseUtils.onClick(onVillageClickListener)
        }
    }

    /**
     * The last level here: its muhalla list replaces locations, but no dropdown is filled from it.
     */
    private val onVillageClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->

        selectedVillage =
            presenter.getLocationByName(requireView().findViewById<AutoCompleteTextView>(R.id.villageDropdown).text.toString())
        if (selectedVillage != null) {

            Log.v("VillageType", "" + selectedVillage!!.getLocationType())

            DevicePreferences.putString(
                getString(com.example.core.R.string.pref_village),
                selectedVillage!!.fullName
            )

            locations = presenter.getMuhallasByVillageId(selectedVillage!!.getId()!!)
        }
    }

    /**
     * BaseView members: showToast shows a short toast, and getResource reads a string resource.
     */
    override fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    override fun getResource(resourceId: Int): String {
        return resources.getString(resourceId)
    }

    override fun onDestroy() {
        // Dropping the view before super.onDestroy clears the presenter's reference to this
        // fragment.
        presenter.dropView()
        super.onDestroy()
    }
}
