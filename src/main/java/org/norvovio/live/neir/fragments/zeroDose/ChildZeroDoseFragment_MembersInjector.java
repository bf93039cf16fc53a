/*
 * Gives a ChildZeroDoseFragment its CustomDialog through Dagger member injection: create wraps a
 * provider, and each injectMembers call takes a dialog from that provider and writes it into the
 * fragment's dialog field through the static injectDialog helper.
 */
package org.norvovio.live.neir.fragments.zeroDose;

import com.example.core.custom.CustomDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChildZeroDoseFragment_MembersInjector implements MembersInjector<ChildZeroDoseFragment> {
  private final Provider<CustomDialog> dialogProvider;

  public ChildZeroDoseFragment_MembersInjector(Provider<CustomDialog> dialogProvider) {
    this.dialogProvider = dialogProvider;
  }

  public static MembersInjector<ChildZeroDoseFragment> create(
      Provider<CustomDialog> dialogProvider) {
    return new ChildZeroDoseFragment_MembersInjector(dialogProvider);
  }

  @Override
  public void injectMembers(ChildZeroDoseFragment instance) {
    injectDialog(instance, dialogProvider.get());
  }

  public static void injectDialog(ChildZeroDoseFragment instance, CustomDialog dialog) {
    instance.dialog = dialog;
  }
}
