/*
 * Pairs an image-upload presenter with its view. The presenter opens the camera or gallery with a
 * request code, turns the returned Intent into a Uri and uploads it with coordinates, and the view
 * shows the outcome.
 */
package org.norvovio.live.neir.activities.home

import android.app.Activity
import android.content.Intent
import android.net.Uri

interface UploadHFContract {

    interface Presenter {
        fun openCamera(activity: Activity, requestCode: Int)
        fun openGallery(activity: Activity, requestCode: Int)
        fun handleImageResult(requestCode: Int, data: Intent?): Uri?
        fun uploadHFImage(imageUri: Uri?, mappedId: String, latitude: String, longitude: String)
    }

    interface View {
        fun showUploadSuccessDialog()
        fun showUploadFailure(error: String)
    }
}
