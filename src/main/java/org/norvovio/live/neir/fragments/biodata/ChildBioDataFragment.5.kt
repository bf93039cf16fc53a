package org.norvovio.live.neir.fragments.biodata

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.example.core.common.DateTimeUtils
import com.example.core.common.DialogListener
import com.example.core.common.Utils
import com.example.core.custom.CustomDialog
import com.example.core.db.LocationDbHelper
import com.example.core.db.SyncableFormsDBHelper
import com.example.core.model.Women
import com.example.core.model.WomenDemographics
import com.example.core.model.payloads.BaseResponse
import com.example.core.model.payloads.WomenPayload
import com.example.core.network.ApiService
import com.example.core.network.OnResponseReceivedListener
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import de.hdodenhof.circleimageview.CircleImageView
import id.zelory.compressor.Compressor
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.norvovio.live.neir.activities.base.form.FormActivity
import org.norvovio.live.neir.common.ValidatorUtil
import pk.gov.norvovio.neirvone.R

class ChildBioDataFragment : FormBioDataFragment() {

    @Inject
    lateinit var dialog: CustomDialog

    private val CAPTURE_IMAGE_REQUEST = 0
    private var mCurrentPhotoPath: String? = null

    var photoFile: File? = null

    private fun captureImage() {

        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (cameraIntent.resolveActivity(requireActivity().packageManager) != null) {
            try {
                photoFile = createImageFile()
                // The authority string must match a FileProvider declared for this app, or
                // getUriForFile throws and the camera never starts; the exception is only logged.
                val uri: Uri = FileProvider.getUriForFile(
                    requireContext(),
                    "org.caldalio.android.norad.provider",
                    photoFile!!
                )
                // The camera app writes into this content URI rather than returning a bitmap, so
                // on RESULT_OK the image is already in photoFile.
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                startActivityForResult(cameraIntent, CAPTURE_IMAGE_REQUEST)
            } catch (ex: Exception) {
                Log.d("CAMERA_CHILD", ex.message.toString())
            }
        } else {
            Log.d("CAMERA_CHILD", "Null")
        }
    }

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val storageDir: File? = requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)

        // createTempFile adds a unique suffix to the prefix, so two captures within the same
        // second still get different files.
        return File.createTempFile(
            "JPEG_$timeStamp", /* prefix */
            ".jpg",         /* suffix */
            storageDir          /* directory */
        ).apply {
            mCurrentPhotoPath = absolutePath
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CAPTURE_IMAGE_REQUEST && resultCode == Activity.RESULT_OK) {
            // Compressor.compress is a suspending call, so it runs in the fragment's lifecycle
            // scope and is cancelled if the view's owner is destroyed before it finishes.
            lifecycleScope.launch {
                // photoFile still points at the original capture, so it must be non-null here; it
                // is set only in captureImage before the camera starts. After compression the
                // compressed copy replaces it, so later reads see the smaller file.
                val compressedFile = Compressor.compress(requireContext(), photoFile!!)
                photoFile = compressedFile
                showPhoto(photoFile!!)
            }

        } else {
            // This also runs for request codes other than the camera one, since any non-matching
            // result falls here.
            Log.d("CAMERA_CHILD", "Request cancelled or something went wrong.")
        }
    }

    private fun showPhoto(photoFile: File) {
        Glide.with(requireContext())
            .load(photoFile.absolutePath)
            .placeholder(R.drawable.ic_add_photo)
            .into(requireView().findViewById<CircleImageView>(R.id.ivChildImage))
        // A captured photo replaces the permission checkbox with a remove button, and the activity
        // flags record that a photo was taken instead of the box being ticked.
        requireView().findViewById<ImageButton>(R.id.removeImgBtn).visibility = View.VISIBLE
        (activity as FormActivity).checked = false
        (activity as FormActivity).captured = true
        requireView().findViewById<MaterialCheckBox>(R.id.permissionCheckBox).visibility = View.GONE
    }

    private fun fetchWoman(){
        Utils.hideSoftKeyboard(requireView())
        val patientId = requireView().findViewById<View>(R.id.womanQR)
            .findViewById<TextInputEditText>(R.id.etPatientId).text.toString()

        val validatorResult = ValidatorUtil(requireContext()).validatePatientId(patientId)

        if(validatorResult.isValid){
            // A locally saved but unsynced form takes priority over both the server and the
            // offline store, so edits not yet uploaded are not overwritten.
            val womanSavedForm = SyncableFormsDBHelper.getWomanSavedForm(patientId)

            if(womanSavedForm != null){
                populateSavedFormDetails(womanSavedForm)

            }else{

                // Online lookup is preferred when connected; the offline store is only searched
                // when there is no connection.
                if (Utils.isInternetAvailable(requireContext())) {
                    fetchOnlineWoman(patientId)
                } else {
                    val woman = fetchOfflineWoman(patientId)

                    // When the woman is not in the offline store, the user may retry online;
                    // connectivity is checked again because it may have changed while the dialog
                    // was open.
                    if(woman== null){
                        dialog.showAlertDialogYesNo(requireContext(),
                            getString(R.string.woman_not_found),
                            getString(R.string.woman_offline_not_saved),
                            getString(R.string.use_internet),
                            getString(R.string.cancel),
                            object : DialogListener{
                                override fun onPositiveButtonClick() {
                                    if (Utils.isInternetAvailable(requireContext())) {
                                        fetchOnlineWoman(patientId)
                                    }else{
                                        Toast.makeText(
                                            requireContext(),
                                            getString(R.string.no_internet),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                }

                                // Cancelling leaves the entered patient id and form fields
                                // unchanged.
                                override fun onNegativeButtonClick() {

                                }

                            })
                    }else{
                        populateOfflineFetchedDetails(woman.womeninfo, false)
                    }
                }
            }
        }else{
            // The validator's message is shown on the id field itself and nothing is fetched.
            requireView().findViewById<View>(R.id.womanQR)
                .findViewById<TextInputLayout>(R.id.tilPatientId).error = validatorResult.message
        }
    }

    private fun populateSavedFormDetails(savedForm: WomenPayload) {
        val women = Women()
        with(women){
            deliveryDate = savedForm.demographics.deliveryDate
            // toInt throws NumberFormatException if a saved city, town or UC id is empty or not
            // numeric.
            address_city_id = savedForm.demographics.addressCity.toInt()
            address_town_id = savedForm.demographics.addressTown.toInt()
            address_uc_id = savedForm.demographics.addressUC.toInt()
            address = savedForm.demographics.address
            landmark = savedForm.demographics.addressLandmark
            primaryContactNo = savedForm.demographics.primaryContact
            secondaryContactNo = savedForm.demographics.secondaryContact
        }

        // The saved form is copied into a Women object so it can reuse the offline population
        // path; true marks the data as coming from a locally saved form.
        populateOfflineFetchedDetails(women, true)
    }

    private fun fetchOnlineWoman(womanId: String) {
        dialog.showProgressAlertDialog(requireContext(), getString(com.example.core.R.string.dialog_please_wait))
        ApiService.getWoman(womanId, object : OnResponseReceivedListener {
            override fun onSuccessReceived(response: Any) {
                dialog.dismissDialog()
                // Only a BaseResponse carries the demographics; any other type is reported as an
                // unexpected format.
                if (response is BaseResponse) {
                    // A successful fetch clears any earlier validation error on the patient id
                    // field.
                    requireView().findViewById<View>(R.id.womanQR)
                        .findViewById<TextInputLayout>(R.id.tilPatientId).error = null
                    Toast.makeText(requireContext(), getString(R.string.fetch_successful), Toast.LENGTH_SHORT).show()
                    populateOnlineFetchedDetails(response.params.demographics)
                }
                else {
                    dialog.dismissDialog()
                    Toast.makeText(requireContext(), "Unexpected response format", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailureReceived(errorMessage: String, responseCode: Int) {
                dialog.dismissDialog()
                Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_SHORT).show()
            }

        })
    }

    private fun populateOnlineFetchedDetails(demog: WomenDemographics) {

        // The date is parsed and formatted again with the same pattern, so the field always
        // receives dd/MM/yyyy text.
        if(demog.deliveryDate != null && demog.deliveryDate!!.isNotEmpty()){
            val deliveryDate = DateTimeUtils.DateToString(
                DateTimeUtils.StringToDate(demog.deliveryDate, "dd/MM/yyyy"),
                "dd/MM/yyyy"
            )
            requireView().findViewById<View>(R.id.layoutDOB)
                .findViewById<TextInputEditText>(R.id.etDOB).setText(deliveryDate)
        }
        //Address
        var addressCityId = demog.addressCityId?.let { if (it == 0) null else it.toString() }
        var addressTownId = demog.addressTownId?.let { if (it == 0) null else it.toString() }
        var ucId = demog.addressUcId?.let { if (it == 0) null else it.toString() }

        requireView().findViewById<View>(R.id.layoutAddress).setAddressAdapterAndListeners(
            cityObject = if(!addressCityId.isNullOrEmpty()) LocationDbHelper.getLocationById(addressCityId!!.toInt()) else null,
            townObject = if(!addressTownId.isNullOrEmpty()) LocationDbHelper.getLocationById(addressTownId!!.toInt()) else null,
            ucObject = if(!ucId.isNullOrEmpty()) LocationDbHelper.getLocationById(ucId!!.toInt()) else null,
        )


        // Null address, landmark and contact values become empty text, so fields left from an
        // earlier fetch are cleared.
        val address = demog.address
        requireView().findViewById<View>(R.id.layoutAddress)
            .findViewById<TextInputEditText>(R.id.etAddress).setText(address ?: "")

        val landmark = demog.addressLandmark
        requireView().findViewById<View>(R.id.layoutAddress)
            .findViewById<TextInputEditText>(R.id.etLandmark).setText(landmark ?: "")

        val primaryContact = demog.primaryContact
        requireView().findViewById<View>(R.id.layoutMobile)
            .findViewById<TextInputEditText>(R.id.etPrimaryNum).setText(primaryContact ?: "")

        val secondaryContact = demog.secondaryContact
        requireView().findViewById<View>(R.id.layoutMobile)
            .findViewById<TextInputEditText>(R.id.etSecondaryNum).setText(secondaryContact ?: "")

        Toast.makeText(requireContext(), getString(R.string.fetch_successful), Toast.LENGTH_SHORT).show()
    }

}
