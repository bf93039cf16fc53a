/*
 * Holds the two id-bearing views of layout_selected_image, a button and a text, as final fields.
 * The inflate overloads create the tree and bind it, and the bind overloads wrap a tree that
 * already exists. Overloads without a component pass DataBindingUtil's default component to their
 * twins. The concrete subclass supplies the views by position.
 */
package pk.gov.norvovio.neirvone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import pk.gov.norvovio.neirvone.R;

/**
 * Binding for layout_selected_image, the row that names the picked image and removes it.
 */
public abstract class LayoutSelectedImageBinding extends ViewDataBinding {
  /**
   * The binding attaches no click listener; removing the image must be wired by the caller.
   */
  @NonNull
  public final MaterialButton cancelButton;

  /**
   * The binding sets no text here, so the shown name comes only from caller code or the layout.
   */
  @NonNull
  public final MaterialTextView imageName;

  /**
   * Parameter order, button then text, must match the subclass's casts of slots 2 and 1.
   */
  protected LayoutSelectedImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton cancelButton, MaterialTextView imageName) {
    // Zero from the subclass: no observable fields are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.imageName = imageName;
  }

  /**
   * Example: inflate(inflater, parent, false) returns the row unattached, and the caller adds
   * getRoot() to parent.
   */
  @NonNull
  public static LayoutSelectedImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSelectedImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, root must be non-null, and the new row is added to it.
    return ViewDataBinding.<LayoutSelectedImageBinding>inflateInternal(inflater, R.layout.layout_selected_image, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSelectedImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSelectedImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Root is null and attachToRoot is false, so the row is never attached here.
    return ViewDataBinding.<LayoutSelectedImageBinding>inflateInternal(inflater, R.layout.layout_selected_image, null, false, component);
  }

  /**
   * Binds to a row already inflated from layout_selected_image instead of inflating a new one.
   */
  public static LayoutSelectedImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSelectedImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the implementation; a view from another layout makes this cast fail.
    return (LayoutSelectedImageBinding)bind(component, view, R.layout.layout_selected_image);
  }
}
