/*
 * Keeps two parallel arrays, item labels and check states, of equal length; setItems keeps them in
 * step. performClick replaces the spinner's own dropdown with an AlertDialog bound to those
 * arrays. Each tick or untick arrives in onClick and updates the state array, and OK sends
 * getSelectedItems to the listener. The adapter holds only the title string, so the spinner never
 * lists the items itself.
 */
package com.example.core.custom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import com.example.core.common.ISelvaMultiSpinnerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A spinner that picks several items: a click opens a dialog of check boxes, and OK hands the
 * checked items to the listener. The spinner itself shows one line, the title set by addItems
 * (usually the selected items joined by getTitleFromSelectedItems).
 */
public class SelvaMultiSpinner extends AppCompatSpinner implements DialogInterface.OnMultiChoiceClickListener {

    public static final String DEFAULT_TITLE = "Select";

    /**
     * Both start empty, so a click before setItems shows an empty dialog and getSelectedItems
     * returns an empty array.
     */
    private String[] items = new String[0];
    private boolean[] selected = new boolean[0];
    private ISelvaMultiSpinnerListener listener;

    public SelvaMultiSpinner(Context context) {
        super(context);
        // Every constructor shows DEFAULT_TITLE until addItems is called with another title.
        addItems(this, DEFAULT_TITLE, null);
    }

    public SelvaMultiSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        addItems(this, DEFAULT_TITLE, null);
    }

    public SelvaMultiSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addItems(this, DEFAULT_TITLE, null);
    }

    /**
     * The items the dialog offers; none is checked.
     */
    public void setItems(String[] items) {
        this.items = items;
        // A new all-false array of the same length replaces the old states, so getSelectedItems
        // can use one index for both arrays.
        this.selected = new boolean[items.length];
    }

    public String[] getItems() {
        return items;
    }

    /**
     * Shows title as the spinner's one line and keeps listener for the next selection; a null
     * listener keeps the one already set.
     */
    public void addItems(SelvaMultiSpinner spinner, String title, ISelvaMultiSpinnerListener listener) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_spinner_item, new String[]{title});
        // With a one-entry adapter, the visible text is exactly the title.
        spinner.setAdapter(adapter);
        if (listener != null) {
            spinner.listener = listener;
        }
    }

    /**
     * The selected items joined with ", ", or DEFAULT_TITLE when none is selected.
     */
    public String getTitleFromSelectedItems(String[] selectedItems) {
        if (selectedItems == null || selectedItems.length == 0) {
            return DEFAULT_TITLE;
        }
        return TextUtils.join(", ", selectedItems);
    }

    public String[] getSelectedItems() {
        List<String> result = new ArrayList<>();
        // Keeps the items' order; for example, items {A, B, C} with states {true, false, true}
        // give {A, C}.
        for (int i = 0; i < items.length; i++) {
            if (selected[i]) {
                result.add(items[i]);
            }
        }
        return result.toArray(new String[0]);
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // Only indexes inside the state array are stored.
        if (which >= 0 && which < selected.length) {
            selected[which] = isChecked;
        }
    }

    @Override
    public boolean performClick() {
        // A disabled spinner opens nothing and reports the click as unhandled.
        if (!isEnabled()) {
            return false;
        }
        // The dialog draws its checks from the state array and reports changes through onClick.
        // Ticks therefore persist between openings even when the dialog closes without OK, but the
        // listener hears only OK.
        new AlertDialog.Builder(getContext())
                .setMultiChoiceItems(items, selected, this)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (listener != null) {
                        listener.itemsSelected(getSelectedItems(), this);
                    }
                    dialog.dismiss();
                })
                .show();
        return true;
    }
}
