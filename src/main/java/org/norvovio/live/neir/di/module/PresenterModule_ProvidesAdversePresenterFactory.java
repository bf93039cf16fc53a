/*
 * Hands out the adverse-event presenter: get forwards to the static providesAdversePresenter,
 * which calls the stored PresenterModule and rejects a null result.
 */
package org.norvovio.live.neir.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.norvovio.live.neir.activities.base.adverse.AdverseEventContract;

/**
 * Keeps no state beyond the module reference, so whether callers share one presenter depends
 * entirely on what the module returns.
 */
public final class PresenterModule_ProvidesAdversePresenterFactory implements Factory<AdverseEventContract.Presenter> {
  private final PresenterModule module;

  public PresenterModule_ProvidesAdversePresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public AdverseEventContract.Presenter get() {
    return providesAdversePresenter(module);
  }

  public static PresenterModule_ProvidesAdversePresenterFactory create(PresenterModule module) {
    return new PresenterModule_ProvidesAdversePresenterFactory(module);
  }

  public static AdverseEventContract.Presenter providesAdversePresenter(PresenterModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesAdversePresenter());
  }
}
