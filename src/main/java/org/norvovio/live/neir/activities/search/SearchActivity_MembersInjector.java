/*
 * Fills a SearchActivity's injected fields from three providers: a dialog set through the base
 * activity's injector, a presenter set through the form activity's injector, and a second dialog
 * written straight into SearchActivity's own dialog field. get() is called once on each provider
 * per injectMembers call.
 */
package org.norvovio.live.neir.activities.search;

import com.example.core.custom.CustomDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.norvovio.live.neir.activities.base.BaseActivity_MembersInjector;
import org.norvovio.live.neir.activities.base.form.FormActivity_MembersInjector;
import org.norvovio.live.neir.activities.base.form.FormContract;

public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  private final Provider<CustomDialog> dialogProvider;

  private final Provider<FormContract.Presenter> presenterProvider;

  private final Provider<CustomDialog> secondDialogProvider;

  public SearchActivity_MembersInjector(Provider<CustomDialog> dialogProvider,
      Provider<FormContract.Presenter> presenterProvider,
      Provider<CustomDialog> secondDialogProvider) {
    this.dialogProvider = dialogProvider;
    this.presenterProvider = presenterProvider;
    this.secondDialogProvider = secondDialogProvider;
  }

  public static MembersInjector<SearchActivity> create(Provider<CustomDialog> dialogProvider,
      Provider<FormContract.Presenter> presenterProvider,
      Provider<CustomDialog> secondDialogProvider) {
    return new SearchActivity_MembersInjector(dialogProvider, presenterProvider, secondDialogProvider);
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    // Order matters: base-class fields are set first, then the form presenter, and
    // SearchActivity's own field last, so if two steps touch the same field the last assignment is
    // the one that remains.
    BaseActivity_MembersInjector.injectDialog(instance, dialogProvider.get());
    FormActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
    injectDialog(instance, secondDialogProvider.get());
  }

  /**
   * Assigns the field directly with no null check, so the activity's dialog field must be
   * reachable from this package.
   */
  public static void injectDialog(SearchActivity instance, CustomDialog dialog) {
    instance.dialog = dialog;
  }
}
