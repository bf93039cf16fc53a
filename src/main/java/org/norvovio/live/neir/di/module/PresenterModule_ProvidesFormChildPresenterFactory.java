/*
 * Gives ChildContract.Presenter instances by delegation: get calls providesFormChildPresenter with
 * the stored module, which calls the module's own method and checks the result for null.
 */
package org.norvovio.live.neir.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.norvovio.live.neir.activities.base.child.ChildContract;

public final class PresenterModule_ProvidesFormChildPresenterFactory implements Factory<ChildContract.Presenter> {
  private final PresenterModule module;

  public PresenterModule_ProvidesFormChildPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public ChildContract.Presenter get() {
    return providesFormChildPresenter(module);
  }

  public static PresenterModule_ProvidesFormChildPresenterFactory create(PresenterModule module) {
    return new PresenterModule_ProvidesFormChildPresenterFactory(module);
  }

  /**
   * A null from the module raises NullPointerException, so injection sites never receive a null
   * presenter.
   */
  public static ChildContract.Presenter providesFormChildPresenter(PresenterModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesFormChildPresenter());
  }
}
