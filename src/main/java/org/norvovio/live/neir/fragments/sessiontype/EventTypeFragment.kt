/*
 * Bottom sheet where the user picks a session type from a radio group and checks in or out. On
 * creation it is injected and bound to its presenter. The stored type then decides which button
 * shows and which radio is checked, and radio changes update vaccinatorType. Picking the campaign
 * type loads campaigns into a dropdown, from the network when online and from the local store
 * otherwise. Check-in and check-out first need location permission and enabled location services;
 * the presenter then records the event, dismisses this sheet and opens the screen whose id came in
 * the arguments, and the attached listener is told the type.
 */
package org.norvovio.live.neir.fragments.sessiontype

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.example.core.common.DevicePreferences
import com.example.core.common.Utils
import com.example.core.common.VaccinationEventType
import com.example.core.custom.CustomDialog
import com.example.core.model.Campaign
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import javax.inject.Inject
import kotlin.jvm.JvmStatic
import org.norvovio.live.neir.Application
import org.norvovio.live.neir.activities.base.BaseActivity
import org.norvovio.live.neir.activities.base.reports.ReportsDashboardActivity
import org.norvovio.live.neir.activities.home.HomeActivity
import pk.gov.norvovio.neirvone.R
import pk.gov.norvovio.neirvone.databinding.FragmentSessionTypeBinding

private const val SCREEN_PARAM = "Screen"
private const val ARG_PARAM2 = "param2"
class EventTypeFragment : BottomSheetDialogFragment(), View.OnClickListener, EventTypeContract.View {

