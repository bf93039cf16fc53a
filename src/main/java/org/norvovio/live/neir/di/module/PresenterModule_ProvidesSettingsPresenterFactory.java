/*
 * Gives SettingsContract.Presenter objects by forwarding every get call to the wrapped
 * PresenterModule through the static providesSettingsPresenter.
 */
package org.norvovio.live.neir.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.norvovio.live.neir.fragments.settings.SettingsContract;

public final class PresenterModule_ProvidesSettingsPresenterFactory implements Factory<SettingsContract.Presenter> {
  private final PresenterModule module;

  public PresenterModule_ProvidesSettingsPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public SettingsContract.Presenter get() {
    return providesSettingsPresenter(module);
  }

  public static PresenterModule_ProvidesSettingsPresenterFactory create(PresenterModule module) {
    return new PresenterModule_ProvidesSettingsPresenterFactory(module);
  }

  /**
   * Fails with NullPointerException when the module's providesSettingsPresenter returns null, so
   * consumers may rely on a non-null presenter.
   */
  public static SettingsContract.Presenter providesSettingsPresenter(PresenterModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesSettingsPresenter());
  }
}
