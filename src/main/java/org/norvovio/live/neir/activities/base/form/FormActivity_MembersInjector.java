/*
 * Injects a FormActivity in two steps: the inherited dialog through BaseActivity's static setter,
 * then its own form presenter. The injectors of the screens that extend FormActivity repeat these
 * two steps themselves before they set their own field. A change to what FormActivity needs
 * injected therefore has to reach each of those injectors too.
 */
package org.norvovio.live.neir.activities.base.form;

import com.example.core.custom.CustomDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.norvovio.live.neir.activities.base.BaseActivity_MembersInjector;

/**
 * Sets the inherited dialog field and the form presenter on a FormActivity. The form screens that
 * extend FormActivity reuse injectPresenter from their own injectors.
 */
public final class FormActivity_MembersInjector implements MembersInjector<FormActivity> {
  private final Provider<CustomDialog> dialogProvider;

  private final Provider<FormContract.Presenter> presenterProvider;

  public FormActivity_MembersInjector(Provider<CustomDialog> dialogProvider,
      Provider<FormContract.Presenter> presenterProvider) {
    this.dialogProvider = dialogProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FormActivity> create(Provider<CustomDialog> dialogProvider,
      Provider<FormContract.Presenter> presenterProvider) {
    return new FormActivity_MembersInjector(dialogProvider, presenterProvider);
  }

  @Override
  public void injectMembers(FormActivity instance) {
    // The base activity's dialog is set before the form presenter.
    BaseActivity_MembersInjector.injectDialog(instance, dialogProvider.get());
    // This is the same static setter the subclass injectors call, so every path assigns the
    // presenter in the same way.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns the field directly, so presenter must not be private.
   */
  public static void injectPresenter(FormActivity instance, FormContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
