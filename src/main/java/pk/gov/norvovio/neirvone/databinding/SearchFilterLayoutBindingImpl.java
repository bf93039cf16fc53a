/*
 * Concrete binding for the search filter layout. The constructor asks mapBindings to collect the
 * views into a 59-slot array, guided by a static table that maps view ids to slot numbers, and
 * then hands each slot, cast to its type, to the superclass constructor. The layout declares no
 * variables and no observable fields. Because of this, the rebind cycle only clears a dirty flag:
 * invalidateAll sets the flag and requests a rebind, and executeBindings resets the flag to zero.
 * The flag is read and written only inside blocks synchronized on the binding, which hold a single
 * lock between the methods that set, test and clear it.
 */
package pk.gov.norvovio.neirvone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import pk.gov.norvovio.neirvone.R;

@SuppressWarnings("unchecked")
public class SearchFilterLayoutBindingImpl extends SearchFilterLayoutBinding  {

    /**
     * Stays null because the layout pulls in no other layouts through include.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view resource id to the slot where mapBindings stores that view.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root ScrollView and slot 1 is mainFilter. Neither appears in this table,
        // because mapBindings finds them through their binding tags rather than through their ids.
        sViewsWithIds = new android.util.SparseIntArray();
        // Numbering starts at 2 for the views found by id. For example, R.id.sp_district maps to
        // slot 22, and the constructor casts bindings[22] to AppCompatSpinner and stores it as
        // spDistrict.
        sViewsWithIds.put(R.id.gender, 2);
        sViewsWithIds.put(R.id.search_type, 3);
        sViewsWithIds.put(R.id.childRegistry, 4);
        sViewsWithIds.put(R.id.child, 5);
        sViewsWithIds.put(R.id.woman, 6);
        sViewsWithIds.put(R.id.tilZeroDoseId, 7);
        sViewsWithIds.put(R.id.zeroDoseId, 8);
        sViewsWithIds.put(R.id.childIdLayout, 9);
        sViewsWithIds.put(R.id.tilPatientId, 10);
        sViewsWithIds.put(R.id.et_patient_id, 11);
        sViewsWithIds.put(R.id.iv_scan, 12);
        sViewsWithIds.put(R.id.LinearLayout1, 13);
        sViewsWithIds.put(R.id.tilName, 14);
        sViewsWithIds.put(R.id.name, 15);
        sViewsWithIds.put(R.id.tilFName, 16);
        sViewsWithIds.put(R.id.f_name, 17);
        sViewsWithIds.put(R.id.tilHusbandName, 18);
        sViewsWithIds.put(R.id.husband_name, 19);
        sViewsWithIds.put(R.id.tv_district, 20);
        sViewsWithIds.put(R.id.layout_district, 21);
        sViewsWithIds.put(R.id.sp_district, 22);
        sViewsWithIds.put(R.id.llTown, 23);
        sViewsWithIds.put(R.id.tv_town, 24);
        sViewsWithIds.put(R.id.layout_town, 25);
        sViewsWithIds.put(R.id.sp_town, 26);
        sViewsWithIds.put(R.id.llUC, 27);
        sViewsWithIds.put(R.id.tv_uc, 28);
        sViewsWithIds.put(R.id.layout_uc, 29);
        sViewsWithIds.put(R.id.sp_uc, 30);
        sViewsWithIds.put(R.id.cb_otherCitizen, 31);
        sViewsWithIds.put(R.id.cbAfghanMuhajir, 32);
        sViewsWithIds.put(R.id.tilAfghanCNICNo, 33);
        sViewsWithIds.put(R.id.etAfghanCNICNo, 34);
        sViewsWithIds.put(R.id.tilPassportNo, 35);
        sViewsWithIds.put(R.id.etPassportNo, 36);
        sViewsWithIds.put(R.id.llCnic, 37);
        sViewsWithIds.put(R.id.tilCNIC, 38);
        sViewsWithIds.put(R.id.cnic, 39);
        sViewsWithIds.put(R.id.tilMobileNum, 40);
        sViewsWithIds.put(R.id.ph_no, 41);
        sViewsWithIds.put(R.id.tilEpiNum, 42);
        sViewsWithIds.put(R.id.epi_no, 43);
        sViewsWithIds.put(R.id.isBirthDateKnown, 44);
        sViewsWithIds.put(R.id.dob_button, 45);
        sViewsWithIds.put(R.id.range_button, 46);
        sViewsWithIds.put(R.id.layout_dob, 47);
        sViewsWithIds.put(R.id.tilDOB, 48);
        sViewsWithIds.put(R.id.dob, 49);
        sViewsWithIds.put(R.id.btnCalendar, 50);
        sViewsWithIds.put(R.id.layout_range, 51);
        sViewsWithIds.put(R.id.tv_between_dates, 52);
        sViewsWithIds.put(R.id.startCalendar, 53);
        sViewsWithIds.put(R.id.endCalendar, 54);
        sViewsWithIds.put(R.id.tilStartDate, 55);
        sViewsWithIds.put(R.id.startDate, 56);
        sViewsWithIds.put(R.id.tilEndDate, 57);
        sViewsWithIds.put(R.id.endDate, 58);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    /**
     * 59 is the size of the array, covering slots 0 to 58; every slot number in the table must
     * stay below it.
     */
    public SearchFilterLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 59, sIncludes, sViewsWithIds));
    }
    private SearchFilterLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed here is the local field count: no observable fields are tracked, so
        // onFieldChange is never used to trigger a rebind. Each argument casts a slot to the type
        // of the matching parameter, and a slot number that points at the wrong view type fails
        // with a ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[13]
            , (com.google.android.material.textview.MaterialTextView) bindings[50]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[32]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[31]
            , (com.google.android.material.chip.Chip) bindings[5]
            , (android.widget.LinearLayout) bindings[9]
            , (com.google.android.material.chip.Chip) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[39]
            , (com.google.android.material.textfield.TextInputEditText) bindings[49]
            , (android.widget.LinearLayout) bindings[45]
            , (com.google.android.material.textview.MaterialTextView) bindings[54]
            , (com.google.android.material.textfield.TextInputEditText) bindings[58]
            , (com.google.android.material.textfield.TextInputEditText) bindings[43]
            , (com.google.android.material.textfield.TextInputEditText) bindings[34]
            , (com.google.android.material.textfield.TextInputEditText) bindings[36]
            , (com.google.android.material.textfield.TextInputEditText) bindings[11]
            , (com.google.android.material.textfield.TextInputEditText) bindings[17]
            , (android.view.View) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[19]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[44]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[12]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[47]
            , (android.widget.LinearLayout) bindings[51]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[15]
            , (com.google.android.material.textfield.TextInputEditText) bindings[41]
            , (android.widget.LinearLayout) bindings[46]
            , (com.google.android.material.chip.ChipGroup) bindings[3]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[22]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[26]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[30]
            , (com.google.android.material.textview.MaterialTextView) bindings[53]
            , (com.google.android.material.textfield.TextInputEditText) bindings[56]
            , (com.google.android.material.textfield.TextInputLayout) bindings[33]
            , (com.google.android.material.textfield.TextInputLayout) bindings[38]
            , (com.google.android.material.textfield.TextInputLayout) bindings[48]
            , (com.google.android.material.textfield.TextInputLayout) bindings[57]
            , (com.google.android.material.textfield.TextInputLayout) bindings[42]
            , (com.google.android.material.textfield.TextInputLayout) bindings[16]
            , (com.google.android.material.textfield.TextInputLayout) bindings[18]
            , (com.google.android.material.textfield.TextInputLayout) bindings[40]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[35]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[55]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textview.MaterialTextView) bindings[52]
            , (com.google.android.material.textview.MaterialTextView) bindings[20]
            , (com.google.android.material.textview.MaterialTextView) bindings[24]
            , (com.google.android.material.textview.MaterialTextView) bindings[28]
            , (com.google.android.material.chip.Chip) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            );
        // mainFilter was found by its binding tag, so the tag is cleared now that lookup is done
        // and the view's tag is free for app code.
        this.mainFilter.setTag(null);
        // Slot 0 holds the layout's top view; it is kept here because no public field exposes it.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Links the binding to its root view so that the data binding runtime can later find the
        // binding from that view.
        setRootTag(root);
        // Marks the binding dirty right away, so the first rebind runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one bit is used because there is nothing to track individually; any
                // non-zero value counts as pending.
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock, so the lock is not held while the rebind is scheduled.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work from the time invalidateAll runs until executeBindings resets
            // the flag. Before the constructor's invalidateAll call, the flag's starting value of
            // all bits set would also report pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables are declared, so nothing is stored here for any variableId.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id, which means the caller never sees a variable rejected.
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Returns false because the binding watches no observable fields, so no change ever requests a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There are no binding expressions to evaluate, so clearing the dirty flag is the only work
     * done.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
