/*
 * Injects a BaseActivity by asking its provider for one CustomDialog on each injectMembers call
 * and writing it into the dialog field. The assignment lives in the static injectDialog, so
 * subclass injectors call that method directly instead of building this injector. The static
 * create only wraps the constructor.
 */
package org.norvovio.live.neir.activities.base;

import com.example.core.custom.CustomDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the dialog field of a BaseActivity. Subclass injectors call injectDialog first, before
 * their own fields.
 */
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<CustomDialog> dialogProvider;

  public BaseActivity_MembersInjector(Provider<CustomDialog> dialogProvider) {
    this.dialogProvider = dialogProvider;
  }

  public static MembersInjector<BaseActivity> create(Provider<CustomDialog> dialogProvider) {
    return new BaseActivity_MembersInjector(dialogProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    injectDialog(instance, dialogProvider.get());
  }

  /**
   * Assigns the field directly, so dialog must not be private.
   */
  public static void injectDialog(BaseActivity instance, CustomDialog dialog) {
    instance.dialog = dialog;
  }
}
