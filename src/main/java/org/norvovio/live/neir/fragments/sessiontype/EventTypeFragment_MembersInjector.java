/*
 * Fills the presenter field of an EventTypeFragment through Dagger. The constructor or create
 * stores one Provider of EventTypeContract.Presenter. injectMembers takes a presenter from it on
 * each call and passes it to the static injectPresenter, which assigns the field.
 */
package org.norvovio.live.neir.fragments.sessiontype;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventTypeFragment_MembersInjector implements MembersInjector<EventTypeFragment> {
  private final Provider<EventTypeContract.Presenter> presenterProvider;

  public EventTypeFragment_MembersInjector(
      Provider<EventTypeContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EventTypeFragment> create(
      Provider<EventTypeContract.Presenter> presenterProvider) {
    return new EventTypeFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EventTypeFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(EventTypeFragment instance,
      EventTypeContract.Presenter presenter) {
    // Any presenter already in the field is overwritten.
    instance.presenter = presenter;
  }
}
