/*
 * Exposes the six id-bearing views of layout_compliance, meaning two chips, their group, a
 * dropdown, its input layout and a message text, as final fields. The inflate overloads create and
 * bind a new tree, and the bind overloads wrap an existing one. Overloads without a component add
 * DataBindingUtil's default component and delegate. The concrete subclass resolves the views and
 * supplies them positionally, so the constructor's parameter order must match the casts there.
 */
package pk.gov.norvovio.neirvone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import pk.gov.norvovio.neirvone.R;

/**
 * View references for layout_compliance (layout-v17): the yes/no chips and the reason dropdown.
 */
public abstract class LayoutComplianceBinding extends ViewDataBinding {
  /**
   * Non-null only as long as the layout keeps a view with this id.
   */
  @NonNull
  public final Chip cNo;

  /**
   * Filled from slot 3 by the subclass, while cNo comes from slot 4.
   */
  @NonNull
  public final Chip cYes;

  /**
   * Filled from slot 2; the binding sets no checked state or listener on it, so selection handling
   * belongs to the caller.
   */
  @NonNull
  public final ChipGroup cg;

  /**
   * Filled from slot 6. The binding supplies no adapter, so the dropdown's choices must be set by
   * the caller.
   */
  @NonNull
  public final AutoCompleteTextView dropdownReasonIfCompliant;

  /**
   * Filled from slot 5; it and the dropdown are separate fields, even though both refer to the
   * reason entry.
   */
  @NonNull
  public final TextInputLayout edmReasonIfCompliant;

  /**
   * Filled from slot 1, the first id in the lookup table.
   */
  @NonNull
  public final MaterialTextView tvMessage;

  /**
   * The parameter order is the contract with the subclass, which passes its views positionally.
   */
  protected LayoutComplianceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Chip cNo, Chip cYes, ChipGroup cg, AutoCompleteTextView dropdownReasonIfCompliant,
      TextInputLayout edmReasonIfCompliant, MaterialTextView tvMessage) {
    // Zero from the subclass means no observable fields are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    // Assigned in parameter order. The subclass passes slot 4 first, so swapping parameters here
    // without changing its casts would put a view in the wrong field or fail a cast.
    this.cNo = cNo;
    this.cYes = cYes;
    this.cg = cg;
    this.dropdownReasonIfCompliant = dropdownReasonIfCompliant;
    this.edmReasonIfCompliant = edmReasonIfCompliant;
    this.tvMessage = tvMessage;
  }

  /**
   * For example, inflate(inflater, parent, false) yields an unattached root that the caller adds
   * itself.
   */
  @NonNull
  public static LayoutComplianceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutComplianceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, root must be non-null and the inflated view is added to it.
    return ViewDataBinding.<LayoutComplianceBinding>inflateInternal(inflater, R.layout.layout_compliance, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutComplianceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutComplianceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This overload never attaches: root is null and attachToRoot is false.
    return ViewDataBinding.<LayoutComplianceBinding>inflateInternal(inflater, R.layout.layout_compliance, null, false, component);
  }

  /**
   * Wraps a layout_compliance tree that already exists rather than creating one.
   */
  @NonNull
  public static LayoutComplianceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutComplianceBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the matching implementation. A view inflated from another layout makes
    // the cast fail.
    return (LayoutComplianceBinding)bind(component, view, R.layout.layout_compliance);
  }
}
