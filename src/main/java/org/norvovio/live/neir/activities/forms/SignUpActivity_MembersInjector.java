/*
 * Sets the dialog field of a SignUpActivity from a Dagger provider. injectMembers asks the
 * provider for a value on every call and passes it to the static injectDialog, which can also be
 * called alone to assign the field directly.
 */
package org.norvovio.live.neir.activities.forms;

import com.example.core.custom.CustomDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignUpActivity_MembersInjector implements MembersInjector<SignUpActivity> {
  private final Provider<CustomDialog> dialogProvider;

  public SignUpActivity_MembersInjector(Provider<CustomDialog> dialogProvider) {
    this.dialogProvider = dialogProvider;
  }

  public static MembersInjector<SignUpActivity> create(Provider<CustomDialog> dialogProvider) {
    return new SignUpActivity_MembersInjector(dialogProvider);
  }

  @Override
  public void injectMembers(SignUpActivity instance) {
    injectDialog(instance, dialogProvider.get());
  }

  public static void injectDialog(SignUpActivity instance, CustomDialog dialog) {
    instance.dialog = dialog;
  }
}
