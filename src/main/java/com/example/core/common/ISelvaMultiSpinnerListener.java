/*
 * Callback that receives the selected item strings and the SelvaMultiSpinner they came from.
 */
package com.example.core.common;

import com.example.core.custom.SelvaMultiSpinner;

public interface ISelvaMultiSpinnerListener {
    void itemsSelected(String[] selected, SelvaMultiSpinner spinner);
}
