/*
 * Sets the dialog field of a MicroPlanActivity from a Dagger provider. injectMembers asks the
 * provider for a value on every call and hands it to the static injectDialog, which can also be
 * called alone to assign the field directly.
 */
package org.norvovio.live.neir.activities.microplan;

import com.example.core.custom.CustomDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MicroPlanActivity_MembersInjector implements MembersInjector<MicroPlanActivity> {
  private final Provider<CustomDialog> dialogProvider;

  public MicroPlanActivity_MembersInjector(Provider<CustomDialog> dialogProvider) {
    this.dialogProvider = dialogProvider;
  }

  public static MembersInjector<MicroPlanActivity> create(
      Provider<CustomDialog> dialogProvider) {
    return new MicroPlanActivity_MembersInjector(dialogProvider);
  }

  @Override
  public void injectMembers(MicroPlanActivity instance) {
    injectDialog(instance, dialogProvider.get());
  }

  public static void injectDialog(MicroPlanActivity instance, CustomDialog dialog) {
    instance.dialog = dialog;
  }
}
