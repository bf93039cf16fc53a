/*
 * Exposes the views of fragment_session_type and provides the static inflate and bind entry points
 * for that layout. The views are the duty type radio group with nine radio buttons, the campaign
 * input layout and dropdown, and the check-in and check-out buttons. The entry points end in a
 * library call keyed by R.layout.fragment_session_type that builds the generated implementation,
 * which passes the looked-up views back through this constructor. The short forms fill in
 * DataBindingUtil's default component.
 */
package pk.gov.norvovio.neirvone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import pk.gov.norvovio.neirvone.R;

/**
 * View references for fragment_session_type: the duty type radio group, the campaign dropdown and
 * the check-in and check-out buttons.
 */
public abstract class FragmentSessionTypeBinding extends ViewDataBinding {
  /**
   * Non-null only as long as the layout keeps a view with this id.
   */
  @NonNull
  public final Button btnCheckIn;

  /**
   * Typed the same as btnCheckIn, so the two are told apart only by position in the constructor.
   */
  @NonNull
  public final Button btnCheckOut;

  /**
   * An AutoCompleteTextView, separate from the edmCampaign TextInputLayout field.
   */
  @NonNull
  public final AutoCompleteTextView campaignDropdown;

  @NonNull
  public final TextInputLayout edmCampaign;

  /**
   * Set from the view with id rb_Compaign.
   */
  @NonNull
  public final RadioButton rbCompaign;

  @NonNull
  public final RadioButton rbEveShift;

  @NonNull
  public final RadioButton rbFixed;

  @NonNull
  public final RadioButton rbHealthHouse;

  @NonNull
  public final RadioButton rbIOA;

  @NonNull
  public final RadioButton rbISD;

  @NonNull
  public final RadioButton rbOutreach;

  /**
   * Set from the view with id rb_twnty_four_by_seven.
   */
  @NonNull
  public final RadioButton rbTwntyFourBySeven;

  @NonNull
  public final RadioButton rbVan;

  /**
   * The RadioGroup itself, typed separately from the nine RadioButton fields.
   */
  @NonNull
  public final RadioGroup rgDutyType;

  /**
   * The parameter order is the contract with the subclass, which passes its views positionally.
   */
  protected FragmentSessionTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCheckIn, Button btnCheckOut, AutoCompleteTextView campaignDropdown,
      TextInputLayout edmCampaign, RadioButton rbCompaign, RadioButton rbEveShift,
      RadioButton rbFixed, RadioButton rbHealthHouse, RadioButton rbIOA, RadioButton rbISD,
      RadioButton rbOutreach, RadioButton rbTwntyFourBySeven, RadioButton rbVan,
      RadioGroup rgDutyType) {
    // Fields are final and set once here, so the references never change. Nine of the fourteen
    // view arguments share the RadioButton type, so their order must match the subclass call
    // exactly.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCheckIn = btnCheckIn;
    this.btnCheckOut = btnCheckOut;
    this.campaignDropdown = campaignDropdown;
    this.edmCampaign = edmCampaign;
    this.rbCompaign = rbCompaign;
    this.rbEveShift = rbEveShift;
    this.rbFixed = rbFixed;
    this.rbHealthHouse = rbHealthHouse;
    this.rbIOA = rbIOA;
    this.rbISD = rbISD;
    this.rbOutreach = rbOutreach;
    this.rbTwntyFourBySeven = rbTwntyFourBySeven;
    this.rbVan = rbVan;
    this.rgDutyType = rgDutyType;
  }

  @NonNull
  public static FragmentSessionTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload, which makes the actual inflate call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSessionTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, root must be non-null and the inflated view is added to it.
    return ViewDataBinding.<FragmentSessionTypeBinding>inflateInternal(inflater, R.layout.fragment_session_type, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSessionTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null root and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSessionTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This overload never attaches: root is null and attachToRoot is false.
    return ViewDataBinding.<FragmentSessionTypeBinding>inflateInternal(inflater, R.layout.fragment_session_type, null, false, component);
  }

  @NonNull
  public static FragmentSessionTypeBinding bind(@NonNull View view) {
    // Binds an already inflated fragment_session_type view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSessionTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the matching implementation. A view inflated from another layout makes
    // the cast fail.
    return (FragmentSessionTypeBinding)bind(component, view, R.layout.fragment_session_type);
  }
}
