/*
 * Gives default_due_item a binding with three views, plus its inflate and bind entry points. The
 * overloads without a component fill in DataBindingUtil's default and call the deprecated ones.
 * Those pass R.layout.default_due_item to ViewDataBinding, which builds the concrete binding. That
 * binding fills countTv, group and vaccineNameTv once in the constructor, and they stay fixed from
 * then on.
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

import com.google.android.material.textview.MaterialTextView;

import pk.gov.norvovio.neirvone.R;

/**
 * Binding for default_due_item, one vaccine group row of the due and defaulter reports: the
 * clickable group and its count and name.
 */
public abstract class DefaultDueItemBinding extends ViewDataBinding {
  @NonNull
  public final MaterialTextView countTv;

  /**
   * The inner LinearLayout, not the row's root. Its text views are exposed as separate fields.
   */
  @NonNull
  public final LinearLayout group;

  @NonNull
  public final MaterialTextView vaccineNameTv;

  /**
   * Parameters come in name order (countTv, group, vaccineNameTv), which differs from their slot
   * order in the layout.
   */
  protected DefaultDueItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialTextView countTv, LinearLayout group, MaterialTextView vaccineNameTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countTv = countTv;
    this.group = group;
    this.vaccineNameTv = vaccineNameTv;
  }

  @NonNull
  public static DefaultDueItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DefaultDueItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only shapes the layout params and the row is not added to
    // it.
    return ViewDataBinding.<DefaultDueItemBinding>inflateInternal(inflater, R.layout.default_due_item, root, attachToRoot, component);
  }

  @NonNull
  public static DefaultDueItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DefaultDueItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Has no parent, so the row is never attached and gets no container layout params.
    return ViewDataBinding.<DefaultDueItemBinding>inflateInternal(inflater, R.layout.default_due_item, null, false, component);
  }

  public static DefaultDueItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DefaultDueItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view has to be the root of a default_due_item inflation. The layout id keys the lookup,
    // so the cast holds.
    return (DefaultDueItemBinding)bind(component, view, R.layout.default_due_item);
  }
}
