/*
 * Fills a WomanActivity's dependencies from three Dagger providers. On each call, injectMembers
 * takes one value from each provider and assigns them in a fixed order: the dialog through the
 * base activity injector, then the form presenter through the form activity injector, then
 * presenterWoman through this class's own static setter.
 */
package org.norvovio.live.neir.activities.base.woman;

import com.example.core.custom.CustomDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.norvovio.live.neir.activities.base.BaseActivity_MembersInjector;
import org.norvovio.live.neir.activities.base.form.FormActivity_MembersInjector;
import org.norvovio.live.neir.activities.base.form.FormContract;

public final class WomanActivity_MembersInjector implements MembersInjector<WomanActivity> {
  private final Provider<CustomDialog> dialogProvider;

  private final Provider<FormContract.Presenter> presenterProvider;

  private final Provider<WomanContract.Presenter> presenterWomanProvider;

  public WomanActivity_MembersInjector(Provider<CustomDialog> dialogProvider,
      Provider<FormContract.Presenter> presenterProvider,
      Provider<WomanContract.Presenter> presenterWomanProvider) {
    this.dialogProvider = dialogProvider;
    this.presenterProvider = presenterProvider;
    this.presenterWomanProvider = presenterWomanProvider;
  }

  public static MembersInjector<WomanActivity> create(Provider<CustomDialog> dialogProvider,
      Provider<FormContract.Presenter> presenterProvider,
      Provider<WomanContract.Presenter> presenterWomanProvider) {
    return new WomanActivity_MembersInjector(dialogProvider, presenterProvider, presenterWomanProvider);
  }

  @Override
  public void injectMembers(WomanActivity instance) {
    BaseActivity_MembersInjector.injectDialog(instance, dialogProvider.get());
    FormActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
    injectPresenterWoman(instance, presenterWomanProvider.get());
  }

  /**
   * The field is assigned directly with no checks, so it must be reachable from this package, and
   * any value passed in, null included, becomes the activity's presenterWoman.
   */
  public static void injectPresenterWoman(WomanActivity instance,
      WomanContract.Presenter presenterWoman) {
    instance.presenterWoman = presenterWoman;
  }
}
