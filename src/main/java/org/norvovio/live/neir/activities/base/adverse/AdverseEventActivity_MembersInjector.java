/*
 * Fills the three injected fields of an AdverseEventActivity: the dialog it inherits from
 * BaseActivity, the presenter it inherits from FormActivity, and its own adverse-event presenter.
 * Each injectMembers call asks each of the three providers once. It assigns the values from the
 * top of the class hierarchy down, and it reuses the static setters of the base and form injectors
 * for the inherited fields. Those fields are set by this injector alone, so a field added to
 * FormActivity or BaseActivity is not injected here until this class calls the matching setter.
 */
package org.norvovio.live.neir.activities.base.adverse;

import com.example.core.custom.CustomDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.norvovio.live.neir.activities.base.BaseActivity_MembersInjector;
import org.norvovio.live.neir.activities.base.form.FormActivity_MembersInjector;
import org.norvovio.live.neir.activities.base.form.FormContract;

/**
 * Sets the three injected fields of a AdverseEventActivity, covering the fields it shares with the base
 * and form activities.
 */
public final class AdverseEventActivity_MembersInjector implements MembersInjector<AdverseEventActivity> {
  private final Provider<CustomDialog> dialogProvider;

  private final Provider<FormContract.Presenter> presenterProvider;

  /**
   * Feeds adverseEventPresenter, a separate field from the inherited form presenter, so the
   * activity holds both presenters at once.
   */
  private final Provider<AdverseEventContract.Presenter> adverseEventPresenterProvider;

  public AdverseEventActivity_MembersInjector(Provider<CustomDialog> dialogProvider,
      Provider<FormContract.Presenter> presenterProvider,
      Provider<AdverseEventContract.Presenter> adverseEventPresenterProvider) {
    this.dialogProvider = dialogProvider;
    this.presenterProvider = presenterProvider;
    this.adverseEventPresenterProvider = adverseEventPresenterProvider;
  }

  public static MembersInjector<AdverseEventActivity> create(Provider<CustomDialog> dialogProvider,
      Provider<FormContract.Presenter> presenterProvider,
      Provider<AdverseEventContract.Presenter> adverseEventPresenterProvider) {
    return new AdverseEventActivity_MembersInjector(dialogProvider, presenterProvider, adverseEventPresenterProvider);
  }

  @Override
  public void injectMembers(AdverseEventActivity instance) {
    // Superclass fields go first: the dialog, then the form presenter.
    BaseActivity_MembersInjector.injectDialog(instance, dialogProvider.get());
    FormActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
    // The screen's own presenter is set last, once both inherited fields already hold their
    // values.
    injectAdverseEventPresenter(instance, adverseEventPresenterProvider.get());
  }

  /**
   * Assigns the field directly, so adverseEventPresenter must not be private.
   */
  public static void injectAdverseEventPresenter(AdverseEventActivity instance,
      AdverseEventContract.Presenter adverseEventPresenter) {
    instance.adverseEventPresenter = adverseEventPresenter;
  }
}
