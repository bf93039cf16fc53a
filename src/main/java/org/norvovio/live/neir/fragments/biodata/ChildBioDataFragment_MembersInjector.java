/*
 * Sets the dialog field of a ChildBioDataFragment from a provider. The constructor or create
 * stores the provider, and each injectMembers call asks it for one CustomDialog and passes it to
 * injectDialog.
 */
package org.norvovio.live.neir.fragments.biodata;

import com.example.core.custom.CustomDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChildBioDataFragment_MembersInjector implements MembersInjector<ChildBioDataFragment> {
  private final Provider<CustomDialog> dialogProvider;

  public ChildBioDataFragment_MembersInjector(Provider<CustomDialog> dialogProvider) {
    this.dialogProvider = dialogProvider;
  }

  public static MembersInjector<ChildBioDataFragment> create(Provider<CustomDialog> dialogProvider) {
    return new ChildBioDataFragment_MembersInjector(dialogProvider);
  }

  @Override
  public void injectMembers(ChildBioDataFragment instance) {
    injectDialog(instance, dialogProvider.get());
  }

  /**
   * Writes the field directly, so the field must be visible to this package. Being static, it also
   * lets a caller that already holds a dialog assign it without a provider.
   */
  public static void injectDialog(ChildBioDataFragment instance, CustomDialog dialog) {
    instance.dialog = dialog;
  }
}
