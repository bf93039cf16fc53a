/*
 * Asks the host activity's user for the permissions in REQUIRED_PERMISSIONS under a single request
 * code, and re-asks through an explanatory dialog for any that are denied. It does not receive
 * results itself, so the host activity has to pass its onRequestPermissionsResult arguments on.
 * checkPermissionsOnResume re-checks the whole list each time it is called.
 */
package org.norvovio.live.neir.activities.login

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class PermissionHandler(private val activity: AppCompatActivity) {

    companion object {
        /**
         * Results arriving with any other code are ignored by onRequestPermissionsResult.
         */
        const val PERMISSION_REQUEST_CODE = 1001
        /**
         * Every entry must be granted before proceeding; normal permissions such as INTERNET are
         * granted at install. Storage entries are kept only on versions where they can still be granted.
         */
        val REQUIRED_PERMISSIONS = arrayOf(
            Manifest.permission.RECEIVE_BOOT_COMPLETED,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE
        ).filterNot {
            (it == Manifest.permission.READ_EXTERNAL_STORAGE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) ||
                (it == Manifest.permission.WRITE_EXTERNAL_STORAGE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
        }.toTypedArray()
    }

    private fun allPermissionsGranted(): Boolean {
        return REQUIRED_PERMISSIONS.all {
            ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
        }
    }

     /**
      * The whole list is requested even when only some entries are missing; granted ones come back
      * granted.
      */
     fun requestAllPermissions() {
        if (!allPermissionsGranted()) {
            ActivityCompat.requestPermissions(activity, REQUIRED_PERMISSIONS, PERMISSION_REQUEST_CODE)
        } else {
            proceedAfterPermissionGranted()
        }
    }

    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // permissions and grantResults are parallel, so the index pairs them: [CAMERA,
            // READ_PHONE_STATE] with [GRANTED, DENIED] gives [READ_PHONE_STATE]. An empty result,
            // as after an interrupted request, gives an empty list and takes the proceed branch.
            val deniedPermissions = grantResults.asList()
                .mapIndexedNotNull { index, result ->
                    if (result == PackageManager.PERMISSION_DENIED) permissions[index] else null
                }

            if (deniedPermissions.isNotEmpty()) {
                showPermissionRationaleDialog(deniedPermissions.toTypedArray())
            } else {
                proceedAfterPermissionGranted()
            }
        }
    }

    private fun showPermissionRationaleDialog(deniedPermissions: Array<String>) {
        // The message lists the raw permission names. Allow re-requests just those with the same
        // code, so the answer returns through onRequestPermissionsResult, while Cancel only closes
        // the dialog.
        AlertDialog.Builder(activity)
            .setTitle("Permissions Required")
            .setMessage("This app needs the following permissions to work properly: ${deniedPermissions.joinToString(", ")}. Please grant these permissions.")
            .setPositiveButton("Allow") { dialog, _ ->
                ActivityCompat.requestPermissions(activity, deniedPermissions, PERMISSION_REQUEST_CODE)
                dialog.dismiss()
            }
            .setNegativeButton("Cancel") { dialog, _ ->
                dialog.dismiss()
            }
            .create()
            .show()
    }

    private fun shouldShowRationale(): Boolean {
        // True when the user has denied any entry before without blocking further prompts.
        return REQUIRED_PERMISSIONS.any {
            ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
        }
    }

    fun checkPermissionsOnResume() {
        if (!allPermissionsGranted()) {
            // With an earlier denial the dialog lists the full required list, not only the missing
            // entries.
            if (shouldShowRationale()) {
                showPermissionRationaleDialog(REQUIRED_PERMISSIONS)
            } else {
                requestAllPermissions()
            }
        } else {
            proceedAfterPermissionGranted()
        }
    }

    private fun proceedAfterPermissionGranted() {
    }
}
