/*
 * Presenter for choosing an image and uploading it with an id and coordinates. openCamera or
 * openGallery starts an activity for a result. handleImageResult then turns the request code into
 * a Uri: for the camera this is the one remembered in cameraImageUri, for the gallery it is the
 * one returned. uploadHFImage decodes and downscales that image, writes it to the cache as a JPEG,
 * and posts it as multipart through Retrofit. On success it saves another copy to a pictures
 * folder and records its path in shared preferences. Every failure is reported through the view's
 * showUploadFailure.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import androidx.core.content.FileProvider

import com.example.core.network.ImageFileHF
import com.example.core.network.RestClient

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlin.math.max

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.norvovio.live.neir.activities.home.UploadHFContract

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UploadHFPresenter(
    private val view: UploadHFContract.View,
    private val context: Context
) : UploadHFContract.Presenter {

    /**
     * Set by each openCamera call and read back when requestCode is 0, so the capture result has
     * to reach this same presenter instance.
     */
    private var cameraImageUri: Uri? = null

    override fun openGallery(activity: Activity, requestCode: Int) {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        activity.startActivityForResult(intent, requestCode)
    }

    override fun openCamera(activity: Activity, requestCode: Int) {
        val cameraDir = File(context.cacheDir, "images")
        if (!cameraDir.exists()) cameraDir.mkdirs()

        // The millisecond timestamp in the name gives each capture its own file in the cache's
        // images folder.
        val imageFile = File(cameraDir, "image_${System.currentTimeMillis()}.jpg")
        // The authority must match a FileProvider declared for this package; the camera app writes
        // its full-size photo to this content Uri.
        cameraImageUri = FileProvider.getUriForFile(
            context,
            "${context.packageName}.provider",
            imageFile
        )

        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
            // These grants let the receiving camera app open the content Uri for reading and
            // writing.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }

        activity.startActivityForResult(cameraIntent, requestCode)
    }

    override fun handleImageResult(requestCode: Int, data: Intent?): Uri? {
        // 0: camera capture, 1: gallery pick
        return when (requestCode) {
            0 -> cameraImageUri
            1 -> data?.data
            else -> null
        }
    }


    /**
     * Writes a JPEG at quality 80 into the same cache images folder the camera uses, and returns
     * the file that goes into the upload.
     */
    private fun saveBitmapToFile(bitmap: Bitmap): File {
        val cacheDir = File(context.cacheDir, "images")
        if (!cacheDir.exists()) cacheDir.mkdirs()
        val file = File(cacheDir, "image_" + System.currentTimeMillis() + ".jpg")
        file.outputStream().use { out ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)
        }
        return file
    }

    /**
     * Checks run in order and each failure returns early: a missing Uri, then an image that can't
     * be decoded. Only after both pass is a file written and the network call queued.
     */
    override fun uploadHFImage(imageUri: Uri?, mappedId: String, latitude: String, longitude: String) {
        if (imageUri == null) {
            view.showUploadFailure("Image not selected")
            return
        }

        val resizedBitmap = getResizedBitmapFromUri(imageUri)
        if (resizedBitmap == null) {
            view.showUploadFailure("Failed to decode image")
            return
        }

        val file = saveBitmapToFile(resizedBitmap)

        // The image travels as a form part named "image"; the id and coordinates follow as
        // separate plain-text parts.
        val requestFile = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        val filePart = MultipartBody.Part.createFormData("image", file.name, requestFile)

        val mappedIdBody = mappedId.toRequestBody("text/plain".toMediaTypeOrNull())
        val latBody = latitude.toRequestBody("text/plain".toMediaTypeOrNull())
        val lngBody = longitude.toRequestBody("text/plain".toMediaTypeOrNull())

        // enqueue runs the request asynchronously, so this method returns before any outcome is
        // known and the view is updated later from a callback.
        val call = RestClient.getTicketAdapter().uploadHFImage(filePart, mappedIdBody, latBody, lngBody)
        call.enqueue(object : Callback<ImageFileHF> {
            override fun onResponse(call: Call<ImageFileHF>, response: Response<ImageFileHF>) {
                // Success needs both a 2xx status and a parsed body; a 2xx with an empty body is
                // reported as a server error.
                if (response.isSuccessful && response.body() != null) {
                    // Save image URI in SharedPreferences for future use
                    val savedUri = resizedBitmap?.let { saveBitmapToDirectory(it, context) }

                    // savedUri is an absolute file path, or null if writing failed; it is stored
                    // as a file Uri string, and a failed save still shows success.
                    if (savedUri != null) {
                        context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE)
                            .edit()
                            .putString("savedImageUri", Uri.fromFile(File(savedUri)).toString())
                            .apply()
                    }

                    view.showUploadSuccessDialog()
                } else {
                    view.showUploadFailure("Server Error: ${response.message()}")
                }
            }

            override fun onFailure(call: Call<ImageFileHF>, t: Throwable) {
                view.showUploadFailure("Failed: ${t.localizedMessage}")
            }
        })
    }

    /**
     * Saves a JPEG at quality 90 under _NEIR_Profile and returns its absolute path, or null when
     * writing throws an IOException.
     */
    fun saveBitmapToDirectory(bitmap: Bitmap, context: Context): String? {
        // From Android Q on, the app-specific external pictures directory is used; older versions
        // use the shared public Pictures directory.
        val directory = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/_NEIR_Profile/")
        } else {
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "/_NEIR_Profile/")
        }

        if (!directory.exists()) directory.mkdirs()

        val fileName = "image_${System.currentTimeMillis()}.jpg"
        val savedImageFile = File(directory, fileName)

        return try {
            FileOutputStream(savedImageFile).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
            }

            // Only files in the shared directory are scanned, so that the media store and gallery
            // can list them.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                MediaScannerConnection.scanFile(
                    context,
                    arrayOf(savedImageFile.path),
                    null,
                    null
                )
            }

            savedImageFile.absolutePath
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }


    /**
     * Returns null if the Uri can't be opened or decoded. Otherwise the longer side is capped at
     * maxSize and the aspect ratio is kept.
     */
    private fun getResizedBitmapFromUri(uri: Uri): Bitmap? {
        val inputStream = try {
            context.contentResolver.openInputStream(uri)
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
        val maxSize = 1536

        // A null stream counts as 0 bytes and so takes the reopen branch.
        val available = inputStream?.available() ?: 0
        // Under about 150 KB the image is decoded from a freshly opened stream, because the first
        // stream may already be partly read; either way it is scaled below.
        val bitmap = if (available < 150 * 1024) {
            inputStream?.close()
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        } else {
            BitmapFactory.decodeStream(inputStream).also { inputStream?.close() }
        }

        if (bitmap == null) return null

        val width = bitmap.width
        val height = bitmap.height

        // Example: 3000x2000 gives ratio 1536/3000 = 0.512, which scales to 1536x1024; an image of
        // 1536x1000 is returned unscaled.
        return if (width > maxSize || height > maxSize) {
            val ratio = maxSize.toFloat() / max(width, height).toFloat()
            val newWidth = (width * ratio).toInt()
            val newHeight = (height * ratio).toInt()
            Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)
        } else {
            bitmap
        }
    }
}
