/*
 * Gives typed access to the views of the dialog_download_daily_report layout through Android data
 * binding. The static inflate and bind methods pass that layout id to ViewDataBinding.
 * ViewDataBinding finds the views, builds the concrete binding and hands the views to the
 * protected constructor, whose public final fields then hold them for callers. The overloads that
 * take no component read DataBindingUtil's default component and forward to the deprecated
 * overloads that take one.
 */
package pk.gov.norvovio.neirvone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import pk.gov.norvovio.neirvone.R;

/**
 * Abstract, so callers work only with the fields; instances come from inflate or bind, which
 * return the concrete binding the data binding runtime builds for this layout.
 */
public abstract class DialogDownloadDailyReportBinding extends ViewDataBinding {
  @NonNull
  public final TextView endCalendar;

  @NonNull
  public final TextInputEditText endDate;

  /**
   * Typed only as View, so a caller that needs a more specific view type must cast it.
   */
  @NonNull
  public final View recordType;

  @NonNull
  public final TextInputLayout tiEndDate;

  @NonNull
  public final AppCompatTextView tvDates;

  /**
   * Each view argument is stored exactly as passed, and the component, root and local field count
   * go to ViewDataBinding.
   */
  protected DialogDownloadDailyReportBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView endCalendar, TextInputEditText endDate, View recordType,
      TextInputLayout tiEndDate, AppCompatTextView tvDates) {
    super(_bindingComponent, _root, _localFieldCount);
    this.endCalendar = endCalendar;
    this.endDate = endDate;
    this.recordType = recordType;
    this.tiEndDate = tiEndDate;
    this.tvDates = tvDates;
  }

  @NonNull
  public static DialogDownloadDailyReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot behave as in LayoutInflater.inflate: with attachToRoot false, root
    // only supplies layout parameters and the returned view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDownloadDailyReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogDownloadDailyReportBinding>inflateInternal(inflater, R.layout.dialog_download_daily_report, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDownloadDailyReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDownloadDailyReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and false, so the root view gets no parent layout parameters and stays
    // detached; suits a dialog that sets the view as its content.
    return ViewDataBinding.<DialogDownloadDailyReportBinding>inflateInternal(inflater, R.layout.dialog_download_daily_report, null, false, component);
  }

  public static DialogDownloadDailyReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDownloadDailyReportBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view was inflated from dialog_download_daily_report, because the
    // runtime picks the binding class from that layout id.
    return (DialogDownloadDailyReportBinding)bind(component, view, R.layout.dialog_download_daily_report);
  }
}
