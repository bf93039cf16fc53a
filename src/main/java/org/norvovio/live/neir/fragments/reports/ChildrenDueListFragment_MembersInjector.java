/*
 * Gives a ChildrenDueListFragment its ListReportContract.Presenter through Dagger's
 * MembersInjector. The provider is stored once, and injectMembers pulls a presenter from it on
 * each call. That presenter then goes through the static injectReportListPresenterImpl into the
 * fragment's field.
 */
package org.norvovio.live.neir.fragments.reports;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.norvovio.live.neir.activities.base.reports.ListReportContract;

public final class ChildrenDueListFragment_MembersInjector implements MembersInjector<ChildrenDueListFragment> {
  private final Provider<ListReportContract.Presenter> reportListPresenterImplProvider;

  public ChildrenDueListFragment_MembersInjector(
      Provider<ListReportContract.Presenter> reportListPresenterImplProvider) {
    this.reportListPresenterImplProvider = reportListPresenterImplProvider;
  }

  public static MembersInjector<ChildrenDueListFragment> create(
      Provider<ListReportContract.Presenter> reportListPresenterImplProvider) {
    return new ChildrenDueListFragment_MembersInjector(reportListPresenterImplProvider);
  }

  @Override
  public void injectMembers(ChildrenDueListFragment instance) {
    injectReportListPresenterImpl(instance, reportListPresenterImplProvider.get());
  }

  /**
   * Overwrites any presenter already in the field, so a second injection replaces the first.
   */
  public static void injectReportListPresenterImpl(ChildrenDueListFragment instance,
      ListReportContract.Presenter reportListPresenterImpl) {
    instance.reportListPresenterImpl = reportListPresenterImpl;
  }
}
