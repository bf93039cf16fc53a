/*
 * Fills the multi-choice spinner from the database when a listener is set, not at construction.
 * Until then, the constructors leave the inherited empty items and the default title.
 */
package com.example.core.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.example.core.common.ISelvaMultiSpinnerListener;
import com.example.core.db.VaccineDBHelper;
import com.example.core.model.Vaccine;

import java.util.ArrayList;
import java.util.List;

/**
 * A SelvaMultiSpinner over the vaccines of the campaign held in DevicePreferences, by name.
 */
public class VaccineMultiSpinner extends SelvaMultiSpinner {

    public VaccineMultiSpinner(Context context) {
        super(context);
    }

    public VaccineMultiSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VaccineMultiSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Loads the campaign's vaccines and sets the listener that receives the selection.
     */
    public void setListener(ISelvaMultiSpinnerListener listener) {
        // Null vaccines and vaccines without a name are left out, so the list can be shorter than
        // the query result.
        List<String> names = new ArrayList<>();
        for (Vaccine vaccine : VaccineDBHelper.getCampaignVaccines()) {
            if (vaccine != null && vaccine.getName() != null) {
                names.add(vaccine.getName());
            }
        }
        // setItems clears any earlier ticks, so calling setListener again starts with nothing
        // selected.
        setItems(names.toArray(new String[0]));
        // getTitleFromSelectedItems(null) gives DEFAULT_TITLE.
        addItems(this, getTitleFromSelectedItems(null), listener);
    }
}
