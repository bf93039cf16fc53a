/*
 * Gives activity_women_report its inflate and bind entry points. The plain overloads fill in
 * DataBindingUtil's default component and call the deprecated overloads that take an explicit
 * component. Those pass the layout id to ViewDataBinding, which builds the concrete binding. Every
 * entry point therefore returns the same kind of object for this layout, whichever overload is
 * used.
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
 * Binding for activity_women_report; its layout has no view with an id, so it has no view
 * fields.
 */
public abstract class ActivityWomenReportBinding extends ViewDataBinding {
  /**
   * The local field count tells ViewDataBinding how many observable objects the subclass tracks;
   * the concrete class passes 0.
   */
  protected ActivityWomenReportBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityWomenReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with the default component supplied.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWomenReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the new view is not added to
    // it; with true, it is added.
    return ViewDataBinding.<ActivityWomenReportBinding>inflateInternal(inflater, R.layout.activity_women_report, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWomenReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent, so this overload never attaches the view and gives it no container layout
    // params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWomenReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false means the inflated root is left detached and its layout params are
    // not taken from any parent.
    return ViewDataBinding.<ActivityWomenReportBinding>inflateInternal(inflater, R.layout.activity_women_report, null, false, component);
  }

  public static ActivityWomenReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWomenReportBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_women_report. The cast holds because the
    // lookup is keyed by that layout id.
    return (ActivityWomenReportBinding)bind(component, view, R.layout.activity_women_report);
  }
}
