/*
 * Wraps an inflated adverse-visit info layout so its views can be reached as typed fields. The
 * static table maps view ids to slots 2 to 49 of a 50-slot array. The public constructor has
 * mapBindings fill that array from the root. The private constructor then casts each slot, hands
 * the views to the base class, and keeps the scroll view in slot 0 and a LinearLayout in slot 1
 * for itself. There are no variables or observed fields, so the only state is mDirtyFlags:
 * invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it, each under the
 * object's lock.
 */
package pk.gov.norvovio.neirvone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import pk.gov.norvovio.neirvone.R;

/**
 * No expressions are evaluated here; the class only sorts the found views into the base class's
 * fields and runs the dirty-flag cycle.
 */
public class FragmentAdverseVisitInfoBindingImpl extends FragmentAdverseVisitInfoBinding  {

    /**
     * Left null, so mapBindings is given no included-layout descriptions.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Keyed by view id with the array slot as value; slots 0 and 1 have no entry and are read
     * directly in the private constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // view id -> index in the bindings array
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363091, 2);
        // The private constructor reads each slot by number, so an index changed here must be
        // changed there as well.
        sViewsWithIds.put(R.id.headerVaccinations, 3);
        sViewsWithIds.put(R.id.basic_info_layout, 4);
        sViewsWithIds.put(R.id.child_ll, 5);
        sViewsWithIds.put(2131362060, 6);
        sViewsWithIds.put(R.id.child_id_tv, 7);
        sViewsWithIds.put(R.id.child_name_ll, 8);
        sViewsWithIds.put(2131362063, 9);
        sViewsWithIds.put(R.id.child_name_tv, 10);
        sViewsWithIds.put(R.id.father_ll, 11);
        sViewsWithIds.put(2131363022, 12);
        sViewsWithIds.put(R.id.father_name_tv, 13);
        sViewsWithIds.put(R.id.gender_ll, 14);
        sViewsWithIds.put(R.id.gender_lbl, 15);
        sViewsWithIds.put(R.id.gender_tv, 16);
        sViewsWithIds.put(R.id.dob_ll, 17);
        sViewsWithIds.put(R.id.dob_lbl, 18);
        sViewsWithIds.put(R.id.dob_tv, 19);
        sViewsWithIds.put(R.id.padddress_ll, 20);
        sViewsWithIds.put(R.id.paddress_lbl, 21);
        sViewsWithIds.put(R.id.pcontact_tv, 22);
        sViewsWithIds.put(R.id.saddress_ll, 23);
        sViewsWithIds.put(R.id.saddress_lbl, 24);
        sViewsWithIds.put(R.id.scontact_tv, 25);
        sViewsWithIds.put(R.id.address_ll, 26);
        sViewsWithIds.put(R.id.address_lbl, 27);
        sViewsWithIds.put(R.id.address_tv, 28);
        sViewsWithIds.put(R.id.town_ll, 29);
        sViewsWithIds.put(R.id.town_lbl, 30);
        sViewsWithIds.put(R.id.town_tv, 31);
        sViewsWithIds.put(R.id.uc_ll, 32);
        sViewsWithIds.put(R.id.uc_lbl, 33);
        sViewsWithIds.put(R.id.uc_tv, 34);
        sViewsWithIds.put(R.id.village_ll, 35);
        sViewsWithIds.put(R.id.village_lbl, 36);
        sViewsWithIds.put(R.id.village_tv, 37);
        sViewsWithIds.put(R.id.baseCardview, 38);
        sViewsWithIds.put(R.id.linearLayout, 39);
        sViewsWithIds.put(2131365183, 40);
        sViewsWithIds.put(R.id.vaccineDetails, 41);
        sViewsWithIds.put(R.id.tvVaccineName, 42);
        sViewsWithIds.put(2131364754, 43);
        sViewsWithIds.put(R.id.tvStatus, 44);
        sViewsWithIds.put(R.id.drop_down_ll, 45);
        sViewsWithIds.put(R.id.arrow_button, 46);
        sViewsWithIds.put(R.id.cb_vaccine, 47);
        sViewsWithIds.put(R.id.hiddenView, 48);
        sViewsWithIds.put(R.id.eventsList, 49);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    /**
     * Together with the scroll view from slot 0, this holds one of the only two views the base
     * class does not expose; both stay private.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    /**
     * Used with an already inflated root; 50 is the slot count, one more than the highest index 49
     * in the id table.
     */
    public FragmentAdverseVisitInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 50, sIncludes, sViewsWithIds));
    }
    /**
     * Kept separate from the public constructor so the array built by mapBindings can be handed to
     * super before any field of this class is assigned.
     */
    private FragmentAdverseVisitInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not slot order, and a slot
        // holding a view of another class fails its cast with ClassCastException; the 0 is the
        // number of observed local fields.
        super(bindingComponent, root, 0
            , (com.google.android.material.textview.MaterialTextView) bindings[27]
            , (android.widget.LinearLayout) bindings[26]
            , (com.google.android.material.textview.MaterialTextView) bindings[28]
            , (android.widget.ImageView) bindings[46]
            , (androidx.cardview.widget.CardView) bindings[38]
            , (android.widget.LinearLayout) bindings[4]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[47]
            , (com.google.android.material.textview.MaterialTextView) bindings[6]
            , (com.google.android.material.textview.MaterialTextView) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (com.google.android.material.textview.MaterialTextView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (com.google.android.material.textview.MaterialTextView) bindings[10]
            , (com.google.android.material.textview.MaterialTextView) bindings[18]
            , (android.widget.LinearLayout) bindings[17]
            , (com.google.android.material.textview.MaterialTextView) bindings[19]
            , (android.widget.LinearLayout) bindings[45]
            , (androidx.recyclerview.widget.RecyclerView) bindings[49]
            , (android.widget.LinearLayout) bindings[11]
            , (com.google.android.material.textview.MaterialTextView) bindings[12]
            , (com.google.android.material.textview.MaterialTextView) bindings[13]
            , (com.google.android.material.textview.MaterialTextView) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (com.google.android.material.textview.MaterialTextView) bindings[16]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.LinearLayout) bindings[48]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[20]
            , (com.google.android.material.textview.MaterialTextView) bindings[21]
            , (com.google.android.material.textview.MaterialTextView) bindings[22]
            , (com.google.android.material.textview.MaterialTextView) bindings[24]
            , (android.widget.LinearLayout) bindings[23]
            , (com.google.android.material.textview.MaterialTextView) bindings[25]
            , (com.google.android.material.textview.MaterialTextView) bindings[30]
            , (android.widget.LinearLayout) bindings[29]
            , (com.google.android.material.textview.MaterialTextView) bindings[31]
            , (com.google.android.material.textview.MaterialTextView) bindings[43]
            , (com.google.android.material.textview.MaterialTextView) bindings[44]
            , (com.google.android.material.textview.MaterialTextView) bindings[42]
            , (com.google.android.material.textview.MaterialTextView) bindings[33]
            , (android.widget.LinearLayout) bindings[32]
            , (com.google.android.material.textview.MaterialTextView) bindings[34]
            , (android.widget.LinearLayout) bindings[41]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[40]
            , (com.google.android.material.textview.MaterialTextView) bindings[36]
            , (android.widget.LinearLayout) bindings[35]
            , (com.google.android.material.textview.MaterialTextView) bindings[37]
            );
        // Slot 0 must be the root, cast as a NestedScrollView.
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view so a later lookup by that view returns this
        // instance.
        setRootTag(root);
        // By now the field initializer has set every flag bit, because it runs once super returns;
        // invalidateAll replaces that with 1 and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags against a concurrent executeBindings; requestRebind is
        // called outside it.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero value, such as 1 after invalidateAll or all ones before it, counts as
        // pending; only executeBindings resets it to 0.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored: every variable id and value is accepted and true is returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions, a rebind only clears the flags, so hasPendingBindings then returns
        // false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
