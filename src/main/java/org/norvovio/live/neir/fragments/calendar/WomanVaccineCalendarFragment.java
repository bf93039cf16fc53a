/*
 * Shows the women's compulsory vaccines as labels spread over five containers. onCreateView
 * inflates the view, fills the container array and stores the activity context, then
 * createSchedule puts vaccine i into container i, one label each.
 */
package org.norvovio.live.neir.fragments.calendar;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.core.db.VaccineDBHelper;
import com.example.core.model.Vaccine;

import pk.gov.norvovio.neirvone.R;

public class WomanVaccineCalendarFragment extends Fragment {
    private Context cxt;
    /**
     * The array has exactly five slots and is indexed by vaccine position.
     * getWomenCompulsoryVaccines must therefore return at most five vaccines, or the index goes
     * out of bounds.
     */
    private final LinearLayout[] llMain = new LinearLayout[5];

    public WomanVaccineCalendarFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_women_vaccine_schedule, container, false);

        llMain[0] = v.findViewById(R.id.llMain0);
        llMain[1] = v.findViewById(R.id.llMain1);
        llMain[2] = v.findViewById(R.id.llMain2);
        llMain[3] = v.findViewById(R.id.llMain3);
        llMain[4] = v.findViewById(R.id.llMain4);
        cxt = getActivity();

        createSchedule();
        return v;
    }

    private void createSchedule() {
        TextView textView;
        Vaccine[] vaccines = VaccineDBHelper.getWomenCompulsoryVaccines();
        for (int i = 0; i < vaccines.length; i++) {
            textView = new TextView(cxt, null);
            textView.setLayoutParams(
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    )
            );
            textView.setBackgroundResource(R.drawable.drop_shadow);
            textView.setPadding(20, 20, 20, 20);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(14);
            textView.setText(vaccines[i].getName());
            textView.setTag(vaccines[i].getName());
            // Position decides placement, so the third vaccine lands in llMain[2]. If fewer than
            // five vaccines are returned, the later containers stay empty.
            llMain[i].addView(textView);
        }
    }
}
