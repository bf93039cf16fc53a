/*
 * Gives typed, final access to the five id-bearing views of activity_reports_dashboard, plus the
 * static factories that create such a binding. Inflation and binding both go through the
 * deprecated overloads that take a component, and the short forms pass
 * DataBindingUtil.getDefaultComponent(). The layout id they pass selects the concrete class, whose
 * constructor supplies the views to this one. The fields are written only in the constructor, so a
 * caller can read them as soon as a factory returns.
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import pk.gov.norvovio.neirvone.R;

/**
 * View references for activity_reports_dashboard: the app bar, the location and date range labels
 * and the bottom navigation.
 */
public abstract class ActivityReportsDashboardBinding extends ViewDataBinding {
  /**
   * Non-null only as long as the layout keeps a view with this id.
   */
  @NonNull
  public final BottomNavigationView bottomNavview;

  /**
   * Date range label; nothing in this binding writes to it, it is only referenced.
   */
  @NonNull
  public final TextView daterangeTv;

  @NonNull
  public final AppBarLayout titleBar;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Location label; as with daterangeTv, nothing here writes to it.
   */
  @NonNull
  public final TextView villageTv;

  /**
   * The parameter order is the contract with the subclass, which passes its views positionally.
   */
  protected ActivityReportsDashboardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BottomNavigationView bottomNavview, TextView daterangeTv,
      AppBarLayout titleBar, MaterialToolbar toolbar, TextView villageTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavview = bottomNavview;
    this.daterangeTv = daterangeTv;
    this.titleBar = titleBar;
    this.toolbar = toolbar;
    this.villageTv = villageTv;
  }

  /**
   * Inflates into root or against it and returns the binding, whose root view is the new
   * LinearLayout.
   */
  @NonNull
  public static ActivityReportsDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Short form: the same as calling the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReportsDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, root must be non-null and the inflated view is added to it.
    return ViewDataBinding.<ActivityReportsDashboardBinding>inflateInternal(inflater, R.layout.activity_reports_dashboard, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityReportsDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless variant, for a view the caller places itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReportsDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This overload never attaches: root is null and attachToRoot is false.
    return ViewDataBinding.<ActivityReportsDashboardBinding>inflateInternal(inflater, R.layout.activity_reports_dashboard, null, false, component);
  }

  @NonNull
  public static ActivityReportsDashboardBinding bind(@NonNull View view) {
    // Uses the default component; the view must come from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReportsDashboardBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the matching implementation. A view inflated from another layout makes
    // the cast fail.
    return (ActivityReportsDashboardBinding)bind(component, view, R.layout.activity_reports_dashboard);
  }
}
