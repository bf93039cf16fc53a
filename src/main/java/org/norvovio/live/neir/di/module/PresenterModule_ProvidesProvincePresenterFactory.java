/*
 * Supplies ProvinceContract.Presenter by calling the bound PresenterModule each time get is
 * invoked, then rejecting a null result before it reaches the caller.
 */
package org.norvovio.live.neir.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.norvovio.live.neir.fragments.province.ProvinceContract;

public final class PresenterModule_ProvidesProvincePresenterFactory implements Factory<ProvinceContract.Presenter> {
  private final PresenterModule module;

  /**
   * Only stores the module. Nothing is built until get is called, so module errors surface then.
   */
  public PresenterModule_ProvidesProvincePresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public ProvinceContract.Presenter get() {
    return providesProvincePresenter(module);
  }

  public static PresenterModule_ProvidesProvincePresenterFactory create(PresenterModule module) {
    return new PresenterModule_ProvidesProvincePresenterFactory(module);
  }

  public static ProvinceContract.Presenter providesProvincePresenter(PresenterModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesProvincePresenter());
  }
}
