/*
 * Provides LoginContract.Presenter: get forwards to providesLoginPresenter, which asks the stored
 * PresenterModule and throws NullPointerException if it answers null.
 */
package org.norvovio.live.neir.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.norvovio.live.neir.activities.login.LoginContract;

public final class PresenterModule_ProvidesLoginPresenterFactory implements Factory<LoginContract.Presenter> {
  /**
   * Set once in the constructor and read by every get; the factory itself holds no presenter.
   */
  private final PresenterModule module;

  public PresenterModule_ProvidesLoginPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public LoginContract.Presenter get() {
    return providesLoginPresenter(module);
  }

  public static PresenterModule_ProvidesLoginPresenterFactory create(PresenterModule module) {
    return new PresenterModule_ProvidesLoginPresenterFactory(module);
  }

  public static LoginContract.Presenter providesLoginPresenter(PresenterModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesLoginPresenter());
  }
}
