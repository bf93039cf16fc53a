/*
 * Exposes the 48 views of the fragment_adverse_visit_info layout as public final fields through
 * Android data binding. The static inflate and bind methods pass that layout id to
 * ViewDataBinding. ViewDataBinding finds the views, builds the concrete binding and hands them to
 * the protected constructor in parameter order, and the constructor only stores them. The class
 * declares no binding variables, so callers must fill the text views, checkbox, image views and
 * RecyclerView themselves after inflating. The overloads that take no component read
 * DataBindingUtil's default component and forward to the deprecated overloads that take one.
 */
package pk.gov.norvovio.neirvone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

import pk.gov.norvovio.neirvone.R;

/**
 * Abstract; callers get an instance only through inflate or bind, which return the concrete
 * binding the runtime builds for fragment_adverse_visit_info.
 */
public abstract class FragmentAdverseVisitInfoBinding extends ViewDataBinding {
  @NonNull
  public final MaterialTextView addressLbl;

  @NonNull
  public final LinearLayout addressLl;

  @NonNull
  public final MaterialTextView addressTv;

  /**
   * A plain ImageView, while vaccineStatus is an AppCompatImageView; code that handles both can
   * treat them as ImageView.
   */
  @NonNull
  public final ImageView arrowButton;

  @NonNull
  public final CardView baseCardview;

  @NonNull
  public final LinearLayout basicInfoLayout;

  /**
   * Exposed directly, so any check listener or checked state is set by the caller; this binding
   * installs none.
   */
  @NonNull
  public final MaterialCheckBox cbVaccine;

  @NonNull
  public final MaterialTextView childIdLbl;

  @NonNull
  public final MaterialTextView childIdTv;

  @NonNull
  public final LinearLayout childLl;

  @NonNull
  public final MaterialTextView childNameLbl;

  @NonNull
  public final LinearLayout childNameLl;

  @NonNull
  public final MaterialTextView childNameTv;

  @NonNull
  public final MaterialTextView dobLbl;

  @NonNull
  public final LinearLayout dobLl;

  @NonNull
  public final MaterialTextView dobTv;

  @NonNull
  public final LinearLayout dropDownLl;

  /**
   * The binding sets no adapter or data, so whatever shows items here must supply them.
   */
  @NonNull
  public final RecyclerView eventsList;

  @NonNull
  public final LinearLayout fatherLl;

  @NonNull
  public final MaterialTextView fatherNameLbl;

  @NonNull
  public final MaterialTextView fatherNameTv;

  @NonNull
  public final MaterialTextView genderLbl;

  @NonNull
  public final LinearLayout genderLl;

  @NonNull
  public final MaterialTextView genderTv;

  /**
   * Typed only as View, as is headerVaccinations, so reaching a specific view type or its children
   * needs a cast or a lookup by the caller.
   */
  @NonNull
  public final View headerBasicInfo;

  @NonNull
  public final View headerVaccinations;

  @NonNull
  public final LinearLayout hiddenView;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * The field names, including this one, are used exactly as spelled in the layout ids, so
   * renaming an id in the layout renames the field and breaks callers.
   */
  @NonNull
  public final LinearLayout padddressLl;

  @NonNull
  public final MaterialTextView paddressLbl;

  @NonNull
  public final MaterialTextView pcontactTv;

  @NonNull
  public final MaterialTextView saddressLbl;

  @NonNull
  public final LinearLayout saddressLl;

  @NonNull
  public final MaterialTextView scontactTv;

  @NonNull
  public final MaterialTextView townLbl;

  @NonNull
  public final LinearLayout townLl;

  @NonNull
  public final MaterialTextView townTv;

  @NonNull
  public final MaterialTextView tvDateActual;

  @NonNull
  public final MaterialTextView tvStatus;

  @NonNull
  public final MaterialTextView tvVaccineName;

  @NonNull
  public final MaterialTextView ucLbl;

  @NonNull
  public final LinearLayout ucLl;

  @NonNull
  public final MaterialTextView ucTv;

  @NonNull
  public final LinearLayout vaccineDetails;

  @NonNull
  public final AppCompatImageView vaccineStatus;

  @NonNull
  public final MaterialTextView villageLbl;

  @NonNull
  public final LinearLayout villageLl;

  @NonNull
  public final MaterialTextView villageTv;

