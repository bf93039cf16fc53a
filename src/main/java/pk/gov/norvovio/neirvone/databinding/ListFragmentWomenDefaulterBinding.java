/*
 * Exposes the three id-bearing views of list_fragment_women_defaulter, a LinearLayout, a text and
 * a list, as final fields. The inflate overloads create and bind a new tree, and the bind
 * overloads wrap an existing one. Overloads without a component supply DataBindingUtil's default
 * and delegate. The concrete subclass passes the views in parameter order, which differs from
 * their slot order.
 */
package pk.gov.norvovio.neirvone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import pk.gov.norvovio.neirvone.R;

/**
 * View references for list_fragment_women_defaulter: the vaccine title, the empty notice and the
 * list.
 */
public abstract class ListFragmentWomenDefaulterBinding extends ViewDataBinding {
  /**
   * Non-null only as long as the layout keeps a view with this id.
   */
  @NonNull
  public final LinearLayout noRecordFoundTV;

  /**
   * Filled from slot 1; the binding writes no text into it, so the title comes from caller code.
   */
  @NonNull
  public final MaterialTextView vaccineName;

  /**
   * The binding sets nothing on this list; adapter and layout manager come from the caller.
   */
  @NonNull
  public final RecyclerView womenDefaulterRcView;

  /**
   * The parameter order is the contract with the subclass, which passes its views positionally.
   */
  protected ListFragmentWomenDefaulterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout noRecordFoundTV, MaterialTextView vaccineName,
      RecyclerView womenDefaulterRcView) {
    // A local field count of 0 from the subclass means nothing is observed.
    super(_bindingComponent, _root, _localFieldCount);
    // The subclass passes slot 2 here and slot 1 next, so parameter order, not slot order, decides
    // which view lands in which field.
    this.noRecordFoundTV = noRecordFoundTV;
    this.vaccineName = vaccineName;
    this.womenDefaulterRcView = womenDefaulterRcView;
  }

  /**
   * Example: inflate(inflater, parent, false) returns an unattached root for the caller to add.
   */
  @NonNull
  public static ListFragmentWomenDefaulterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListFragmentWomenDefaulterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, root must be non-null and the inflated view is added to it.
    return ViewDataBinding.<ListFragmentWomenDefaulterBinding>inflateInternal(inflater, R.layout.list_fragment_women_defaulter, root, attachToRoot, component);
  }

  @NonNull
  public static ListFragmentWomenDefaulterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListFragmentWomenDefaulterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This overload never attaches: root is null and attachToRoot is false.
    return ViewDataBinding.<ListFragmentWomenDefaulterBinding>inflateInternal(inflater, R.layout.list_fragment_women_defaulter, null, false, component);
  }

  /**
   * Wraps a list_fragment_women_defaulter tree that already exists rather than inflating a new
   * one.
   */
  @NonNull
  public static ListFragmentWomenDefaulterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListFragmentWomenDefaulterBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the matching implementation. A view inflated from another layout makes
    // the cast fail.
    return (ListFragmentWomenDefaulterBinding)bind(component, view, R.layout.list_fragment_women_defaulter);
  }
}
