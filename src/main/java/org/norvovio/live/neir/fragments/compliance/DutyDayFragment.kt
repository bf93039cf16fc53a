/*
 * Asks one yes/no duty-day question inside an included chip layout and reports the answer.
 * onViewCreated sets the included title text and revalidates the chip group on each change so the
 * title's error clears. validate runs the same check and passes the result, with the title view,
 * to the inherited isValid. Every lookup starts from chipDutyDay, which scopes tv, cg and cNo to
 * that included layout.
 */
package org.norvovio.live.neir.fragments.compliance

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.example.core.common.Utils
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textview.MaterialTextView
import org.norvovio.live.neir.common.ValidatorUtil
import org.norvovio.live.neir.fragments.biodata.FormBioDataFragment
import pk.gov.norvovio.neirvone.R

class DutyDayFragment : FormBioDataFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflater =
            requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.fragment_duty_day, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().apply {
            findViewById<View>(R.id.chipDutyDay).findViewById<MaterialTextView>(R.id.tv)
                .text = getString(R.string.home_duty_day_msg)

            findViewById<View>(R.id.chipDutyDay).findViewById<ChipGroup>(R.id.cg).
            setOnCheckedChangeListener { group, checkedId ->
                val result = validator
                    .valChipGroup(findViewById<View>(R.id.chipDutyDay).findViewById(R.id.cg))

                Utils.removeErrorIfPresent(findViewById<View>(R.id.chipDutyDay)
                    .findViewById<MaterialTextView>(R.id.tv), result)
            }

        }
    }

    fun validate(): Boolean {
        // The fragment must be attached, because a null activity fails the cast to Context.
        val result = ValidatorUtil(activity as Context)
            .valChipGroup(requireView().findViewById<View>(R.id.chipDutyDay)
                .findViewById(R.id.cg))
        return isValid(
            requireView().findViewById<View>(R.id.chipDutyDay)
                .findViewById<MaterialTextView>(R.id.tv),
            result,
            true
        )
    }

    /**
     * True only when the included no chip is checked.
     */
    fun getCompliantStatus():Boolean=requireView().findViewById<View>(R.id.chipDutyDay).findViewById<Chip>(R.id.cNo).isChecked
}