  /**
   * Takes 48 views in alphabetical order by field name, which the concrete binding must match
   * argument for argument. Each argument is stored unchanged, and _localFieldCount goes to
   * ViewDataBinding along with the component and root.
   */
  protected FragmentAdverseVisitInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialTextView addressLbl, LinearLayout addressLl,
      MaterialTextView addressTv, ImageView arrowButton, CardView baseCardview,
      LinearLayout basicInfoLayout, MaterialCheckBox cbVaccine, MaterialTextView childIdLbl,
      MaterialTextView childIdTv, LinearLayout childLl, MaterialTextView childNameLbl,
      LinearLayout childNameLl, MaterialTextView childNameTv, MaterialTextView dobLbl,
      LinearLayout dobLl, MaterialTextView dobTv, LinearLayout dropDownLl, RecyclerView eventsList,
      LinearLayout fatherLl, MaterialTextView fatherNameLbl, MaterialTextView fatherNameTv,
      MaterialTextView genderLbl, LinearLayout genderLl, MaterialTextView genderTv,
      View headerBasicInfo, View headerVaccinations, LinearLayout hiddenView,
      LinearLayout linearLayout, LinearLayout padddressLl, MaterialTextView paddressLbl,
      MaterialTextView pcontactTv, MaterialTextView saddressLbl, LinearLayout saddressLl,
      MaterialTextView scontactTv, MaterialTextView townLbl, LinearLayout townLl,
      MaterialTextView townTv, MaterialTextView tvDateActual, MaterialTextView tvStatus,
      MaterialTextView tvVaccineName, MaterialTextView ucLbl, LinearLayout ucLl,
      MaterialTextView ucTv, LinearLayout vaccineDetails, AppCompatImageView vaccineStatus,
      MaterialTextView villageLbl, LinearLayout villageLl, MaterialTextView villageTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressLbl = addressLbl;
    this.addressLl = addressLl;
    this.addressTv = addressTv;
    this.arrowButton = arrowButton;
    this.baseCardview = baseCardview;
    this.basicInfoLayout = basicInfoLayout;
    this.cbVaccine = cbVaccine;
    this.childIdLbl = childIdLbl;
    this.childIdTv = childIdTv;
    this.childLl = childLl;
    this.childNameLbl = childNameLbl;
    this.childNameLl = childNameLl;
    this.childNameTv = childNameTv;
    this.dobLbl = dobLbl;
    this.dobLl = dobLl;
    this.dobTv = dobTv;
    this.dropDownLl = dropDownLl;
    this.eventsList = eventsList;
    this.fatherLl = fatherLl;
    this.fatherNameLbl = fatherNameLbl;
    this.fatherNameTv = fatherNameTv;
    this.genderLbl = genderLbl;
    this.genderLl = genderLl;
    this.genderTv = genderTv;
    this.headerBasicInfo = headerBasicInfo;
    this.headerVaccinations = headerVaccinations;
    this.hiddenView = hiddenView;
    this.linearLayout = linearLayout;
    this.padddressLl = padddressLl;
    this.paddressLbl = paddressLbl;
    this.pcontactTv = pcontactTv;
    this.saddressLbl = saddressLbl;
    this.saddressLl = saddressLl;
    this.scontactTv = scontactTv;
    this.townLbl = townLbl;
    this.townLl = townLl;
    this.townTv = townTv;
    this.tvDateActual = tvDateActual;
    this.tvStatus = tvStatus;
    this.tvVaccineName = tvVaccineName;
    this.ucLbl = ucLbl;
    this.ucLl = ucLl;
    this.ucTv = ucTv;
    this.vaccineDetails = vaccineDetails;
    this.vaccineStatus = vaccineStatus;
    this.villageLbl = villageLbl;
    this.villageLl = villageLl;
    this.villageTv = villageTv;
  }

  @NonNull
  public static FragmentAdverseVisitInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // In a Fragment's onCreateView the usual call passes the container with attachToRoot false,
    // because the FragmentManager adds the returned view itself; passing true would attach it
    // twice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAdverseVisitInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding cast to this type, so the layout
    // id here must be one this class was built for.
    return ViewDataBinding.<FragmentAdverseVisitInfoBinding>inflateInternal(inflater, R.layout.fragment_adverse_visit_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAdverseVisitInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAdverseVisitInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and false, so the root view has no parent layout parameters and is not
    // attached anywhere.
    return ViewDataBinding.<FragmentAdverseVisitInfoBinding>inflateInternal(inflater, R.layout.fragment_adverse_visit_info, null, false, component);
  }

  /**
   * Builds a binding around a view already inflated from fragment_adverse_visit_info instead of
   * inflating a new one.
   */
  public static FragmentAdverseVisitInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAdverseVisitInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the runtime maps this layout id to this binding class.
    return (FragmentAdverseVisitInfoBinding)bind(component, view, R.layout.fragment_adverse_visit_info);
  }
}
