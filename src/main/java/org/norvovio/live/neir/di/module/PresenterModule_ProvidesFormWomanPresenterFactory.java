/*
 * Wraps a PresenterModule so the WomanContract.Presenter it builds can be fetched through the
 * Factory interface. Each get is a fresh call into the module.
 */
package org.norvovio.live.neir.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.norvovio.live.neir.activities.base.woman.WomanContract;

/**
 * Final class holding only the module reference set once in the constructor; no locking or caching
 * happens here.
 */
public final class PresenterModule_ProvidesFormWomanPresenterFactory implements Factory<WomanContract.Presenter> {
  private final PresenterModule module;

  public PresenterModule_ProvidesFormWomanPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public WomanContract.Presenter get() {
    return providesFormWomanPresenter(module);
  }

  public static PresenterModule_ProvidesFormWomanPresenterFactory create(PresenterModule module) {
    return new PresenterModule_ProvidesFormWomanPresenterFactory(module);
  }

  public static WomanContract.Presenter providesFormWomanPresenter(PresenterModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesFormWomanPresenter());
  }
}
