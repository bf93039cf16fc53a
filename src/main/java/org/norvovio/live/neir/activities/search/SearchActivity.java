/*
 * Runs a patient search screen that swaps between a filter fragment and a results fragment in one
 * container. The search button asks the filter to search and passes an offline flag based on
 * current connectivity. The filter's interaction callback then routes to a local database query or
 * a remote API call. Results land in one of three lists (children, women or registry entries) and
 * are shown through a single adapter that is created on first use and refilled afterwards. Taps on
 * results come back through ChildSearch with an index into the list for the clicked patient type,
 * and open a follow-up or enrollment form, a bottom sheet or a confirmation dialog.
 */
package org.norvovio.live.neir.activities.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.example.core.common.DateTimeUtils;
import com.example.core.common.DialogListener;
import com.example.core.common.SearchListener;
import com.example.core.common.SearchListener.Patient;
import com.example.core.common.Utils;
import com.example.core.custom.CustomDialog;
import com.example.core.db.ChildDBHelper;
import com.example.core.db.WomenDBHelper;
import com.example.core.model.Child;
import com.example.core.model.ChildRegistry;
import com.example.core.model.ChildStatus;
import com.example.core.model.Women;
import com.example.core.model.payloads.BaseResponse;
import com.example.core.network.ApiService;
import com.example.core.network.OnResponseReceivedListener;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.norvovio.live.neir.Application;
import org.norvovio.live.neir.activities.base.form.FormActivity;
import org.norvovio.live.neir.activities.forms.ChildEnrollmentActivity;
import org.norvovio.live.neir.activities.forms.ChildFollowUpActivity;
import org.norvovio.live.neir.activities.forms.WomanBRFollowUpActivity;
import org.norvovio.live.neir.activities.forms.WomanFollowUpActivity;
import org.norvovio.live.neir.adapter.SearchAdapter;
import org.norvovio.live.neir.fragments.adverseEvent.BottomSheetFragment;
import org.norvovio.live.neir.fragments.search.SearchFilterFragment;
import org.norvovio.live.neir.fragments.search.SearchResultsFragment;

import pk.gov.norvovio.neirvone.R;
import pk.gov.norvovio.neirvone.databinding.ActivitySearchBinding;

public class SearchActivity extends FormActivity implements SearchFilterFragment.OnFragmentInteractionListener{

    /**
     * Latest child results, from the database or the API. Indices passed to ChildSearch for CHILD
     * clicks are read against this list, so it must match what the adapter shows.
     */
    private List<Child> children;
    /**
     * Starts empty so the offline path can clear and refill it in place. The online path replaces
     * it and swaps a null response for a new empty list.
     */
    private ArrayList<Women> women = new ArrayList<>();
    /**
     * Latest registry results. The online path strips entries whose status is DEAD from this list
     * before they reach the adapter.
     */
    private List<ChildRegistry> childRegistry;
    private SearchFilterFragment filter;
    private SearchResultsFragment results;
    /**
     * Shared by all three patient types: built on the first non-empty result, then refilled
     * through its setters on later searches, even when the patient type changes.
     */
    private SearchAdapter adapter;
    /**
     * Assigned in onCreateOptionsMenu; showHideMenuItems dereferences it, so the menu must exist
     * before any search result or back press toggles it.
     */
    private MenuItem refresh;
    private ActivitySearchBinding binding;

