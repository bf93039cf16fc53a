/*
 * Fills the presenter field of a ProvinceFragment from a Dagger Provider: the constructor or
 * create stores the provider, and injectMembers asks it for a presenter and passes that to the
 * static injectPresenter.
 */
package org.norvovio.live.neir.fragments.province;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProvinceFragment_MembersInjector implements MembersInjector<ProvinceFragment> {
  private final Provider<ProvinceContract.Presenter> presenterProvider;

  public ProvinceFragment_MembersInjector(Provider<ProvinceContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ProvinceFragment> create(
      Provider<ProvinceContract.Presenter> presenterProvider) {
    return new ProvinceFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ProvinceFragment instance) {
    // get is called on every injection, so whether fragments share one presenter is up to the
    // provider.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ProvinceFragment instance,
      ProvinceContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
