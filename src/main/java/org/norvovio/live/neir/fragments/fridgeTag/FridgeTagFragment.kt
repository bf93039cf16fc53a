/*
 * Lets the user pick a file through an external activity, accepts it only if its MIME type matches
 * a configured one, and turns the returned URI into a File with FileUtils.from. A successful pick
 * shows the file name, switches the title and animation, and stores the file's absolute path in a
 * Bundle under "filePath". The navigate button opens ScanQrCodesFragment with that Bundle, or
 * shows a toast if no file has been accepted yet. The lateinit fields file and bundle hold the
 * state across these steps, and onResume reapplies the selected-file look whenever file is set.
 */
package org.norvovio.live.neir.fragments.fridgeTag

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import java.io.File

import org.norvovio.live.neir.common.FileUtils

import pk.gov.norvovio.neirvone.R

class FridgeTagFragment : Fragment() {
    /**
     * Request code that ties the picker result in onActivityResult back to openFilePicker; results
     * carrying any other request code are ignored.
     */
    private val code: Int = 1211

    /**
     * Assigned on each pick before exists() is checked; onResume uses isInitialized on it to
     * restore the selected-file appearance.
     */
    lateinit var file: File
    /**
     * Created only once a picked file exists, so its initialization is what the navigate button
     * checks.
     */
    lateinit var bundle: Bundle
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_fridge_tag, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setView()
        setListeners()

    }

    fun setView() {

        requireView().findViewById<TextInputLayout>(R.id.fileNameTV).hint =
            getString(R.string.file_name)
        // The name field is display-only; its text is filled from the picked file in
        // onActivityResult.
        requireView().findViewById<TextInputLayout>(R.id.fileNameTV)
            .findViewById<TextInputEditText>(R.id.etName).isEnabled = false

    }

    fun setListeners() {


        requireView().findViewById<Button>(R.id.select_file_button).setOnClickListener {

            openFilePicker()

        }

        requireView().findViewById<Button>(R.id.navigate_button).setOnClickListener {

            // Navigation depends on bundle rather than file: a picked file that fails exists()
            // still sets file but leaves bundle unset, so the toast appears instead.
            if (::bundle.isInitialized)
                NavHostFragment.findNavController(this@FridgeTagFragment)
                    .navigate(
                        R.id.action_fridgeTagFragment_to_scanQrCodesFragment,
                        bundle
                    )
            else
                Toast.makeText(
                    requireContext(),
                    getString(R.string.please_select_file),
                    Toast.LENGTH_SHORT
                ).show()
        }

    }

    fun openFilePicker() {

        // The intent action is read from a string resource; the result returns through
        // onActivityResult under code.
        val intent = Intent(getString(R.string.my_file_path))
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        startActivityForResult(intent, code)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick, or a result for another request code, leaves the screen and fields
        // unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == code) {
            val uri = data!!.data
            val mime = requireContext().contentResolver.getType(uri!!)
            // Only files of the configured MIME type are accepted
            if (mime == getString(R.string.file_type)) {
                try {

                    // Any exception from the conversion or from the view updates below is only
                    // logged, so the screen keeps its previous state.
                    file = FileUtils.from(requireContext(), uri)
                    if (file.exists()) {
                        setViewAfterSelectingFile()
                        requireView().findViewById<TextInputLayout>(R.id.fileNameTV)
                            .findViewById<TextInputEditText>(R.id.etName).setText(file.name)
                        requireView()
                            .findViewById<LottieAnimationView>(R.id.fTag_animation_view)
                            .setAnimation("f_tag_animation_02.json")
                        // A fresh Bundle on each pick, so picking again replaces the path passed
                        // on to ScanQrCodesFragment.
                        bundle = Bundle()
                        bundle.putString("filePath", file.absolutePath)

                    }


                } catch (e: Exception) {
                    Log.e("FileException", e.message.toString())
                }
            } else {
                // A file of another MIME type gets the same message as having no file, and any
                // earlier selection stays in place.
                Toast.makeText(
                    requireContext(),
                    getString(R.string.please_select_file),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }

        }

    }

    override fun onResume() {
        super.onResume()

        if (::file.isInitialized) {
            setViewAfterSelectingFile()
        }

    }

    /**
     * Called from both onActivityResult and onResume; sets the success title, shows the name
     * field, blackens its text and runs the animation at three times normal speed.
     */
    private fun setViewAfterSelectingFile() {

        requireView().findViewById<TextView>(R.id.fridgeTagTitleTV).text =
            getString(R.string.logger_connection_successful)
        requireView().findViewById<View>(R.id.fileNameTV).visibility = View.VISIBLE

        requireView().findViewById<TextInputLayout>(R.id.fileNameTV)
            .findViewById<TextInputEditText>(R.id.etName).setTextColor(
                resources.getColor(
                    R.color.black
                )
            )
        requireView()
            .findViewById<LottieAnimationView>(R.id.fTag_animation_view)
            .speed = 3f
    }
}
