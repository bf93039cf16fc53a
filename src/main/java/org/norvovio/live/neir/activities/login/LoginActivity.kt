/*
 * Runs the sign-in screen: it collects credentials and a duty type, shows an optional server
 * message with tappable links, and passes work to the injected presenter, which calls back through
 * the LoginContract.View overrides. A sign-in click sends the trimmed fields to
 * presenter.signInOffline; later callbacks may ask for online confirmation, a biometric check or
 * the home screen. Biometric callbacks lead to startHomeScreen, which either opens HomeActivity or
 * asks the presenter to sync first. The presenter must get takeView after injection in onCreate
 * and dropView in onDestroy, and the username, password and appversion fields carry the last
 * attempt's values between these callbacks.
 */
package org.norvovio.live.neir.activities.login

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.util.Patterns
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.JobIntentService
import androidx.transition.TransitionManager

import com.example.core.Core
import com.example.core.common.DevicePreferences
import com.example.core.common.DialogListener
import com.example.core.common.afterTextChanged
import com.example.core.common.SecurityUtils
import com.example.core.common.Utils
import com.example.core.common.VaccinationEventType
import com.example.core.model.User
import com.example.core.network.ApiService
import com.example.core.network.OnMsgResponseReceivedListener
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import javax.inject.Inject

import org.norvovio.live.neir.activities.base.BaseActivity
import org.norvovio.live.neir.activities.base.BiometricCallback
import org.norvovio.live.neir.activities.forms.SignUpActivity
import org.norvovio.live.neir.activities.home.HomeActivity
import org.norvovio.live.neir.activities.settings.SettingsActivity
import org.norvovio.live.neir.services.SyncMetadataService

import pk.gov.norvovio.neirvone.R

import unnamed.SelectLanguageFragment

