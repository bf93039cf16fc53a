/*
 * Builds the binding for an inflated fragment_session_type tree: the id table gives fourteen views
 * slots 1 to 14, mapBindings fills a fifteen-slot array, and the private constructor casts each
 * slot and hands it to the base class in its parameter order. The root ScrollView at slot 0 stays
 * in a private field. The dirty flag is the only state, since the layout has no variables:
 * invalidateAll sets 0x1, requestRebind schedules a pass, and executeBindings clears it.
 */
package pk.gov.norvovio.neirvone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import pk.gov.norvovio.neirvone.R;

/**
 * Binding for fragment_session_type with no variables. It only resolves views, so
 * executeBindings writes nothing.
 */
public class FragmentSessionTypeBindingImpl extends FragmentSessionTypeBinding  {

    /**
     * Null because this layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // view id -> index in the bindings array
        sViewsWithIds = new SparseIntArray();
        // Slots follow the views' order in the layout. Every slot must stay below the 15 given to
        // mapBindings.
        sViewsWithIds.put(R.id.rgDutyType, 1);
        sViewsWithIds.put(R.id.rbFixed, 2);
        sViewsWithIds.put(R.id.rbOutreach, 3);
        sViewsWithIds.put(R.id.rbVan, 4);
        sViewsWithIds.put(R.id.rbHealthHouse, 5);
        sViewsWithIds.put(R.id.rb_Compaign, 6);
        sViewsWithIds.put(R.id.rbISD, 7);
        sViewsWithIds.put(R.id.rbIOA, 8);
        sViewsWithIds.put(R.id.rb_twnty_four_by_seven, 9);
        sViewsWithIds.put(R.id.rb_EveShift, 10);
        sViewsWithIds.put(R.id.edmCampaign, 11);
        sViewsWithIds.put(R.id.campaignDropdown, 12);
        sViewsWithIds.put(R.id.btnCheckIn, 13);
        sViewsWithIds.put(R.id.btnCheckOut, 14);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentSessionTypeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: the root ScrollView at slot 0, mapped views at slots 1 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    /**
     * For example, rb_Compaign sits at slot 6 and is the fifth argument, reaching rbCompaign,
     * while rgDutyType at slot 1 is last. Nine consecutive RadioButton casts would all pass if two
     * lines were swapped, so an order mistake here wires the wrong button without any error.
     */
    private FragmentSessionTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts are positional and must follow the base constructor's parameter order.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[14]
            , (android.widget.AutoCompleteTextView) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioGroup) bindings[1]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the tag the root carried from inflation.
        this.mboundView0.setTag(null);
        // Links the root to this binding before the first rebind is requested.
        setRootTag(root);
        // Leaves a pending pass, so hasPendingBindings reports true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag bit, since there are no variables.
                mDirtyFlags = 0x1L;
        }
        // Schedules a rebind instead of running executeBindings on the spot.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value counts, including the all-ones value the field starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so field changes never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The only place the flag goes back to zero.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
