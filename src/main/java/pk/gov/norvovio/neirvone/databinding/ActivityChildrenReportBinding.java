/*
 * Wraps activity_children_report in a binding that holds no view references, only the root that
 * ViewDataBinding keeps. The static inflate and bind overloads all resolve to the forms that take
 * an explicit component, and the short ones fill in DataBindingUtil.getDefaultComponent(). Each
 * passes R.layout.activity_children_report so that the matching concrete binding gets built.
 */
package pk.gov.norvovio.neirvone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pk.gov.norvovio.neirvone.R;

/**
 * Binding for activity_children_report; its layout has no view with an id, so it has no view
 * fields.
 */
public abstract class ActivityChildrenReportBinding extends ViewDataBinding {
  /**
   * Takes only what ViewDataBinding needs, because there are no views to pass on.
   */
  protected ActivityChildrenReportBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityChildrenReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChildrenReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Even when attachToRoot is false, a non-null root still supplies the layout params for the
    // inflated view.
    return ViewDataBinding.<ActivityChildrenReportBinding>inflateInternal(inflater, R.layout.activity_children_report, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChildrenReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChildrenReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityChildrenReportBinding>inflateInternal(inflater, R.layout.activity_children_report, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static ActivityChildrenReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChildrenReportBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityChildrenReportBinding)bind(component, view, R.layout.activity_children_report);
  }
}
