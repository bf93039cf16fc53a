/*
 * Shows a yes/no compliance question, with a reason dropdown for a non-yes answer, and validates
 * and reports the answer to its host. onViewCreated wires listeners that clear errors as the user
 * fixes each field. validate sets an error and returns false at the first missing answer.
 * getCompliantStatus and getCompliantReason read the chips and dropdown directly, so the view must
 * exist, because requireView throws otherwise.
 */
package org.norvovio.live.neir.fragments.compliance

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import androidx.core.content.ContextCompat
import com.example.core.common.Utils
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import org.norvovio.live.neir.common.ValidatorUtil
import org.norvovio.live.neir.fragments.biodata.FormBioDataFragment
import pk.gov.norvovio.neirvone.R

class ComplianceFragment : FormBioDataFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the context's layout inflater service instead of the supplied one; the
        // container is still passed for layout params, with attachToRoot false.
        val inflater =
            requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.fragment_compliance, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().apply {
            // Any id other than the yes chip's shows the reason field, including the no-selection
            // id when the choice is cleared. The group is then revalidated so the message error
            // clears once an option is picked.
            findViewById<ChipGroup>(R.id.cg).setOnCheckedChangeListener { group, checkedId ->
                // A reason is only asked for when the answer is not "yes"
                if (checkedId == findViewById<Chip>(R.id.cYes).id) {
                    findViewById<TextInputLayout>(R.id.edmReasonIfCompliant).visibility = View.GONE
                } else {
                    findViewById<TextInputLayout>(R.id.edmReasonIfCompliant).visibility =
                        View.VISIBLE
                }
                val result = validator
                    .valChipGroup(
                        findViewById(R.id.cg)
                    )

                Utils.removeErrorIfPresent(findViewById<MaterialTextView>(R.id.tvMessage), result)
            }
            findViewById<AutoCompleteTextView>(R.id.dropdownReasonIfCompliant).apply {
                // Fills the dropdown from the compliance_reasons array, in resource order.
                setDropdownAdapter(
                    this,
                    requireContext().resources.getStringArray(R.array.compliance_reasons).toList()
                )
                setOnItemClickListener { parent, view, position, id ->
                    if (findViewById<AutoCompleteTextView>(R.id.dropdownReasonIfCompliant).text.toString() == requireContext().resources?.getString(
                            R.string.select_placeholder
                        )
                    ) {
                        findViewById<AutoCompleteTextView>(R.id.dropdownReasonIfCompliant).setTextColor(
                            ContextCompat.getColor(requireContext(), R.color.gray_mid)
                        )
                    } else {
                        findViewById<AutoCompleteTextView>(R.id.dropdownReasonIfCompliant).setTextColor(
                            ContextCompat.getColor(requireContext(), R.color.black)
                        )
                    }
                    val result = this@ComplianceFragment.validator
                        .valSpinner(
                            findViewById(R.id.dropdownReasonIfCompliant)
                        )

                    Utils.removeErrorIfPresent(
                        requireView().findViewById<TextInputLayout>(R.id.edmReasonIfCompliant),
                        result
                    )

                }
            }

        }
    }

    private fun setDropdownAdapter(
        autoCompleteTextView: AutoCompleteTextView,
        it: List<String>
    ) {
        // The adapter is the receiver of the Utils extension setTextAdapter, which gets the field,
        // null and the same list.
        val adapter = ArrayAdapter<String>(
            requireContext(),
            R.layout.dropdown_menu_popup_item,
            it
        )
        with(Utils) { adapter.setTextAdapter(autoCompleteTextView, null, it) }
    }

    /**
     * Builds a new ValidatorUtil for each check. With no chip chosen, it marks tvMessage and
     * returns false without looking at the reason. Only a checked no chip makes the dropdown go
     * through valSpinner. For example, a checked yes clears both errors and returns true even if
     * the dropdown still shows the placeholder.
     */
    fun validate(): Boolean {
        if(!ValidatorUtil(requireContext())
                .valChipGroup(
                    requireView().findViewById(R.id.cg)
                )
                .isValid
        ){
            requireView().findViewById<MaterialTextView>(R.id.tvMessage)
                .error = requireContext().resources?.getString(R.string.select_option)
            return false;
        }
        if(requireView().findViewById<Chip>(R.id.cNo).isChecked) {
            if (!ValidatorUtil(requireContext())
                    .valSpinner(requireView().findViewById(R.id.dropdownReasonIfCompliant))
                    .isValid
            ) {
                requireView().findViewById<TextInputLayout>(R.id.edmReasonIfCompliant).error =
                    requireContext().resources?.getString(R.string.select)
                return false
            } else {
                requireView().findViewById<MaterialTextView>(R.id.tvMessage).error = null
                requireView().findViewById<TextInputLayout>(R.id.edmReasonIfCompliant).error =
                    null
                return true
            }
        }else{
            requireView().findViewById<MaterialTextView>(R.id.tvMessage).error = null
            requireView().findViewById<TextInputLayout>(R.id.edmReasonIfCompliant).error =
                null
            return true
        }
    }

    /**
     * True only when the no chip is checked, so a yes answer or no answer at all gives false.
     */
    fun getCompliantStatus():Boolean=requireView().findViewById<Chip>(R.id.cNo).isChecked

    /**
     * Returns the dropdown text as shown, with no check of its own, when no is checked, and null
     * otherwise.
     */
    fun getCompliantReason():String?= if(getCompliantStatus())
        requireView().findViewById<AutoCompleteTextView>(R.id.dropdownReasonIfCompliant).text.toString()
    else null
}
