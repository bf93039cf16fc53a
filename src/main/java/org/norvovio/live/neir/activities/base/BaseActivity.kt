/*
 * Base activity that gives its subclasses dependency injection, permission handling, location
 * tracking and biometric login. The CustomDialog is injected in attachBaseContext, before any
 * lifecycle callback uses it. On each resume, location updates start only once every permission is
 * granted. The FusedLocation is created on first use, its results come back through
 * onLocationReceived, and getLocation reads them. The biometric flow checks what the device can
 * do, then either opens the prompt, reports through a BiometricCallback or offers enrollment.
 */
package org.norvovio.live.neir.activities.base

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Build
import android.provider.Settings

import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat

import com.example.core.common.DialogListener
import com.example.core.common.Utils
import com.example.core.custom.CustomDialog
import com.google.android.gms.location.LocationResult

import javax.inject.Inject

import org.norvovio.live.neir.Application
import org.norvovio.live.neir.common.FusedLocation
import org.norvovio.live.neir.common.LocationProvider

import pk.gov.norvovio.neirvone.R

/**
 * class to use base functionality
 */
open class BaseActivity : AppCompatActivity(), LocationProvider {

    @Inject
    lateinit var dialog: CustomDialog

    /**
     * Injection runs before super, so dialog is set before any subclass onCreate. The cast
     * requires the app's application context to be this package's Application.
     */
    override fun attachBaseContext(base: Context) {
        (base.applicationContext as Application).component.inject(this)
        super.attachBaseContext(base)
    }

    /**
     * Called from onResume. It creates the FusedLocation only on the first granted pass, passing
     * this activity as its LocationProvider, and then restarts updates on every resume.
     */
    private fun initFusedLocation() {


        // Location updates start only once every permission in Utils.PERMISSIONS is granted;
        // otherwise a request is issued once until the activity is next stopped.
        if (Utils.hasPermissions(this, *Utils.PERMISSIONS)) {
            if (fusedLocation == null) {
                fusedLocation = FusedLocation()
                fusedLocation!!.init(this)
            }
            fusedLocation!!.checkForLocation(this)
            fusedLocation!!.startLocationUpdates()
        } else if (!resumePermissionRequested) {
            resumePermissionRequested = true
            Utils.requestPermissions(this)
        }
    }

    /**
     * Limits initFusedLocation to one permission request until onStop clears it.
     */
    private var resumePermissionRequested = false


    /**
     * Returns the location last stored by onLocationReceived, or null before any update arrives.
     * It requires fusedLocation to have been created first.
     */
    fun getLocation(): Location? {
        return fusedLocation!!.currLocation
    }

    var locationListener: LocationProvider? = null
    /**
     * Shared by initFusedLocation, getLocation and onLocationReceived. It stays null until
     * permissions are granted on a resume.
     */
    var fusedLocation: FusedLocation? = null


    /**
     * Checks for strong biometrics or a device credential. A result of 0 opens the prompt, and any
     * result code not listed here produces no callback at all.
     */
    fun checkBioMetricEnabled(callback: BiometricCallback){
        val biometricManager = BiometricManager.from(this)
        when (biometricManager.canAuthenticate(BIOMETRIC_STRONG or DEVICE_CREDENTIAL)) {
            0 ->{
                setupBioMetricDialog(callback)}
            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE-> {
                callback.onBiometricHardwareNotExist()
            }

            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> {
                callback.onBiometricUnavailable()
            }

            // Prompts the user to create credentials that your app accepts.
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED ->
                requestBiometricSetup(getBiometricEnrollmentIntent())
        }
    }

