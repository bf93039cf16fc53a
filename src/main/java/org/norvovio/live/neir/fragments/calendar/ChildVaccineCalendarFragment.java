/*
 * Builds the child vaccine schedule screen. onCreateView inflates the layout, finds six column
 * containers and stores the activity as context, then createSchedule adds one label per sorted
 * vaccine. Each vaccine's gap is found by a case-insensitive name match, and the gap's value picks
 * the column. A vaccine with no matching gap, or whose gap value fits no column, gets no label.
 */
package org.norvovio.live.neir.fragments.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.core.db.VaccineGapDBHelper;
import com.example.core.db.VaccineHelper;
import com.example.core.model.Vaccine;
import com.example.core.model.VaccineGap;

import java.util.List;

import pk.gov.norvovio.neirvone.R;

public class ChildVaccineCalendarFragment extends Fragment {
    private Context cxt;

    private LinearLayout llMain0, llMain6, llMain10, llMain14, llMain9, llMain15;

    public ChildVaccineCalendarFragment() {
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_child_vaccine_schedule, container, false);

        llMain0 = v.findViewById(R.id.llMain0);
        llMain6 = v.findViewById(R.id.llMain6);
        llMain10 = v.findViewById(R.id.llMain10);
        llMain14 = v.findViewById(R.id.llMain14);
        llMain9 = v.findViewById(R.id.llMain9);
        llMain15 = v.findViewById(R.id.llMain15);
        // The context must be set before createSchedule runs, because every label is constructed
        // from it.
        cxt = getActivity();

        createSchedule();
        return v;
    }

    private void createSchedule() {
        List<Vaccine> vaccines = VaccineHelper.getSortedVaccines();
        TextView textView;

        for (Vaccine vaccine : vaccines) {
            VaccineGap gap = getVaccineGap(vaccine);
            if (gap != null) {
                textView = new TextView(cxt, null);
                textView.setLayoutParams(
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                );
                textView.setBackgroundResource(R.drawable.drop_shadow);
                // Padding is in pixels, while setTextSize(14) is in scaled pixels, so the text and
                // the padding scale differently across screen densities.
                textView.setPadding(20, 20, 20, 20);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(14);
                textView.setText(vaccine.getName());
                textView.setTag(vaccine.getName());

                // Most columns accept two values: 42 or 6 go to llMain6, 71 or 10 to llMain10, and
                // 99 or 14 to llMain14. Values 0, 9 and 15 each match one column. A value such as
                // 30 matches no branch, so the label is built but never added.
                if (gap.getValue() == 0) {
                    llMain0.addView(textView);
                } else if (gap.getValue() == 42 || gap.getValue() == 6) {
                    llMain6.addView(textView);
                } else if (gap.getValue() == 71 || gap.getValue() == 10) {
                    llMain10.addView(textView);
                } else if (gap.getValue() == 99 || gap.getValue() == 14) {
                    llMain14.addView(textView);
                } else if (gap.getValue() == 9) {
                    llMain9.addView(textView);
                } else if (gap.getValue() == 15) {
                    llMain15.addView(textView);
                }
            }
        }
    }

    private VaccineGap getVaccineGap(Vaccine vaccine) {
        // getAllGaps is called again for every vaccine. With n vaccines it runs n times, and each
        // run scans the whole list.
        List<VaccineGap> gaps = VaccineGapDBHelper.getAllGaps();
        for (VaccineGap gap : gaps) {
            // Gaps with no vaccine are skipped. If several gaps share a name, the first in list
            // order wins.
            if (gap.getVacine() != null && gap.getVacine().getName().equalsIgnoreCase(vaccine.getName())) {
                return gap;
            }
        }
        return null;
    }
}
