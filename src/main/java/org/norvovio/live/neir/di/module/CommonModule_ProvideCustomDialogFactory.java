/*
 * Supplies a CustomDialog by delegating to the held CommonModule on every get call. No instance is
 * cached here, so each call reaches the module again.
 */
package org.norvovio.live.neir.di.module;

import com.example.core.custom.CustomDialog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonModule_ProvideCustomDialogFactory implements Factory<CustomDialog> {
  private final CommonModule module;

  public CommonModule_ProvideCustomDialogFactory(CommonModule module) {
    this.module = module;
  }

  @Override
  public CustomDialog get() {
    return provideCustomDialog(module);
  }

  public static CommonModule_ProvideCustomDialogFactory create(CommonModule module) {
    return new CommonModule_ProvideCustomDialogFactory(module);
  }

  /**
   * Throws NullPointerException if the module method returns null, so a null dialog is never
   * handed on.
   */
  public static CustomDialog provideCustomDialog(CommonModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCustomDialog());
  }
}
