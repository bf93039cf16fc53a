/*
 * Shows the settings screen, where the user picks district, town and uc from cascading lists,
 * opens the language and province pickers, resets the user or the app, and sees sync times.
 * onCreatePreferences injects both presenters, binds the preferences declared in the XML resource,
 * attaches listeners and relabels the town entry by province. onResume then refills summaries and
 * list entries from the presenter each time the screen comes back. Location lists hold names as
 * both labels and values, so each choice is turned back into an id through getLocationByName
 * before the next level is loaded.
 */
package org.norvovio.live.neir.fragments.settings

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.example.core.common.DevicePreferences
import com.example.core.common.SecurityUtils
import com.example.core.common.Utils
import com.example.core.model.User
import java.util.Calendar
import javax.inject.Inject
import org.norvovio.live.neir.Application
import org.norvovio.live.neir.activities.home.UploadHFInfoActivity
import org.norvovio.live.neir.activities.locale.LocaleActivity
import org.norvovio.live.neir.activities.login.LoginActivity
import org.norvovio.live.neir.activities.login.LoginContract
import pk.gov.norvovio.neirvone.R
import unnamed.SelectLanguageFragment

class SettingsFragment : PreferenceFragmentCompat(), SettingsContract.View {
    @Inject
    lateinit var presenter: SettingsContract.Presenter
    @Inject
    lateinit var presenter2: LoginContract.Presenter
    lateinit var province: Preference
    lateinit var district: ListPreference
    lateinit var town: ListPreference
    lateinit var uc: ListPreference
    lateinit var imei: Preference
    lateinit var resetUser: Preference
    lateinit var resetApp: Preference
    lateinit var uploadHF_Info:Preference
    lateinit var languages: Preference
    lateinit var version: Preference
    lateinit var last_metadata_sync: Preference
    lateinit var last_offline_sync: Preference
    /**
     * Counts taps on the version entry; taps one to ten raise it from 0 to 10, and the eleventh
     * tap reveals the device ID.
     */
    var devModeCount: Int = 0
   /**
    * Set only from the launching intent's extras in disableProvinceIfLoggedIn.
    */
   var isLoggedIn:Boolean=false
   var user: User? =null
     /**
      * The reset-user dialog declares locals with these same names, so it does not write these
      * fields.
      */
     var username=""
   var password=""
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.fragment_settings, rootKey)
        (requireActivity().application as Application).component.inject(this)
        presenter.takeView(this)
        // initPreferences has to run before setListeners and setView, since both read the lateinit
        // preference fields it assigns.
        initPreferences()
        setListeners()
        setView()
        disableProvinceIfLoggedIn()
    }

    private fun setView() {
        // Matches the presenter's province name against localized strings, so the town entry is
        // titled taluka for sindh, town for kpk and town_lbl for any other value.
        when(presenter.getCurrentProvince()){
            resources.getString(R.string.sindh) ->{
                town.title = resources.getString(R.string.taluka)
            }
            resources.getString(R.string.kpk) ->{
                town.title = resources.getString(R.string.town)
            }
            else ->{
                town.title = resources.getString(R.string.town_lbl)
            }
        }
    }

    private fun initPreferences() {
        // The !! throws if a key is missing from the preference XML, so every key looked up here
        // must exist there.
        languages = findPreference(getResource(com.example.core.R.string.pref_languages))!!
        //locations
        province = findPreference(getResource(com.example.core.R.string.pref_province))!!
        district = findPreference(getResource(com.example.core.R.string.pref_district))!!
        town = findPreference(getResource(com.example.core.R.string.pref_town))!!
        uc = findPreference(getResource(com.example.core.R.string.pref_uc))!!
        resetUser = findPreference(getResource(R.string.reset_user))!!
        resetApp = findPreference(getResource(R.string.reset_app))!!
        uploadHF_Info = findPreference(getString(R.string.uploadhf_info))!!
        // Get the last metadata sync date time from SharedPreferences and update the summary
        last_metadata_sync = findPreference(getResource(com.example.core.R.string.pref_last_metadata_sync))!!
        // Shows the fallback text until a metadata sync time has been stored.
        val lastSyncDateTime = DevicePreferences.getString("METADATA_SYNC_DATE_TIME", "Metadata Not Synced")
        last_metadata_sync.summary=lastSyncDateTime
        // Get the last offline data date time from SharedPreferences and update the summary
        last_offline_sync = findPreference(getResource(com.example.core.R.string.pref_last_offline_sync))!!
        val lastOfflineSyncDateTime = DevicePreferences.getString("OFFLINE_SYNC_DATE_TIME", "Offline Data Not Synced")
        last_offline_sync.summary=lastOfflineSyncDateTime
        //Admin
        version = findPreference(getResource(com.example.core.R.string.pref_version))!!
        version.title = "App Version 2.2"
        imei = findPreference(getResource(com.example.core.R.string.pref_imei))!!
        // The title stays null when the fragment has no activity; the entry starts hidden until
        // developer mode is reached.
        imei.title=activity?.let { Utils.getDeviceID(it.applicationContext) }
        imei.isVisible = false
        // Tapping the version repeatedly reveals the device ID
        version.setOnPreferenceClickListener {
            // Once the counter reaches 10, every further tap shows the ID again and repeats the
            // toast instead of counting.
            if (devModeCount >= 10) {
                imei.isVisible = true
                showToast("Developer mode: ON")
            } else
                devModeCount++
            true
        }
        resetUser.setOnPreferenceClickListener {
            AlertDialog.Builder(requireContext())
                .setTitle("Alert!")
                .setMessage("Do you want to reset user?")
                .setPositiveButton("Yes") { dialog, _ ->
                    val lastUser = presenter2.getLastUser()
                    // Locals shadow the fragment's username and password fields.
                    val username: String
                    val password: String

                    if (lastUser != null) {
                        username = lastUser.username ?: ""
                        // The stored password is decrypted with the username as the key; a null
                        // result becomes an empty string.
                        password = SecurityUtils.decrypt(lastUser.password, lastUser.username) ?: ""
                    } else {
                        username = ""
                        password = ""
                    }

                    // Clears the stored user before the reset time is recorded and the login
                    // screen opens.
                    DevicePreferences.removeUser()

                    val nowTimestamp = Calendar.getInstance().timeInMillis
                    // The reset time goes to a separate "AppPrefs" file rather than to
                    // DevicePreferences.
                    requireContext()
                        .getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
                        .edit()
                        .putLong("last_reset_timestamp", nowTimestamp)
                        .apply()

                    // The login screen receives the last user's credentials, or empty strings when
                    // there was no last user.
                    val intent = Intent(requireContext(), LoginActivity::class.java).apply {
                        putExtra("username", username)
                        putExtra("password", password)
                    }
                    startActivity(intent)

                    // Finishing the host activity removes the settings screen from the back stack.
                    requireActivity().finish()
                    dialog.dismiss()
                }
                .setNegativeButton("No") { dialog, _ ->
                    dialog.dismiss()
                }.show()
            true
        }
        resetApp.setOnPreferenceClickListener {
            // The reset dialog appears only when all permissions in Utils.PERMISSIONS are granted;
            // otherwise the click is consumed with no feedback.
            if (Utils.hasPermissions(context, *Utils.PERMISSIONS))
                Utils.showAppResetDialog(context,"Are you sure you want to reset? Please make sure that you have uploaded all saved forms, clearing data will delete offline saved forms..!","Reset App (Clear Data/Cache)","Yes","No")
            true
        }
        uploadHF_Info.setOnPreferenceClickListener {
            // Same permission check as reset before opening the upload screen.
            if (Utils.hasPermissions(context, *Utils.PERMISSIONS))
                startActivity(Intent(requireContext(), UploadHFInfoActivity::class.java))
            true
        }
    }

    /**
     * Summaries show the presenter's current selections, not the ListPreference values.
     */
    private fun setSummaries() {
        province.summary = presenter.getCurrentProvince()
        district.summary = presenter.getCurrentDistrict()
        town.summary = presenter.getCurrentTown()
        uc.summary = presenter.getCurrentUC()
        languages.summary = presenter.getCurrentLanguage()
    }

    /**
     * Requires the current district and town names to resolve to locations with non-null ids, or
     * the !! throws.
     */
    private fun setEntries() {
        district.entries = presenter.getDistrictNames()
        district.entryValues = presenter.getDistrictNames()
        district.value = presenter.getCurrentDistrict()
        // The district id narrows the town list, and the town id in turn narrows the uc list.
        val districtId = presenter.getLocationByName(presenter.getCurrentDistrict()).id!!
        town.entries = presenter.getTownNamesByDistrictId(districtId)
        town.entryValues = presenter.getTownNamesByDistrictId(districtId)
        town.value = presenter.getCurrentTown()
        val townId = presenter.getLocationByName(presenter.getCurrentTown()).id!!
        uc.entries = presenter.getUCNamesByTownId(townId)
        uc.entryValues = presenter.getUCNamesByTownId(townId)
        uc.value = presenter.getCurrentUC()
    }


    private fun showLanguageBottomSheet() {
        val languageFragment = SelectLanguageFragment()
        languageFragment.show(requireActivity().supportFragmentManager, languageFragment.tag)
    }

    private fun setListeners() {
        languages.setOnPreferenceClickListener {
            showLanguageBottomSheet()
            true
        }
        //province
        province.setOnPreferenceClickListener {
            startActivity(Intent(requireActivity(), LocaleActivity::class.java).apply {
                putExtra(getResource(com.example.core.R.string.pref_province_selection),presenter.getCurrentProvince())
            })
            true
        }
        // Picking a new district resets town and uc to the first entries of their new lists; for
        // example, if district B's towns are [T1, T2] and T1's ucs are [U1], the selection becomes
        // T1 and U1.
        district.setOnPreferenceChangeListener { _, newValue ->
            district.summary = newValue as String
            val districtId = presenter.getLocationByName(newValue).id!!
            town.entries = presenter.getTownNamesByDistrictId(districtId)
            town.entryValues = presenter.getTownNamesByDistrictId(districtId)
            // Indexing entries[0] expects every district to have at least one town.
            town.value = town.entries[0] as String
            town.summary = town.entries[0] as String
            val townId = presenter.getLocationByName(town.entries[0] as String).id!!
            uc.entries = presenter.getUCNamesByTownId(townId)
            uc.entryValues = presenter.getUCNamesByTownId(townId)
            uc.value = uc.entries[0] as String
            uc.summary = uc.entries[0] as String
            true
        }
        // Same cascade one level down: a new town resets uc to the first uc of that town.
        town.setOnPreferenceChangeListener { _, newValue ->
            town.summary = newValue as String
            val townId = presenter.getLocationByName(newValue).id!!
            uc.entries = presenter.getUCNamesByTownId(townId)
            uc.entryValues = presenter.getUCNamesByTownId(townId)
            uc.value = uc.entries[0] as String
            uc.summary = uc.entries[0] as String
            true
        }
        uc.setOnPreferenceChangeListener { _, newValue ->
            uc.summary = newValue as String
            true
        }
    }

    private fun disableProvinceIfLoggedIn() {
        if (requireActivity().intent.extras !=null){
            // getBoolean returns false when the extra is missing, so the province entry stays
            // enabled.
            isLoggedIn=requireActivity().intent?.extras!!.getBoolean(getResource(com.example.core.R.string.pref_is_logged_in))
            if (isLoggedIn)
                province.isEnabled=false
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume so choices made in LocaleActivity or the language sheet show up on
        // return; summaries are set before entries.
        setSummaries()
        setEntries()
    }


    /**
     * Language names come from the app_languages array resource.
     */
    override val resourceArray: Array<String>
        get() = resources.getStringArray(R.array.app_languages)

    override fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    override fun getResource(resourceId: Int): String {
        return resources.getString(resourceId)
    }

    override fun onDestroy() {
        // Detaches the view from the presenter before the fragment is destroyed.
        presenter.dropView()
        super.onDestroy()
    }
}
