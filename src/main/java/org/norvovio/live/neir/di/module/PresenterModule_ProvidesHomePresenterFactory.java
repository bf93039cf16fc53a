/*
 * Makes HomeContract.Presenter available through Factory.get, which delegates to the module on
 * each call and never returns null.
 */
package org.norvovio.live.neir.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.norvovio.live.neir.activities.home.HomeContract;

public final class PresenterModule_ProvidesHomePresenterFactory implements Factory<HomeContract.Presenter> {
  private final PresenterModule module;

  public PresenterModule_ProvidesHomePresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public HomeContract.Presenter get() {
    return providesHomePresenter(module);
  }

  /**
   * Static creator equivalent to the public constructor: it binds the module once and returns a
   * new factory every time.
   */
  public static PresenterModule_ProvidesHomePresenterFactory create(PresenterModule module) {
    return new PresenterModule_ProvidesHomePresenterFactory(module);
  }

  public static HomeContract.Presenter providesHomePresenter(PresenterModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesHomePresenter());
  }
}
