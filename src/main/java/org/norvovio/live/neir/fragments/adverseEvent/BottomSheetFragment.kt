/*
 * Bottom sheet offered for a patient found by search. It reads a details text, identifier, patient
 * type and registry-search flag from its arguments, shows the details, and launches either a
 * follow-up activity or AdverseEventActivity. The adverse-event option is shown only with the
 * ADD_ADVERSE_EVENT privilege; otherwise the follow-up option is resized to stand alone. Each
 * launch forwards the identifier and type and flags the start as coming from search.
 */
package org.norvovio.live.neir.fragments.adverseEvent

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView

import com.example.core.common.SearchListener
import com.example.core.common.Utils
import com.google.android.material.textview.MaterialTextView

import org.norvovio.live.neir.activities.base.adverse.AdverseEventActivity
import org.norvovio.live.neir.activities.forms.ChildFollowUpActivity
import org.norvovio.live.neir.activities.forms.WomanBRFollowUpActivity
import org.norvovio.live.neir.activities.forms.WomanFollowUpActivity
import org.norvovio.live.neir.fragments.dialogs.BottomSheetDialogFragment

import pk.gov.norvovio.neirvone.R

class BottomSheetFragment : BottomSheetDialogFragment() {
    lateinit var details: String
    lateinit var identifier: String
    lateinit var type: String
    var isRegistryEnrollment: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // requireArguments throws if the sheet was shown without arguments; a missing string key
        // becomes the text "null" through toString.
        details = requireArguments().getString(getString(R.string.key_details)).toString()
        identifier = requireArguments().getString(getString(R.string.key_identifier)).toString()
        type = requireArguments().getString(getString(R.string.key_patient_type)).toString()
        // A missing flag reads as false, which routes women to WomanFollowUpActivity.
        isRegistryEnrollment = requireArguments().getBoolean(getString(R.string.key_registry_search))
        // Inflate the layout for this fragment
        return inflater.inflate(
            R.layout.layout_bottom_sheet, container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setIcons()
        requireView().findViewById<MaterialTextView>(R.id.child_details_tv).text = details
        requireView().findViewById<LinearLayout>(R.id.ll_follow_up).setOnClickListener {
            // Child patients always go to child follow-up; for others, the registry flag chooses
            // between the BR and regular woman follow-up screens.
            if (type == SearchListener.Patient.CHILD.name)
                setIntent(ChildFollowUpActivity::class.java)
            else if (isRegistryEnrollment)
                setIntent(WomanBRFollowUpActivity::class.java)
            else setIntent(WomanFollowUpActivity::class.java)
        }

        requireView().findViewById<LinearLayout>(R.id.ll_adverse_event).setOnClickListener {
            setIntent(AdverseEventActivity::class.java)
        }
    }

    private fun setIcons() {
        if (Utils.isPrivileged("ADD_ADVERSE_EVENT")) {
            requireView().findViewById<LinearLayout>(R.id.ll_adverse_event).visibility =
                View.VISIBLE
        } else {
            // Without the privilege, the container shrinks to wrap its content.
            requireView().findViewById<LinearLayout>(R.id.ll_fup_n_adverse).layoutParams.apply {
                this as LinearLayout.LayoutParams
                width = LinearLayout.LayoutParams.WRAP_CONTENT
                height = LinearLayout.LayoutParams.WRAP_CONTENT
                requireView().findViewById<LinearLayout>(R.id.ll_fup_n_adverse).layoutParams = this
            }
            requireView().findViewById<AppCompatImageView>(R.id.follow_up_iv).layoutParams.apply {
                this as ViewGroup.MarginLayoutParams
                // setMargins takes pixels, so the 80 horizontal margin is not scaled by screen
                // density; the top and bottom margins are kept.
                setMargins(80, this.topMargin, 80, this.bottomMargin)
            }
        }
        // Both branches use the same adverse-event icon; only the follow-up icon differs by
        // patient type.
        if (type == SearchListener.Patient.CHILD.name) {
            requireView().findViewById<AppCompatImageView>(R.id.adverse_event_iv)
                .setImageResource(com.example.core.R.drawable.adverse_event)
            requireView().findViewById<AppCompatImageView>(R.id.follow_up_iv)
                .setImageResource(com.example.core.R.drawable.child_follow_up)
        } else {
            requireView().findViewById<AppCompatImageView>(R.id.adverse_event_iv)
                .setImageResource(com.example.core.R.drawable.adverse_event)
            requireView().findViewById<AppCompatImageView>(R.id.follow_up_iv)
                .setImageResource(com.example.core.R.drawable.women_follow_up)
        }
    }

    /**
     * Every target receives the same three extras, so each follow-up and adverse-event screen can
     * find the patient and tell that it was opened from search.
     */
    private fun setIntent(activityToStart: Class<*>) {
        val intent = Intent(requireActivity(), activityToStart)
        intent.putExtra(getString(R.string.key_identifier), identifier)
        intent.putExtra(getString(R.string.key_patient_type), type)
        intent.putExtra(getString(R.string.key_is_from_search), true)
        startActivity(intent)
    }

}
