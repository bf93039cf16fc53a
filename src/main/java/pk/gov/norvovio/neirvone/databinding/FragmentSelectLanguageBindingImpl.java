/*
 * Builds the binding for an inflated fragment_select_language tree: the id table gives the radio
 * group, three radio buttons and the select button slots 1 to 5, and mapBindings fills a six-slot
 * array. The private constructor casts each slot and passes it to the base class in its parameter
 * order. With no variables, the dirty flag is the only state: invalidateAll sets 0x1,
 * requestRebind schedules a pass, and executeBindings clears it.
 */
package pk.gov.norvovio.neirvone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import pk.gov.norvovio.neirvone.R;

/**
 * Binding for fragment_select_language with no variables. It only resolves views, so
 * executeBindings writes nothing.
 */
public class FragmentSelectLanguageBindingImpl extends FragmentSelectLanguageBinding  {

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
        // Slots follow the views' order in the layout. Every slot must stay below the 6 given to
        // mapBindings.
        sViewsWithIds.put(R.id.rdgLanguages, 1);
        sViewsWithIds.put(R.id.rb_roman_urdu, 2);
        sViewsWithIds.put(R.id.rb_sindhi, 3);
        sViewsWithIds.put(R.id.rb_pashto, 4);
        sViewsWithIds.put(R.id.btnSelect, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentSelectLanguageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root LinearLayout at slot 0, mapped views at slots 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * As an example of the mapping, btnSelect at slot 5 goes first, rb_pashto at slot 4 second and
     * rb_roman_urdu at slot 2 third. The three RadioButton casts would still pass if two were
     * swapped, so a slip here silently wires the wrong button.
     */
    private FragmentSelectLanguageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts are positional and must follow the base constructor's parameter order.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioGroup) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the root carried from inflation.
        this.mboundView0.setTag(null);
        // Links the root to this binding before the first rebind is requested.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag bit, since there are no variables.
                mDirtyFlags = 0x1L;
        }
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
        // No observables are tracked, so nothing ever marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
