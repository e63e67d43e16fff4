/*
 * Reads the forced-update flag and minimum version for the running app from a fetched response, by
 * matching the package name against four fixed package names. isUpdateRequired reads the flag
 * first and calls getMinVersion only when the flag is true. It then asks VersionUtils whether the
 * installed version meets that minimum. Any other package name throws IllegalStateException in
 * both methods.
 */
package com.pellatia.forceupdate.model

import android.content.Context
import com.pellatia.forceupdate.utils.VersionUtils

/**
 * Reads per-app update settings from a fetched response, by the running app's package name.
 */
data class VersionResult(private val response: ForceUpdateResponse) : Result {
    companion object {
        private const val WSR = "com.westsiderentals.wsr"
        private const val APARTMENTS = "com.pellatia.mobile.android"
        private const val APARTMENT_FINDER = "com.af.screenmanager"
        private const val FOR_RENT = "com.tornetor.frmobile"
    }

    /**
     * Returns null when any level of the nested path (apps, app entry, android block or
     * minVersion) is missing.
     */
    fun getMinVersion(packageName: String): String? {
        return when (packageName) {
            APARTMENTS -> response.apps?.apartments?.android?.minVersion
            WSR -> response.apps?.wsr?.android?.minVersion
            APARTMENT_FINDER -> response.apps?.apartmentFinder?.android?.minVersion
            FOR_RENT -> response.apps?.forRent?.android?.minVersion
            else -> throw IllegalStateException("Unknown package name.")
        }
    }

    fun isUpdateRequired(context: Context, fallbackVersion: String, packageName: String): Boolean {
        var result = false
        val shouldUpdate = when (packageName) {
            APARTMENTS -> response.apps?.apartments?.android?.forceUpdate
            WSR -> response.apps?.wsr?.android?.forceUpdate
            APARTMENT_FINDER -> response.apps?.apartmentFinder?.android?.forceUpdate
            FOR_RENT -> response.apps?.forRent?.android?.forceUpdate
            else -> throw IllegalStateException("Unknown package name.")
        }
        // shouldUpdate is a nullable Boolean, so both a missing flag and false mean no update.
        if (shouldUpdate == true) {
            val minVersion = getMinVersion(packageName)
            // A missing minVersion falls back to fallbackVersion. An update is required only when
            // the installed version is below it, and malformed versions never force one because
            // the check returns true on errors.
            if (!VersionUtils.isAppVersionValid(context, minVersion ?: fallbackVersion)) {
                result = true
            }
        }
        return result
    }

    /**
     * Returns the response's feature list as is.
     */
    fun getFeatureItems(): List<FeaturesItem?> {
        return response.features
    }


}
