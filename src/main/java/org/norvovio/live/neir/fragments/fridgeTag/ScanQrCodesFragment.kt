/*
 * Collects two scanned identifiers, an ILR ID and a fridge tag ID, and uploads them together with
 * the file whose path arrives in the "filePath" argument. Both identifier sections reuse one
 * layout and are told apart by their containers, ilrQR and fridgeTagQR. setViews must run before
 * any upload because it builds file from the arguments. The upload button requires two non-empty,
 * different identifiers and a network connection, then calls ApiService.uploadFridgeTag with the
 * last user's mappedId. A progress dialog stays up until the listener reports success, which shows
 * a dialog, or failure, which shows a toast.
 */
package org.norvovio.live.neir.fragments.fridgeTag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast

import com.example.core.common.DevicePreferences
import com.example.core.common.Utils
import com.example.core.custom.CustomDialog
import com.example.core.network.ApiService
import com.example.core.network.OnResponseReceivedListener
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import java.io.File

import org.norvovio.live.neir.fragments.biodata.FormBioDataFragment

import pk.gov.norvovio.neirvone.R

class ScanQrCodesFragment : FormBioDataFragment() {

    /**
     * Holds the "filePath" argument set by FridgeTagFragment; file is built from it in setViews.
     */
    var fileName = ""
    lateinit var file: File

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        return inflater.inflate(R.layout.fragment_scan_qr_codes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setViews()
        setListeners()
    }

    /**
     * Because both sections share child ids (etIdentifier, tilFridgeTagId, ivScan), every lookup
     * goes through the ilrQR or fridgeTagQR container first.
     */
    private fun setViews() {
        // The identifier fields cannot be typed into; each is handed to showQRDialog from its own
        // scan icon.
        requireView().findViewById<View>(R.id.ilrQR).findViewById<TextInputEditText>(R.id.etIdentifier)
            .isEnabled = false
        requireView().findViewById<View>(R.id.fridgeTagQR)
            .findViewById<TextInputEditText>(R.id.etIdentifier).isEnabled =
            false

        requireView().findViewById<View>(R.id.ilrQR)
            .findViewById<TextInputLayout>(R.id.tilFridgeTagId)
            .hint = getString(R.string.ilr_id)

        requireView().findViewById<View>(R.id.fridgeTagQR)
            .findViewById<TextInputLayout>(R.id.tilFridgeTagId)
            .hint = getString(R.string.fridge_tag_id)

        // If the argument is absent, toString() on the null result gives the text "null", so file
        // points at a path of that name rather than failing here.
        fileName = requireArguments().getString("filePath").toString()
        file = File(fileName)
    }

    private fun setListeners() {

        // Each scan icon passes only its own section's identifier field, so a scan fills just that
        // section.
        requireView().findViewById<View>(R.id.ilrQR).findViewById<ShapeableImageView>(R.id.ivScan)
            .setOnClickListener {
                val editTextIdentifierIlr =
                    requireView().findViewById<View>(R.id.ilrQR)
                        .findViewById<TextInputEditText>(R.id.etIdentifier)
                showQRDialog(editTextIdentifierIlr)
            }

        requireView().findViewById<View>(R.id.fridgeTagQR)
            .findViewById<ShapeableImageView>(R.id.ivScan)
            .setOnClickListener {
                val editTextIdentifierFridge =
                    requireView().findViewById<View>(R.id.fridgeTagQR)
                        .findViewById<TextInputEditText>(R.id.etIdentifier)
                showQRDialog(editTextIdentifierFridge)
            }
        requireView().findViewById<Button>(R.id.uploadFridgeTagBtn).setOnClickListener {


            // Upload needs both identifiers present and different; for example, "A1" in both
            // fields shows the same-codes toast, while an empty ILR field shows the please-scan
            // toast whatever the other field holds.
            if (requireView().findViewById<View>(R.id.ilrQR)
                    .findViewById<TextInputEditText>(R.id.etIdentifier).text!!.isNotEmpty() && requireView().findViewById<View>(
                    R.id.fridgeTagQR
                ).findViewById<TextInputEditText>(R.id.etIdentifier).text!!.isNotEmpty()
            ) {

                if (requireView().findViewById<View>(R.id.ilrQR)
                        .findViewById<TextInputEditText>(R.id.etIdentifier).text.toString() !=
                    requireView().findViewById<View>(R.id.fridgeTagQR)
                        .findViewById<TextInputEditText>(R.id.etIdentifier).text.toString()
                ) {
                    uploadFridgeTag()
                } else {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.qr_codes_cannot_be_same),
                        Toast.LENGTH_SHORT
                    ).show()

                }
            } else {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.please_scan_qr_codes),
                    Toast.LENGTH_SHORT
                ).show()

            }


        }
    }

    private fun uploadFridgeTag() {
        // Connectivity is checked before any dialog appears; when offline only a toast is shown
        // and no request is made.
        if (Utils.isInternetAvailable(requireContext())) {
            val dialog = CustomDialog()

            dialog.showProgressAlertDialog(
                requireContext(),
                getString(com.example.core.R.string.dialog_submitting_please_wait)
            )

            // Arguments go in this order: the file, the last user's mappedId as a string, the ILR
            // ID, then the fridge tag ID.
            ApiService.uploadFridgeTag(
                file,
                DevicePreferences.getLastUser()!!.mappedId.toString(),
                requireView().findViewById<View>(R.id.ilrQR)
                    .findViewById<TextInputEditText>(R.id.etIdentifier).text.toString(),
                requireView().findViewById<View>(R.id.fridgeTagQR)
                    .findViewById<TextInputEditText>(R.id.etIdentifier).text.toString(),
                object :
                    OnResponseReceivedListener {
                    // The progress dialog is dismissed before the isAdded check, so it closes even
                    // if the fragment has been detached, where requireContext would throw.
                    override fun onSuccessReceived(response: Any?) {
                        dialog.dialog.dismiss()
                        if (!isAdded) return
                        dialog.showDismissibleOkDialog(
                            requireContext(),
                            getString(R.string.success),
                            getString(R.string.form_submitted_message)
                        )
                    }

                    override fun onFailureReceived(errorMessage: String?, responseCode: Int) {
                        // On failure the progress dialog is closed only if still showing, then, if
                        // still attached, the listener's errorMessage is shown as given.
                        if (dialog.dialog.isShowing)
                            dialog.dialog.dismiss()
                        if (!isAdded) return
                        Toast.makeText(
                            requireContext(),
                            errorMessage,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                })

        } else Toast.makeText(requireContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT)
            .show()
    }

}
