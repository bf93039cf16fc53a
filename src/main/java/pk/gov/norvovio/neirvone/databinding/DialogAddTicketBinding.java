/*
 * Gives dialog_add_ticket a binding with five view fields, plus the inflate and bind entry points.
 * The overloads without a component add DataBindingUtil's default and call the deprecated ones.
 * Those give R.layout.dialog_add_ticket to ViewDataBinding to build the concrete binding. Only
 * layoutDescription has a concrete type, so it is the one field that can be used as a
 * TextInputLayout without a cast.
 */
package pk.gov.norvovio.neirvone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import pk.gov.norvovio.neirvone.R;

/**
 * Binding for dialog_add_ticket, the new-ticket dialog. The subject, category, QR and image
 * picker blocks are typed as plain View; callers reach their inner views by id.
 */
public abstract class DialogAddTicketBinding extends ViewDataBinding {
  /**
   * Typed as View, so any widget in the layout under this id fits the field. Its children are
   * reached through findViewById.
   */
  @NonNull
  public final View layoutCategory;

  /**
   * The description field's wrapper. Its EditText is reached through the TextInputLayout, not kept
   * as a field.
   */
  @NonNull
  public final TextInputLayout layoutDescription;

  @NonNull
  public final View layoutImagePicker;

  @NonNull
  public final View layoutQR;

  @NonNull
  public final View layoutSubject;

  /**
   * Parameters come in name order: category, description, image picker, QR, subject.
   */
  protected DialogAddTicketBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View layoutCategory, TextInputLayout layoutDescription, View layoutImagePicker, View layoutQR,
      View layoutSubject) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutCategory = layoutCategory;
    this.layoutDescription = layoutDescription;
    this.layoutImagePicker = layoutImagePicker;
    this.layoutQR = layoutQR;
    this.layoutSubject = layoutSubject;
  }

  @NonNull
  public static DialogAddTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAddTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the dialog view is returned unattached, and root only provides
    // layout params.
    return ViewDataBinding.<DialogAddTicketBinding>inflateInternal(inflater, R.layout.dialog_add_ticket, root, attachToRoot, component);
  }

  @NonNull
  public static DialogAddTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAddTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the view is left detached and has no container layout params, the usual shape
    // for a dialog's content view.
    return ViewDataBinding.<DialogAddTicketBinding>inflateInternal(inflater, R.layout.dialog_add_ticket, null, false, component);
  }

  public static DialogAddTicketBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAddTicketBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated dialog_add_ticket; the layout id keys the lookup,
    // which makes the cast hold.
    return (DialogAddTicketBinding)bind(component, view, R.layout.dialog_add_ticket);
  }
}
