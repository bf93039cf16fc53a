/*
 * Declares the public view handles for the fragment_ilr layout and the static entry points that
 * create or attach them. The inflate and bind overloads all route to the library with
 * R.layout.fragment_ilr, which builds the generated implementation. That subclass finds the views
 * and passes them back through this constructor, which stores each one in a final field. The short
 * forms fill in DataBindingUtil's default component and delegate to the deprecated forms.
 */
package pk.gov.norvovio.neirvone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;

import pk.gov.norvovio.neirvone.R;

/**
 * View references for fragment_ilr: the temperature field, the unable-to-record box and the chip
 * groups for the reasons, ILR status and alarm.
 */
public abstract class FragmentIlrBinding extends ViewDataBinding {
  /**
   * Non-null only as long as the layout keeps a view with this id.
   */
  @NonNull
  public final LinearLayout alarmLayout;

  @NonNull
  public final CheckBox cbUnableTemperature;

  @NonNull
  public final ChipGroup cgAlarm;

  /**
   * Typed as a single Chip, like cgAlarmYes, while the other cg fields are ChipGroups.
   */
  @NonNull
  public final Chip cgAlarmNo;

  @NonNull
  public final ChipGroup cgAlarmTemperature;

  @NonNull
  public final Chip cgAlarmYes;

  @NonNull
  public final ChipGroup cgIlr;

  @NonNull
  public final ChipGroup cgIlrStatus;

  @NonNull
  public final ChipGroup cgTemperature;

  /**
   * The only text input among these fields.
   */
  @NonNull
  public final TextInputEditText etTemperatureIlr;

  @NonNull
  public final LinearLayout ilrStatusLayout;

  @NonNull
  public final LinearLayout temperatureDetailLayout;

  /**
   * The parameter order is the contract with the subclass, which passes its views positionally.
   */
  protected FragmentIlrBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout alarmLayout, CheckBox cbUnableTemperature, ChipGroup cgAlarm, Chip cgAlarmNo,
      ChipGroup cgAlarmTemperature, Chip cgAlarmYes, ChipGroup cgIlr, ChipGroup cgIlrStatus,
      ChipGroup cgTemperature, TextInputEditText etTemperatureIlr, LinearLayout ilrStatusLayout,
      LinearLayout temperatureDetailLayout) {
    // The first three arguments go straight to ViewDataBinding; the views are stored once in final
    // fields, so the references a binding exposes never change after construction.
    super(_bindingComponent, _root, _localFieldCount);
    this.alarmLayout = alarmLayout;
    this.cbUnableTemperature = cbUnableTemperature;
    this.cgAlarm = cgAlarm;
    this.cgAlarmNo = cgAlarmNo;
    this.cgAlarmTemperature = cgAlarmTemperature;
    this.cgAlarmYes = cgAlarmYes;
    this.cgIlr = cgIlr;
    this.cgIlrStatus = cgIlrStatus;
    this.cgTemperature = cgTemperature;
    this.etTemperatureIlr = etTemperatureIlr;
    this.ilrStatusLayout = ilrStatusLayout;
    this.temperatureDetailLayout = temperatureDetailLayout;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters, and the caller adds the
   * binding's root view itself.
   */
  @NonNull
  public static FragmentIlrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload, which makes the actual inflate call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentIlrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, root must be non-null and the inflated view is added to it.
    return ViewDataBinding.<FragmentIlrBinding>inflateInternal(inflater, R.layout.fragment_ilr, root, attachToRoot, component);
  }

  /**
   * Same as inflating with a null root and no attaching.
   */
  @NonNull
  public static FragmentIlrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentIlrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This overload never attaches: root is null and attachToRoot is false.
    return ViewDataBinding.<FragmentIlrBinding>inflateInternal(inflater, R.layout.fragment_ilr, null, false, component);
  }

  /**
   * Binds a view that was inflated from fragment_ilr, using the default component.
   */
  @NonNull
  public static FragmentIlrBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentIlrBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the matching implementation. A view inflated from another layout makes
    // the cast fail.
    return (FragmentIlrBinding)bind(component, view, R.layout.fragment_ilr);
  }
}
