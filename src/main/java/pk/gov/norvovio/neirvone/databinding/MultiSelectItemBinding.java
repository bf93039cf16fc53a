/*
 * Typed handles for the multi_select_item row and the static factories that produce them. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with this layout's id. The bind
 * overloads go through ViewDataBinding.bind, which picks the subclass by that id. The overloads
 * without a component use DataBindingUtil's default one. The subclass finds complainCb and
 * complainTv and passes them to the protected constructor, which only stores them.
 */
package pk.gov.norvovio.neirvone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

import pk.gov.norvovio.neirvone.R;

/**
 * Binding for multi_select_item, one complaint row: its check box and label.
 */
public abstract class MultiSelectItemBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCheckBox complainCb;

  @NonNull
  public final MaterialTextView complainTv;

  /**
   * The check box comes before the label; the subclass casts its array slots to match this order.
   */
  protected MultiSelectItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCheckBox complainCb, MaterialTextView complainTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.complainCb = complainCb;
    this.complainTv = complainTv;
  }

  @NonNull
  public static MultiSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MultiSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Pass a non-null root when attachToRoot is true; the inflated row is then added to it.
    return ViewDataBinding.<MultiSelectItemBinding>inflateInternal(inflater, R.layout.multi_select_item, root, attachToRoot, component);
  }

  @NonNull
  public static MultiSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MultiSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Never attaches: the caller must add the returned root view, for example to a list.
    return ViewDataBinding.<MultiSelectItemBinding>inflateInternal(inflater, R.layout.multi_select_item, null, false, component);
  }

  public static MultiSelectItemBinding bind(@NonNull View view) {
    // Passes the default component to the deprecated overload below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MultiSelectItemBinding bind(@NonNull View view, @Nullable Object component) {
    // A view inflated from another layout yields a binding of a different type here, and the cast
    // throws ClassCastException.
    return (MultiSelectItemBinding)bind(component, view, R.layout.multi_select_item);
  }
}
