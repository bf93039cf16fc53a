/*
 * Exposes the three id-bearing views of activity_adverse_event as final fields, and offers static
 * factories that build a binding either by inflating that layout or by wrapping a view already
 * inflated from it. Every inflate and bind overload ends in a four-argument form that takes an
 * explicit component, and the short forms pass DataBindingUtil.getDefaultComponent(). A concrete
 * subclass calls the constructor with the views it found, and the fields are assigned only there,
 * so callers read them directly with no lookup.
 */
package pk.gov.norvovio.neirvone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import pk.gov.norvovio.neirvone.R;

/**
 * Binding for activity_adverse_event: the title bar, the pager of the two adverse event pages
 * and the bottom navigation that switches between them.
 */
public abstract class ActivityAdverseEventBinding extends ViewDataBinding {
  /**
   * Set once in the constructor; the binding never swaps it for another view.
   */
  @NonNull
  public final ViewPager adversePager;

  @NonNull
  public final BottomNavigationView navigation;

  @NonNull
  public final View titleBar;

  /**
   * Views arrive by position in the order adversePager, navigation, titleBar, so a subclass must
   * pass them in exactly that order.
   */
  protected ActivityAdverseEventBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager adversePager, BottomNavigationView navigation, View titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adversePager = adversePager;
    this.navigation = navigation;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityAdverseEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component so both inflation paths share one implementation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAdverseEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAdverseEventBinding>inflateInternal(inflater, R.layout.activity_adverse_event, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAdverseEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAdverseEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so layout params that depend on a parent are not applied until the
    // caller adds the view somewhere.
    return ViewDataBinding.<ActivityAdverseEventBinding>inflateInternal(inflater, R.layout.activity_adverse_event, null, false, component);
  }

  public static ActivityAdverseEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAdverseEventBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAdverseEventBinding)bind(component, view, R.layout.activity_adverse_event);
  }
}
