/*
 * Reports app analytics events through AppMetrica and keeps install details and once-only flags in
 * a SharedPrefs store named "metrics". init must run first: it sets the context and prefs that the
 * other members read, and it activates AppMetrica. reportInitialEvents then looks up the installer
 * package, asks the install referrer service when the source is INSTALL_SOURCE_GOOGLE_PLAY, and
 * sends the launch, first-launch and update events. Most events carry a fresh defaultEventParams
 * object built from build constants plus whatever installer package, referrer and promo the store
 * holds.
 */
package com.obrirel

import android.content.Context
import android.os.Build
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.obrirel.app.BuildConfig
import com.obrirel.common.Logger
import com.obrirel.common.SharedPrefs
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig

/**
 * Singleton, so state lives for the process; the lateinit fields stay unset until init, and
 * reading prefs earlier throws UninitializedPropertyAccessException.
 */
object Analytics {
    private const val INSTALL_SOURCE_UNKNOWN = 0
    private const val INSTALL_SOURCE_GOOGLE_PLAY = 1
    private const val INSTALL_SOURCE_RUSTORE = 2

    /**
     * Assigned in reportInitialEvents from reportEventOnce, so it is true only on the run that
     * first sends first_launch.
     */
    private var firstLaunch = false
    private lateinit var prefs: SharedPrefs
    private lateinit var appContext: Context

    /**
     * Builds a new JsonObject on every read, so callers can add their own properties without
     * affecting other events. The three install fields appear only when an installer package is
     * stored; referrer and promo appear only when non-empty.
     */
    val defaultEventParams: JsonObject
        get() {
            val res = JsonObject()

            res.addProperty("package", BuildConfig.APPLICATION_ID)
            res.addProperty("version", App.getAppVersion())
            res.addProperty("version_name", BuildConfig.VERSION_NAME)
            res.addProperty("version_code", BuildConfig.VERSION_CODE)
            res.addProperty("flavor", BuildConfig.FLAVOR)
            res.addProperty("abi", if (App.IS_32_BIT) "armeabi-v7a" else "arm64-v8a")

            // Read once into a local because each read of the property goes to prefs.
            val installerPackage = installerPackage
            if (installerPackage.isNotEmpty()) {
                res.addProperty("installer_package", installerPackage)
                res.addProperty("install_source", installSource)
                res.addProperty("install_source_str", installSourceStr)
            }

            val referrer = installReferrer
            if (referrer.isNotEmpty()) res.addProperty("install_referrer", referrer)

            val promo = promo
            if (promo.isNotEmpty()) res.addProperty("promo", promo)

            return res
        }

    val installerPackage: String
        get() = prefs.getString("installer_package", "")

    /**
     * Null or empty results are ignored, so a stored package is never replaced with nothing.
     */
    private fun setInstallerPackage(installerPackage: String?) {
        if (!installerPackage.isNullOrEmpty()) prefs.setString("installer_package", installerPackage)
    }

    /**
     * Maps the stored package name to a source code: "com.android.vending" gives 1, "ru.vk.store"
     * gives 2, and anything else, including an empty value, gives 0.
     */
    val installSource: Int
        get() {
            val installerPackage = installerPackage
            if (installerPackage == "com.android.vending") return INSTALL_SOURCE_GOOGLE_PLAY
            return if (installerPackage == "ru.vk.store") INSTALL_SOURCE_RUSTORE else INSTALL_SOURCE_UNKNOWN
        }

    val installSourceStr: String
        get() = when (installSource) {
            INSTALL_SOURCE_GOOGLE_PLAY -> "google_play"
            INSTALL_SOURCE_RUSTORE -> "rustore"
            else -> "unknown"
        }

    val installReferrer: String
        get() = prefs.getString("install_referrer", "")

    /**
     * Like setInstallerPackage, this keeps the previous value when given null or empty.
     */
    private fun setInstallReferrer(installReferrer: String?) {
        if (!installReferrer.isNullOrEmpty()) prefs.setString("install_referrer", installReferrer)
    }

