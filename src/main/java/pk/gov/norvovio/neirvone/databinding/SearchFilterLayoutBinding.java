/*
 * Exposes every view of the search_filter_layout layout as a typed, non-null public field, so
 * screen code can use the views without looking each one up by id. Each field is filled once, in
 * the protected constructor, and is never reassigned. The static inflate overloads create a new
 * view tree from the layout, and the bind overloads wrap a view tree that already exists. Each
 * overload passes the layout id to the data binding runtime, which builds the concrete binding.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent() to their
 * deprecated counterparts or use it directly.
 */
package pk.gov.norvovio.neirvone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import pk.gov.norvovio.neirvone.R;

/**
 * Abstract, so it is never constructed directly: instances come from the inflate and bind
 * factories below, which ask ViewDataBinding for the binding registered for this layout.
 */
@SuppressWarnings("unchecked")
public abstract class SearchFilterLayoutBinding extends ViewDataBinding {
  /**
   * Keeps the capitalised spelling of its view id, so it reads like a type name but is an ordinary
   * field.
   */
  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final MaterialTextView btnCalendar;

  @NonNull
  public final MaterialCheckBox cbAfghanMuhajir;

  @NonNull
  public final MaterialCheckBox cbOtherCitizen;

  @NonNull
  public final Chip child;

  @NonNull
  public final LinearLayout childIdLayout;

  @NonNull
  public final Chip childRegistry;

  @NonNull
  public final TextInputEditText cnic;

  @NonNull
  public final TextInputEditText dob;

  @NonNull
  public final LinearLayout dobButton;

  @NonNull
  public final MaterialTextView endCalendar;

  @NonNull
  public final TextInputEditText endDate;

  @NonNull
  public final TextInputEditText epiNo;

  @NonNull
  public final TextInputEditText etAfghanCNICNo;

  @NonNull
  public final TextInputEditText etPassportNo;

  @NonNull
  public final TextInputEditText etPatientId;

  @NonNull
  public final TextInputEditText fName;

  /**
   * Typed as plain View, so a caller needs a cast before calling any method of a more specific
   * widget class.
   */
  @NonNull
  public final View gender;

  @NonNull
  public final TextInputEditText husbandName;

  @NonNull
  public final MaterialCheckBox isBirthDateKnown;

  @NonNull
  public final ShapeableImageView ivScan;

  @NonNull
  public final RelativeLayout layoutDistrict;

  @NonNull
  public final LinearLayout layoutDob;

  @NonNull
  public final LinearLayout layoutRange;

  @NonNull
  public final RelativeLayout layoutTown;

  @NonNull
  public final RelativeLayout layoutUc;

  @NonNull
  public final LinearLayout llCnic;

  @NonNull
  public final LinearLayout llTown;

  @NonNull
  public final LinearLayout llUC;

  @NonNull
  public final LinearLayout mainFilter;

  @NonNull
  public final TextInputEditText name;

  @NonNull
  public final TextInputEditText phNo;

  @NonNull
  public final LinearLayout rangeButton;

  /**
   * Held as the group itself; the chip fields child, childRegistry and woman are separate
   * references and are not reached through this field.
   */
  @NonNull
  public final ChipGroup searchType;

  @NonNull
  public final AppCompatSpinner spDistrict;

  @NonNull
  public final AppCompatSpinner spTown;

  @NonNull
  public final AppCompatSpinner spUc;

  @NonNull
  public final MaterialTextView startCalendar;

  @NonNull
  public final TextInputEditText startDate;

  @NonNull
  public final TextInputLayout tilAfghanCNICNo;

  @NonNull
  public final TextInputLayout tilCNIC;

  @NonNull
  public final TextInputLayout tilDOB;

  @NonNull
  public final TextInputLayout tilEndDate;

  @NonNull
  public final TextInputLayout tilEpiNum;

  @NonNull
  public final TextInputLayout tilFName;

  @NonNull
  public final TextInputLayout tilHusbandName;

  @NonNull
  public final TextInputLayout tilMobileNum;

  @NonNull
  public final TextInputLayout tilName;

  @NonNull
  public final TextInputLayout tilPassportNo;

  @NonNull
  public final TextInputLayout tilPatientId;

  @NonNull
  public final TextInputLayout tilStartDate;

  @NonNull
  public final TextInputLayout tilZeroDoseId;

  @NonNull
  public final MaterialTextView tvBetweenDates;

  @NonNull
  public final MaterialTextView tvDistrict;

  @NonNull
  public final MaterialTextView tvTown;

  @NonNull
  public final MaterialTextView tvUc;

  @NonNull
  public final Chip woman;

  @NonNull
  public final TextInputEditText zeroDoseId;

