/*
 * Injects two presenters into a SettingsFragment through Dagger: one of type
 * SettingsContract.Presenter into presenter and one of type LoginContract.Presenter into
 * presenter2. Both providers are stored at construction. injectMembers fetches from each and
 * writes each field through its own static method.
 */
package org.norvovio.live.neir.fragments.settings;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.norvovio.live.neir.activities.login.LoginContract;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<SettingsContract.Presenter> presenterProvider;

  private final Provider<LoginContract.Presenter> presenter2Provider;

  public SettingsFragment_MembersInjector(Provider<SettingsContract.Presenter> presenterProvider,
      Provider<LoginContract.Presenter> presenter2Provider) {
    this.presenterProvider = presenterProvider;
    this.presenter2Provider = presenter2Provider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<SettingsContract.Presenter> presenterProvider,
      Provider<LoginContract.Presenter> presenter2Provider) {
    return new SettingsFragment_MembersInjector(presenterProvider, presenter2Provider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // The settings presenter is set before the login presenter, and each provider's get runs once
    // per injection.
    injectPresenter(instance, presenterProvider.get());
    injectPresenter2(instance, presenter2Provider.get());
  }

  public static void injectPresenter(SettingsFragment instance,
      SettingsContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Usable alone to set only the login presenter, leaving presenter untouched.
   */
  public static void injectPresenter2(SettingsFragment instance,
      LoginContract.Presenter presenter2) {
    instance.presenter2 = presenter2;
  }
}
