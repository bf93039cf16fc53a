/*
 * Gives typed access to the views of the dialog_download_range_report layout through Android data
 * binding: a start and end date field with their layouts, two calendar text views, a between-dates
 * label and recordType. The static inflate and bind methods pass that layout id to
 * ViewDataBinding, which builds the concrete binding and hands the found views to the protected
 * constructor to store in the public final fields. The overloads that take no component read
 * DataBindingUtil's default component and forward to the deprecated overloads that take one.
 */
package pk.gov.norvovio.neirvone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import pk.gov.norvovio.neirvone.R;

public abstract class DialogDownloadRangeReportBinding extends ViewDataBinding {
  @NonNull
  public final MaterialTextView endCalendar;

  @NonNull
  public final TextInputEditText endDate;

  /**
   * Typed only as View, so a caller needing a specific view type must cast it.
   */
  @NonNull
  public final View recordType;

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
   * Parameters come in alphabetical order by field name, not by position on screen, and the
   * concrete binding's casts must follow the same order. The constructor only stores the views and
   * passes the rest to ViewDataBinding.
   */
  protected DialogDownloadRangeReportBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialTextView endCalendar, TextInputEditText endDate, View recordType,
      MaterialTextView startCalendar, TextInputEditText startDate, TextInputLayout tiEndDate,
      TextInputLayout tiStartDate, MaterialTextView tvBetweenDates) {
    super(_bindingComponent, _root, _localFieldCount);
    this.endCalendar = endCalendar;
    this.endDate = endDate;
    this.recordType = recordType;
    this.startCalendar = startCalendar;
    this.startDate = startDate;
    this.tiEndDate = tiEndDate;
    this.tiStartDate = tiStartDate;
    this.tvBetweenDates = tvBetweenDates;
  }

  @NonNull
  public static DialogDownloadRangeReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot behave as in LayoutInflater.inflate: with attachToRoot false, root
    // only supplies layout parameters and the returned view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDownloadRangeReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogDownloadRangeReportBinding>inflateInternal(inflater, R.layout.dialog_download_range_report, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDownloadRangeReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDownloadRangeReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and false, so the root view gets no parent layout parameters and stays
    // detached until the caller places it, for example as a dialog's content.
    return ViewDataBinding.<DialogDownloadRangeReportBinding>inflateInternal(inflater, R.layout.dialog_download_range_report, null, false, component);
  }

  /**
   * Expects a view inflated from dialog_download_range_report; the runtime chooses the binding
   * class by that layout id.
   */
  public static DialogDownloadRangeReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDownloadRangeReportBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is valid only when the runtime maps the layout to this binding type.
    return (DialogDownloadRangeReportBinding)bind(component, view, R.layout.dialog_download_range_report);
  }
}
