/*
 * Fills a LoginActivity's dependencies from two Dagger providers. On each call, injectMembers
 * takes one value from each provider and sets the dialog through the base activity injector first,
 * then the presenter through this class's own static setter.
 */
package org.norvovio.live.neir.activities.login;

import com.example.core.custom.CustomDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.norvovio.live.neir.activities.base.BaseActivity_MembersInjector;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<CustomDialog> dialogProvider;

  private final Provider<LoginContract.Presenter> presenterProvider;

  public LoginActivity_MembersInjector(Provider<CustomDialog> dialogProvider,
      Provider<LoginContract.Presenter> presenterProvider) {
    this.dialogProvider = dialogProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LoginActivity> create(Provider<CustomDialog> dialogProvider,
      Provider<LoginContract.Presenter> presenterProvider) {
    return new LoginActivity_MembersInjector(dialogProvider, presenterProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    BaseActivity_MembersInjector.injectDialog(instance, dialogProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * The field is assigned directly without checks, so any value passed in, null included, becomes
   * the activity's presenter, and the field must be visible from this package.
   */
  public static void injectPresenter(LoginActivity instance,
      LoginContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
