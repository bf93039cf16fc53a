/*
 * Supplies ReportContract.Presenter through Factory.get, delegating each time to the stored
 * PresenterModule and throwing NullPointerException on a null result.
 */
package org.norvovio.live.neir.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.norvovio.live.neir.activities.base.reports.ReportContract;

public final class PresenterModule_ProvidesReportPresenterFactory implements Factory<ReportContract.Presenter> {
  private final PresenterModule module;

  public PresenterModule_ProvidesReportPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public ReportContract.Presenter get() {
    return providesReportPresenter(module);
  }

  public static PresenterModule_ProvidesReportPresenterFactory create(PresenterModule module) {
    return new PresenterModule_ProvidesReportPresenterFactory(module);
  }

  /**
   * Shares its logic with get, so the null check applies whether the factory or the module is used
   * as the entry point.
   */
  public static ReportContract.Presenter providesReportPresenter(PresenterModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesReportPresenter());
  }
}
