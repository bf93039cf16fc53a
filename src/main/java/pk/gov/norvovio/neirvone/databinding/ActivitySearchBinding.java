/*
 * Holds the four id-bearing views of activity_search as final fields, and creates the binding
 * either by inflating that layout or by wrapping an existing view of it. Every inflate and bind
 * overload ends in a form that takes an explicit component, and the short ones pass
 * DataBindingUtil.getDefaultComponent(). The layout id they pass selects the concrete class that
 * supplies the views.
 */
package pk.gov.norvovio.neirvone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import pk.gov.norvovio.neirvone.R;

/**
 * Binding for activity_search: the title bar, the container that holds the filter and results
 * fragments, and the search button row.
 */
public abstract class ActivitySearchBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnSearch;

  /**
   * A plain FrameLayout that the binding only references; nothing in this binding adds children to
   * it.
   */
  @NonNull
  public final FrameLayout containerMain;

  @NonNull
  public final LinearLayout searchButtonsLayout;

  /**
   * Typed only as View, so callers need a cast to reach anything specific to its real class.
   */
  @NonNull
  public final View titleBar;

  /**
   * Views arrive in the order btnSearch, containerMain, searchButtonsLayout, titleBar, and a
   * subclass must match that order.
   */
  protected ActivitySearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnSearch, FrameLayout containerMain, LinearLayout searchButtonsLayout,
      View titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSearch = btnSearch;
    this.containerMain = containerMain;
    this.searchButtonsLayout = searchButtonsLayout;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller places the returned root.
    return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, null, false, component);
  }

  public static ActivitySearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding built for this layout id is an ActivitySearchBinding.
    return (ActivitySearchBinding)bind(component, view, R.layout.activity_search);
  }
}
