/*
 * Concrete binding for fragment_women_due. It resolves its views once through mapBindings into a
 * four-slot array, and casts slots 1 to 3 into the parent's fields. The layout declares no
 * variables, so a single dirty bit drives the lifecycle. invalidateAll sets the bit and asks for a
 * rebind, executeBindings only clears it, and hasPendingBindings reads it. setVariable accepts any
 * id and stores nothing, and onFieldChange never reports a change, so these views are filled only
 * by outside code.
 */
package pk.gov.norvovio.neirvone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import pk.gov.norvovio.neirvone.R;

/**
 * Binding for fragment_women_due with no variables. It only resolves views, so executeBindings
 * writes nothing.
 */
public class FragmentWomenDueBindingImpl extends FragmentWomenDueBinding  {

    /**
     * No included binding layouts, so the lookup below builds no child bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // view id -> index in the bindings array
        sViewsWithIds = new SparseIntArray();
        // Slots follow the views' order in the layout. Every slot must stay below the 4 given to
        // mapBindings.
        sViewsWithIds.put(R.id.immunize_count_tv, 1);
        sViewsWithIds.put(R.id.target_rq_count_tv, 2);
        sViewsWithIds.put(R.id.womendueStatsList, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentWomenDueBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root LinearLayout at slot 0, mapped views at slots 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 0 holds the root; slots 1 to 3 hold the views keyed by sViewsWithIds.
     */
    private FragmentWomenDueBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts are positional and must follow the base constructor's parameter order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // mapBindings uses the root's tag to place it in slot 0; once that is done the tag is
        // cleared, so the root's getTag() is null.
        this.mboundView0.setTag(null);
        // Links the root to this binding before the first rebind is requested.
        setRootTag(root);
        // This overwrites the all-ones initializer, which ran just after super(), with the single
        // bit 0x1, and queues the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag bit, since there are no variables.
                mDirtyFlags = 0x1L;
        }
        // The pass happens later, not during this call, so hasPendingBindings stays true in
        // between.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero covers both 0x1 and the all-ones starting value.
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
        // Nothing is observed because the local field count is 0, so no rebind can start from
        // here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting to 0 is all the pass does, since there are no variables to write into
            // views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
