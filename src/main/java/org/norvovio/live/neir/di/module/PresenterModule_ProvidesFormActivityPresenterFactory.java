/*
 * Resolves FormContract.Presenter through the held PresenterModule each time get is invoked, with
 * a null check between the module and the caller.
 */
package org.norvovio.live.neir.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.norvovio.live.neir.activities.base.form.FormContract;

public final class PresenterModule_ProvidesFormActivityPresenterFactory implements Factory<FormContract.Presenter> {
  private final PresenterModule module;

  /**
   * A null module is stored as is and only fails, with NullPointerException, on the first get
   * call.
   */
  public PresenterModule_ProvidesFormActivityPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public FormContract.Presenter get() {
    return providesFormActivityPresenter(module);
  }

  public static PresenterModule_ProvidesFormActivityPresenterFactory create(PresenterModule module) {
    return new PresenterModule_ProvidesFormActivityPresenterFactory(module);
  }

  public static FormContract.Presenter providesFormActivityPresenter(PresenterModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesFormActivityPresenter());
  }
}
