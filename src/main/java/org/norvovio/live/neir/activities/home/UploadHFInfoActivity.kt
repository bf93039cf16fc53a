/*
 * Lets the user take a photo and upload it with their mapped id and current coordinates. onCreate
 * wires the image view to the presenter's camera launch, and onActivityResult stores and previews
 * the returned Uri. The upload button reads the location, checks connectivity and hands the Uri to
 * UploadHFPresenter. The presenter reports back through showUploadSuccessDialog, which closes the
 * screen after OK, or through showUploadFailure; both dismiss the progress dialog shown when the
 * upload started.
 */
package org.norvovio.live.neir.activities.home

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.example.core.common.DevicePreferences
import com.example.core.common.Utils
import org.norvovio.live.neir.activities.base.BaseActivity
import pk.gov.norvovio.neirvone.R
import unnamed.UploadHFPresenter

class UploadHFInfoActivity : BaseActivity(), UploadHFContract.View {

    private lateinit var presenter: UploadHFPresenter
    private lateinit var progressDialog: ProgressDialog
    private var selectedImageUri: Uri? = null

    /**
     * Coordinates stay "0" until a location is read, and a failed read keeps the previous values,
     * so an upload may send "0" and "0".
     */
    private var latitude = "0"
    private var longitude = "0"
    private var mappedId = ""
    private lateinit var btnback: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upload_hf_info)

        presenter = UploadHFPresenter(this, this)
        // The id must parse as an Int; the round trip drops leading zeros, so "0042" becomes "42".
        mappedId = DevicePreferences.getLastUser()!!.mappedId.toInt().toString()

        findViewById<View>(R.id.imageViewP).setOnClickListener {
            // Request code 0 is also used by the upload button, and onActivityResult passes it
            // back so the presenter can interpret the result.
            presenter.openCamera(this, 0)
        }
        btnback = findViewById(R.id.btnback)
        btnback.setOnClickListener {
            finish()
        }
        // Init progress dialog
        progressDialog = ProgressDialog(this).apply {
            setMessage("Uploading image...")
            setCancelable(false)
        }

        findViewById<Button>(R.id.uploadButton).setOnClickListener { view ->
            view.isEnabled = false
            view.isClickable = false

            // Location is read before the connectivity check, so the location toast can appear
            // even when offline.
            getCurrentLocation()
            if (Utils.isInternetAvailable(this)) {
                selectedImageUri?.let { uri ->
                    progressDialog.show()
                    presenter.uploadHFImage(
                        imageUri = uri,
                        mappedId = mappedId,
                        latitude = latitude,
                        longitude = longitude
                    )
                } ?: run {
                    // With no photo chosen yet, the camera opens instead of an upload and a toast
                    // prompts the user.
                    presenter.openCamera(this, 0)
                    Toast.makeText(this, "براہ کرم تصویر اپلوڈ کریں۔", Toast.LENGTH_SHORT).show()
                }
            }
            else
            {
                Toast.makeText(this, "آپ کا انٹرنیٹ  کام نہیں کر رہا، براہ کرم یقینی بنائیں کہ آپ کا انٹرنیٹ ٹھیک سے چل رہا ہے۔", Toast.LENGTH_SHORT).show()

            }

            // Re-enable the button after a short delay
            Handler(Looper.getMainLooper()).postDelayed({
                view.isEnabled = true
                view.isClickable = true
            }, 600)

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK results are used; a cancelled capture keeps the earlier selection. A
            // null Uri from the presenter clears the earlier selection but leaves the old preview
            // on screen.
            selectedImageUri = presenter.handleImageResult(requestCode, data)
            selectedImageUri?.let { uri ->
                Glide.with(this).load(uri).fitCenter()
                    .into(findViewById<ImageView>(R.id.imageViewP))
            }
        }
    }

    override fun showUploadSuccessDialog() {
        // The isShowing check avoids dismissing a dialog that was never shown.
        if (progressDialog.isShowing) progressDialog.dismiss()

        AlertDialog.Builder(this)
            .setTitle("Upload Successful")
            .setCancelable(false)
            .setIcon(ContextCompat.getDrawable(this, R.drawable.tick_new))
            .setMessage("Your image has been uploaded successfully.")
            .setPositiveButton("OK") { dialog, _ ->
                dialog.dismiss()
                // The dialog is not cancelable, so the screen closes only after the user taps OK.
                this.finish()
            }
            .show()
    }

    override fun showUploadFailure(error: String) {
        if (progressDialog.isShowing) progressDialog.dismiss()

        Toast.makeText(this, "Upload failed: $error", Toast.LENGTH_LONG).show()
    }


    private fun getCurrentLocation() {
        val currentLocation = getLocation()
        // A null location only shows a toast and leaves latitude and longitude unchanged; the
        // upload still goes ahead with those values.
        if (currentLocation == null) {
            Toast.makeText(this, "Unable to get current location", Toast.LENGTH_SHORT).show()
        } else {
            latitude = currentLocation.latitude.toString()
            longitude = currentLocation.longitude.toString()
        }
    }
}
