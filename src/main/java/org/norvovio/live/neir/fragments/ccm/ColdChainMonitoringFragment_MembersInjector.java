package org.norvovio.live.neir.fragments.ccm;

import com.example.core.custom.CustomDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector that sets the fragment's dialog field from its provider, fetching a
 * fresh instance on each injectMembers call.
 */
public final class ColdChainMonitoringFragment_MembersInjector implements MembersInjector<ColdChainMonitoringFragment> {
  private final Provider<CustomDialog> dialogProvider;

  public ColdChainMonitoringFragment_MembersInjector(Provider<CustomDialog> dialogProvider) {
    this.dialogProvider = dialogProvider;
  }

  public static MembersInjector<ColdChainMonitoringFragment> create(
      Provider<CustomDialog> dialogProvider) {
    return new ColdChainMonitoringFragment_MembersInjector(dialogProvider);
  }

  @Override
  public void injectMembers(ColdChainMonitoringFragment instance) {
    injectDialog(instance, dialogProvider.get());
  }

  /**
   * Assigns the field directly, so the dialog field must remain accessible from this package and
   * not final.
   */
  public static void injectDialog(ColdChainMonitoringFragment instance, CustomDialog dialog) {
    instance.dialog = dialog;
  }
}
