/*
 * Shows the current user's support tickets in a list and lets them compose a new ticket in a
 * dialog, which is either uploaded to the server or saved as a form. Tickets come from ApiService
 * when online and are cached as JSON under TICKET_HISTORY, and that cache is read back when
 * offline. The compose dialog reads cached subject and ticket-type lists and takes an optional
 * child id, a description and at most one image from the gallery or camera, compressed before use.
 * Uploading sends the image first, then builds the ticket payload with the returned download URI
 * and puts the created ticket at the top of the shared list. The dialog must be shown before
 * validation, payload building or image attachment, because all of them read its binding.
 */
package org.norvovio.live.neir.activities.forms

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.example.core.common.DevicePreferences
import com.example.core.common.Utils
import com.example.core.custom.CustomDialog
import com.example.core.model.ticket.ImageFile
import com.example.core.model.ticket.TicketSubject
import com.example.core.network.ApiService
import com.example.core.network.OnResponseReceivedListener
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import id.zelory.compressor.Compressor

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.coroutines.launch

import org.norvovio.live.neir.Subjects
import org.norvovio.live.neir.TicketPayload
import org.norvovio.live.neir.TicketType
import org.norvovio.live.neir.TicketsResponse
import org.norvovio.live.neir.Users
import org.norvovio.live.neir.activities.base.form.FormActivity
import org.norvovio.live.neir.adapter.TicketAdapter
import org.norvovio.live.neir.common.BaseUtils
import org.norvovio.live.neir.common.ValidatorUtil

import pk.gov.norvovio.neirvone.R
import pk.gov.norvovio.neirvone.databinding.DialogAddTicketBinding
import pk.gov.norvovio.neirvone.databinding.LayoutSelectedImageBinding

