/*
 * Injects the list report presenter into a WomenDefaulterListFragment using Dagger. create or the
 * constructor saves a Provider of ListReportContract.Presenter. injectMembers asks the provider
 * for an instance each time and passes it to the static injectReportListPresenterImpl, which
 * stores it in the fragment.
 */
package org.norvovio.live.neir.fragments.reports;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.norvovio.live.neir.activities.base.reports.ListReportContract;

public final class WomenDefaulterListFragment_MembersInjector implements MembersInjector<WomenDefaulterListFragment> {
  private final Provider<ListReportContract.Presenter> reportListPresenterImplProvider;

  public WomenDefaulterListFragment_MembersInjector(
      Provider<ListReportContract.Presenter> reportListPresenterImplProvider) {
    this.reportListPresenterImplProvider = reportListPresenterImplProvider;
  }

  public static MembersInjector<WomenDefaulterListFragment> create(
      Provider<ListReportContract.Presenter> reportListPresenterImplProvider) {
    return new WomenDefaulterListFragment_MembersInjector(reportListPresenterImplProvider);
  }

  @Override
  public void injectMembers(WomenDefaulterListFragment instance) {
    injectReportListPresenterImpl(instance, reportListPresenterImplProvider.get());
  }

  /**
   * The field is written straight from this class, so it cannot be private in
   * WomenDefaulterListFragment.
   */
  public static void injectReportListPresenterImpl(WomenDefaulterListFragment instance,
      ListReportContract.Presenter reportListPresenterImpl) {
    instance.reportListPresenterImpl = reportListPresenterImpl;
  }
}
