/*
 * Supplies a FlagsmithClient by asking the wrapped CommonModule each time get runs. The static
 * provideFlagSmith lets callers skip the factory object.
 */
package org.norvovio.live.neir.di.module;

import com.flagsmith.FlagsmithClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonModule_ProvideFlagSmithFactory implements Factory<FlagsmithClient> {
  private final CommonModule module;

  public CommonModule_ProvideFlagSmithFactory(CommonModule module) {
    this.module = module;
  }

  @Override
  public FlagsmithClient get() {
    return provideFlagSmith(module);
  }

  public static CommonModule_ProvideFlagSmithFactory create(CommonModule module) {
    return new CommonModule_ProvideFlagSmithFactory(module);
  }

  /**
   * A null from the module becomes a NullPointerException here rather than a null injection.
   */
  public static FlagsmithClient provideFlagSmith(CommonModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFlagSmith());
  }
}
