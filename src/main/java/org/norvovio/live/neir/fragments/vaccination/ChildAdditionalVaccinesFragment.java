/*
 * Builds a checklist of supplementary vaccines and turns the ticked ones into Immunization
 * records. onCreate loads the vaccines and sizes three parallel arrays to match. onCreateView
 * builds one bordered row per vaccine, holding a checkbox and a date label, and wires the reset
 * and select-all buttons. setSupplementaryVaccines ticks the rows named in existing records and
 * takes their dates, while getSupplementaryVaccinations reads the ticked rows back out. Both need
 * onCreateView to have filled the arrays, and index i means the same vaccine in all four arrays.
 */
package org.norvovio.live.neir.fragments.vaccination;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.example.core.common.DateTimeUtils;
import com.example.core.common.DevicePreferences;
import com.example.core.common.Utils;
import com.example.core.db.VaccineDBHelper;
import com.example.core.model.User;
import com.example.core.model.VaccinationStatus;
import com.example.core.model.Vaccine;
import com.example.core.model.payloads.Immunization;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import pk.gov.norvovio.neirvone.R;

public class ChildAdditionalVaccinesFragment extends Fragment {

    /**
     * The checkbox text is the vaccine name, and that text is the key used both for matching
     * loaded records and for naming new ones.
     */
    private CheckBox[] vacChkBoxes;
    private Vaccine[] suppVaccines;

    private Date stringDate;
    /**
     * Per-row date for the record; it starts as the build time and changes only when a loaded
     * record supplies one.
     */
    private Date[] vacDates;
    /**
     * Kept so setSupplementaryVaccines can update a row's shown date together with vacDates.
     */
    private TextView[] vacDateViews;
    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = requireContext();

        // All three arrays take this length, so an empty result gives no rows, and
        // getSupplementaryVaccinations then returns an empty list.
        suppVaccines = VaccineDBHelper.getSupplementaryVaccines();
        vacChkBoxes = new CheckBox[suppVaccines.length];
        vacDates = new Date[suppVaccines.length];
        vacDateViews = new TextView[suppVaccines.length];
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        final View vRoot = inflater.inflate(R.layout.fragment_child_supplmentary_vaccine
                , container, false);

        // One date taken when the view is built and given to every row; setSupplementaryVaccines
        // may replace the date of a single row.
        stringDate = new Date();

        for (int i = 0; i < suppVaccines.length; i++) {

            LinearLayout ll = new LinearLayout(context);
            LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int pullEdgePx = (Utils.INSTANCE).convertDptoPx(context, 6);

            llParam.setMargins(pullEdgePx, pullEdgePx, pullEdgePx, pullEdgePx);
            ll.setLayoutParams(llParam);
//            4 & 10dp padding
            int pullLeftRightPx = (Utils.INSTANCE).convertDptoPx(context, 10);
            int pullUpDownPx = (Utils.INSTANCE).convertDptoPx(context, 4);
            ll.setPadding(pullLeftRightPx, pullUpDownPx, pullLeftRightPx, pullUpDownPx);
            ll.setBackground(ContextCompat.getDrawable(context, R.drawable.transparent_border_black));
            ll.setOrientation(LinearLayout.VERTICAL);

            // Inflated with a null parent, so the root's XML layout params are not applied; the
            // params set just below take their place.
            vacChkBoxes[i] = (CheckBox) inflater
                    .inflate(R.layout.checkbox_right_layout, null);

            LinearLayout.LayoutParams chkParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            vacChkBoxes[i].setLayoutParams(chkParams);
            vacChkBoxes[i].setBackground(null);
            vacChkBoxes[i].setTextColor(Color.BLACK);
            vacChkBoxes[i].setText(suppVaccines[i].getName());
            vacChkBoxes[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            TextView tvDate = new TextView(context);
            tvDate.setTextColor(Color.BLACK);
            tvDate.setText(DateTimeUtils.DateToString(stringDate, null));
            // Every row holds the same Date object, which does no harm because
            // setSupplementaryVaccines assigns a new object rather than changing this one.
            vacDates[i] = stringDate;
            vacDateViews[i] = tvDate;

            tvDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

            int pullEdgeDatePx = (Utils.INSTANCE).convertDptoPx(context, 4);
            int pullBottomDatePx = (Utils.INSTANCE).convertDptoPx(context, 8);
            // chkParams is the same object already set on the checkbox, so these margins apply to
            // both the checkbox and the date label.
            chkParams.setMargins(pullEdgeDatePx, 0, pullEdgeDatePx, pullBottomDatePx);
            tvDate.setLayoutParams(chkParams);

            ll.addView(vacChkBoxes[i], 0);
            ll.addView(tvDate, 1);

            LinearLayout layout = vRoot.findViewById(R.id.singleLnrLayout);
            // Inserting at index i puts the rows in the same order as suppVaccines.
            layout.addView(ll, i);
        }

        Button btnReset = vRoot.findViewById(R.id.btnReset);
        Button btnSelectAll = vRoot.findViewById(R.id.btnSelectAll);

        // Only unticks; each row's date stays as it was, so ticking again reuses that date.
        btnReset.setOnClickListener(v -> {
            for (CheckBox checkBox : vacChkBoxes) {
                checkBox.setChecked(false);
            }

        });

        btnSelectAll.setOnClickListener(v -> {
            for (CheckBox checkBox : vacChkBoxes) {
                checkBox.setChecked(true);
            }
        });


        return vRoot;
    }

    /**
     * For each ticked row, builds a VACCINATED record from the checkbox text, that row's date in
     * DateToStringVacc form and the last user's centre id. For example, ticks on rows 0 and 2 of
     * three give two records in row order.
     */
    public List<Immunization> getSupplementaryVaccinations() {
        List<Immunization> suppImms = new ArrayList<>();

        for (int i = 0; i < vacChkBoxes.length; i++) {
            CheckBox checkBox = vacChkBoxes[i];
            if (checkBox.isChecked()) {

                Immunization supImm = new Immunization();
                supImm.setVaccStatus(VaccinationStatus.VACCINATED.name());
                supImm.setVaccineName(checkBox.getText().toString());
                supImm.setDateOfVacc(DateTimeUtils.DateToStringVacc(vacDates[i]));
                User user = DevicePreferences.INSTANCE.getLastUser();
                // Throws when there is no last user, so no list is returned even if earlier
                // records were built.
                Objects.requireNonNull(user);
                supImm.setVaccinationCenter(user.getCentreId().toString());
                suppImms.add(supImm);
            }
        }
        return suppImms;

    }

    /**
     * Compares each record name with every row by exact, case-sensitive equals. Rows with no
     * matching record keep their current state and are not unticked. If two records name one
     * vaccine, the later record's date wins.
     */
    public void setSupplementaryVaccines(List<Immunization> supplList) {
        for (Immunization supImm : supplList) {
            for (int i = 0; i < vacChkBoxes.length; i++) {
                CheckBox chBox = vacChkBoxes[i];
                if (chBox.getText().toString().equals(supImm.getVaccineName())) {
                    chBox.setChecked(true);
                    // Each match sets the date of its own row, used for that row's record from
                    // getSupplementaryVaccinations.
                    vacDates[i] = DateTimeUtils.StringToDateVacc(supImm.getDateOfVacc());
                    // The label uses DateToString, while records are written with
                    // DateToStringVacc.
                    vacDateViews[i].setText(DateTimeUtils.DateToString(vacDates[i], null));

                }
            }
        }

    }

}