    /**
     * Target screen id from the arguments, passed to postEventType. When it is null, -1 is passed,
     * which matches none of navigateScreen's resource-id cases.
     */
    private var itemId: Int? = null
    private var param2: String? = null
    private lateinit var rootView: FragmentSessionTypeBinding
    /**
     * Type picked in the radio group, or the stored type when a session is open; empty means
     * nothing is picked, which blocks check-in with a toast.
     */
    private var vaccinatorType: String = ""
    lateinit var customDialog: CustomDialog
    var onSessionTypeFragmentListner: OnSessionTypeFragmentListner? = null
    /**
     * Set on each button click and cleared right before posting, so one click posts at most one
     * event.
     */
    var isChecked: Boolean = false
    @Inject
    lateinit var presenter: EventTypeContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getInt returns 0 when "Screen" is absent, so itemId stays null only when there are
            // no arguments at all.
            itemId = it.getInt("Screen").toInt()
            param2 = it.getString("param2")
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = DataBindingUtil.inflate(inflater, R.layout.fragment_session_type, container, false)
        (requireActivity().application as Application).component.inject(this)
        presenter.takeView(this)
        loadViews()
        return rootView.root
    }

    private fun loadViews() {
        // Defaults are applied before the radio listener is attached, so checking the stored radio
        // here does not run the listener and does not start a campaign download.
        setDefaultViews()
        setEventTypeRadioListners()
        customDialog = CustomDialog()
        rootView.btnCheckIn.setOnClickListener(this)
        rootView.btnCheckOut.setOnClickListener(this)
    }

    private fun setDefaultViews() {
        // No stored type means no open session, so only check-in is offered. Otherwise the stored
        // type is kept in vaccinatorType and only check-out is offered, and for a campaign session
        // the saved campaign name is shown.
        if (presenter.getEventType().isNullOrEmpty()) {
            rootView.btnCheckOut.visibility = View.GONE
            rootView.btnCheckIn.visibility = View.VISIBLE
        } else {
            vaccinatorType = presenter.getEventType().toString()
            rootView.btnCheckIn.visibility = View.GONE
            rootView.btnCheckOut.visibility = View.VISIBLE
            if (vaccinatorType == VaccinationEventType.CAMPAIGN.toString()) {
                rootView.edmCampaign.visibility = View.VISIBLE
                rootView.campaignDropdown.setText(
                    DevicePreferences.getCampaign()?.campaignName
                )
            } else
                rootView.edmCampaign.visibility=View.GONE
        }
        // Checks the radio matching the stored type; a null, empty or unmatched value leaves the
        // group as it is.
        when (presenter.getEventType()) {
            VaccinationEventType.FIXED.toString() -> {
                rootView.rgDutyType.check(R.id.rbFixed)
            }
            VaccinationEventType.OUTREACH.toString() -> {
                rootView.rgDutyType.check(R.id.rbOutreach)
            }
            VaccinationEventType.VAN.toString() -> {
                rootView.rgDutyType.check(R.id.rbVan)
            }
            VaccinationEventType.HEALTH_HOUSE.toString() -> {
                rootView.rgDutyType.check(R.id.rbHealthHouse)
            }
            VaccinationEventType.CAMPAIGN.toString() -> {
                rootView.rgDutyType.check(R.id.rb_Compaign)
            }
            VaccinationEventType.ISD.toString() -> {
                rootView.rgDutyType.check(R.id.rbISD)
            }
            VaccinationEventType.IOA.toString() -> {
                rootView.rgDutyType.check(R.id.rbIOA)
            }
            VaccinationEventType._24_7.toString() -> {
                rootView.rgDutyType.check(R.id.rb_twnty_four_by_seven)
            }
            VaccinationEventType.EVE_SHIFT.toString() -> {
                rootView.rgDutyType.check(R.id.rb_EveShift)
            }

        }
    }

    private fun setEventTypeRadioListners() {
        // Each choice sets vaccinatorType and hides the campaign field, except campaign, which
        // also loads campaigns and shows the field.
        rootView.rgDutyType.setOnCheckedChangeListener { _, id ->
            when (id) {
                R.id.rbFixed -> {
                    vaccinatorType = VaccinationEventType.FIXED.toString()
                    rootView.edmCampaign.visibility = View.GONE
                }
                R.id.rbHealthHouse -> {
                    vaccinatorType = "HEALTH HOUSE"
                    rootView.edmCampaign.visibility = View.GONE
                }
                R.id.rbOutreach -> {
                    vaccinatorType = VaccinationEventType.OUTREACH.toString()
                    rootView.edmCampaign.visibility = View.GONE
                }
                R.id.rbVan -> {
                    vaccinatorType = VaccinationEventType.VAN.toString()
                    rootView.edmCampaign.visibility = View.GONE
                }
                R.id.rbISD -> {
                    vaccinatorType = VaccinationEventType.ISD.toString()
                    rootView.edmCampaign.visibility = View.GONE
                }
                R.id.rbIOA -> {
                    vaccinatorType = VaccinationEventType.IOA.toString()
                    rootView.edmCampaign.visibility = View.GONE
                }
                R.id.rb_EveShift -> {
                    vaccinatorType = "EVE SHIFT"
                    rootView.edmCampaign.visibility = View.GONE
                }
                R.id.rb_twnty_four_by_seven -> {
                    vaccinatorType = "24/7"
                    rootView.edmCampaign.visibility = View.GONE
                }
                R.id.rb_Compaign -> {
                    getCampaigns()
                    vaccinatorType = VaccinationEventType.CAMPAIGN.toString()
                    rootView.edmCampaign.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun getCampaigns() {
        // Online, the progress dialog opens and the presenter downloads, later calling
        // dismissProgressDialog and setCampaignAdapter itself; offline, the dropdown is filled
        // from stored campaigns straight away.
        if (Utils.isInternetAvailable(requireContext())) {
            showProgressDialog()
            presenter.downloadCampaigns()
        } else {
            setCampaignAdapter()
        }
    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.btnCheckIn -> {
                isChecked=true
                submitEventCheckIn()
            }
            R.id.btnCheckOut -> {
                isChecked=true
                submitEventCheckOut()
            }
        }
    }

    private fun submitEventCheckIn() {
        // Check-in needs a picked type. A campaign type also needs non-empty dropdown text; that
        // name is looked up, saved as the current campaign, and stored as the campaign name.
        if (vaccinatorType.isEmpty().not()) {

            if (vaccinatorType == VaccinationEventType.CAMPAIGN.toString()) {
                if (rootView.campaignDropdown.text.toString().isEmpty()) {
                    showToast(getResource(R.string.login_no_campaigns_found))
                    return
                }
                presenter.saveCampaign(
                    presenter.getCampaignByName(
                        name = rootView.campaignDropdown.text.toString()
                    )
                )
                DevicePreferences.setCampaignName(rootView.campaignDropdown.text.toString())
            }
            // A missing permission only requests it, and disabled location services only ask
            // fusedLocation to prompt; neither branch posts, so the user has to tap again
            // afterward.
            if (Utils.hasPermissions(requireContext(), *Utils.locationPERMISSIONS)) {
                if (Utils.isLocationServiceEnabled(context)) {
                    if (isChecked){
                        isChecked=false
                        // true marks check-in. A null current location makes the presenter save
                        // nothing, but it still starts its worker, dismisses this sheet and
                        // navigates.
                        presenter.postEventType(
                            true,vaccinatorType,
                            getBaseActivity().fusedLocation?.currLocation,context,itemId?:-1
                        )
                        // Tells the host activity, if it is a listener, which type was checked
                        // into.
                        onSessionTypeFragmentListner?.setChecInType(this.vaccinatorType)
                    }
                } else {
                    getBaseActivity().fusedLocation?.checkForLocation(getBaseActivity())
                }
            } else
                Utils.requestPermissions(requireContext())
        } else {
            showToast(getString(R.string.login_select_activity_type))
        }
    }

    private fun getBaseActivity(): BaseActivity {
        // Assumes the host is a BaseActivity; the cast throws otherwise.
        return activity as BaseActivity
    }

    /**
     * Check-out runs only when a session is stored. A picked type different from the stored one
     * shows a toast instead, and with no stored type nothing happens. A campaign session clears
     * the saved campaign before the location checks.
     */
    private fun submitEventCheckOut() {
        if (presenter.getEventType().isNullOrEmpty().not()) {
            if (presenter.getEventType()
                    .contentEquals(vaccinatorType)
            ) {
                if (vaccinatorType == VaccinationEventType.CAMPAIGN.toString())
                    presenter.saveCampaign(null)
                // Posting goes ahead only while this sheet's dialog is showing and the fragment is
                // attached to a context.
                if (dialog!!.isShowing && context != null && isAdded) {
                    if (Utils.hasPermissions(requireContext(), *Utils.locationPERMISSIONS)) {
                        if (Utils.isLocationServiceEnabled(context)) {
                            if (isChecked) {
                                isChecked=false
                                // false marks check-out; with a location, the presenter then
                                // clears the stored type and start date.
                                presenter.postEventType(
                                    false,
                                    presenter.getEventType()
                                        .toString(),
                                   getBaseActivity().fusedLocation?.currLocation, context, itemId?:-1
                                )
                                onSessionTypeFragmentListner?.setChecInType(presenter.getEventType()!!)
                            }
                        } else
                            getBaseActivity().fusedLocation?.checkForLocation(
                                getBaseActivity()
                            )
                    } else
                        Utils.requestPermissions(requireContext())
                }
            } else
                showToast(getString(R.string.you_cannot_switch_before_sessionout))
        }
    }

    /**
     * Called by the presenter after posting, just before it opens the next screen.
     */
    override fun dismissDialog() {
        dismiss()
    }

    override fun showProgressDialog() {
        customDialog.showProgressAlertDialog(
            requireContext(),
            requireContext().getString(com.example.core.R.string.dialog_please_wait)
        )
    }

    override fun dismissProgressDialog() {
        customDialog.dismissDialog()
    }

    override fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    override fun getResource(resourceId: Int): String {
        return resources.getString(resourceId)
    }

    /**
     * The dropdown shows each campaign through its toString.
     */
    override fun setCampaignAdapter() {
        /*
        if campaigns is empty, then set empty string.
        if not empty, then set 0th element as default.
         */
        val adapter: ArrayAdapter<Campaign> = ArrayAdapter<Campaign>(
            requireContext(),
            R.layout.dropdown_menu_popup_item,
            presenter.getCampaigns().toTypedArray()
        )
        rootView.campaignDropdown.setAdapter(adapter)
        rootView.campaignDropdown.setText(
            if (!adapter.isEmpty)
                adapter.getItem(0)!!.toString()
            else
                ""
        )
        // setText above filters the list by the default name; filtering with null afterward
        // restores the full list of campaigns for the dropdown.
        adapter.filter.filter(null)
    }

    /**
     * Only HomeActivity and ReportsDashboardActivity hosts become the listener; with any other
     * host it stays null, and check-in and check-out notify no one.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            if (context is HomeActivity) {
                onSessionTypeFragmentListner = activity as HomeActivity
            } else if (context is ReportsDashboardActivity) {
                onSessionTypeFragmentListner = activity as ReportsDashboardActivity
            }
        } catch (e: ClassCastException) {
            Log.e("onSessionTypeFragment", "onAttach: ClassCastException: " + e.message)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (onSessionTypeFragmentListner != null) {
            onSessionTypeFragmentListner = null
        }
    }

    /**
     * The listener is dropped in both onDestroy and onDetach, so a detached sheet holds no
     * reference to the activity.
     */
    override fun onDetach() {
        super.onDetach()
        if (onSessionTypeFragmentListner != null) {
            onSessionTypeFragmentListner = null
        }
    }

    companion object {

        /**
         * param1 must be a decimal integer string, the target screen id; toInt throws
         * NumberFormatException otherwise, for example for "abc".
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            EventTypeFragment().apply {
                arguments = Bundle().apply {
                    putInt("Screen", param1.toInt())
                    putString("param2", param2)
                }
            }
    }
}
