/*
 * Abstract holder for the child due layout, giving typed, final access to its counts row, the
 * immunized and target-required cards with their count text views, the vaccine header and group
 * rows, tvName and the due stats list. inflate and bind are the entry points. Each non-deprecated
 * overload supplies the default component from DataBindingUtil and delegates to its deprecated
 * counterpart. That counterpart inflates or binds R.layout.fragment_child_due and returns the
 * result typed as this class.
 */
package pk.gov.norvovio.neirvone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import pk.gov.norvovio.neirvone.R;

public abstract class FragmentChildDueBinding extends ViewDataBinding {
  @NonNull
  public final TableRow countsArea;

  @NonNull
  public final RecyclerView dueStatsList;

  @NonNull
  public final TextView immunizeCountTv;

  @NonNull
  public final CardView immunizedCountCard;

  @NonNull
  public final LinearLayout llVaacineGrp;

  @NonNull
  public final LinearLayout llVaccineHeader;

  @NonNull
  public final CardView targetRequiredCard;

  @NonNull
  public final TextView targetRqCountTv;

  @NonNull
  public final MaterialTextView tvName;

  /**
   * Same shape as the defaulter binding except that the list is dueStatsList; arguments of equal
   * type, such as the two TextViews or the two CardViews, can be swapped without a compile error,
   * so the caller's order is the only guard.
   */
  protected FragmentChildDueBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TableRow countsArea, RecyclerView dueStatsList, TextView immunizeCountTv,
      CardView immunizedCountCard, LinearLayout llVaacineGrp, LinearLayout llVaccineHeader,
      CardView targetRequiredCard, TextView targetRqCountTv, MaterialTextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countsArea = countsArea;
    this.dueStatsList = dueStatsList;
    this.immunizeCountTv = immunizeCountTv;
    this.immunizedCountCard = immunizedCountCard;
    this.llVaacineGrp = llVaacineGrp;
    this.llVaccineHeader = llVaccineHeader;
    this.targetRequiredCard = targetRequiredCard;
    this.targetRqCountTv = targetRqCountTv;
    this.tvName = tvName;
  }

  @NonNull
  public static FragmentChildDueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChildDueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a non-null root only supplies layout parameters and the view is not
    // added to it.
    return ViewDataBinding.<FragmentChildDueBinding>inflateInternal(inflater, R.layout.fragment_child_due, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChildDueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChildDueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view comes back detached.
    return ViewDataBinding.<FragmentChildDueBinding>inflateInternal(inflater, R.layout.fragment_child_due, null, false, component);
  }

  @NonNull
  public static FragmentChildDueBinding bind(@NonNull View view) {
    // Expects a view inflated from this layout; the base bind result is cast to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChildDueBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentChildDueBinding)bind(component, view, R.layout.fragment_child_due);
  }
}
