/*
 * Application subclass that handles app-wide startup and session-expiry handling. onCreate applies
 * the saved locale, listens to activity lifecycle events, builds the injection component, and sets
 * up time-zone data and the core module's context. It also schedules a connectivity receiver,
 * deletes synced event-tracking rows off the main thread and starts push notifications. The
 * lifecycle callbacks keep context pointing at the latest created or resumed activity. The login
 * provider uses that activity to decide between offering to save the open form and showing an
 * expiry notice, and both paths end in logout.
 */
package org.norvovio.live.neir

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.multidex.MultiDexApplication
import com.example.core.Core
import com.example.core.common.CustomDialog
import com.example.core.common.DevicePreferences
import com.example.core.common.DialogListener
import com.example.core.common.LocaleManager
import com.example.core.common.LoginProvider
import com.example.core.common.LoginProviderImplementer
import com.example.core.db.EventTrackDBHelper
import com.jakewharton.threetenabp.AndroidThreeTen
import com.onesignal.OneSignal
import java.util.concurrent.Executors
import org.norvovio.live.neir.activities.base.adverse.AdverseEventActivity
import org.norvovio.live.neir.activities.base.form.FormActivity
import org.norvovio.live.neir.activities.forms.AdvanceTourPlanActivity
import org.norvovio.live.neir.activities.forms.CampaignActivity
import org.norvovio.live.neir.activities.forms.ChildBREnrollmentActivity
import org.norvovio.live.neir.activities.forms.ChildEnrollmentActivity
import org.norvovio.live.neir.activities.forms.ChildFollowUpActivity
import org.norvovio.live.neir.activities.forms.ChildRegistryActivity
import org.norvovio.live.neir.activities.forms.TCVCampaignActivity
import org.norvovio.live.neir.activities.forms.WomanBREnrollmentActivity
import org.norvovio.live.neir.activities.forms.WomanBRFollowUpActivity
import org.norvovio.live.neir.activities.forms.WomanEnrollmentActivity
import org.norvovio.live.neir.activities.forms.WomanFollowUpActivity
import org.norvovio.live.neir.activities.login.LoginActivity
import org.norvovio.live.neir.di.component.AppComponent
import org.norvovio.live.neir.di.component.DaggerAppComponent
import org.norvovio.live.neir.di.module.ApplicationModule
import org.norvovio.live.neir.receivers.NetworkStateReceiver
import pk.gov.norvovio.neirvone.R

