/*
 * Builds the binding for an inflated dialog_atp tree: the static table assigns each id'd view a
 * slot, mapBindings fills a five-slot array from the tree, and the private constructor hands those
 * slots to the base class in its parameter order. With no variables or observed fields, the only
 * state is the dirty flag: invalidateAll sets it, hasPendingBindings reads it, and executeBindings
 * clears it after requestRebind schedules a pass.
 */
package pk.gov.norvovio.neirvone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import pk.gov.norvovio.neirvone.R;

/**
 * Concrete binding for dialog_atp. The layout declares no variables, so it only looks up
 * views and its rebind pass just clears the dirty flag.
 */
public class DialogAtpBindingImpl extends DialogAtpBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 belongs to the root, so mapped views start at 1 and must stay below the 5 passed
        // to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutTourDate, 1);
        sViewsWithIds.put(R.id.layoutAreaName, 2);
        sViewsWithIds.put(R.id.layoutCatchmentPopulation, 3);
        sViewsWithIds.put(R.id.layoutLHWName, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogAtpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root LinearLayout at 0 and the four mapped views at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogAtpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are positional: slots 2, 3 and 4 go as TextInputLayouts and slot 1,
        // layoutTourDate, goes last as a plain View, so a reordered base constructor breaks these
        // casts.
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
