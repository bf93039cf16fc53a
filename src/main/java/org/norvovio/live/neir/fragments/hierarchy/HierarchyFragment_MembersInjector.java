/*
 * Sets the presenter field of a HierarchyFragment from a provider. The constructor or create
 * stores the provider, and each injectMembers call asks it for one presenter and passes it to
 * injectPresenter.
 */
package org.norvovio.live.neir.fragments.hierarchy;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HierarchyFragment_MembersInjector implements MembersInjector<HierarchyFragment> {
  private final Provider<HierarchyContract.Presenter> presenterProvider;

  public HierarchyFragment_MembersInjector(
      Provider<HierarchyContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HierarchyFragment> create(
      Provider<HierarchyContract.Presenter> presenterProvider) {
    return new HierarchyFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(HierarchyFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the field directly, so the field must be visible to this package. Being static, it also
   * lets a caller that already holds a presenter assign it without a provider.
   */
  public static void injectPresenter(HierarchyFragment instance,
      HierarchyContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
