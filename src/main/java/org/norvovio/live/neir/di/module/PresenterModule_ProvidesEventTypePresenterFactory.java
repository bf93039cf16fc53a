/*
 * Supplies EventTypeContract.Presenter objects on demand. Both create and the constructor just
 * bind a PresenterModule, and every get call reaches that module again.
 */
package org.norvovio.live.neir.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.norvovio.live.neir.fragments.sessiontype.EventTypeContract;

public final class PresenterModule_ProvidesEventTypePresenterFactory implements Factory<EventTypeContract.Presenter> {
  private final PresenterModule module;

  public PresenterModule_ProvidesEventTypePresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public EventTypeContract.Presenter get() {
    return providesEventTypePresenter(module);
  }

  public static PresenterModule_ProvidesEventTypePresenterFactory create(PresenterModule module) {
    return new PresenterModule_ProvidesEventTypePresenterFactory(module);
  }

  /**
   * Static, so the presenter can be obtained from a module directly. A null return throws
   * NullPointerException instead of being passed on.
   */
  public static EventTypeContract.Presenter providesEventTypePresenter(PresenterModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesEventTypePresenter());
  }
}
