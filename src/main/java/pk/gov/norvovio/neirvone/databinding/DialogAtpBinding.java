/*
 * Gives dialog_atp a binding with four view fields, plus its inflate and bind entry points. The
 * overloads without a component fill in DataBindingUtil's default and call the deprecated ones.
 * Those pass R.layout.dialog_atp to ViewDataBinding, which builds the concrete binding and sets
 * every field once. Three fields are TextInputLayouts, so callers reach each EditText through
 * them. The tour date field has no concrete type.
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
 * Binding for dialog_atp, the advance tour plan entry dialog. The date block is typed as plain
 * View; the three text fields are TextInputLayouts.
 */
public abstract class DialogAtpBinding extends ViewDataBinding {
  @NonNull
  public final TextInputLayout layoutAreaName;

  @NonNull
  public final TextInputLayout layoutCatchmentPopulation;

  /**
   * Named with LHW as it stands. Like the other text fields, it is final and set once by the
   * constructor.
   */
  @NonNull
  public final TextInputLayout layoutLHWName;

  /**
   * Typed as View, so any widget under this id fits. Inner views such as a date text or picker
   * button must be found by id.
   */
  @NonNull
  public final View layoutTourDate;

  /**
   * Parameters come in name order: area name, catchment population, LHW name, tour date.
   */
  protected DialogAtpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputLayout layoutAreaName, TextInputLayout layoutCatchmentPopulation,
      TextInputLayout layoutLHWName, View layoutTourDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutAreaName = layoutAreaName;
    this.layoutCatchmentPopulation = layoutCatchmentPopulation;
    this.layoutLHWName = layoutLHWName;
    this.layoutTourDate = layoutTourDate;
  }

  @NonNull
  public static DialogAtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the view is returned unattached, and root only supplies its layout
    // params.
    return ViewDataBinding.<DialogAtpBinding>inflateInternal(inflater, R.layout.dialog_atp, root, attachToRoot, component);
  }

  @NonNull
  public static DialogAtpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the dialog view is left detached and gets no container layout params.
    return ViewDataBinding.<DialogAtpBinding>inflateInternal(inflater, R.layout.dialog_atp, null, false, component);
  }

  public static DialogAtpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAtpBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated dialog_atp. The layout id keys the lookup, which
    // makes the cast hold.
    return (DialogAtpBinding)bind(component, view, R.layout.dialog_atp);
  }
}
