/*
 * Sets the list report presenter on a WomenDueListFragment through Dagger's MembersInjector. A
 * single Provider of ListReportContract.Presenter is kept from construction. On each injectMembers
 * call a presenter is fetched and written by the static injectReportListPresenterImpl.
 */
package org.norvovio.live.neir.fragments.reports;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.norvovio.live.neir.activities.base.reports.ListReportContract;

public final class WomenDueListFragment_MembersInjector implements MembersInjector<WomenDueListFragment> {
  private final Provider<ListReportContract.Presenter> reportListPresenterImplProvider;

  public WomenDueListFragment_MembersInjector(
      Provider<ListReportContract.Presenter> reportListPresenterImplProvider) {
    this.reportListPresenterImplProvider = reportListPresenterImplProvider;
  }

  public static MembersInjector<WomenDueListFragment> create(
      Provider<ListReportContract.Presenter> reportListPresenterImplProvider) {
    return new WomenDueListFragment_MembersInjector(reportListPresenterImplProvider);
  }

  @Override
  public void injectMembers(WomenDueListFragment instance) {
    injectReportListPresenterImpl(instance, reportListPresenterImplProvider.get());
  }

  /**
   * Callable on its own to put a presenter into a fragment without going through a provider.
   */
  public static void injectReportListPresenterImpl(WomenDueListFragment instance,
      ListReportContract.Presenter reportListPresenterImpl) {
    instance.reportListPresenterImpl = reportListPresenterImpl;
  }
}
