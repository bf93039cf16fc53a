/*
 * Concrete binding for the range-report dialog layout. The public constructor has
 * ViewDataBinding.mapBindings fill a nine-slot array from the root using the id-to-slot table in
 * sViewsWithIds. The private constructor casts the slots into the parent's eight fields and keeps
 * the root LinearLayout. With no variables or observed fields, invalidateAll only sets bit 0 and
 * requests a rebind, and executeBindings clears the flags without writing to any view.
 */
package pk.gov.norvovio.neirvone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import pk.gov.norvovio.neirvone.R;

public class DialogDownloadRangeReportBindingImpl extends DialogDownloadRangeReportBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because the layout has no included layouts.
        sIncludes = null;
        // Slot 0 is kept for the root, so the eight ids take slots 1 to 8; the constructor reads
        // back exactly these numbers.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recordType, 1);
        sViewsWithIds.put(R.id.tv_between_dates, 2);
        sViewsWithIds.put(R.id.startCalendar, 3);
        sViewsWithIds.put(R.id.endCalendar, 4);
        sViewsWithIds.put(R.id.tiStartDate, 5);
        sViewsWithIds.put(R.id.startDate, 6);
        sViewsWithIds.put(R.id.tiEndDate, 7);
        sViewsWithIds.put(R.id.endDate, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogDownloadRangeReportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root plus eight mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialogDownloadRangeReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the slot table: 4 endCalendar, 8 endDate, 1 recordType, 3 startCalendar, 6
        // startDate, 7 tiEndDate, 5 tiStartDate, 2 tvBetweenDates. Changing a slot number above
        // without changing it here would hand the wrong view to a field.
        super(bindingComponent, root, 0
            , (com.google.android.material.textview.MaterialTextView) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (android.view.View) bindings[1]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag that mapBindings has read from the root, then setRootTag records
        // this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts dirty so the first pending pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is only touched while holding this lock.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from invalidateAll until executeBindings resets the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id, although the layout declares no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so changes never schedule a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flags; there is nothing to bind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