class LoginActivity() : BaseActivity(), LoginContract.View,
    BiometricCallback {
    @Inject
    lateinit var presenter: LoginContract.Presenter

    /**
     * Set only by showBiometricDialog; the biometric callbacks read it, so reaching them before
     * that call throws UninitializedPropertyAccessException.
     */
    lateinit var user: User

    /**
     * Filled on each sign-in click and reused by the online-login confirmation in
     * showLoginAlertDialog.
     */
    var username: String = ""
    var password: String = ""
    var appversion: String = ""
    /**
     * Last non-null server message; while it stays empty, every onResume asks the server again.
     */
    var msg: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // Injection has to come before presenter.takeView, because presenter is lateinit and unset
        // until then.
        application.run {
            (this as org.norvovio.live.neir.Application).component.inject(this@LoginActivity)
        }
        presenter.takeView(this)

        init()
        setListeners()

    }


    /**
     * Order matters: credentials from the launching intent are set first, then setViews may
     * overwrite them with the remembered user or clear them when no last user exists.
     */
    private fun init() {
        setCredentialsfromReset()
        checkBlankText()
        setViews()
        getShowDynamicMsg()
    }

    private fun setCredentialsfromReset() {
        // A missing extra becomes an empty string, and both extras must be non-empty for the
        // fields to be filled.
        val usr = intent.getStringExtra("username")?:""
        val pwd = intent.getStringExtra("password")?:""
        if(usr.isNotEmpty() && pwd.isNotEmpty())
            autoFillLoginFields(usr, pwd)

    }
    private fun autoFillLoginFields(username: String, password: String) {
         findViewById<TextInputEditText>(R.id.etUserName).setText(username)
         findViewById<TextInputEditText>(R.id.etPassword).setText(password)
    }

    override fun onResume() {
        super.onResume()
        if(msg.isEmpty())
            getShowDynamicMsg()
        // Intent extras stay on the activity, so each resume writes them into the fields again and
        // replaces any edits made since.
        setCredentialsfromReset()
    }

    private fun getShowDynamicMsg() {
        // Offline, the message card is hidden and no request is made.
        if(Utils.isInternetAvailable(this)){
            ApiService.getMsg(object : OnMsgResponseReceivedListener {
                override fun onSuccessReceived(response: Any?) {
                    Log.d("msg_received", "Message received: " + response)
                }

                override fun onFailureReceived(errorMessage: String?, responseCode: Int) {
                    Log.d("errorMessage", "Message received: " + errorMessage)
                }

                override fun onMessageReceived(
                    message: String?,
                    isDoMetadatasync: Boolean,
                    metadatasynctime: String,
                    logoutCurrentUser: Boolean,
                    showUpdateOption: Boolean,
                    showPopUp: Boolean,
                    popupCancelable: Boolean,
                    ppTitle: String?,
                    ppMsg: String?,
                    disableTitle: String?,
                    disableMsg: String?,
                    appversion: String?,
                    listUserId: ArrayList<String>,
                    listDisabledUserId: ArrayList<String>
                ) {
                    // A null message leaves msg and the card unchanged, so the next resume repeats
                    // the request.
                    run {
                        // Check if the message is not null
                        if (message != null) {
                            Log.d("msg_received", "Message received: " + message)
                            msg = message
                            formatMessageWithLink(msg)
                        }
                    }
                }
            })
        }else{
            findViewById<MaterialCardView>(R.id.tvCardServerMsg).visibility=View.GONE
        }
    }

    /**
     * Turns the message into HTML-rendered text with every web-address match made clickable; an
     * empty or null message hides the card instead.
     */
    private fun formatMessageWithLink(message: String?) {
        if(message.isNullOrEmpty()){
            findViewById<MaterialCardView>(R.id.tvCardServerMsg).visibility=View.GONE
            return
        }else {
            findViewById<MaterialCardView>(R.id.tvCardServerMsg).visibility=View.VISIBLE
        }

            // Use Html.fromHtml() to parse the message
            val htmlString=String(message.toByteArray(),Charsets.UTF_8)
            // The flag-taking Html.fromHtml overload exists only from API 24 (N); older devices
            // use the single-argument form.
            val parsedHtml = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(htmlString)
            }

            // Use SpannableString to apply spans and links
            val spannableString = SpannableString(parsedHtml)
            val urlPattern = Patterns.WEB_URL
            val matcher = urlPattern.matcher(spannableString)

            // Each Patterns.WEB_URL match gets its own span over exactly its range; for a match at
            // indices 10 to 25, characters 10 through 24 become clickable.
            while (matcher.find()) {
                val url = matcher.group()
                val start = matcher.start()
                val end = matcher.end()
                val clickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        try {
                            var validUrl = url
                            if (!validUrl.startsWith("http://") && !validUrl.startsWith("https://")) {
                                validUrl = "http://$validUrl"
                            }
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(validUrl))
                            widget.context.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            Toast.makeText(
                                widget.context,
                                "No application found to open the link.",
                                Toast.LENGTH_LONG
                            ).show()
                        } catch (e: Exception) {
                            Toast.makeText(
                                widget.context,
                                "An error occurred while opening the link.",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = true
                        ds.color = Color.BLUE
                    }
                }
                spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            findViewById<TextView>(R.id.tvServerMsg).text = spannableString
            // LinkMovementMethod is required for ClickableSpan taps to reach onClick.
            findViewById<TextView>(R.id.tvServerMsg).movementMethod = LinkMovementMethod.getInstance()

    }

    /**
     * The remember-me box starts unchecked and becomes checked only when a last user exists and
     * the presenter reports it as remembered; that case refills both fields, decrypting the stored
     * password with the username as the second argument.
     */
    private fun setViews() {
        findViewById<AppCompatCheckBox>(R.id.cbRememberMe).isChecked = false
        findViewById<TextInputLayout>(R.id.edmCampaign).visibility = View.GONE
        val lastLoggedInUser = presenter.getLastUser()
        if (lastLoggedInUser != null) {
            if (presenter.isUserRemembered()) {
                findViewById<TextInputEditText>(R.id.etUserName).setText(lastLoggedInUser.username)
                findViewById<TextInputEditText>(R.id.etPassword)
                    .setText(SecurityUtils.decrypt(lastLoggedInUser.password, lastLoggedInUser.username))
                findViewById<AppCompatCheckBox>(R.id.cbRememberMe).isChecked = true
            }
        } else {
            // With no last user, any stored user is removed and both fields are cleared.
            presenter.removeUser()
            findViewById<TextInputEditText>(R.id.etUserName).setText("")
            findViewById<TextInputEditText>(R.id.etPassword).setText("")
            findViewById<MaterialButton>(R.id.btnSignIn).setTextColor(resources.getColor(R.color.white))
        }

        // The settings icon appears only once locations exist, and its click handler checks again.
        if (presenter.isLocationsPresent())
            findViewById<AppCompatImageView>(R.id.ivSettings).visibility = View.VISIBLE
        else
            findViewById<AppCompatImageView>(R.id.ivSettings).visibility = View.GONE


    }

    /**
     * Runs only with a connection. JobIntentService requires the same job id, here 1003, for every
     * enqueue of the same service class.
     */
    override fun startMetadataService() {
        if (Utils.isInternetAvailable(this)) {
            val intent = Intent(applicationContext, SyncMetadataService::class.java)
            JobIntentService.enqueueWork(
                applicationContext,
                SyncMetadataService::class.java,
                1003,
                intent
            )
        }
    }

    private fun setListeners() {
        findViewById<RadioGroup>(R.id.rgDutyType).setOnCheckedChangeListener { _, checkedId ->
            TransitionManager.beginDelayedTransition(findViewById(R.id.mainLayout))
            // Each checked button maps to its VaccinationEventType string and an unknown id maps
            // to ""; the presenter receives that value in every case.
            val selectedId: String
            when (checkedId) {
                R.id.rbFixed -> {
                    selectedId = VaccinationEventType.FIXED.toString()
                    findViewById<TextInputLayout>(R.id.edmCampaign).visibility = View.GONE
                }

                R.id.rb_twnty_four_by_seven -> {
                    findViewById<TextInputLayout>(R.id.edmCampaign).visibility = View.GONE
                    selectedId = VaccinationEventType._24_7.toString()
                }

                R.id.rbIOA -> {
                    selectedId = VaccinationEventType.IOA.toString()
                    findViewById<TextInputLayout>(R.id.edmCampaign).visibility = View.GONE
                }

                R.id.rbISD -> {
                  selectedId = VaccinationEventType.ISD.toString()
                    findViewById<TextInputLayout>(R.id.edmCampaign).visibility = View.GONE
                }

                R.id.rbOutreach -> {
                    selectedId=VaccinationEventType.OUTREACH.toString()
                    findViewById<TextInputLayout>(R.id.edmCampaign).visibility = View.GONE
                }
                R.id.rbVan -> {
                    selectedId=VaccinationEventType.VAN.toString()
                    findViewById<TextInputLayout>(R.id.edmCampaign).visibility = View.GONE
                }
                // Only the campaign option shows the campaign field and starts loading its list.
                R.id.rb_Compaign -> {
                    getCampaigns()
                    selectedId = VaccinationEventType.CAMPAIGN.toString()
                    findViewById<TextInputLayout>(R.id.edmCampaign).visibility = View.VISIBLE
                }
                R.id.rb_EveShift -> {
                    selectedId = VaccinationEventType.EVE_SHIFT.toString()
                }

                else -> selectedId = ""
            }
            presenter.setVaccinatorType(selectedId)
            // The campaign name sent is whatever text the dropdown holds when the button is
            // checked.
            if (selectedId.contentEquals("CAMPAIGN")) {
                val campaign = findViewById<AutoCompleteTextView>(R.id.campaignDropdown).text.toString()
                presenter.setCampaignName(campaign)
            }
        }
        findViewById<AppCompatImageView>(R.id.ivLng).setOnClickListener {
            showLanguageBottomSheet()
        }
        findViewById<AppCompatImageView>(R.id.ivBtnReset).setOnClickListener {
        }
        findViewById<AppCompatImageView>(R.id.ivBtnReset).visibility = View.GONE
        // With locations present it opens settings and finishes this screen; otherwise a snackbar
        // asks for a sync first.
        findViewById<AppCompatImageView>(R.id.ivSettings).setOnClickListener {
            if (presenter.isLocationsPresent()) {
                val intent = Intent(this, SettingsActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                finish()
            } else
                showSnackBarLong(getResource(R.string.sync_application_first))

        }

        findViewById<MaterialButton>(R.id.btnSignIn).setOnClickListener {
            Utils.hideKeyboard(this)
            // Both values are trimmed, so a username typed as " ali " is sent as "ali"; the !!
            // throws if the field has no Editable.
            username = findViewById<TextInputEditText>(R.id.etUserName).text!!.trim().toString()
            password = findViewById<TextInputEditText>(R.id.etPassword).text!!.trim().toString()
            // A null version name becomes the string "null" through toString.
            appversion = getAppVersionName().toString()
            presenter.signInOffline(username, password, appversion, this)
        }

        // Online it opens sign-up without finishing this screen; offline it sends the user to the
        // network settings instead.
        findViewById<View>(R.id.btnRegister).findViewById<MaterialButton>(R.id.btnSignUp).setOnClickListener {
            if (Utils.isInternetAvailable(this)) {
                val intent = Intent(this, SignUpActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
            } else
                Utils.openWifiOrDataSettings(this)
        }

    }

    /**
     * Reads versionName from the package info of the app context held by Core; returns null when
     * the package lookup fails.
     */
    fun getAppVersionName(): String? {
        val version: String?
        try {
            val context = Core.getInstance().appContext
            val pInfo: PackageInfo =
                context.packageManager.getPackageInfo(context.packageName, 0)
            version = pInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return null
        }
        return version
    }

    /**
     * Each watcher passes its own new text first and the other field's text second, so either
     * field change re-evaluates the button.
     */
    private fun checkBlankText() {
        findViewById<TextInputEditText>(R.id.etUserName).afterTextChanged {
            toggleSignInButtonEnable(
                it.trim(),
                findViewById<TextInputEditText>(R.id.etPassword).text.toString().trim()
            )
        }

        findViewById<TextInputEditText>(R.id.etPassword).afterTextChanged {
            toggleSignInButtonEnable(
                it.trim(),
                findViewById<TextInputEditText>(R.id.etUserName).text.toString().trim()
            )
        }
    }

    /**
     * The order of the arguments does not matter; both must be non-blank after trimming. A
     * username "ali" with a password of spaces disables the button and turns it light grey.
     */
    private fun toggleSignInButtonEnable(text1: String, text2: String) {
        if (text1.isBlank() || text2.isBlank()) {
            findViewById<MaterialButton>(R.id.btnSignIn).isEnabled = false
            findViewById<MaterialButton>(R.id.btnSignIn).setTextColor(Color.LTGRAY)
        } else {
            findViewById<MaterialButton>(R.id.btnSignIn).isEnabled = true
            findViewById<MaterialButton>(R.id.btnSignIn).setTextColor(Color.WHITE)
        }
    }

    /**
     * Online, a progress dialog is shown while the presenter downloads campaigns; offline, the
     * dropdown is filled straight from whatever campaigns the presenter already has.
     */
    private fun getCampaigns() {
        if (Utils.isInternetAvailable(this)) {
            dialog.showProgressAlertDialog(this, getResource(com.example.core.R.string.dialog_downloading_please_wait))
            presenter.downloadCampaigns()
        } else
            setCampaignAdapter()

    }

    /**
     * Also a View callback, so the presenter can fill the dropdown after a download.
     */
    override fun setCampaignAdapter() {
        val mCampaigns = presenter.getCampaigns()
        val cAdapter = ArrayAdapter(this, R.layout.dropdown_menu_popup_item, mCampaigns.toTypedArray())
        findViewById<AutoCompleteTextView>(R.id.campaignDropdown).setAdapter(cAdapter)
        // Preselects the first campaign, or leaves the text blank when the list is empty.
        findViewById<AutoCompleteTextView>(R.id.campaignDropdown).setText(if (!cAdapter.isEmpty) cAdapter.getItem(0)!!
            .toString() else "")
        // Filtering with null clears any filter left from the preselected text, so the dropdown
        // lists every campaign.
        cAdapter.filter.filter(null)
    }

    /**
     * Confirmation for an online login: "yes" reuses the username, password and version captured
     * at the last sign-in click and needs a connection, otherwise a no-internet toast is shown.
     */
    override fun showLoginAlertDialog(message: String) {
        dialog.showAlertDialogYesNo(
            this, null, message,
            this.getString(R.string.yes),
            this.getString(R.string.no),
            object : DialogListener {

                override fun onPositiveButtonClick() {
                    if (Utils.isInternetAvailable(this@LoginActivity))
                        presenter.authLogin(username, password, appversion)
                    else
                        this@LoginActivity.showToast(resources.getString(R.string.no_internet))
                }

                override fun onNegativeButtonClick() {
                    // do nothing
                }
            })
    }

    override fun showErrorDialog(message: String) {
        dialog.showAlertDialogPositive(
            this,
            getString(R.string.dialog_title_alert),
            getString(R.string.ok),
            message,
            null
        )
    }

    override fun showProgressDialog() {
        dialog.showProgressAlertDialog(this, getResource(com.example.core.R.string.dialog_please_wait))
    }
    override fun showSyncProgressDialog(){
        dialog.showProgressAlertDialog(this, getResource(R.string.syncnorizing_please_wait))
    }

    /**
     * Keeps the user for the biometric callbacks before starting the check.
     */
    override fun showBiometricDialog(user: User) {
        this.user = user
        checkBioMetricEnabled(this)
    }

    /**
     * Saves the remember-me choice first. When the ISMETASYNC preference is true, HomeActivity
     * opens with CLEAR_TOP and this screen finishes; otherwise the presenter syncs for the last
     * stored user, and the !! throws if none is stored.
     */
    override fun startHomeScreen(user: User) {
        presenter.rememberUser(findViewById<AppCompatCheckBox>(R.id.cbRememberMe).isChecked)
        if (DevicePreferences.getBoolean("ISMETASYNC")) {
            val intent = Intent(this, HomeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()
        } else {
            presenter.doSyncAfterLogin(DevicePreferences.getLastUser()!!)
        }
    }

    override fun showResponseToast(response: String) {

    }


    override fun dismissDialog() {
        dialog.dismissDialog()
    }

    override fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun getResource(resourceId: Int): String {
        return resources.getString(resourceId)
    }

    override fun showSnackBarLong(msg: String) {
        Snackbar.make(findViewById(R.id.mainLayout), msg, Snackbar.LENGTH_LONG).show()
    }

    override fun onDestroy() {
        // Releases the view taken in onCreate before the activity is torn down.
        presenter.dropView()
        super.onDestroy()
    }

    /**
     * Missing or unavailable biometric hardware lets the user continue as if verified.
     */
    override fun onBiometricHardwareNotExist() {
        startHomeScreen(this.user)
    }

    override fun onBiometricDisable() {

    }

    override fun onBiometricUnavailable() {
        startHomeScreen(this.user)
    }

    override fun onSuccessfulBiometricAuthentication() {
        startHomeScreen(this.user)
    }

    /**
     * A failed match only shows a toast; the user stays on this screen and can try again.
     */
    override fun onFailureBiometricAuthentication() {
        showToast("Your biometric verification has been failed. Please try again")
    }

    override fun onErrorAuthentication(errorMessage: String) {
        showToast(errorMessage)
    }

    private fun showLanguageBottomSheet() {
        // The tag is read from a fragment not yet added, so show receives null as the tag.
        val selectLanguageBottomSheet = SelectLanguageFragment()
        selectLanguageBottomSheet.show(supportFragmentManager, selectLanguageBottomSheet.tag)
    }

}
