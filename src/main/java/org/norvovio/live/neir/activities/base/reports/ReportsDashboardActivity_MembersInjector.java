/*
 * Fills the three injected fields of a ReportsDashboardActivity: the inherited BaseActivity
 * dialog, the inherited FormActivity presenter, and the dashboard's own ReportContract presenter.
 * Each injectMembers call asks each of the three providers once. It assigns the values top-down
 * through the static setters of the base and form injectors, then through its own setter. A field
 * added to a superclass is not set here until this injector calls for it, because nothing forwards
 * to the superclass injectors' injectMembers.
 */
package org.norvovio.live.neir.activities.base.reports;

import com.example.core.custom.CustomDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.norvovio.live.neir.activities.base.BaseActivity_MembersInjector;
import org.norvovio.live.neir.activities.base.form.FormActivity_MembersInjector;
import org.norvovio.live.neir.activities.base.form.FormContract;

/**
 * Sets the three injected fields of a ReportsDashboardActivity, covering the fields it shares with the base
 * and form activities.
 */
public final class ReportsDashboardActivity_MembersInjector implements MembersInjector<ReportsDashboardActivity> {
  private final Provider<CustomDialog> dialogProvider;

  private final Provider<FormContract.Presenter> presenterProvider;

  /**
   * Feeds reportsDashboardPresenter, a ReportContract presenter held next to, not in place of, the
   * inherited FormContract presenter.
   */
  private final Provider<ReportContract.Presenter> reportsDashboardPresenterProvider;

  public ReportsDashboardActivity_MembersInjector(Provider<CustomDialog> dialogProvider,
      Provider<FormContract.Presenter> presenterProvider,
      Provider<ReportContract.Presenter> reportsDashboardPresenterProvider) {
    this.dialogProvider = dialogProvider;
    this.presenterProvider = presenterProvider;
    this.reportsDashboardPresenterProvider = reportsDashboardPresenterProvider;
  }

  public static MembersInjector<ReportsDashboardActivity> create(Provider<CustomDialog> dialogProvider,
      Provider<FormContract.Presenter> presenterProvider,
      Provider<ReportContract.Presenter> reportsDashboardPresenterProvider) {
    return new ReportsDashboardActivity_MembersInjector(dialogProvider, presenterProvider, reportsDashboardPresenterProvider);
  }

  @Override
  public void injectMembers(ReportsDashboardActivity instance) {
    // Superclass fields go first: the dialog, then the form presenter.
    BaseActivity_MembersInjector.injectDialog(instance, dialogProvider.get());
    FormActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
    // The dashboard presenter is set last, after the dialog and the form presenter.
    injectReportsDashboardPresenter(instance, reportsDashboardPresenterProvider.get());
  }

  /**
   * Assigns the field directly, so reportsDashboardPresenter must not be private.
   */
  public static void injectReportsDashboardPresenter(ReportsDashboardActivity instance,
      ReportContract.Presenter reportsDashboardPresenter) {
    instance.reportsDashboardPresenter = reportsDashboardPresenter;
  }
}
