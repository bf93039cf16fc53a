/*
 * Sets a SavedStocksActivity's dialog field from a single provider, calling get() once per
 * injectMembers call; the static injectDialog sets the field from a dialog the caller already
 * holds.
 */
package org.norvovio.live.neir.activities.stocks;

import com.example.core.custom.CustomDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SavedStocksActivity_MembersInjector implements MembersInjector<SavedStocksActivity> {
  private final Provider<CustomDialog> dialogProvider;

  public SavedStocksActivity_MembersInjector(Provider<CustomDialog> dialogProvider) {
    this.dialogProvider = dialogProvider;
  }

  public static MembersInjector<SavedStocksActivity> create(Provider<CustomDialog> dialogProvider) {
    return new SavedStocksActivity_MembersInjector(dialogProvider);
  }

  @Override
  public void injectMembers(SavedStocksActivity instance) {
    injectDialog(instance, dialogProvider.get());
  }

  public static void injectDialog(SavedStocksActivity instance, CustomDialog dialog) {
    instance.dialog = dialog;
  }
}