@Suppress("DEPRECATION")
class Application : MultiDexApplication(),
    android.app.Application.ActivityLifecycleCallbacks,
    LoginProviderImplementer {

    /**
     * Assigned once in onCreate. Reading it earlier throws because it is lateinit, and code
     * outside this class can only read it.
     */
    lateinit var component: AppComponent
        private set
    /**
     * Starts as the application context and is then replaced by each activity passed to
     * onActivityCreated or onActivityResumed. The dialogs and logout use whatever it holds at the
     * moment they run.
     */
    private var context: Context? = null
    /**
     * Set only when the login provider runs while context is a FormActivity. saveFormData reads it
     * later.
     */
    private var formActivity: FormActivity? = null

    // Network State Listener
    private var mReceiver: BroadcastReceiver? = null

    private val ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID"

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()
        setLocale()
        val application: android.app.Application = this
        registerActivityLifecycleCallbacks(this)

        // The component is built with this Application in its module and then injects this
        // instance, so it must be built before any injected member is used.
        component = DaggerAppComponent.builder().applicationModule(ApplicationModule(this)).build()
        component.inject(this)
        context = applicationContext
        AndroidThreeTen.init(application)
        Core.getInstance().appContext = context
        // The receiver is created five seconds after startup on the main thread. It is registered
        // only on API level N and above, so no connectivity broadcasts reach it before that delay.
        Handler(Looper.getMainLooper()).postDelayed({
            mReceiver = NetworkStateReceiver()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                registerReceiver(mReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
            }
        }, 5000)
        // Runs on its own single-thread executor, so onCreate does not wait for the database work.
        deleteSessionData()
        initOneSignal()
    }

    /**
     * Initializes with this context before setting the app id, then asks the user to allow push
     * notifications.
     */
    private fun initOneSignal() {
        // Verbose logcat logging, no visual alerts.
        OneSignal.setLogLevel(
            OneSignal.LOG_LEVEL.VERBOSE,
            OneSignal.LOG_LEVEL.NONE
        )
        OneSignal.initWithContext(this)
        OneSignal.setAppId(ONESIGNAL_APP_ID)
        OneSignal.promptForPushNotifications()
    }

    /**
     * Locks every activity to portrait as it is created and records it as the current context.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        context = activity
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {
        context = activity
    }

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    /**
     * Applies the stored language again after each configuration change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setLocale()
    }

    /**
     * Returns a callback that checks the current screen only when it is invoked. For example, with
     * formType "enrollment_form" the save prompt always shows. With "followup_form" the save
     * prompt shows only if the activity's response is non-null, and otherwise the expiry notice
     * shows. Any other formType, such as "campaign", or a screen that is not a FormActivity gets
     * the expiry notice.
     */
    override fun provideLoginNavigator(): LoginProvider {
        return LoginProvider {
            if (context is FormActivity) {
                formActivity = context as FormActivity
                if (FormActivity.formType == "women_birth_registry_form" || FormActivity.formType == "enrollment_form" || FormActivity.formType == "women_enrollment_form"
                    || FormActivity.formType == "child_birth_registry_form" || FormActivity.formType == "zero_immunization_form"
                ) {
                    showSaveDialoge()
                } else if (FormActivity.formType == "women_br_followup_form" || FormActivity.formType == "followup_form" || FormActivity.formType == "women_followup_form" || FormActivity.formType == "child_adverse_event") {
                    if (formActivity!!.response != null) {
                        showSaveDialoge()
                    } else {
                        showSessionExpiryDialoge()
                    }
                } else {
                    showSessionExpiryDialoge()
                }
            } else {
                showSessionExpiryDialoge()
            }
        }
    }

    /**
     * Yes saves the open form and then logs out, and No logs out without saving. Saving has to
     * come first because logout clears the task that holds the form activity.
     */
    private fun showSaveDialoge() {
        CustomDialog().showAlertDialogYesNo(context!!,
            getString(R.string.form_not_saved_message_with_session_expiry),  getString(R.string.yes), getString(R.string.no),
            object : DialogListener {
                override fun onPositiveButtonClick() {
                    saveFormData()
                    logout()
                }

                override fun onNegativeButtonClick() {
                    logout()
                }
            })
    }

    /**
     * Dispatches on the static formType to the saveForms of the matching activity subclass by
     * casting formActivity. A null formType, or one with no branch, saves nothing.
     */
    private fun saveFormData() {
        if (FormActivity.formType != null) {
            when (FormActivity.formType) {
                "enrollment_form" -> (formActivity as ChildEnrollmentActivity)
                    .saveForms()
                "zero_immunization_form" -> (formActivity as ChildRegistryActivity).saveForms()
                "tcv_campaign" -> (formActivity as TCVCampaignActivity).saveForms()
                "followup_form" -> (formActivity as ChildFollowUpActivity).saveForms()
                "child_birth_registry_form" -> (formActivity as ChildBREnrollmentActivity).saveForms()
                "campaign" -> (formActivity as CampaignActivity).saveForms()
                "women_birth_registry_form" -> (formActivity as WomanBREnrollmentActivity)
                    .saveForms()
                "women_br_followup_form" -> (formActivity as WomanBRFollowUpActivity).saveForms()
                "child_adverse_event" -> (formActivity as AdverseEventActivity).saveForms()
                "advance_tour_plan_form" -> (formActivity as AdvanceTourPlanActivity).saveForms()
                "women_enrollment_form" -> (formActivity as WomanEnrollmentActivity).saveForms()
                "women_followup_form" -> (formActivity as WomanFollowUpActivity).saveForms()
            }
        }
    }

    /**
     * Only the OK button logs out, because the negative callback is empty.
     */
    private fun showSessionExpiryDialoge() {
        CustomDialog().showAlertDialogOK(context!!,
            getString(R.string.session_expiry_msg),
            object : DialogListener {
                override fun onPositiveButtonClick() {
                    logout()
                }

                override fun onNegativeButtonClick() {}
            })
    }

    /**
     * Removes the stored user before starting LoginActivity. NEW_TASK is required because
     * startActivity is called on the Application rather than an activity. CLEAR_TASK removes the
     * existing activities, so Back cannot return to them.
     */
    private fun logout() {
        DevicePreferences.removeUser()
        val intent = Intent(context, LoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    /**
     * Reads the saved language from LocaleManager and applies it to this context. It is called
     * from onCreate and onConfigurationChanged.
     */
    fun setLocale() {
        val localeManager = LocaleManager(this)
        localeManager.setNewLocale(this, localeManager.language)
    }


    override fun getResources(): Resources {
        val config = super.getResources()
        return config
    }

    /**
     * Deletes the rows returned by getSyncEventTracking in a single call and skips the delete when
     * that list is empty.
     */
    private fun deleteSessionData() {
        Executors.newSingleThreadExecutor().execute {
            val syncEventTracks = EventTrackDBHelper.getSyncEventTracking()
            if (syncEventTracks.isNotEmpty()) {
                EventTrackDBHelper.deleteEventTracking(syncEventTracks)
            }
        }
    }
}
