/*
 * Builds the binding for an inflated fragment_ilr tree: the id table gives twelve views slots 1 to
 * 12, mapBindings fills a thirteen-slot array, and the private constructor casts each slot and
 * passes it to FragmentIlrBinding in that class's field order. The root ScrollView at slot 0 is
 * kept only in a private field. No variables exist, so the dirty flag is the only state:
 * invalidateAll sets 0x1, requestRebind schedules a pass, and executeBindings zeroes it.
 */
package pk.gov.norvovio.neirvone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import pk.gov.norvovio.neirvone.R;

/**
 * Binding for fragment_ilr with no variables. It only resolves views, so executeBindings writes
 * nothing.
 */
public class FragmentIlrBindingImpl extends FragmentIlrBinding  {

    /**
     * Null because fragment_ilr includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // view id -> index in the bindings array
        sViewsWithIds = new SparseIntArray();
        // Slots follow the views' order in the layout. Every slot must stay below the 13 given to
        // mapBindings.
        sViewsWithIds.put(R.id.etTemperatureIlr, 1);
        sViewsWithIds.put(R.id.cbUnableTemperature, 2);
        sViewsWithIds.put(R.id.temperatureDetailLayout, 3);
        sViewsWithIds.put(R.id.cgTemperature, 4);
        sViewsWithIds.put(R.id.cgIlr, 5);
        sViewsWithIds.put(R.id.ilrStatusLayout, 6);
        sViewsWithIds.put(R.id.cgIlrStatus, 7);
        sViewsWithIds.put(R.id.alarmLayout, 8);
        sViewsWithIds.put(R.id.cgAlarm, 9);
        sViewsWithIds.put(R.id.cgAlarmYes, 10);
        sViewsWithIds.put(R.id.cgAlarmNo, 11);
        sViewsWithIds.put(R.id.cgAlarmTemperature, 12);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentIlrBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root ScrollView at slot 0, mapped views at slots 1 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * Slot and argument order differ: alarmLayout (slot 8) comes first and etTemperatureIlr (slot
     * 1) comes tenth. Swapping two lines of the same type would silently wire the wrong view,
     * since the casts would still pass.
     */
    private FragmentIlrBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts are positional and must follow the base constructor's parameter order.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.CheckBox) bindings[2]
            , (com.google.android.material.chip.ChipGroup) bindings[9]
            , (com.google.android.material.chip.Chip) bindings[11]
            , (com.google.android.material.chip.ChipGroup) bindings[12]
            , (com.google.android.material.chip.Chip) bindings[10]
            , (com.google.android.material.chip.ChipGroup) bindings[5]
            , (com.google.android.material.chip.ChipGroup) bindings[7]
            , (com.google.android.material.chip.ChipGroup) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the tag the root carried from inflation.
        this.mboundView0.setTag(null);
        // Links the root to this binding before the first rebind is requested.
        setRootTag(root);
        // Leaves the binding with a pending pass, so hasPendingBindings is true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag bit, since there are no variables.
                mDirtyFlags = 0x1L;
        }
        // Schedules a rebind instead of calling executeBindings on the spot.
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
        // Nothing observable is registered, so field changes never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The only place the flag returns to zero.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
