/*
 * Abstract holder for the date bottom sheet layout. It exposes the done button, a village dropdown
 * with its TextInputLayout, and start and end date inputs, each with a TextInputLayout and a
 * calendar text view, plus tvBetweenDates. The protected constructor copies the views in. The
 * static inflate and bind overloads fill in the default component where it is missing and resolve
 * to R.layout.fragment_date_bottom_sheet.
 */
package pk.gov.norvovio.neirvone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import pk.gov.norvovio.neirvone.R;

public abstract class FragmentDateBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final Button doneBtn;

  @NonNull
  public final AutoCompleteTextView dropdownVillage;

  @NonNull
  public final TextInputLayout edmVillage;

  @NonNull
  public final MaterialTextView endCalendar;

  @NonNull
  public final TextInputEditText endDate;

  @NonNull
  public final MaterialTextView startCalendar;

  @NonNull
  public final TextInputEditText startDate;

  @NonNull
  public final TextInputLayout tiEndDate;

  @NonNull
  public final TextInputLayout tiStartDate;

  @NonNull
  public final MaterialTextView tvBetweenDates;

  /**
   * Ten views are stored in parameter order without checks; the start and end members share types
   * pairwise, so a subclass that swapped them would still compile.
   */
  protected FragmentDateBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button doneBtn, AutoCompleteTextView dropdownVillage,
      TextInputLayout edmVillage, MaterialTextView endCalendar, TextInputEditText endDate,
      MaterialTextView startCalendar, TextInputEditText startDate, TextInputLayout tiEndDate,
      TextInputLayout tiStartDate, MaterialTextView tvBetweenDates) {
    super(_bindingComponent, _root, _localFieldCount);
    this.doneBtn = doneBtn;
    this.dropdownVillage = dropdownVillage;
    this.edmVillage = edmVillage;
    this.endCalendar = endCalendar;
    this.endDate = endDate;
    this.startCalendar = startCalendar;
    this.startDate = startDate;
    this.tiEndDate = tiEndDate;
    this.tiStartDate = tiStartDate;
    this.tvBetweenDates = tvBetweenDates;
  }

  @NonNull
  public static FragmentDateBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and delegates to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDateBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a non-null root only supplies layout parameters and the sheet view
    // is not added to it.
    return ViewDataBinding.<FragmentDateBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_date_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDateBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDateBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and without attaching, so the view is returned on its own.
    return ViewDataBinding.<FragmentDateBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_date_bottom_sheet, null, false, component);
  }

  @NonNull
  public static FragmentDateBottomSheetBinding bind(@NonNull View view) {
    // Binds an existing view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDateBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the base bind result to this class, so the view must come from this layout.
    return (FragmentDateBottomSheetBinding)bind(component, view, R.layout.fragment_date_bottom_sheet);
  }
}
