/*
 * Supplies a ChildrenDefaulterListFragment with its list report presenter through Dagger. The
 * constructor or create keeps one provider of ListReportContract.Presenter. Each injectMembers
 * call takes a presenter from it and hands it to the static injectReportListPresenterImpl, which
 * writes the field.
 */
package org.norvovio.live.neir.fragments.reports;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.norvovio.live.neir.activities.base.reports.ListReportContract;

public final class ChildrenDefaulterListFragment_MembersInjector implements MembersInjector<ChildrenDefaulterListFragment> {
  private final Provider<ListReportContract.Presenter> reportListPresenterImplProvider;

  public ChildrenDefaulterListFragment_MembersInjector(
      Provider<ListReportContract.Presenter> reportListPresenterImplProvider) {
    this.reportListPresenterImplProvider = reportListPresenterImplProvider;
  }

  public static MembersInjector<ChildrenDefaulterListFragment> create(
      Provider<ListReportContract.Presenter> reportListPresenterImplProvider) {
    return new ChildrenDefaulterListFragment_MembersInjector(reportListPresenterImplProvider);
  }

  @Override
  public void injectMembers(ChildrenDefaulterListFragment instance) {
    injectReportListPresenterImpl(instance, reportListPresenterImplProvider.get());
  }

  /**
   * Plain field assignment with no check, so a null presenter is stored as given; callers holding
   * a presenter can use this without a provider.
   */
  public static void injectReportListPresenterImpl(ChildrenDefaulterListFragment instance,
      ListReportContract.Presenter reportListPresenterImpl) {
    instance.reportListPresenterImpl = reportListPresenterImpl;
  }
}
