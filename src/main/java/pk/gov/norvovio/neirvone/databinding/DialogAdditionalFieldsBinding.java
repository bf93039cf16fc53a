/*
 * Gives dialog_additional_fields a binding with two spinners, plus its inflate and bind entry
 * points. The overloads without a component fill in DataBindingUtil's default and call the
 * deprecated ones. Those pass R.layout.dialog_additional_fields to ViewDataBinding, which creates
 * the concrete binding and sets spMotherEducation and spMotherTTCourse once in the constructor.
 */
package pk.gov.norvovio.neirvone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pk.gov.norvovio.neirvone.R;

/**
 * Binding for dialog_additional_fields: the mother's education and TT course spinners.
 */
public abstract class DialogAdditionalFieldsBinding extends ViewDataBinding {
  /**
   * Final and set once, so callers that set an adapter or read the selection always act on this
   * same spinner.
   */
  @NonNull
  public final AppCompatSpinner spMotherEducation;

  @NonNull
  public final AppCompatSpinner spMotherTTCourse;

  /**
   * Education comes before TT course, in name order. The concrete class passes a local field count
   * of 0.
   */
  protected DialogAdditionalFieldsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatSpinner spMotherEducation, AppCompatSpinner spMotherTTCourse) {
    super(_bindingComponent, _root, _localFieldCount);
    this.spMotherEducation = spMotherEducation;
    this.spMotherTTCourse = spMotherTTCourse;
  }

  @NonNull
  public static DialogAdditionalFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAdditionalFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot false returns the view unattached, with root only shaping its layout params.
    return ViewDataBinding.<DialogAdditionalFieldsBinding>inflateInternal(inflater, R.layout.dialog_additional_fields, root, attachToRoot, component);
  }

  @NonNull
  public static DialogAdditionalFieldsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAdditionalFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Has no parent, so the view stays detached and takes no layout params from a container.
    return ViewDataBinding.<DialogAdditionalFieldsBinding>inflateInternal(inflater, R.layout.dialog_additional_fields, null, false, component);
  }

  public static DialogAdditionalFieldsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAdditionalFieldsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a dialog_additional_fields inflation. The layout id keys the
    // lookup, so the cast holds.
    return (DialogAdditionalFieldsBinding)bind(component, view, R.layout.dialog_additional_fields);
  }
}
