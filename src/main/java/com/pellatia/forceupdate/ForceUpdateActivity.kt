/*
 * Base screen that decides on each resume whether the app may proceed or must be updated. onCreate
 * builds the view model over DataModelImpl(Api()), so viewModel exists before onResume uses it.
 * onResume checks Google Play services, records the status in googlePlayServicesStatus, then
 * either fetches version data from forceUpdateUrl or shows the services error dialog. Results from
 * that dialog and from the update flow come back through onActivityResult, which rechecks,
 * proceeds or finishes. Subclasses receive every outcome through the abstract hooks, and pending
 * fetches are cancelled when the activity finishes or is destroyed.
 */
package com.pellatia.forceupdate

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.Log

import com.pellatia.forceupdate.api.Api
import com.pellatia.forceupdate.datamodel.Callback
import com.pellatia.forceupdate.datamodel.DataModelImpl
import com.pellatia.forceupdate.exception.ForceUpdateException
import com.pellatia.forceupdate.model.FeaturesItem
import com.pellatia.forceupdate.model.Result
import com.pellatia.forceupdate.model.VersionResult
import com.pellatia.forceupdate.viewmodel.ViewModel
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.OnCompleteListener
import com.google.android.play.core.tasks.OnSuccessListener
import com.google.android.play.core.tasks.Task

abstract class ForceUpdateActivity : AppCompatActivity() {

    companion object {
        private val TAG = ForceUpdateActivity::class.java.simpleName
        /**
         * The two request codes must differ, because onActivityResult tells the two results apart
         * only by these codes.
         */
        private const val REQUEST_GOOGLE_PLAY_SERVICES = 1996
        private const val IN_APP_UPDATE_REQUEST_CODE = 10
    }

    private lateinit var viewModel: ViewModel
    /**
     * Stays -1 until the first onResume, then holds the last ConnectionResult code for
     * showErrorDialog and the debug logs.
     */
    private var googlePlayServicesStatus: Int = -1
    private lateinit var appUpdateManager: AppUpdateManager

    /**
     * Read again on every version check, so a subclass may compute it rather than hold a constant.
     */
    abstract val forceUpdateUrl: String

    abstract fun onGooglePlayServicesUnavailable()

    /**
     * Called on each successful response before the update decision, with null entries already
     * removed.
     */
    abstract fun onFeatureItemsRetrieved(features: List<FeaturesItem>)

    abstract fun onForceUpdateRequired(minVersion: String)

    abstract fun onSkipToHomeScreen()

    /**
     * Receives fetch, parse and update failures; e may be null when the lower layer reports none.
     */
    abstract fun onError(e: Exception?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
    }

    private fun initViewModel() {
        val dataModel = DataModelImpl(Api())
        viewModel = ViewModel(dataModel)
    }

    /**
     * Because this runs on every resume, the check repeats whenever the user returns, including
     * after the Play services dialog closes.
     */
    override fun onResume() {
        super.onResume()
        if (isGooglePlayServicesAvailable()) {
            checkAppVersion()
        } else {
            showErrorDialog(googlePlayServicesStatus)
        }
    }

    /**
     * RESULT_OK from the update flow goes home, and RESULT_OK from the services dialog rechecks at
     * once. Any other result for either code closes the activity, and unrelated request codes are
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK && requestCode == IN_APP_UPDATE_REQUEST_CODE) {
            onSkipToHomeScreen()
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_GOOGLE_PLAY_SERVICES) {
            if (BuildConfig.DEBUG) Log.d(TAG, "ONACTIVITY Result Google play services status: $googlePlayServicesStatus with requestcode: $REQUEST_GOOGLE_PLAY_SERVICES")
            checkAppVersion()
        } else if (requestCode == IN_APP_UPDATE_REQUEST_CODE || requestCode == REQUEST_GOOGLE_PLAY_SERVICES) {
            finish()
        }
    }

    /**
     * Returns the installed package's versionName; if the package lookup fails, "0.0.0" is used,
     * so the comparison still gets a value.
     */
    fun getVersionName(): String {
        return try {
            packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            "0.0.0"
        }
    }

    private fun checkAppVersion() {
        // A check still running, such as onActivityResult's before the following onResume, is
        // replaced, so each outcome is delivered once.
        viewModel.cancelTasks()
        viewModel.checkCurrentVersion(forceUpdateUrl, object : Callback {
            override fun onResponse(response: Result) {
                // The cast throws ClassCastException for any Result that is not a VersionResult;
                // DataModelImpl only ever delivers VersionResult.
                val versionResult = response as VersionResult
                onFeatureItemsRetrieved(versionResult.getFeatureItems().filterNotNull())
                // Compares the installed version name against the fetched data for this package; a
                // false result sends the user on to the home screen.
                if (versionResult.isUpdateRequired(this@ForceUpdateActivity, getVersionName(), packageName)) {
                    onForceUpdateRequired(versionResult.getMinVersion(packageName)!!)
                } else {
                    onSkipToHomeScreen()
                }
            }

            override fun onError(e: Exception?) {
                this@ForceUpdateActivity.onError(e)
            }
        })
    }

    private fun forceUpdate() {
        appUpdateManager = AppUpdateManagerFactory.create(this)

        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener(object : OnSuccessListener<AppUpdateInfo> {
            override fun onSuccess(appUpdateInfo: AppUpdateInfo) {
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    // Request the update.
                    try {
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this@ForceUpdateActivity, IN_APP_UPDATE_REQUEST_CODE)
                    } catch (e: IntentSender.SendIntentException) {
                        onError(ForceUpdateException(e.message))
                        Log.d(TAG, "SendIntentException")
                    }
                } else {
                    onError(ForceUpdateException("!= UPDATE_AVAILABLE"))
                    Log.d(TAG, "!= UPDATE_AVAILABLE")
                }
            }

        }).addOnCompleteListener(object : OnCompleteListener<AppUpdateInfo> {
            override fun onComplete(task: Task<AppUpdateInfo>) {
                if (!task.isSuccessful) {
                    onError(ForceUpdateException(task.exception.message))
                    Log.d(TAG, "Not successful")
                }
            }

        })
    }

    /**
     * A user-resolvable status shows Google's dialog, whose outcome returns with
     * REQUEST_GOOGLE_PLAY_SERVICES. Any other status is handed to the subclass, and no recheck
     * happens until the next resume.
     */
    private fun showErrorDialog(status: Int) {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        if (googleApiAvailability.isUserResolvableError(status)) {
            val errorDialog = googleApiAvailability.getErrorDialog(this,
                    status,
                    REQUEST_GOOGLE_PLAY_SERVICES)

            errorDialog.show()
        } else {
            onGooglePlayServicesUnavailable()
        }
    }

    override fun onPause() {
        super.onPause()
        // Cancelling only while finishing lets a check started before a pause keep running through
        // a background trip.
        if (isFinishing) {
            viewModel.cancelTasks()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Covers destruction without finishing as well, so no callback reaches a destroyed
        // activity through this model.
        viewModel.cancelTasks()
    }

    /**
     * Has a side effect: it overwrites googlePlayServicesStatus, which showErrorDialog then reads.
     */
    private fun isGooglePlayServicesAvailable(): Boolean {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        googlePlayServicesStatus = googleApiAvailability.isGooglePlayServicesAvailable(this)
        if (BuildConfig.DEBUG) Log.d(TAG, "Google play services status: $googlePlayServicesStatus")
        return googlePlayServicesStatus == ConnectionResult.SUCCESS
    }
}
