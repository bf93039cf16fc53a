/*
 * Sets up the woman follow-up form screen and validates it before saving. onCreate fixes the form
 * type, creates the bio-data and compulsory-vaccine fragments, works out offline-edit mode from
 * the intent extras and, unless editing offline, opens the fetch dialog. validateForm runs its
 * checks in a fixed order: bio-data fields, father-or-husband name, vaccines, missing address or
 * mobile, then optional mobile verification. Once a check fails, the later steps are skipped. On
 * success it fills the inherited patientId, formPayload and womanVaccines fields, with getPayload
 * building the payload from both fragments.
 */
package org.norvovio.live.neir.activities.forms

import android.os.Bundle
import android.view.View
import com.example.core.common.Utils
import com.example.core.model.payloads.WomenPayload
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputEditText
import java.text.ParseException
import org.norvovio.live.neir.Application
import org.norvovio.live.neir.activities.base.form.FormActivity
import org.norvovio.live.neir.activities.base.woman.WomanActivity
import org.norvovio.live.neir.fragments.biodata.WomanBioDataFragment
import org.norvovio.live.neir.fragments.vaccination.WomanCompulsoryVaccinesFragment
import pk.gov.norvovio.neirvone.R

class WomanFollowUpActivity : WomanActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        (application as Application).component.inject(this)

        val toolbar = findViewById<View>(R.id.titleBar).findViewById<MaterialToolbar>(R.id.toolbar)
        setAppbar(toolbar, "Woman Follow-up")
        // Set on FormActivity itself rather than this instance, and later passed to
        // validateAndGetVaccines for this form's vaccine rules.
        FormActivity.formType = "women_followup_form"
        // Both fragments must be assigned before addFragments and showBioDataFragment, which work
        // with them.
        bioDataFragment = WomanBioDataFragment()
        compulsoryVaccinesFragment = WomanCompulsoryVaccinesFragment()
        // True only when extras exist and the from-search flag is false or absent. With no extras
        // at all it is false, so the record is fetched below.
        isOfflineEditMode =
            intent.extras != null && !intent.extras!!.getBoolean(getString(R.string.key_is_from_search), false)
        enableNav = true
        addFragments()
        showBioDataFragment()
        setBottomNavigation(findViewById<View>(R.id.bottomNavigation) as BottomNavigationView, R.menu.navigation_tt)
        if (!isOfflineEditMode) {
            // fetch the record, using the searched identifier when one was passed
            if (intent.extras != null && intent.extras!!.getBoolean(getString(R.string.key_is_from_search))) {
                // When the search flag is set, the identifier extra must be present, since the !!
                // throws otherwise.
                identifier = intent.extras!!.getString(getString(R.string.key_identifier))!!
            }
            openFetchDialog(false)
        }
    }

    /**
     * Returns true only if every check passes. Each block is guarded by isValid, so the first
     * failure stops the rest. Confirmation dialogs return the user's answer directly as a Boolean.
     */
    fun validateForm(): Boolean {
        Utils.hideKeyboard(this)
        var isValid = (bioDataFragment as WomanBioDataFragment).validate(null)
        if (isValid) {
            // At least one of father's or husband's name must be filled. If both are empty, an
            // alert is shown and the user is sent back to the bio-data tab.
            if (findViewById<View>(R.id.fatherName).findViewById<TextInputEditText>(R.id.etName).text.toString().length == 0
                && findViewById<View>(R.id.husbandName).findViewById<TextInputEditText>(R.id.etName).text.toString().length == 0
            ) {

                dialog.showAlertDialogOK(
                    this,
                    getString(R.string.error),
                    getString(R.string.husband_or_father_name_error_message),
                    null
                )
                showBioDataFragmentIfNotVisible(false)
                isValid = false
            }
        }
        if (isValid) {
            // A null vaccine list means vaccine validation failed.
            if ((compulsoryVaccinesFragment as WomanCompulsoryVaccinesFragment).validateAndGetVaccines(formType) == null) {
                showVaccineFragmentIfNotVisible(false)
                isValid = false
            }

        }
        if (isValid) {
            val builder = StringBuilder()
            val address = java.lang.String.valueOf(
                (bioDataFragment as WomanBioDataFragment).view!!.findViewById<View>(R.id.layoutAddress).findViewById<TextInputEditText>(
                    R.id.etAddress
                ).text
            )
            val mobile = java.lang.String.valueOf(
                (bioDataFragment as WomanBioDataFragment).view!!.findViewById<View>(R.id.layoutMobile).findViewById<TextInputEditText>(
                    R.id.etPrimaryNum
                ).text
            )
            // Example: address empty, mobile filled. The builder gets only the address line, then
            // are_you + address_lc + without_these_params. With both empty it uses
            // address_n_mobile instead.
            if (address.isEmpty()) builder.append(
                "- " + getString(R.string.no_address_message_with_utility_women) + "\n\n"
            )
            if (mobile.isEmpty()) builder.append(
                "- " + getString(R.string.no_mobile_message_women) + "\n\n"
            )
            if (address.isEmpty() || mobile.isEmpty()) {
                builder.append(getString(R.string.are_you)).append(
                    if (address.isEmpty() && !mobile.isEmpty()) getString(R.string.address_lc) else if (address.isEmpty().not() && mobile.isEmpty())
                        getString(R.string.mobile_no_lc) else getString(R.string.address_n_mobile)
                ).append(getString(R.string.without_these_params))
                isValid = dialog.showConfirmationWaitDialog(this, builder.toString())
                // On decline, focus goes to the address field if it is empty, otherwise to the
                // mobile field. The bottom navigation is set back to navItem.
                if (!isValid) {
                    if (address.isEmpty())
                        (bioDataFragment as WomanBioDataFragment).view!!.findViewById<View>(R.id.layoutAddress).findViewById<TextInputEditText>(
                            R.id.etAddress
                        ).requestFocus()
                    else
                        (bioDataFragment as WomanBioDataFragment).view!!.findViewById<View>(R.id.layoutMobile).findViewById<TextInputEditText>(
                            R.id.etPrimaryNum
                        ).requestFocus()
                    showBioDataFragment()
                    nav.selectedItemId = navItem
                }

            }

                // Runs only with the MCCT_POPUP_VERIFICATION privilege and a non-empty mobile,
                // asking the user to confirm the number.
                if (isValid && Utils.isPrivileged("MCCT_POPUP_VERIFICATION") && !mobile.isEmpty()){
                    isValid = Utils.showConfirmationWaitDialog(this, getString(R.string.valid_women_mobile_no),mobile)
                    if (!isValid) {
                    (bioDataFragment as WomanBioDataFragment).view!!.findViewById<View>(R.id.layoutMobile).findViewById<TextInputEditText>(
                        R.id.etPrimaryNum
                    ).requestFocus()
                    showBioDataFragment()
                    nav.selectedItemId = navItem
                }
            }



        }
        if (isValid) {
            // Results are kept in inherited fields for the caller to save.
            patientId = java.lang.String.valueOf(
                (bioDataFragment as WomanBioDataFragment).view!!.findViewById<View>(R.id.womanQR)
                    .findViewById<TextInputEditText>(R.id.etPatientId).text
            )
            formPayload = getPayload()
            womanVaccines =
                (compulsoryVaccinesFragment as WomanCompulsoryVaccinesFragment).validateAndGetVaccines(
                    formType
                )
        }
        return isValid
    }

    @Throws(ParseException::class)
    fun getPayload(): WomenPayload {
        // Vaccines are read again from the vaccine fragment and attached before
        // setCommonWomanPayload adds the shared woman fields. It may throw ParseException.
        val payload = (bioDataFragment as WomanBioDataFragment).getPayload()
        payload.vaccination =
            (compulsoryVaccinesFragment as WomanCompulsoryVaccinesFragment).validateAndGetVaccines(formType)
        return setCommonWomanPayload(payload)
    }
}