    val promo: String
        get() = prefs.getString("promo", "")

    fun setPromo(promo: String?) {
        prefs.setString("promo", promo)
    }

    /**
     * Must be called before any other member, since every other path reads prefs or appContext.
     */
    fun init(context: Context) {
        appContext = context
        prefs = SharedPrefs.get(context, "metrics")

        val config = AppMetricaConfig.newConfigBuilder(BuildConfig.APPMETRICA_API_KEY)
                .withLogs()
                .withAppBuildNumber(BuildConfig.VERSION_CODE)
                .withAppVersion(BuildConfig.VERSION_NAME)
                .withCrashReporting(false)
                .withNativeCrashReporting(false)
                .build()
        AppMetrica.activate(context, config)
    }

    /**
     * A null json sends the event with no parameters; otherwise the object is serialized to a JSON
     * string.
     */
    fun reportEvent(name: String, json: JsonObject? = null) {
        var eventParams: String? = null
        if (json != null) eventParams = json.toString()
        AppMetrica.reportEvent(name, eventParams)
    }

    // Reports the event only if it was never reported before; returns whether it was reported now
    fun reportEventOnce(name: String, json: JsonObject? = null): Boolean {
        // The event name itself is the prefs key, so the flag survives restarts. The flag is
        // written only after the send.
        if (prefs.exists(name)) return false

        reportEvent(name, json)
        prefs.setBoolean(name, true)
        return true
    }

    /**
     * Invalid JSON, or a root that is not an object, is recorded through Logger and treated as no
     * parameters. With includeDefaultParams, parsed entries are copied onto the defaults, so a
     * parsed key such as "version" replaces the default value. With once, the event goes through
     * reportEventOnce.
     */
    fun reportNativeEvent(name: String, json: String?, once: Boolean, includeDefaultParams: Boolean) {
        var params: JsonObject? = null

        if (!json.isNullOrEmpty()) {
            try {
                params = JsonParser.parseString(json).asJsonObject
            } catch (t: Throwable) {
                Logger.recordException(t)
            }
        }

        if (includeDefaultParams) {
            val def = defaultEventParams

            params?.entrySet()?.forEach { (key, value) ->
                def.add(key, value)
            }

            params = def
        }

        if (once) reportEventOnce(name, params)
        else reportEvent(name, params)
    }

    /**
     * Install info is fetched first so the defaults below can carry the installer package. The
     * referrer arrives in a later callback, so these events may lack install_referrer on the run
     * that first fetches it.
     */
    fun reportInitialEvents() {
        retrieveInstallInfo()

        reportEvent("app_launch", defaultEventParams)

        firstLaunch = reportEventOnce("first_launch", defaultEventParams)

        // No stored version means a first run, which sends no update event. Example: stored 41 and
        // current VERSION_CODE 42 sends apk_was_updated with last_apk_version 41; equal values
        // send nothing.
        if (prefs.exists("last_apk_version")) {
            val last = prefs.getInt("last_apk_version")

            if (last != BuildConfig.VERSION_CODE) {
                val res = defaultEventParams
                res.addProperty("last_apk_version", last)
                reportEvent("apk_was_updated", res)
            }
        }
        // Written on every launch so the next launch compares against this build.
        prefs.setInt("last_apk_version", BuildConfig.VERSION_CODE)
    }

    /**
     * The first call ever sends game_files_download; each later call sends game_files_update
     * instead.
     */
    fun reportGameFilesDownload() {
        if (!reportEventOnce("game_files_download", defaultEventParams))
            reportEvent("game_files_update", defaultEventParams)
    }

    fun reportGameFilesWasDownloaded() {
        if (!reportEventOnce("game_files_was_downloaded", defaultEventParams))
            reportEvent("game_files_was_updated", defaultEventParams)
    }

