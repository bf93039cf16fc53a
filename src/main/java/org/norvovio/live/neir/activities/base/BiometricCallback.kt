/*
 * Outcomes that BaseActivity's biometric check and prompt report back to the caller that started
 * them.
 */
package org.norvovio.live.neir.activities.base

interface BiometricCallback {

    fun onSuccessfulBiometricAuthentication()
    fun onFailureBiometricAuthentication()
    /**
     * Receives the prompt's error text as a plain string.
     */
    fun onErrorAuthentication(errorMessage: String)
    fun onBiometricHardwareNotExist()
    fun onBiometricUnavailable()
    fun onBiometricDisable()
}
