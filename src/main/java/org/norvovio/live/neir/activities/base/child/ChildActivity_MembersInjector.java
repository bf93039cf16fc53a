/*
 * Fills the three injected fields of a ChildActivity: the inherited BaseActivity dialog, the
 * inherited FormActivity presenter and the child presenter. Each injectMembers call asks each
 * provider once. It sets the fields from the top of the hierarchy down and reuses the static
 * setters of the base and form injectors for the inherited ones. Because this injector repeats
 * those steps itself, a new injected field in a superclass stays unset here until a call for it is
 * added.
 */
package org.norvovio.live.neir.activities.base.child;

import com.example.core.custom.CustomDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.norvovio.live.neir.activities.base.BaseActivity_MembersInjector;
import org.norvovio.live.neir.activities.base.form.FormActivity_MembersInjector;
import org.norvovio.live.neir.activities.base.form.FormContract;

/**
 * Sets the three injected fields of a ChildActivity, covering the fields it shares with the base
 * and form activities.
 */
public final class ChildActivity_MembersInjector implements MembersInjector<ChildActivity> {
  private final Provider<CustomDialog> dialogProvider;

  private final Provider<FormContract.Presenter> presenterProvider;

  /**
   * Feeds presenterChild, which is kept beside the inherited form presenter rather than replacing
   * it.
   */
  private final Provider<ChildContract.Presenter> presenterChildProvider;

  public ChildActivity_MembersInjector(Provider<CustomDialog> dialogProvider,
      Provider<FormContract.Presenter> presenterProvider,
      Provider<ChildContract.Presenter> presenterChildProvider) {
    this.dialogProvider = dialogProvider;
    this.presenterProvider = presenterProvider;
    this.presenterChildProvider = presenterChildProvider;
  }

  public static MembersInjector<ChildActivity> create(Provider<CustomDialog> dialogProvider,
      Provider<FormContract.Presenter> presenterProvider,
      Provider<ChildContract.Presenter> presenterChildProvider) {
    return new ChildActivity_MembersInjector(dialogProvider, presenterProvider, presenterChildProvider);
  }

  @Override
  public void injectMembers(ChildActivity instance) {
    // Superclass fields go first: the dialog, then the form presenter.
    BaseActivity_MembersInjector.injectDialog(instance, dialogProvider.get());
    FormActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
    // The child presenter is assigned after both inherited fields.
    injectPresenterChild(instance, presenterChildProvider.get());
  }

  /**
   * Assigns the field directly, so presenterChild must not be private.
   */
  public static void injectPresenterChild(ChildActivity instance,
      ChildContract.Presenter presenterChild) {
    instance.presenterChild = presenterChild;
  }
}
