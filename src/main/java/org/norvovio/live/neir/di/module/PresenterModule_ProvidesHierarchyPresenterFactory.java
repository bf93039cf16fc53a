/*
 * Obtains HierarchyContract.Presenter from the held PresenterModule whenever get runs, passing the
 * result through a not-null check before returning it.
 */
package org.norvovio.live.neir.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.norvovio.live.neir.fragments.hierarchy.HierarchyContract;

public final class PresenterModule_ProvidesHierarchyPresenterFactory implements Factory<HierarchyContract.Presenter> {
  private final PresenterModule module;

  public PresenterModule_ProvidesHierarchyPresenterFactory(PresenterModule module) {
    this.module = module;
  }

  @Override
  public HierarchyContract.Presenter get() {
    return providesHierarchyPresenter(module);
  }

  public static PresenterModule_ProvidesHierarchyPresenterFactory create(PresenterModule module) {
    return new PresenterModule_ProvidesHierarchyPresenterFactory(module);
  }

  /**
   * Callable without a factory instance, for example from code that already holds the module. A
   * null from providesHierarchyPresenter ends in NullPointerException.
   */
  public static HierarchyContract.Presenter providesHierarchyPresenter(PresenterModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesHierarchyPresenter());
  }
}
