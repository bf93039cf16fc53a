/*
 * Fills SavedStockFormView's dialog field from a CustomDialog provider through Dagger's
 * MembersInjector interface. injectMembers asks the provider once per call.
 */
package org.norvovio.live.neir.customviews;

import com.example.core.custom.CustomDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SavedStockFormView_MembersInjector implements MembersInjector<SavedStockFormView> {
  private final Provider<CustomDialog> dialogProvider;

  public SavedStockFormView_MembersInjector(Provider<CustomDialog> dialogProvider) {
    this.dialogProvider = dialogProvider;
  }

  public static MembersInjector<SavedStockFormView> create(
      Provider<CustomDialog> dialogProvider) {
    return new SavedStockFormView_MembersInjector(dialogProvider);
  }

  @Override
  public void injectMembers(SavedStockFormView instance) {
    injectDialog(instance, dialogProvider.get());
  }

  /**
   * Writes the field directly, so dialog cannot be private and must be visible in this package.
   */
  public static void injectDialog(SavedStockFormView instance, CustomDialog dialog) {
    instance.dialog = dialog;
  }
}