    /**
     * The installer is looked up only while none is stored; once found, it is reused on every
     * later launch.
     */
    private fun retrieveInstallInfo() {
        Logger.debug("Analytics::retrieveInstallInfo")

        if (installerPackage.isNotEmpty()) {
            Logger.debug("Installer package: $installerPackage")
        } else {
            val pm = appContext.packageManager
            val packageName = appContext.packageName

            try {
                // Below Android R (API 30) getInstallerPackageName is used, and from R on
                // getInstallSourceInfo. Any exception is logged and leaves the package empty, so
                // the lookup runs again on the next launch.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
                    setInstallerPackage(pm.getInstallerPackageName(packageName))
                else setInstallerPackage(pm.getInstallSourceInfo(packageName).installingPackageName)
            } catch (t: Throwable) {
                Logger.error("Error: Failed to retrieve installer package!")
                Logger.printException(t)
            }

            // Re-read from prefs: this is non-empty only if the setter stored a result.
            // submit_install_info is sent at most once.
            if (installerPackage.isNotEmpty()) {
                Logger.debug("Installer package was detected: $installerPackage")
                reportEventOnce("submit_install_info", defaultEventParams)
            }
        }

        retrieveInstallReferrer()
    }

    private fun retrieveInstallReferrer() {
        Logger.debug("Analytics::retrieveInstallReferrer")

        // Nothing is stored until a callback succeeds, so a failed attempt is retried on the next
        // call.
        if (installReferrer.isNotEmpty()) {
            Logger.debug("Install referrer already detected: $installReferrer")
            return
        }

        if (installSource == INSTALL_SOURCE_GOOGLE_PLAY) {
            Logger.debug("Retrieving install referrer: Google Play")
            val referrerClient = InstallReferrerClient.newBuilder(appContext).build()
            referrerClient.startConnection(object : InstallReferrerStateListener {
                // Runs asynchronously, after startConnection has returned.
                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    when (responseCode) {
                        InstallReferrerClient.InstallReferrerResponse.OK -> {
                            Logger.debug("Google Play install referrer response: Connected")

                            try {
                                val response = referrerClient.installReferrer
                                val referrerStr = response.installReferrer
                                val clickTimeSrv = response.referrerClickTimestampServerSeconds
                                val installTimeSrv = response.installBeginTimestampServerSeconds
                                val clickTime = response.referrerClickTimestampSeconds
                                val installTime = response.installBeginTimestampSeconds

                                Logger.debug("Google Play install referrer response: Done")

                                onInstallReferrerRetrieved(referrerStr, clickTimeSrv, installTimeSrv, clickTime, installTime)
                            } catch (e: Throwable) {
                                Logger.error("Failed to get params!")
                                Logger.recordException(e)
                            } finally {
                                // Closes the connection on the OK path whether reading succeeded
                                // or not.
                                referrerClient.endConnection()
                            }
                        }

                        else -> Logger.debug("Google Play install referrer response: Failure (code: $responseCode)")
                    }
                }

                override fun onInstallReferrerServiceDisconnected() {
                    Logger.error("Google Play install response: SERVICE_UNAVAILABLE")
                }
            })
        } else Logger.error("Unknown installSource, can't retrieve referrer")
    }

    /**
     * Stores the referrer and sends submit_install_info2 once, with the timestamps added to a
     * fresh defaults object. The referrer client passes server times as clickTime and installTime
     * and device times as the local values; null local values are left out.
     */
    internal fun onInstallReferrerRetrieved(referrer: String,
                                            clickTime: Long,
                                            installTime: Long,
                                            localClickTime: Long? = null,
                                            localInstallTime: Long? = null) {
        Logger.debug("Analytics::onInstallReferrerRetrieved: $referrer")

        // Stored before defaultEventParams is built, so the event's defaults already include
        // install_referrer when it is non-empty.
        setInstallReferrer(referrer)

        val res = defaultEventParams
        res.addProperty("click_time", clickTime)
        res.addProperty("install_time", installTime)
        if (localClickTime != null) res.addProperty("local_click_time", localClickTime)
        if (localInstallTime != null) res.addProperty("local_install_time", localInstallTime)

        reportEventOnce("submit_install_info2", res)
    }
}