class TicketSystemActivity : FormActivity() {
    /**
     * Assigned only in showDialog, so validateForm, getPayload and AddImage all need a dialog to
     * have been opened first.
     */
    lateinit var binding: DialogAddTicketBinding
    /**
     * The one list object given to the adapter at creation; later loads clear and refill it in
     * place instead of assigning a new list.
     */
    var mTickets: MutableList<TicketsResponse> = mutableListOf()
    lateinit var ticketAdapter: TicketAdapter
    /**
     * Holds the compressed image for the current ticket. It is read only while the image strip has
     * a child view, and AddImage adds that view only after this field is set.
     */
    lateinit var photoFile: File
    /**
     * The uncompressed file the camera app writes into; onActivityResult compresses it once the
     * capture returns.
     */
    private var capturedPhotoFile: File? = null
    /**
     * Request code for the camera intent, matched in onActivityResult to tell the capture result
     * apart from other results.
     */
    private val CAPTURE_IMAGE_REQUEST = 241
    lateinit var cameraActivityLauncher: ActivityResultLauncher<Uri>
    lateinit var galleryActivityLauncher: ActivityResultLauncher<Array<String>>
    /**
     * Inflated fresh on each add-image or capture tap, so every attachment gets its own row view
     * with its own cancel button.
     */
    lateinit var selectedLayoutBinding: LayoutSelectedImageBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ticketing_system)
        formType = "ticket_creation"
        // The adapter is built over mTickets before anything is loaded, so setTicketAdapter only
        // has to refill that list and attach the adapter.
        ticketAdapter = TicketAdapter(this, mTickets)
        // Launchers are registered during onCreate because registerForActivityResult has to be
        // called before the activity reaches STARTED.
        registerResultLauncher()
        setListeners()
        fetch()


    }

    /**
     * Loads the ticket list and switches between the list and the empty-state layout. Online, it
     * calls getTickets for the last stored user and writes the response to the TICKET_HISTORY
     * cache. Offline, it reads that cache back after 100 ms on the main looper.
     */
    private fun fetch() {
        dialog.showProgressAlertDialog(
            this@TicketSystemActivity,
            getString(com.example.core.R.string.dialog_please_wait)
        )
        if (Utils.isInternetAvailable(this@TicketSystemActivity)) {
            // A missing last user still sends a Users object, built with a null username.
            val lUser = DevicePreferences.getLastUser()
            ApiService.getTickets(
                Users(lUser?.username),
                object : OnResponseReceivedListener {
                    override fun onSuccessReceived(response: Any) {
                        this@TicketSystemActivity.dialog.dismissDialog()
                        // The unchecked cast assumes getTickets delivers a List of
                        // TicketsResponse. The same list is then cached and shown.
                        val result = response as List<TicketsResponse>
                        // The cache is written on every successful fetch, so the offline path
                        // shows whatever the server returned last, even an empty list.
                        DevicePreferences.putString(
                            "TICKET_HISTORY",
                            DevicePreferences.convertTicketsToJson(result)
                        )
                        if (result.isNotEmpty()) {
                            findViewById<LinearLayout>(R.id.noTickets).visibility = View.GONE
                            setTicketAdapter(result)
                        } else {
                            // An empty result still goes through setTicketAdapter, so tickets from
                            // an earlier load are cleared from the screen.
                            setTicketAdapter(mutableListOf())
                            findViewById<LinearLayout>(R.id.noTickets).visibility = View.VISIBLE
                        }
                    }

                    override fun onFailureReceived(errorMessage: String, responseCode: Int) {
                        // The progress dialog is dismissed before the error alert opens, so the
                        // two never stack.
                        this@TicketSystemActivity.dialog.dismissDialog()
                        this@TicketSystemActivity.dialog.showAlertDialogOK(
                            this@TicketSystemActivity,
                            "Error Fetching Tickets",
                            errorMessage,
                            null
                        )
                    }

                })
        } else {
            // The short delay lets the progress dialog show briefly before the cached data
            // replaces it.
            Handler(Looper.getMainLooper()).postDelayed({
                dialog.dismissDialog()
                val result = DevicePreferences.getString("TICKET_HISTORY")
                // Three cases end in the empty state: no cached string, a cached string that
                // parses to an empty list, and no network with no prior fetch.
                if (result.isNotEmpty()) {
                    val ticketsResponse = DevicePreferences.convertJSONToTickets(result)
                    if (ticketsResponse.isNotEmpty()) {
                        findViewById<LinearLayout>(R.id.noTickets).visibility = View.GONE
                        setTicketAdapter(ticketsResponse)
                    } else {
                        setTicketAdapter(mutableListOf())
                        findViewById<LinearLayout>(R.id.noTickets).visibility = View.VISIBLE
                    }
                } else {
                    setTicketAdapter(mutableListOf())
                    findViewById<LinearLayout>(R.id.noTickets).visibility = View.VISIBLE
                }
            }, 100)
            // Runs at once, before the delayed block, so the empty state shows during the 100 ms
            // wait and the block hides it again if cached tickets exist.
            findViewById<LinearLayout>(R.id.noTickets).visibility = View.VISIBLE
        }

    }

    /**
     * Puts the given tickets in reverse order into the shared list and attaches the adapter, with
     * a new LinearLayoutManager each time. For example, a result of A, B, C is shown as C, B, A.
     */
    private fun setTicketAdapter(mTickets: List<TicketsResponse>) {
        findViewById<RecyclerView>(R.id.tickets).layoutManager =
            LinearLayoutManager(this@TicketSystemActivity)
        this.mTickets.clear()
        // Reversing puts the result's last element first, which is the same end where uploadTicket
        // inserts newly created tickets.
        this.mTickets.addAll(mTickets.reversed())
        findViewById<RecyclerView>(R.id.tickets).adapter = ticketAdapter
    }

    /**
     * Checks the other-subject text, the child id and the description, sets an inline error on
     * each field that fails, and asks for confirmation only when all three pass. The confirmation
     * text depends on isSubmit, and its Boolean answer becomes the return value. For example, if
     * the other-subject field is visible and empty but the description is filled, the result is
     * false and no confirmation appears.
     */
    fun validateForm(isSubmit: Boolean): Boolean {
        var isValid = true

        // The other-subject field is visible only after a subject whose name contains "Others" is
        // picked in the dialog.
        if (binding.layoutSubject.findViewById<TextInputLayout>(R.id.tilOther).isVisible) {
            if (binding.layoutSubject.findViewById<TextInputLayout>(R.id.tilOther).editText?.text.toString()
                    .isEmpty()
            ) {
                binding.layoutSubject.findViewById<TextInputLayout>(R.id.tilOther)
                    .error = "Other subject can't be empty"
                isValid = false
            } else {
                binding.layoutSubject.findViewById<TextInputLayout>(R.id.tilOther).error = null
                // This check runs first while isValid is still true, so setting true here cannot
                // undo a failure found later.
                isValid = true
            }
        }
        // The child-id field is checked only while the QR layout is visible, meaning the chosen
        // subject has qrCodeNeeded set.
        if (binding.layoutQR.isVisible) {
            val ref =
                binding.layoutQR.findViewById<TextInputLayout>(R.id.tilPatientId)
                    .editText?.text.toString()
            val validation =
                ValidatorUtil(this@TicketSystemActivity).validatePatientId(ref)
            if (!validation.isValid) {
                binding.layoutQR.findViewById<TextInputLayout>(R.id.tilPatientId).error =
                    validation.message
                isValid = false
            } else {
                binding.layoutQR.findViewById<TextInputLayout>(R.id.tilPatientId).error = null
            }
        }


        // These watchers clear each field's error as soon as the user types. They are attached on
        // every validation pass.
        binding.layoutQR.findViewById<TextInputLayout>(R.id.tilPatientId)
            .findViewById<TextInputEditText>(R.id.etPatientId)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    binding.layoutQR.findViewById<TextInputLayout>(R.id.tilPatientId)
                        .error = null
                }

                override fun afterTextChanged(p0: Editable?) {}

            })
        binding.layoutDescription.findViewById<TextInputEditText>(R.id.etName)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    binding.layoutDescription.error = null
                }

                override fun afterTextChanged(p0: Editable?) {}

            })
        // The description is required for every subject, whether the ticket is saved or uploaded.
        if (binding.layoutDescription.editText?.text.toString().isEmpty()) {
            binding.layoutDescription.error = "Ticket ki tafseel likhein"
            isValid = false
        } else {
            binding.layoutDescription.error = null
        }

        // The confirmation appears only after every field check has passed.
        if (isValid) {
            isValid = CustomDialog().showConfirmationWaitDialog(
                this@TicketSystemActivity,
                if (isSubmit) "Kya aap is ticket ko upload karna chahtey hein?" else "Kya aap is ticket ko mehfooz karna chahtey hein?"
            )
        }

        return isValid
    }

    /**
     * First step of an upload that has an image. It sends photoFile, then passes the returned
     * download URI to uploadTicket. onSubmitted runs only if the ticket itself is then created.
     */
    private fun uploadImage(onSubmitted: () -> Unit) {
        dialog.showProgressAlertDialog(
            this@TicketSystemActivity,
            getString(com.example.core.R.string.dialog_please_wait)
        )
        if (Utils.isInternetAvailable(this@TicketSystemActivity)) {
            ApiService.uploadImage(
                photoFile,
                object : OnResponseReceivedListener {
                    override fun onSuccessReceived(response: Any?) {
                        dialog.dismissDialog()

                        // The unchecked cast assumes the response is an ImageFile. Its
                        // fileDownloadUri becomes the image field of the ticket payload.
                        var url = (response as ImageFile).fileDownloadUri
                        // uploadTicket opens its own progress dialog, so this one is dismissed
                        // first.
                        uploadTicket(onSubmitted = onSubmitted, imageFile = url)

                    }

                    override fun onFailureReceived(errorMessage: String, responseCode: Int) {
                        dialog.dismissDialog()
                        dialog.showAlertDialogOK(
                            this@TicketSystemActivity,
                            "Error Fetching Tickets",
                            errorMessage,
                            null
                        )
                    }

                })
        } else {
            // With no connection, showNoConnection dismisses the progress dialog opened above and
            // shows the offline alert instead.
            showNoConnection()
        }
    }

    /**
     * Builds the payload from the open dialog and posts it with createTicket. On success it
     * inserts the returned ticket at position 0 of the shared list, hides the empty state and runs
     * onSubmitted, which closes the compose dialog. On failure the compose dialog stays open for
     * another try.
     */
    private fun uploadTicket(onSubmitted: () -> Unit, imageFile: String = "") {
        dialog.showProgressAlertDialog(
            this@TicketSystemActivity,
            getString(com.example.core.R.string.dialog_please_wait)
        )
        if (Utils.isInternetAvailable(this@TicketSystemActivity)) {
            ApiService.createTicket(
                getPayload(imageFile),
                object : OnResponseReceivedListener {
                    override fun onSuccessReceived(response: Any?) {
                        var result = response as TicketsResponse
                        // Index 0 puts the new ticket at the top, matching the reversed order that
                        // setTicketAdapter uses.
                        mTickets.add(0, result)
                        // The whole list is refreshed because the insertion shifts the position of
                        // every existing row.
                        ticketAdapter.notifyDataSetChanged()
                        findViewById<LinearLayout>(R.id.noTickets).visibility = View.GONE
                        dialog.dismissDialog()
                        onSubmitted()

                    }

                    override fun onFailureReceived(errorMessage: String, responseCode: Int) {
                        dialog.dismissDialog()
                        dialog.showAlertDialogOK(
                            this@TicketSystemActivity,
                            "Error Fetching Tickets",
                            errorMessage,
                            null
                        )
                    }

                })
        } else {
            showNoConnection()
        }
    }

    /** Offline, the upload's waiting dialog gives way to the reason. */
    private fun showNoConnection() {
        dialog.dismissDialog()
        dialog.showAlertDialogOK(
            this@TicketSystemActivity,
            "No Internet Connection",
            "Please connect to the internet and try again.",
            null
        )
    }

    /**
     * Builds a TicketPayload from the dialog fields and the TICKET_SUBJECT and TICKET_TYPE caches.
     * The subject dropdown text is used as the title and matched by name against the cached
     * subjects. If the subject cache is empty, only the title, description, user, form type and
     * image are set.
     */
    fun getPayload(imageFile: String): TicketPayload {
        var payload = TicketPayload()
        payload.title =
            binding.layoutSubject.findViewById<AutoCompleteTextView>(R.id.dropdown).text.toString()
        payload.description = binding.layoutDescription.editText?.text.toString()
        val lUser = DevicePreferences.getLastUser()
        payload.users = Users(lUser?.username)
        val result = DevicePreferences.getString("TICKET_SUBJECT")
        if (result.isNotEmpty()) {
            // first() throws NoSuchElementException when no cached subject name equals the
            // dropdown text.
            val subjects = DevicePreferences.convertJSONToSubject(result)
                .filter { it.name == payload.title }
                .first()
            // The child id goes into the payload only for subjects that need a QR code, the same
            // rule that shows the QR field in showDialog.
            if (subjects.qrCodeNeeded) {
                payload.childId =
                    binding.layoutQR.findViewById<TextInputLayout>(R.id.tilPatientId).editText?.text.toString()
            }
            // For an "Others" subject, the typed text replaces the dropdown title, and the ticket
            // type comes from the category dropdown, matched by name in the TICKET_TYPE cache.
            if (binding.layoutSubject.findViewById<TextInputLayout>(R.id.tilOther).isVisible) {
                payload.title =
                    binding.layoutSubject.findViewById<TextInputLayout>(R.id.tilOther).editText?.text.toString()
                val ticketType =
                    binding.layoutCategory.findViewById<AutoCompleteTextView>(R.id.dropdown).text.toString()
                val result = DevicePreferences.getString("TICKET_TYPE")
                payload.ticketType =
                    DevicePreferences.convertJSONToTicketType(result)
                        .filter { it.name == ticketType }
                        .first()
            } else {
                // Any other subject brings its own ticket type, so the category dropdown is
                // ignored.
                payload.ticketType = subjects.ticketType
            }

            // The matched subject's id is sent even when the title has been replaced by the typed
            // text.
            payload.ticketSubject = TicketSubject(subjects.subjectId)
        }
        // formType is the value set in onCreate. payload.image holds a download URI for uploads,
        // or a local absolute path when the form is saved.
        payload.formType = formType
        payload.image = imageFile
        return payload
    }

    /**
     * Registers the gallery picker and a TakePicture launcher. Camera captures actually go through
     * startActivityForResult in captureImage and return through onActivityResult.
     */
    private fun registerResultLauncher() {
        galleryActivityLauncher = registerForActivityResult(
            ActivityResultContracts.OpenDocument()
        ) { result ->
            if (result != null) {
                // Compressor.compress is a suspend function, so path resolution and compression
                // run in a coroutine tied to the activity lifecycle.
                lifecycleScope.launch {
                    val realPath =
                        BaseUtils.getRealPathFromURI(this@TicketSystemActivity, result)
                    // The picked document URI is turned into a file path through BaseUtils, and
                    // the compressed copy becomes the attachment.
                    photoFile = Compressor.compress(this@TicketSystemActivity, File(realPath))
                    AddImage(photoFile.name)
                }
            } else {
                Log.d("Image Pick", "onActivityResult: the result is null for some reason");
            }
        }
        cameraActivityLauncher = registerForActivityResult(
            ActivityResultContracts.TakePicture()
        ) { result ->
            if (result == null) {
                Log.d("Image Pick", "onActivityResult: the result is null for some reason")
            }
        }
    }

    /**
     * Pull-to-refresh reloads the tickets, and the floating button opens the compose dialog.
     */
    private fun setListeners() {
        findViewById<SwipeRefreshLayout>(R.id.swipe_container).setOnRefreshListener {
            fetch()
            // The swipe spinner is stopped right away because fetch shows its own progress dialog
            // while it loads.
            findViewById<SwipeRefreshLayout>(R.id.swipe_container).isRefreshing = false
        }
        findViewById<ExtendedFloatingActionButton>(R.id.fabAdd).setOnClickListener {
            showDialog()
        }
    }

    /**
     * Builds a string adapter with the standard popup item layout and hands it, with a default
     * value, to the Utils extension that attaches it to the dropdown.
     */
    private fun setDropdownAdapter(
        toBeUsed: AutoCompleteTextView,
        defaultValue: String,
        list: List<String>

    ) {
        // applying list to the adapter
        val arrayAdapter = ArrayAdapter<String>(
            this@TicketSystemActivity,
            R.layout.dropdown_menu_popup_item,
            list
        )
        with(Utils) { arrayAdapter.setTextAdapter(
            toBeUsed,
            defaultValue,
            list
        ) }


    }

    private fun setTicketTypeAdapter(
        toBeUsed: AutoCompleteTextView,
        list: List<TicketType>

    ) {
        // applying list to the adapter
        val arrayAdapter = ArrayAdapter<TicketType>(
            this@TicketSystemActivity,
            R.layout.dropdown_menu_popup_item,
            list
        )
        with(Utils) { arrayAdapter.setTicketTypeAdapter(
            toBeUsed
        ) }


    }

    /**
     * Each row uses the ticket item layout, and ArrayAdapter fills the R.id.item text view with
     * each subject's toString.
     */
    private fun setSubjectAdapter(
        toBeUsed: AutoCompleteTextView,
        list: List<Subjects>

    ) {
        // applying list to the adapter
        val arrayAdapter = ArrayAdapter<Subjects>(
            this@TicketSystemActivity,
            R.layout.ticket_dropdown_menu_popup_item,
            R.id.item,
            list
        )
        with(Utils) { arrayAdapter.setSubjectsAdapter(
            toBeUsed
        ) }


    }

    /**
     * Builds and shows the compose dialog over a fresh binding: it fills the dropdowns from cache,
     * wires the image, QR and subject controls, and replaces the button handlers so that a failed
     * check keeps the dialog open.
     */
    private fun showDialog() {
        // The inherited patientId gets the current epoch milliseconds as a string, so each new
        // form starts with a new value.
        patientId = System.currentTimeMillis().toString()
        val inflater = LayoutInflater.from(this@TicketSystemActivity)
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.dialog_add_ticket,
            null,
            false
        )
        val builder =
            MaterialAlertDialogBuilder(
                this@TicketSystemActivity,
                com.example.core.R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialogCenter
            )
                .setView(binding.root)
                .setCancelable(false)
                .setPositiveButton(
                    getString(R.string.upload)
                ) { dialog: DialogInterface, _: Int -> }
                .setNeutralButton(getString(R.string.cancel)) { dialog: DialogInterface, _: Int -> }
                .setNegativeButton(getString(R.string.save)) { dialog: DialogInterface, _: Int -> }

        binding.layoutSubject.findViewById<TextInputLayout>(R.id.edm)
            .setHint(getString(R.string.subject))
        binding.layoutDescription.setHint(getString(R.string.desciption))
        binding.layoutCategory.findViewById<TextInputLayout>(R.id.edm)
            .setHint(getString(R.string.category))
        binding.layoutQR.findViewById<TextInputLayout>(R.id.tilPatientId)
            .setHint(getString(R.string.child_id))
        val result = DevicePreferences.getString("TICKET_SUBJECT")
        if (result.isNotEmpty()) {


            val list =
                DevicePreferences.convertJSONToSubject(result)
            setSubjectAdapter(
                binding.layoutSubject.findViewById<AutoCompleteTextView>(R.id.dropdown),
                list
            )
            // Picking a subject shows the QR field when that subject needs a code. A name
            // containing "Others" shows the category dropdown and the free-text subject field.
            binding.layoutSubject.findViewById<AutoCompleteTextView>(R.id.dropdown)
                .setOnItemClickListener { adapterView, view, i, l ->
                    if (list[i].qrCodeNeeded)
                        binding.layoutQR.visibility = View.VISIBLE
                    else binding.layoutQR.visibility = View.GONE

                    if (list[i].name.contains("Others")) {
                        binding.layoutCategory.visibility = View.VISIBLE
                        binding.layoutSubject.findViewById<TextInputLayout>(R.id.tilOther).visibility =
                            View.VISIBLE
                    } else {
                        binding.layoutCategory.visibility = View.GONE
                        binding.layoutSubject.findViewById<TextInputLayout>(R.id.tilOther).visibility =
                            View.GONE
                    }
                }

            // The first cached subject decides whether the QR field starts out visible, before any
            // selection is made.
            if (list.first().qrCodeNeeded)
                binding.layoutQR.visibility = View.VISIBLE
            else
                binding.layoutQR.visibility = View.GONE

        }
        val result2 = DevicePreferences.getString("TICKET_TYPE")



        if (result2.isNotEmpty()) {


            // The category list comes from the TICKET_TYPE cache. It is used only for "Others"
            // subjects, in getPayload.
            val list = DevicePreferences.convertJSONToTicketType(result2)
            setTicketTypeAdapter(
                binding.layoutCategory.findViewById<AutoCompleteTextView>(R.id.dropdown),
                list
            )

        }
        binding.layoutImagePicker.findViewById<MaterialButton>(R.id.add_image).setOnClickListener {
            selectedLayoutBinding =
                DataBindingUtil.inflate(
                    LayoutInflater.from(this),
                    R.layout.layout_selected_image,
                    null,
                    false
                )
            showImagePicker()

        }
        binding.layoutImagePicker.findViewById<MaterialButton>(R.id.captureImage)
            .setOnClickListener {
                selectedLayoutBinding =
                    DataBindingUtil.inflate(
                        LayoutInflater.from(this),
                        R.layout.layout_selected_image,
                        null,
                        false
                    )
                captureImage()
            }
        binding.layoutQR.findViewById<ShapeableImageView>(R.id.ivScan)
            .setOnClickListener {
                val editText =
                    binding.layoutQR.findViewById<TextInputEditText>(R.id.etPatientId)
                // The scan button passes the child-id field to showQRDialog, so a scanned value
                // can be placed in that field.
                showQRDialog(editText)
            }
        val alertDialog = builder.create()
        // Button handlers can be set only after the dialog is shown, because getButton returns the
        // buttons only once they exist.
        alertDialog.setOnShowListener {
            // BUTTON_NEGATIVE is the Save button, which stores the form through the inherited
            // formPayload and saveForm.
            val neuButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            neuButton.setOnClickListener {
                if (validateForm(false)) {
                    var img = ""
                    // Whether an image is attached is judged by the image strip having a child
                    // view. AddImage keeps at most one, and its cancel button removes it.
                    if (binding.layoutImagePicker.findViewById<LinearLayout>(R.id.layout_image).childCount > 0) {
                        // A saved form keeps the local file path, while an upload sends the
                        // server's download URI instead.
                        img = photoFile.absolutePath
                    }
                    formPayload = getPayload(img)
                    saveForm()

                }
            }
            val posButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            posButton.setOnClickListener {
                if (validateForm(true)) {

                    // With an image, the upload runs as uploadImage followed by uploadTicket.
                    // Without one, only uploadTicket runs, with its default imageFile.
                    if (binding.layoutImagePicker.findViewById<LinearLayout>(R.id.layout_image).childCount > 0) {
                        uploadImage {
                            Toast.makeText(
                                this@TicketSystemActivity,
                                "Successfully Uploaded",
                                Toast.LENGTH_SHORT
                            ).show()
                            alertDialog.dismiss()
                        }

                    } else {
                        uploadTicket(onSubmitted = {
                            Toast.makeText(
                                this@TicketSystemActivity,
                                "Successfully Uploaded",
                                Toast.LENGTH_SHORT
                            ).show()
                            alertDialog.dismiss()
                        })

                    }

                }
            }
        }
        alertDialog.show()
    }

    /**
     * Shows the attached file's name in the selected-image row and places that row as the only
     * child of the image strip. Its cancel button empties the strip, which counts as detaching the
     * image.
     */
    internal fun AddImage(value: String) {
        // Clearing first keeps a single attachment, so a new pick replaces the previous one.
        binding.layoutImagePicker.findViewById<LinearLayout>(R.id.layout_image).removeAllViews()

        selectedLayoutBinding.imageName.setText(value)
        selectedLayoutBinding.cancelButton.setOnClickListener {
            binding.layoutImagePicker.findViewById<LinearLayout>(R.id.layout_image).removeAllViews()

        }
        binding.layoutImagePicker.findViewById<LinearLayout>(R.id.layout_image)
            .addView(selectedLayoutBinding.root)
    }

    private fun showImagePicker() {

        // OpenDocument limited to image MIME types. A cancelled pick returns null to the gallery
        // callback.
        galleryActivityLauncher.launch(arrayOf("image/*"))
    }

    /**
     * Starts the camera app with an output URI for a new file in app storage. If no camera app is
     * found or the file cannot be created, it only logs and attaches nothing.
     */
    private fun captureImage() {
        val cameraIntent =
            Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // Ensure that there's a camera activity to handle the intent
        if (cameraIntent.resolveActivity(packageManager) != null) {
            try {
                val captureFile = createImageFile()
                capturedPhotoFile = captureFile
                if (captureFile != null) {
                    val photoURI = FileProvider.getUriForFile(
                        this,
                        "org.caldalio.android.norad.provider",
                        captureFile
                    )
                    // EXTRA_OUTPUT makes the camera app write the full image into capturedPhotoFile
                    // through the FileProvider URI. For that reason onActivityResult reads
                    // capturedPhotoFile and not the returned Intent.
                    cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    // Request code 241 sends the result to onActivityResult, not to
                    // cameraActivityLauncher.
                    startActivityForResult(cameraIntent, CAPTURE_IMAGE_REQUEST)
                }
            } catch (e: Exception) {
                Log.d("CAMERA_CHILD", e.message.toString())
            }
        } else {
            Log.d("CAMERA_CHILD", "Null")
        }
    }

    /**
     * createTempFile adds random digits after the timestamped prefix, so two captures in the same
     * second still get different names. The directory is the app-specific external pictures
     * folder.
     */
    private fun createImageFile(): File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile("JPEG_${timeStamp}_", ".jpg", storageDir)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Check if the result is from the capture image intent and is successful
        if (requestCode == CAPTURE_IMAGE_REQUEST && resultCode == Activity.RESULT_OK) {

            lifecycleScope.launch {
                // A missing capture file ends the coroutine without attaching anything.
                val captured = capturedPhotoFile ?: return@launch
                // The compressed copy, not the raw capture, becomes photoFile, the file used for
                // upload or save.
                photoFile = Compressor.compress(this@TicketSystemActivity, captured)
                AddImage(photoFile.name)
            }

        } else {
            // Handle failure or cancellation
            Log.d("CAMERA_CHILD", "Request cancelled or something went wrong.")
        }
    }
}
