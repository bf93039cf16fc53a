/*
 * Abstract holder for the child defaulter layout, whose public final fields give typed access to
 * the counts row, the two count cards and their text views, the vaccine header and group rows,
 * tvName and the defaulter stats list. Callers get an instance through inflate or bind. Each
 * non-deprecated overload adds the default binding component and forwards to a deprecated one,
 * which inflates or binds R.layout.fragment_child_defaulter. The concrete subclass fills the
 * fields through the protected constructor.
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

public abstract class FragmentChildDefaulterBinding extends ViewDataBinding {
  @NonNull
  public final TableRow countsArea;

  @NonNull
  public final RecyclerView defaultStatsList;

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
   * Fields are assigned in parameter order with no null checks; several parameters share a type
   * (two TextViews, two CardViews, two LinearLayouts), so a subclass passing them swapped would
   * still compile.
   */
  protected FragmentChildDefaulterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TableRow countsArea, RecyclerView defaultStatsList, TextView immunizeCountTv,
      CardView immunizedCountCard, LinearLayout llVaacineGrp, LinearLayout llVaccineHeader,
      CardView targetRequiredCard, TextView targetRqCountTv, MaterialTextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countsArea = countsArea;
    this.defaultStatsList = defaultStatsList;
    this.immunizeCountTv = immunizeCountTv;
    this.immunizedCountCard = immunizedCountCard;
    this.llVaacineGrp = llVaacineGrp;
    this.llVaccineHeader = llVaccineHeader;
    this.targetRequiredCard = targetRequiredCard;
    this.targetRqCountTv = targetRqCountTv;
    this.tvName = tvName;
  }

  @NonNull
  public static FragmentChildDefaulterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChildDefaulterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; the binding is returned either
    // way.
    return ViewDataBinding.<FragmentChildDefaulterBinding>inflateInternal(inflater, R.layout.fragment_child_defaulter, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChildDefaulterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no container layout parameters are applied and the view is left
    // detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChildDefaulterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentChildDefaulterBinding>inflateInternal(inflater, R.layout.fragment_child_defaulter, null, false, component);
  }

  @NonNull
  public static FragmentChildDefaulterBinding bind(@NonNull View view) {
    // For a view already inflated from this layout; the base bind result is cast to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChildDefaulterBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentChildDefaulterBinding)bind(component, view, R.layout.fragment_child_defaulter);
  }
}
