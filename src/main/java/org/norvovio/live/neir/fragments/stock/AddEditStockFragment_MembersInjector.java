/*
 * Puts a CustomDialog into an AddEditStockFragment through Dagger. The constructor or create keeps
 * the provider, and injectMembers gets a dialog from it and assigns it with the static
 * injectDialog.
 */
package org.norvovio.live.neir.fragments.stock;

import com.example.core.custom.CustomDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddEditStockFragment_MembersInjector implements MembersInjector<AddEditStockFragment> {
  private final Provider<CustomDialog> dialogProvider;

  public AddEditStockFragment_MembersInjector(Provider<CustomDialog> dialogProvider) {
    this.dialogProvider = dialogProvider;
  }

  public static MembersInjector<AddEditStockFragment> create(Provider<CustomDialog> dialogProvider) {
    return new AddEditStockFragment_MembersInjector(dialogProvider);
  }

  @Override
  public void injectMembers(AddEditStockFragment instance) {
    // A fresh get per injection, so whether the dialog is shared depends on the provider.
    injectDialog(instance, dialogProvider.get());
  }

  public static void injectDialog(AddEditStockFragment instance, CustomDialog dialog) {
    instance.dialog = dialog;
  }
}