  /**
   * Only stores views that the caller has already found; it does no lookup of its own.
   * _localFieldCount is the number of observable fields the binding watches, and the subclass
   * passes 0. The argument order must match the parameter order exactly: many parameters share a
   * type, for example the TextInputEditText ones, so swapping two of them still compiles but wires
   * a field to the wrong view.
   */
  protected SearchFilterLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout LinearLayout1, MaterialTextView btnCalendar, MaterialCheckBox cbAfghanMuhajir,
      MaterialCheckBox cbOtherCitizen, Chip child, LinearLayout childIdLayout, Chip childRegistry,
      TextInputEditText cnic, TextInputEditText dob, LinearLayout dobButton,
      MaterialTextView endCalendar, TextInputEditText endDate, TextInputEditText epiNo,
      TextInputEditText etAfghanCNICNo, TextInputEditText etPassportNo,
      TextInputEditText etPatientId, TextInputEditText fName, View gender,
      TextInputEditText husbandName, MaterialCheckBox isBirthDateKnown, ShapeableImageView ivScan,
      RelativeLayout layoutDistrict, LinearLayout layoutDob, LinearLayout layoutRange,
      RelativeLayout layoutTown, RelativeLayout layoutUc, LinearLayout llCnic, LinearLayout llTown,
      LinearLayout llUC, LinearLayout mainFilter, TextInputEditText name, TextInputEditText phNo,
      LinearLayout rangeButton, ChipGroup searchType, AppCompatSpinner spDistrict,
      AppCompatSpinner spTown, AppCompatSpinner spUc, MaterialTextView startCalendar,
      TextInputEditText startDate, TextInputLayout tilAfghanCNICNo, TextInputLayout tilCNIC,
      TextInputLayout tilDOB, TextInputLayout tilEndDate, TextInputLayout tilEpiNum,
      TextInputLayout tilFName, TextInputLayout tilHusbandName, TextInputLayout tilMobileNum,
      TextInputLayout tilName, TextInputLayout tilPassportNo, TextInputLayout tilPatientId,
      TextInputLayout tilStartDate, TextInputLayout tilZeroDoseId, MaterialTextView tvBetweenDates,
      MaterialTextView tvDistrict, MaterialTextView tvTown, MaterialTextView tvUc, Chip woman,
      TextInputEditText zeroDoseId) {
    // Must come first, as Java requires; the superclass records the component and root view before
    // any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.LinearLayout1 = LinearLayout1;
    this.btnCalendar = btnCalendar;
    this.cbAfghanMuhajir = cbAfghanMuhajir;
    this.cbOtherCitizen = cbOtherCitizen;
    this.child = child;
    this.childIdLayout = childIdLayout;
    this.childRegistry = childRegistry;
    this.cnic = cnic;
    this.dob = dob;
    this.dobButton = dobButton;
    this.endCalendar = endCalendar;
    this.endDate = endDate;
    this.epiNo = epiNo;
    this.etAfghanCNICNo = etAfghanCNICNo;
    this.etPassportNo = etPassportNo;
    this.etPatientId = etPatientId;
    this.fName = fName;
    this.gender = gender;
    this.husbandName = husbandName;
    this.isBirthDateKnown = isBirthDateKnown;
    this.ivScan = ivScan;
    this.layoutDistrict = layoutDistrict;
    this.layoutDob = layoutDob;
    this.layoutRange = layoutRange;
    this.layoutTown = layoutTown;
    this.layoutUc = layoutUc;
    this.llCnic = llCnic;
    this.llTown = llTown;
    this.llUC = llUC;
    this.mainFilter = mainFilter;
    this.name = name;
    this.phNo = phNo;
    this.rangeButton = rangeButton;
    this.searchType = searchType;
    this.spDistrict = spDistrict;
    this.spTown = spTown;
    this.spUc = spUc;
    this.startCalendar = startCalendar;
    this.startDate = startDate;
    this.tilAfghanCNICNo = tilAfghanCNICNo;
    this.tilCNIC = tilCNIC;
    this.tilDOB = tilDOB;
    this.tilEndDate = tilEndDate;
    this.tilEpiNum = tilEpiNum;
    this.tilFName = tilFName;
    this.tilHusbandName = tilHusbandName;
    this.tilMobileNum = tilMobileNum;
    this.tilName = tilName;
    this.tilPassportNo = tilPassportNo;
    this.tilPatientId = tilPatientId;
    this.tilStartDate = tilStartDate;
    this.tilZeroDoseId = tilZeroDoseId;
    this.tvBetweenDates = tvBetweenDates;
    this.tvDistrict = tvDistrict;
    this.tvTown = tvTown;
    this.tvUc = tvUc;
    this.woman = woman;
    this.zeroDoseId = zeroDoseId;
  }

  /**
   * When attachToRoot is true the inflated tree is added to root. When it is false, root only
   * supplies layout parameters for the layout's top view, following the standard LayoutInflater
   * rules.
   */
  @NonNull
  public static SearchFilterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component, so callers never have to supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that accepts an explicit binding component; the overloads without a
   * component delegate to it.
   */
  @Deprecated
  @NonNull
  public static SearchFilterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is what tells inflateInternal which layout to inflate and which binding to
    // create for it.
    return (SearchFilterLayoutBinding)ViewDataBinding.<SearchFilterLayoutBinding>inflateInternal(inflater, R.layout.search_filter_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the layout's top view gets no layout parameters until some code
   * adds it to a container.
   */
  @NonNull
  public static SearchFilterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the deprecated two-argument overload, which passes a null root and false for
    // attachToRoot.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchFilterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent together with attachToRoot false leaves the new tree detached; the caller must
    // add the returned root view to a container itself.
    return (SearchFilterLayoutBinding)ViewDataBinding.<SearchFilterLayoutBinding>inflateInternal(inflater, R.layout.search_filter_layout, null, false, component);
  }

  /**
   * Wraps a view tree that has already been inflated; the view must be the top view of a
   * search_filter_layout inflation.
   */
  public static SearchFilterLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchFilterLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing the layout id lets the runtime check that the view belongs to this layout before it
    // returns a binding.
    return (SearchFilterLayoutBinding)bind(component, view, R.layout.search_filter_layout);
  }
}