   /**
    * The positive button launches the given intent; if that launch throws, the general settings
    * screen opens instead. Cancel does nothing.
    */
   internal fun requestBiometricSetup(intent: Intent) {
       dialog.showAlertDialogPositiveCancelable(this, null, getString(R.string.setup), getString(R.string.login_biometric), object : DialogListener {
            override fun onPositiveButtonClick() {
                try {
                    startActivity(intent)
                }catch (e: Exception) {
                    startActivity(Intent(Settings.ACTION_SETTINGS))
                }
            }

            override fun onNegativeButtonClick() {}
        })
    }
    /**
     * Requests the same authenticator mask that checkBioMetricEnabled tests, so a completed
     * enrollment satisfies that check.
     */
    private fun getBiometricEnrollmentIntent(): Intent {

        val enrollIntent = Intent(Settings.ACTION_BIOMETRIC_ENROLL).apply {
            putExtra(
                Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED,
                BIOMETRIC_STRONG or DEVICE_CREDENTIAL
            )
        }
        return enrollIntent
    }
    /**
     * The main executor runs every prompt callback on the UI thread. The prompt is shown as soon
     * as it is built.
     */
    fun setupBioMetricDialog(callback: BiometricCallback){
        val executor = ContextCompat.getMainExecutor(this)

        val biometricPrompt = BiometricPrompt(
            this, executor,
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(
                    errorCode: Int,
                    errString: CharSequence
                ) {
                    super.onAuthenticationError(errorCode, errString)
                    callback.onErrorAuthentication(errString.toString())
                    // Error code 11 also offers the fingerprint enrollment screen, after the error
                    // text has gone to the callback.
                    if(errorCode== 11)
                    requestBiometricSetup(Intent(Settings.ACTION_FINGERPRINT_ENROLL))
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    callback.onSuccessfulBiometricAuthentication()
                }

                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    callback.onFailureBiometricAuthentication()
                }
            }
        )
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle("Biometric Verification")
            .setSubtitle("This App requires your biometric verification to login")
            .setNegativeButtonText("Cancel")
            .build()
        biometricPrompt.authenticate(promptInfo)
    }

    override fun onResume() {
        super.onResume()
        initFusedLocation()
    }

    override fun onStart() {
        super.onStart()


        // Asks for permissions on every start, separately from the resume-time request in
        // initFusedLocation.
        Utils.requestPermissions(this)
    }



    /**
     * Counts denied permissions, and among those, the ones whose rationale can still be shown. One
     * denial with a rationale gives permissionCounter 1 and a dialog that asks again. One denial
     * blocked from further prompts gives permissionCounter 0 and aroundEveryPermission 1, which
     * leads to the settings dialog. With no denials, no dialog appears.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        var permissionCounter = 0
        var aroundEveryPermission = 0
        permissions.forEachIndexed { index, permission ->
            var showRationale = false
            if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    showRationale = shouldShowRequestPermissionRationale(permission)
                    aroundEveryPermission++
                }
                if (showRationale)
                    permissionCounter++

            }
        }
        if (permissionCounter > 0) {
            // If the full list is granted by now, the open dialog is dismissed instead of asking
            // again.
            if (Utils.hasPermissions(this, *Utils.PERMISSIONS))
                dialog.dismissDialog()
            else {
                dialog.showAlertDialogOK(this, null, getString(R.string.login_request_permission_message), object : DialogListener {
                    override fun onPositiveButtonClick() {
                        Utils.requestPermissions(this@BaseActivity)
                    }

                    override fun onNegativeButtonClick() {}
                })
            }
        } else {
            if (aroundEveryPermission > 0) {
                dialog.showAlertDialogOK(this, null, getString(R.string.login_permission_mandatory_path), object : DialogListener {
                    override fun onPositiveButtonClick() {
                        // Opens this app's page in system settings, where a permission blocked
                        // from prompts can still be granted. The flags keep that screen out of
                        // history and recents.
                        val intent = Intent()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        intent.addCategory(Intent.CATEGORY_DEFAULT)
                        intent.data = Uri.parse("package:" + packageName)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                        startActivity(intent)
                    }
                    override fun onNegativeButtonClick() {}
                })
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        // Lets the next resume issue a permission request again.
        resumePermissionRequested = false
    }



    /**
     * Receives results as the provider given to FusedLocation.init and keeps only the last
     * location. A null result clears currLocation.
     */
    override fun onLocationReceived(loc: LocationResult?) {
        fusedLocation?.currLocation = loc?.lastLocation
    }
    /**
     * An empty hook that subclasses override to show an image from a URL.
     */
    open fun displayImage(imageUrl:String){}
}
