/*
 * Turns an inflated child due root into a FragmentChildDueBinding. A static table assigns nine
 * view ids to slots 1 to 9, and mapBindings fills a ten-slot array from the root. The private
 * constructor casts the slots into the base fields and keeps the root ScrollView from slot 0 for
 * itself. Since nothing is bound to data, the class only tracks mDirtyFlags: invalidateAll sets
 * it, hasPendingBindings tests it and executeBindings zeroes it.
 */
package pk.gov.norvovio.neirvone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import pk.gov.norvovio.neirvone.R;

public class FragmentChildDueBindingImpl extends FragmentChildDueBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // view id -> index in the bindings array
        sViewsWithIds = new SparseIntArray();
        // Indices must stay in step with the numbered reads in the private constructor; slot 9 is
        // the due list.
        sViewsWithIds.put(R.id.counts_area, 1);
        sViewsWithIds.put(R.id.immunized_count_card, 2);
        sViewsWithIds.put(R.id.immunize_count_tv, 3);
        sViewsWithIds.put(R.id.target_required_card, 4);
        sViewsWithIds.put(R.id.target_rq_count_tv, 5);
        sViewsWithIds.put(R.id.llVaccineHeader, 6);
        sViewsWithIds.put(2131364779, 7);
        sViewsWithIds.put(R.id.llVaacineGrp, 8);
        sViewsWithIds.put(R.id.dueStatsList, 9);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentChildDueBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 10 covers slots 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentChildDueBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The list in slot 9 goes second and slot 7 goes last, following the base constructor's
        // parameter order.
        super(bindingComponent, root, 0
            , (android.widget.TableRow) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (com.google.android.material.textview.MaterialTextView) bindings[7]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // The root ScrollView is held privately rather than as a public base-class field.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called after every field is set; the flags already hold all ones from the field
        // initializer and become 1.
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
            // A nonzero value, from construction or invalidateAll, reports pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id is accepted and true returned, with nothing stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole rebind, as there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
