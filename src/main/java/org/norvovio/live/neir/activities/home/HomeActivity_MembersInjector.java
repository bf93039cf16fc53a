/*
 * Fills a HomeActivity's dependencies from two Dagger providers. On each call, injectMembers takes
 * one value from each provider and sets the dialog through the base activity injector first, then
 * the presenter through this class's static setter.
 */
package org.norvovio.live.neir.activities.home;

import com.example.core.custom.CustomDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.norvovio.live.neir.activities.base.BaseActivity_MembersInjector;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<CustomDialog> dialogProvider;

  private final Provider<HomeContract.Presenter> presenterProvider;

  public HomeActivity_MembersInjector(Provider<CustomDialog> dialogProvider,
      Provider<HomeContract.Presenter> presenterProvider) {
    this.dialogProvider = dialogProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HomeActivity> create(Provider<CustomDialog> dialogProvider,
      Provider<HomeContract.Presenter> presenterProvider) {
    return new HomeActivity_MembersInjector(dialogProvider, presenterProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    BaseActivity_MembersInjector.injectDialog(instance, dialogProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * The field is assigned directly without checks, so any value the caller passes, null included,
   * becomes the activity's presenter, and the field must be visible from this package.
   */
  public static void injectPresenter(HomeActivity instance, HomeContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
