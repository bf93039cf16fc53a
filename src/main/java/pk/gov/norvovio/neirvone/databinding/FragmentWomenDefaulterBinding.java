/*
 * Exposes the three id-bearing views of fragment_women_defaulter as final fields, with static
 * factories to obtain them. The inflate overloads build a new view tree and its binding in one
 * call, while the bind overloads wrap a tree that already exists. Each overload without a
 * component delegates to its component-taking twin using DataBindingUtil's default component.
 * Every path therefore ends in inflateInternal or the base bind, keyed by
 * R.layout.fragment_women_defaulter. The fields are filled once by the concrete subclass's
 * constructor and never reassigned.
 */
package pk.gov.norvovio.neirvone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pk.gov.norvovio.neirvone.R;

/**
 * View references for fragment_women_defaulter: the two counts and the defaulter statistics list.
 */
public abstract class FragmentWomenDefaulterBinding extends ViewDataBinding {
  /**
   * Non-null only as long as the layout keeps a view with this id.
   */
  @NonNull
  public final TextView immunizeCountTv;

  /**
   * Same rule as immunizeCountTv: a final reference the subclass supplies by position, never
   * reassigned after construction.
   */
  @NonNull
  public final TextView targetRqCountTv;

  /**
   * The binding only hands this list out and configures nothing on it, so the caller must attach
   * any adapter or layout manager.
   */
  @NonNull
  public final RecyclerView womendefaulterStatsList;

  /**
   * The parameter order is the contract with the subclass, which passes its views positionally.
   */
  protected FragmentWomenDefaulterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView immunizeCountTv, TextView targetRqCountTv,
      RecyclerView womendefaulterStatsList) {
    // The local field count tells the base class how many observable fields to track; the subclass
    // passes 0, so nothing is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.immunizeCountTv = immunizeCountTv;
    this.targetRqCountTv = targetRqCountTv;
    this.womendefaulterStatsList = womendefaulterStatsList;
  }

  /**
   * Usual entry point. For example, inflate(inflater, container, false) returns a binding whose
   * root is not yet attached, and the caller adds getRoot() itself.
   */
  @NonNull
  public static FragmentWomenDefaulterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever DataBindingUtil holds at call time, so callers get the
    // same component as DataBindingUtil's own inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWomenDefaulterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, root must be non-null and the inflated view is added to it.
    return ViewDataBinding.<FragmentWomenDefaulterBinding>inflateInternal(inflater, R.layout.fragment_women_defaulter, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWomenDefaulterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWomenDefaulterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This overload never attaches: root is null and attachToRoot is false.
    return ViewDataBinding.<FragmentWomenDefaulterBinding>inflateInternal(inflater, R.layout.fragment_women_defaulter, null, false, component);
  }

  /**
   * Reuses an existing view tree instead of inflating a new one; the view must come from
   * fragment_women_defaulter for the cast in the overload below to succeed.
   */
  @NonNull
  public static FragmentWomenDefaulterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWomenDefaulterBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the matching implementation. A view inflated from another layout makes
    // the cast fail.
    return (FragmentWomenDefaulterBinding)bind(component, view, R.layout.fragment_women_defaulter);
  }
}