    /**
     * Injected in onCreate and used only by showDetailDialog. searchOnline creates its own local
     * progress dialog instead.
     */
    @Inject
    CustomDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_search);
        // Sets a form type on the companion of FormActivity, which is state shared with the base
        // class rather than with this instance.
        FormActivity.Companion.setFormType("child_search");

        setAppbar((MaterialToolbar) binding.titleBar.findViewById(R.id.app_bar), getString(com.example.core.R.string.search));
        initFragments();

        // The field-injection call that follows runs after this listener is attached. A click can
        // only arrive after onCreate returns, so the injected dialog is ready by the time any
        // result is shown.
        binding.btnSearch.setOnClickListener(new FilterButtonListener());
        ((Application)getApplication()).getComponent().inject(this);
    }

    /**
     * Creates both fragments once per activity instance. Later navigation only shows or hides them
     * and never re-adds them.
     */
    private void initFragments(){
        // Filter
        filter = new SearchFilterFragment();
        // Results
        results = new SearchResultsFragment();
        // Results and filter go in separate transactions into the same container. The filter is
        // added second, and neither starts hidden. onBackPressed then treats a visible filter as
        // the starting state.
        this.getSupportFragmentManager().beginTransaction().add(R.id.container_main, results).commit();
        this.getSupportFragmentManager().beginTransaction().add(R.id.container_main, filter).commit();
    }

    /**
     * Chooses the data source from the flag the filter passes back. The flag is the inverse of
     * internet availability at the moment the search button was pressed.
     */
    @Override
    public void onFilterFragmentInteraction(Map<String, String> searches, boolean isOffline, SearchListener.Patient patient) {
        if(isOffline)
            searchOffline(searches, patient);
        else
            searchOnline(searches, patient);
    }

    /**
     * Builds arguments for the adverse event bottom sheet from women.get(i): the formatted details
     * text, the identifier and the patient type name.
     */
    private void setWomenDataOnBottomSheet(int i) {
        Bundle args = new Bundle();
        args.putString(getString(R.string.key_details), getWomenDetails(i));
        args.putString(getString(R.string.key_identifier), women.get(i).getIdentifier());
        args.putString(getString(R.string.key_patient_type), SearchListener.Patient.WOMEN.name());
        // A null registry enrollment flag is sent as false, so the sheet always receives a
        // definite boolean.
        args.putBoolean(getString(R.string.key_registry_search), women.get(i).getIsRegistryEnrollment()!=null?women.get(i).getIsRegistryEnrollment():false);
        BottomSheetFragment modalBottomSheet = new BottomSheetFragment();
        modalBottomSheet.setArguments(args);
        modalBottomSheet.show(getSupportFragmentManager(), "ModalBottomSheet");
    }

    /**
     * Same as the women sheet but reads children.get(i), and sends no registry flag.
     */
    void setChildDataOnBottomSheet(int i) {
        Bundle args = new Bundle();
        args.putString(getString(R.string.key_details), getChildDetails(i));
        args.putString(getString(R.string.key_identifier), children.get(i).getIdentifier());
        args.putString(getString(R.string.key_patient_type), SearchListener.Patient.CHILD.name());
        BottomSheetFragment modalBottomSheet = new BottomSheetFragment();
        modalBottomSheet.setArguments(args);
        modalBottomSheet.show(getSupportFragmentManager(), "ModalBottomSheet");
    }

    /**
     * Only ChildSearch calls this, and only for a type that is neither CHILD nor WOMEN. In
     * practice the registry branches here are the ones that run. The title is the enrollment
     * string for REGISTRY and the follow-up string otherwise.
     */
    private void showDetailDialog(int i, SearchListener.Patient is) {

        dialog.showAlertDialogPositiveCancelable(this, getString(R.string.details),
                getString((is.equals(SearchListener.Patient.REGISTRY)) ? com.example.core.R.string.enrollment : com.example.core.R.string.followup),
                (is.equals(SearchListener.Patient.CHILD)) ? getChildDetails(i) : (is.equals(SearchListener.Patient.WOMEN)) ? getWomenDetails(i) : getZeroImmDetails(i),
                new DialogListener() {
                    @Override
                    public void onPositiveButtonClick() {
                        Intent intent;
                        // The positive button repeats the routing in ChildSearch.onChildClick for
                        // the isDetail case. Keep the two in step when a patient type or extra
                        // changes.
                        if (is.equals(SearchListener.Patient.CHILD)) {
                            intent = new Intent(SearchActivity.this, ChildFollowUpActivity.class);
                            intent.putExtra(getString(R.string.key_identifier), children.get(i).getIdentifier());

                        } else if (is.equals(SearchListener.Patient.WOMEN)) {

                            // A null registry enrollment flag counts as false, so those women open
                            // the plain follow-up form.
                            if (women.get(i).getIsRegistryEnrollment() != null && women.get(i).getIsRegistryEnrollment())
                                intent = new Intent(SearchActivity.this, WomanBRFollowUpActivity.class);
                            else
                                intent = new Intent(SearchActivity.this, WomanFollowUpActivity.class);

                            intent.putExtra(getString(R.string.key_identifier), women.get(i).getIdentifier());
                        } else {
                            // Copies every registry field into extras so the enrollment form
                            // starts prefilled. The registry child ID travels as
                            // zeroImmunizationId, alongside the identifier under the shared key.
                            intent = new Intent(SearchActivity.this, ChildEnrollmentActivity.class);
                            intent.putExtra("childFirstName", childRegistry.get(i).getChildFirstName());
                            intent.putExtra("childGender", childRegistry.get(i).getGender());
                            intent.putExtra("fatherFirstName", childRegistry.get(i).getFatherFirstName());
                            // The dob is first parsed as yyyy-MM-dd HH:mm:ss.S. If that yields an
                            // empty string, the raw value is passed as is. Otherwise the value is
                            // shown as dd/MM/yyyy.
                            intent.putExtra("dob", DateTimeUtils.DateToString(DateTimeUtils.StringToDate(childRegistry.get(i).getDob(), "yyyy-MM-dd HH:mm:ss.S"), "dd-MM-yyyy").equals("")
                                    ? childRegistry.get(i).getDob() : DateTimeUtils.DateToString(DateTimeUtils.StringToDate(childRegistry.get(i).getDob(), "yyyy-MM-dd HH:mm:ss.S"), "dd/MM/yyyy"));
                            intent.putExtra("fatherNIC", childRegistry.get(i).getFatherNIC());
                            intent.putExtra("reminderPrimaryNo", childRegistry.get(i).getReminderPrimaryNo());
                            intent.putExtra("cityId", childRegistry.get(i).getCityId());
                            intent.putExtra("townId", childRegistry.get(i).getTownId());
                            intent.putExtra("ucId", childRegistry.get(i).getUcId());
                            intent.putExtra("address", childRegistry.get(i).getAddress());
                            intent.putExtra("landmark", childRegistry.get(i).getLandmark());
                            intent.putExtra("zeroImmunizationId", childRegistry.get(i).getChildID());
                            intent.putExtra("zeroDose", childRegistry.get(i).getZeroDose());
                            intent.putExtra("isOtherCitizen", childRegistry.get(i).getIsOtherCitizen());
                            intent.putExtra("otherRegistrationNumber", childRegistry.get(i).getOtherRegistrationNumber());
                            intent.putExtra("isAfghani", childRegistry.get(i).getIsAfghani());
                            intent.putExtra("isRegisteredAfghani", childRegistry.get(i).getIsRegisteredAfghani());
                            intent.putExtra("afghanRegisterationNumber", childRegistry.get(i).getAfghanRegisterationNumber());
                            intent.putExtra(getString(R.string.key_identifier), childRegistry.get(i).getIdentifier());

                        }
                        // Every route out of search marks the started form as coming from search.
                        intent.putExtra(getString(R.string.key_is_from_search), true);
                        startActivity(intent);
                    }

                    @Override
                    public void onNegativeButtonClick() {

                    }
                }
        );
    }

    /**
     * Builds the multi-line text used by both the bottom sheet and the dialog. Optional fields
     * that are null or hold the literal text "null" become blank, and a missing first name becomes
     * " No Name". The birth date is reformatted only when internet is available, for example
     * "1990-07-14" becomes "14/07/1990". Offline, the stored value is shown as it is.
     */
    private String getWomenDetails(int i) {
        String details = getString(R.string.woman_name_colon) + ((women.get(i).getFirstName() == null || ("null").equals(women.get(i).getFirstName())) ? " No Name" : women.get(i).getFirstName() ) + "\n"
                + getString(R.string.fathers_name) + (women.get(i).getFatherFirstName() == null || ("null").equals(women.get(i).getFatherFirstName())? "" : women.get(i).getFatherFirstName()) + "\n"
                + getString(R.string.husband_name_colon) + (women.get(i).getHusbandFirstName() == null || ("null").equals(women.get(i).getHusbandFirstName())? "" : women.get(i).getHusbandFirstName()) + "\n"
                + getString(R.string.identifier_colon) + women.get(i).getIdentifier() + "\n"
                + (Utils.INSTANCE.isInternetAvailable(this) ? getString(R.string.dob_with_colon) + DateTimeUtils.DateToString(DateTimeUtils.StringToDate(women.get(i).getDateOfBirth(), "yyyy-MM-dd"), "dd/MM/yyyy") + "\n" : getString(R.string.dob_with_colon) + women.get(i).getDateOfBirth() + "\n")
                + getString(R.string.epi_number_colon) + (women.get(i).getEpiNumber() == null || ("null").equals(women.get(i).getEpiNumber())? "" : women.get(i).getEpiNumber()) + "\n";

        // Picks one identity line. For other citizens it is the Afghan registration number, or
        // else the passport number. Everyone else gets the woman's own NIC value. Any empty or
        // missing value prints "CNIC : N/A".
        if(women.get(i).getIsOtherCitizen() != null && women.get(i).getIsOtherCitizen()){
            // The Afghan branch needs both the registered flag and a non-empty number; failing
            // either gives the N/A line rather than falling through to the passport number.
            if(women.get(i).getIsAfghani()){
                if( women.get(i).getIsRegisteredAfghani() && women.get(i).getAfghanRegisterationNumber()!=null && !women.get(i).getAfghanRegisterationNumber().isEmpty())
                    details =  details + "Afghan CNIC : "+women.get(i).getAfghanRegisterationNumber() + "\n";
                else
                    details =  details + "CNIC : N/A"+"\n";
                }
            else
            {
                // Used for other citizens who are not flagged Afghani; an empty passport value
                // still prints under the CNIC label as N/A.
                if (women.get(i).getOtherRegistrationNumber() != null && !women.get(i).getOtherRegistrationNumber().isEmpty())
                    details = details + "Passport No. : "+women.get(i).getOtherRegistrationNumber() + "\n";
                else
                    details = details + "CNIC : N/A"+"\n";
            }
        }else {
            // Non-other-citizen women show their own NIC, unlike children and registry entries,
            // which show the father's.
            if (women.get(i).getNic() != null && !women.get(i).getNic().isEmpty())
                details = details + "CNIC : " + women.get(i).getNic() + "\n";
            else
                details = details + "CNIC : N/A"+"\n";
        }

        // The phone line is always last, and a null or "null" number leaves the value blank.
        details = details+ getString(R.string.phone_no_with_colon) + ( women.get(i).getPrimaryContactNo() == null || ("null").equals(women.get(i).getPrimaryContactNo())? "" : women.get(i).getPrimaryContactNo()) + "\n";
        return details;
    }

    /**
     * returns single data of child
     */
    private String getChildDetails(int i) {
        // Name, father's name and gender are printed without null checks, unlike the women text.
        // The birth date follows the same fallback as the registry extras: "2020-03-05 00:00:00.0"
        // becomes "05/03/2020", while a value that yields an empty dd-MM-yyyy form is shown raw.
        String details = getString(R.string.childs_name) + children.get(i).getChildFirstName() + "\n"
                + getString(R.string.fathers_name) + children.get(i).getFatherFirstName() + "\n"
                + getString(R.string.identifier_colon) + children.get(i).getIdentifier() + "\n"
                + getString(R.string.dob_with_colon) + (DateTimeUtils.DateToString(DateTimeUtils.StringToDate(children.get(i).getDob(), "yyyy-MM-dd HH:mm:ss.S"), "dd-MM-yyyy").equals("") ? children.get(i).getDob() : DateTimeUtils.DateToString(DateTimeUtils.StringToDate(children.get(i).getDob(),"yyyy-MM-dd HH:mm:ss.S"), "dd/MM/yyyy")) + "\n"
                + getString(R.string.gender_with_colon) + children.get(i).getGender() + "\n"
                + getString(R.string.epi_number_colon) + ( children.get(i).getEpiNumber() == null || ("null").equals(children.get(i).getEpiNumber())? "" : children.get(i).getEpiNumber()) + "\n";

        // Same identity-line rules as getWomenDetails, except that the non-other-citizen case
        // reads the father's NIC.
        if(children.get(i).getIsOtherCitizen() != null && children.get(i).getIsOtherCitizen()){
            if(children.get(i).getIsAfghani()){
                if( children.get(i).getIsRegisteredAfghani() && children.get(i).getAfghanRegisterationNumber()!=null && !children.get(i).getAfghanRegisterationNumber().isEmpty())
                    details =  details + "Afghan CNIC : "+children.get(i).getAfghanRegisterationNumber() + "\n";
                else
                    details =  details + "CNIC : N/A"+"\n";
            }
            else
            {
                if (children.get(i).getOtherRegistrationNumber() != null && !children.get(i).getOtherRegistrationNumber().isEmpty())
                    details = details + "Passport No. : "+children.get(i).getOtherRegistrationNumber() + "\n";
                else
                    details = details + "CNIC : N/A"+"\n";
            }
        }else {
            // The father's NIC stands in for the child's identity number here.
            if (children.get(i).getFatherNIC() != null && !children.get(i).getFatherNIC().isEmpty())
                details = details + "CNIC : " + children.get(i).getFatherNIC() + "\n";
            else
                details = details + "CNIC : N/A"+"\n";
        }

        // The reminder number serves as the phone line, blank when null or "null".
        details = details+ getString(R.string.phone_no_with_colon) + ( children.get(i).getReminderPrimaryNo() == null || ("null").equals(children.get(i).getReminderPrimaryNo())? "" : children.get(i).getReminderPrimaryNo()) + "\n";
        return details;
    }

    /**
     * returns single data of child zero immunization
     */
    private String getZeroImmDetails(int i) {

        // The registry text has no identifier or EPI line. Its phone comes before the identity
        // line and shows "N/A" when null or empty, rather than blank. The birth date uses the same
        // parse-or-raw rule as the child text.
        String details = getString(R.string.childs_name) + childRegistry.get(i).getChildFirstName() + "\n"
                + getString(R.string.fathers_name) + childRegistry.get(i).getFatherFirstName() + "\n"
                + getString(R.string.dob_with_colon) + (DateTimeUtils.DateToString(DateTimeUtils.StringToDate(childRegistry.get(i).getDob(), "yyyy-MM-dd HH:mm:ss.S"), "dd-MM-yyyy").equals("") ? childRegistry.get(i).getDob() : DateTimeUtils.DateToString(DateTimeUtils.StringToDate(childRegistry.get(i).getDob(), "yyyy-MM-dd HH:mm:ss.S"), "dd/MM/yyyy")) + "\n"
                + getString(R.string.gender_with_colon) + childRegistry.get(i).getGender() + "\n"
                + getString(R.string.phone_no_with_colon) + ((childRegistry.get(i).getReminderPrimaryNo() != null && !childRegistry.get(i).getReminderPrimaryNo().isEmpty()) ? childRegistry.get(i).getReminderPrimaryNo() : "N/A") + "\n";

        // Identity rules match the child text: Afghan number, then passport, then the father's
        // NIC, each falling back to "CNIC : N/A".
        if(childRegistry.get(i).getIsOtherCitizen() != null && childRegistry.get(i).getIsOtherCitizen()){
            if(childRegistry.get(i).getIsAfghani()){
                if( childRegistry.get(i).getIsRegisteredAfghani() && childRegistry.get(i).getAfghanRegisterationNumber()!=null && !childRegistry.get(i).getAfghanRegisterationNumber().isEmpty())
                    details =  details + "Afghan CNIC : "+childRegistry.get(i).getAfghanRegisterationNumber() + "\n";
                else
                    details =  details + "CNIC : N/A"+"\n";
            }
            else
            {
                if (childRegistry.get(i).getOtherRegistrationNumber() != null && !childRegistry.get(i).getOtherRegistrationNumber().isEmpty())
                    details = details + "Passport No. : "+childRegistry.get(i).getOtherRegistrationNumber() + "\n";
                else
                    details = details + "CNIC : N/A"+"\n";
            }
        }else {
            if (childRegistry.get(i).getFatherNIC() != null && !childRegistry.get(i).getFatherNIC().isEmpty())
                details = details + "CNIC : " + childRegistry.get(i).getFatherNIC() + "\n";
            else
                details = details + "CNIC : N/A"+"\n";
        }

        // No trailing phone line here because it was already added above.
        return details;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        // Kept so search results can hide the refresh action and going back can show it again.
        refresh = menu.findItem(R.id.action_refresh);
        return true;
    }

    /**
     * Refresh restarts the screen by finishing it and launching the same intent, which drops all
     * loaded results and adapter state. The method returns false even after handling refresh.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_refresh) {
            finish();
            startActivity(getIntent());
        }

        return false;
    }

    private class FilterButtonListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // Guards against the listener being attached to another view; only the search button
            // triggers a search.
            if(v.equals(binding.btnSearch)){
                // Passes true for offline when no connection is detected. searchOnline checks
                // connectivity again, so a connection lost in between ends in the no-internet
                // toast.
                filter.search(!Utils.INSTANCE.isInternetAvailable(SearchActivity.this));
                Utils.INSTANCE.hideKeyboard(SearchActivity.this);
            }
        }
    }

    /**
     * Receives result taps from the adapter. The index is valid only for the list matching the
     * patient type, which is the list the adapter was last filled with.
     */
    private class ChildSearch implements SearchListener {
        @Override
        public void onChildClick(int i, boolean isDetail, Patient is) {
            // With isDetail the form opens directly. Without it, children and women get a bottom
            // sheet, and anything else goes through the confirmation dialog, whose positive button
            // starts the same forms.
            if (isDetail) {
                Intent intent;
                if (is.equals(Patient.CHILD)) {
                    intent = new Intent(SearchActivity.this, ChildFollowUpActivity.class);
                    intent.putExtra(getString(R.string.key_identifier), children.get(i).getIdentifier());

                } else if (is.equals(Patient.WOMEN)) {

                    // Women flagged as registry enrollments open the registry follow-up form; null
                    // or false opens the regular one.
                    if (women.get(i).getIsRegistryEnrollment() != null && women.get(i).getIsRegistryEnrollment())
                        intent = new Intent(SearchActivity.this, WomanBRFollowUpActivity.class);
                    else
                        intent = new Intent(SearchActivity.this, WomanFollowUpActivity.class);

                    intent.putExtra(getString(R.string.key_identifier), women.get(i).getIdentifier());
                } else {
                    // Builds the same prefilled enrollment intent as the dialog's positive button,
                    // one extra per registry field.
                    intent = new Intent(SearchActivity.this, ChildEnrollmentActivity.class);
                    intent.putExtra("childFirstName", childRegistry.get(i).getChildFirstName());
                    intent.putExtra("childGender", childRegistry.get(i).getGender());
                    intent.putExtra("fatherFirstName", childRegistry.get(i).getFatherFirstName());
                    // Same dob rule as in showDetailDialog: the raw value is passed when it does
                    // not parse as yyyy-MM-dd HH:mm:ss.S, otherwise the value is reformatted to
                    // dd/MM/yyyy.
                    intent.putExtra("dob", DateTimeUtils.DateToString(DateTimeUtils.StringToDate(childRegistry.get(i).getDob(), "yyyy-MM-dd HH:mm:ss.S"), "dd-MM-yyyy").equals("")
                            ? childRegistry.get(i).getDob() : DateTimeUtils.DateToString(DateTimeUtils.StringToDate(childRegistry.get(i).getDob(), "yyyy-MM-dd HH:mm:ss.S"), "dd/MM/yyyy"));
                    intent.putExtra("fatherNIC", childRegistry.get(i).getFatherNIC());
                    intent.putExtra("reminderPrimaryNo", childRegistry.get(i).getReminderPrimaryNo());
                    intent.putExtra("cityId", childRegistry.get(i).getCityId());
                    intent.putExtra("townId", childRegistry.get(i).getTownId());
                    intent.putExtra("ucId", childRegistry.get(i).getUcId());
                    intent.putExtra("address", childRegistry.get(i).getAddress());
                    intent.putExtra("landmark", childRegistry.get(i).getLandmark());
                    intent.putExtra("zeroImmunizationId", childRegistry.get(i).getChildID());
                    intent.putExtra("zeroDose", childRegistry.get(i).getZeroDose());
                    intent.putExtra("isOtherCitizen", childRegistry.get(i).getIsOtherCitizen());
                    intent.putExtra("otherRegistrationNumber", childRegistry.get(i).getOtherRegistrationNumber());
                    intent.putExtra("isAfghani", childRegistry.get(i).getIsAfghani());
                    intent.putExtra("isRegisteredAfghani", childRegistry.get(i).getIsRegisteredAfghani());
                    intent.putExtra("afghanRegisterationNumber", childRegistry.get(i).getAfghanRegisterationNumber());
                    intent.putExtra(getString(R.string.key_identifier), childRegistry.get(i).getIdentifier());

                }
                // Set on every branch before the form starts.
                intent.putExtra(getString(R.string.key_is_from_search), true);

                startActivity(intent);
            } else if (is.equals(Patient.CHILD))
                setChildDataOnBottomSheet(i);
            else if (is.equals(Patient.WOMEN))
                setWomenDataOnBottomSheet(i);
            else
                showDetailDialog(i,is);
        }
    }

    /**
     * Posts the filter map as JSON and fills the list for the requested type. Non-empty results
     * switch to the results fragment and either build the adapter or refill it. Empty results
     * leave the screen as it is and show a toast.
     */
    private void searchOnline(Map<String, String> searches, SearchListener.Patient patient){
        // The button is disabled while a request is in flight and re-enabled in both callbacks,
        // which blocks a second concurrent search.
        if(Utils.INSTANCE.isInternetAvailable(SearchActivity.this)) {
        binding.btnSearch.setEnabled(false);
        // This local dialog shadows the injected field, so the callbacks dismiss the progress
        // dialog they opened.
        CustomDialog dialog = new CustomDialog();
        dialog.showProgressAlertDialog(SearchActivity.this, getString(com.example.core.R.string.dialog_please_wait));
        Gson gson = new Gson();
        // Each key and value of the filter map becomes a property of one JSON object, for example
        // {"name":"x"}.
        String jsonObj = gson.toJson(searches);
        ApiService.getSearchResult(jsonObj, patient, new OnResponseReceivedListener() {
            @Override
            public void onSuccessReceived(Object response) {
                binding.btnSearch.setEnabled(true);
                dialog.dismissDialog();

                // Any type other than CHILD and REGISTRY is treated as WOMEN, matching the
                // emptiness checks below.
                if (patient.equals(Patient.CHILD)) {
                    children = ((BaseResponse) response).getParams().getChildren();
                }else if (patient.equals(Patient.REGISTRY)) {
                    childRegistry = ((BaseResponse) response).getParams().getChildRegistry();
                }else{
                    women = ((BaseResponse)response).getParams().getWomen();
                    // Only women get a null guard. Null child or registry lists are caught by the
                    // emptiness check instead.
                    if (women == null) women = new ArrayList<>();
                }

                // Emptiness is checked before DEAD registry entries are removed. A list of only
                // DEAD entries passes here and is turned back to the filter further down.
                if ((patient.equals(Patient.CHILD) && children != null && children.size() > 0) ||
                        (patient.equals(Patient.WOMEN) && women!= null && women.size() > 0)||
                        (patient.equals(Patient.REGISTRY) && childRegistry != null && childRegistry.size() > 0)) {

                    // Switches to the results view before the adapter branch. The registry branch
                    // may switch back if filtering leaves nothing.
                    showHideMenuItems(false);
                    showHideFragments(results, filter);
                    // The adapter is built for whichever type comes first. Later searches of any
                    // type reuse it through the setters in the else branch.
                    if (adapter == null && patient.equals(Patient.CHILD)) {
                        setChildAdapter(new ArrayList<>(children));
                    }else if(adapter == null && patient.equals(Patient.WOMEN)){
                        setWomenAdapter(new ArrayList<>(women));
                    } else  if(adapter == null){
                        // Iterates over a copy so that removing DEAD entries from childRegistry
                        // does not throw a ConcurrentModificationException. For example, three
                        // entries with one DEAD leave two on screen.
                        List<ChildRegistry> tempRegistry = new ArrayList<>(childRegistry);
                        for(ChildRegistry temp : tempRegistry){
                            if (temp.getChildStatus() != null && temp.getChildStatus().equals(ChildStatus.DEAD.name())) {
                                childRegistry.remove(temp);
                            }
                        }
                        // If every entry was DEAD, this reverses the earlier switch: refresh shows
                        // again, the filter returns and the not-found toast appears.
                        if(childRegistry.size() != 0) {
                            showHideMenuItems(false);
                            showHideFragments(results, filter);
                            setZeroImmAdapter(new ArrayList<>(childRegistry));
                        }else {
                            showHideMenuItems(true);
                            showHideFragments(filter, results);
                            Toast.makeText(SearchActivity.this, getString(R.string.no_record_found), Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        // The adapter exists already, so the new list for this type is pushed into
                        // it.
                        if (patient.equals(Patient.CHILD)) {
                            adapter.setChildren(new ArrayList<>(children));
                        }else if(patient.equals(Patient.WOMEN)){
                            adapter.setWomen(new ArrayList<>(women));
                        }else{
                            // Same DEAD filtering over a copy as the first-time branch. The
                            // filtered list is set on the adapter before the emptiness check.
                            for (ChildRegistry temp : new ArrayList<>(childRegistry)) {
                                if (temp.getChildStatus() != null && temp.getChildStatus().equals(ChildStatus.DEAD.name()))
                                    childRegistry.remove(temp);
                            }
                            adapter.setChildRegistry(new ArrayList<>(childRegistry));
                            if (childRegistry.size() == 0) {
                                showHideMenuItems(true);
                                showHideFragments(filter, results);
                                Toast.makeText(SearchActivity.this, getString(R.string.no_record_found), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } else {
                    // Nothing was found, so the current fragment and the adapter contents stay as
                    // they were.
                    Toast.makeText(SearchActivity.this, getString(R.string.no_record_found), Toast.LENGTH_SHORT).show();
                }
            }

            // On failure the button comes back, the progress dialog closes and the message from
            // the API layer is shown as it is.
            @Override
            public void onFailureReceived(String msg, int code) {
                binding.btnSearch.setEnabled(true);
                dialog.dismissDialog();
                Toast.makeText(SearchActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
       } else{
            // Reached when the connection dropped after the filter chose the online path.
            Toast.makeText(SearchActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Queries the local database helpers with the same filter map. Unlike the online path, it does
     * not remove DEAD registry entries. It shows a type-specific not-found message rather than the
     * generic one.
     */
    private void searchOffline(Map<String, String> searches, SearchListener.Patient patient){
        if (patient.equals(Patient.CHILD)){
            children = ChildDBHelper.getFilterChilds(searches);
        } else if (patient.equals(Patient.REGISTRY)) {
            childRegistry = ChildDBHelper.getFilterZeroImms(searches);
        }else{
            // Women are cleared and refilled in place, while children and registry results replace
            // their fields outright.
            women.clear();
            List<Women> observableList = WomenDBHelper.getFilterWomen(searches);
            women.addAll(observableList);
        }

        // Each check is tied to the requested type, so an empty list of another type does not
        // block showing results.
        if(patient.equals(Patient.CHILD) && children.size() == 0)
            Toast.makeText(this, getString(R.string.no_child_found), Toast.LENGTH_SHORT).show();
        else if(patient.equals(Patient.REGISTRY) && childRegistry.size() == 0)
            Toast.makeText(this, getString(R.string.no_child_found), Toast.LENGTH_SHORT).show();
        else if(patient.equals(Patient.WOMEN) && women.size() == 0)
            Toast.makeText(this, getString(R.string.no_woman_found), Toast.LENGTH_SHORT).show();
        else {
            // The offline path switches to results before choosing whether to build or refill the
            // adapter, just as the online path does.
            showHideMenuItems(false);
            showHideFragments(results, filter);
            // The first search of any type builds the shared adapter, and every later search
            // refills it, whatever type it was built for.
            if (adapter == null && patient.equals(Patient.CHILD)) {
                setChildAdapter(new ArrayList<>(children));
            }else if(adapter == null && patient.equals(Patient.WOMEN)){
                setWomenAdapter(new ArrayList<>(women));
            } else if(adapter == null && patient.equals(Patient.REGISTRY)){
                setZeroImmAdapter(new ArrayList<>(childRegistry));
            } else{
                // The adapter != null checks repeat what the earlier branches already ruled out.
                // Only the type decides which setter runs.
                if (adapter != null && patient.equals(Patient.CHILD)) {
                    adapter.setChildren(new ArrayList<>(children));
                }else if(adapter != null && patient.equals(Patient.WOMEN)){
                    adapter.setWomen(new ArrayList<>(women));
                }else if(adapter != null && patient.equals(Patient.REGISTRY)){
                    adapter.setChildRegistry(new ArrayList<>(childRegistry));
                }
            }
        }
    }

    // Populate and show children in the search results fragment
    private void setChildAdapter(List<Child> data){
        // Each adapter gets a fresh ChildSearch, so clicks always resolve against this activity's
        // current lists.
        adapter = new SearchAdapter(getApplicationContext(), data, new ChildSearch());
        results.showResults(adapter);
    }

    /**
     * The registry adapter takes an array rather than a list. The caller passes a copy, so later
     * changes to childRegistry do not reach it.
     */
    private void setZeroImmAdapter(List<ChildRegistry> data){
        adapter = new SearchAdapter(getApplicationContext(), data.toArray(new ChildRegistry[data.size()]), new ChildSearch());
        results.showResults(adapter);
    }

    /**
     * Takes a copy of the women list, so the in-place clear during offline searches does not empty
     * the adapter's data.
     */
    private void setWomenAdapter(ArrayList<Women> data){
        adapter = new SearchAdapter(getApplicationContext(), data, new ChildSearch());
        results.showResults(adapter);
    }

    /**
     * Shows one fragment and hides the other in two separate fading transactions.
     * commitAllowingStateLoss does not throw if state has already been saved, which matters here
     * because this runs from the network callback.
     */
    private void showHideFragments(Fragment show, Fragment hide) {
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .show(show)
                .commitAllowingStateLoss();
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .hide(hide)
                .commitAllowingStateLoss();

        // The search buttons belong to the filter view, so they are hidden while results are on
        // screen.
        if(show instanceof SearchResultsFragment){
            binding.searchButtonsLayout.setVisibility(View.GONE);
        }else {
            binding.searchButtonsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Back from results returns to the filter and restores refresh. Back from the filter leaves
     * the activity.
     */
    @Override
    public void onBackPressed() {
        // The filter's visibility is the only signal of which view is showing. Both fragments must
        // stay in the container for this to work.
        if (!filter.isVisible()) {
            showHideMenuItems(true);
            showHideFragments(filter, results);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Refresh is visible only while the filter is showing.
     */
    private void showHideMenuItems(boolean show){
        refresh.setVisible(show);
    }

    /**
     * Adds nothing beyond the superclass teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
