/*
 * Routes requests for ListReportContract.Presenter to the held PresenterModule: get calls the
 * static providesReportListPresenter, which calls the module and checks for null.
 */
package org.norvovio.live.neir.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.norvovio.live.neir.activities.base.reports.ListReportContract;

public final class PresenterModule_ProvidesReportListPresenterFactory implements Factory<ListReportContract.Presenter> {
  private final PresenterModule module;

  public PresenterModule_ProvidesReportListPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public ListReportContract.Presenter get() {
    return providesReportListPresenter(module);
  }

  public static PresenterModule_ProvidesReportListPresenterFactory create(PresenterModule module) {
    return new PresenterModule_ProvidesReportListPresenterFactory(module);
  }

  /**
   * Two calls give the same presenter only if the module itself returns the same one; this method
   * adds no caching.
   */
  public static ListReportContract.Presenter providesReportListPresenter(PresenterModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesReportListPresenter());
  }
}
