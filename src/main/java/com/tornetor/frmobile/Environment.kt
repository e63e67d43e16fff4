/*
 * Lists the deployment environments, each with its host, and turns the chosen one into URLs. The
 * choice is stored through EnvironmentSharedPreferences: showEnvironmentsDialog writes it,
 * getForceUpdateUrl and the dialog's toast read it back, and fromName turns the stored name into a
 * constant.
 */
package com.tornetor.frmobile

import android.app.AlertDialog
import android.content.Context
import android.widget.Toast
import com.tornetor.frmobile.sharedpreferences.SharedPreferencesFactory

enum class Environment constructor(val domain: String) {
    Dev("dev-main.listings.example"),
    TestMain("test-main.listings.example"),
    TestRelease("test-release.listings.example"),
    Bat("bat.listings.example"),
    Production("www.listings.example");


    companion object {
        private const val HTTP = "http"
        private const val HTTPS = "https"

        @JvmStatic
        fun fromName(name: String): Environment {
            // Names must match exactly and case-sensitively, so "Bat" gives Bat while "bat", or a
            // name never saved, falls through to Production.
            for (environment in Environment.values()) {
                if (environment.name == name) {
                    return environment
                }
            }
            return Production
        }

        @JvmStatic
        fun showEnvironmentsDialog(context: Context) {
            val builder = AlertDialog.Builder(context)
            builder.setTitle("Environments:")

            // Labels keep declaration order, so the index the click listener receives picks the
            // same constant from values(); index 0 shows "Dev: (dev-main.listings.example)".
            val environments = arrayOfNulls<CharSequence>(Environment.values().size)
            for (i in environments.indices) {
                environments[i] = Environment.values()[i].name + ": (" + Environment.values()[i].domain + ")"
            }

            builder.setItems(environments) { _, i ->
                SharedPreferencesFactory.get().environmentSharedPreferences.saveCurrentEnvironment(context, Environment.values()[i])
                // Reads the environment back from preferences rather than using the clicked one.
                Toast.makeText(context, "Current environment: " + SharedPreferencesFactory.get().environmentSharedPreferences.getCurrentEnvironment(context).domain, Toast.LENGTH_LONG).show()
            }

            val dialog = builder.create()
            dialog.show()
        }

        @JvmStatic
        fun getForceUpdateUrl(context: Context): String {
            val environment = SharedPreferencesFactory.get().environmentSharedPreferences.getCurrentEnvironment(context)
            // The when has no else, so a new constant will not compile until it gets a URL here.
            val url: String = when (environment) {
                Bat -> "https://pds.bat.mobile-settings.example/"
                TestMain -> "https://pdstst1-main.mobile-settings.example/"
                TestRelease -> "https://pdstst1-rele.mobile-settings.example/"
                Dev -> "https://pdsdev1-main.mobile-settings.example/"
                Production -> "https://pds.apps.mobile-settings.example/"
            }

            return StringBuilder(url)
                    .append("aptsnet/mobile/settings")
                    .toString()
        }
    }

    fun buildBaseUrl(path: String? = ""): String {
        return buildBaseUrl(true, path)
    }

    private fun buildBaseUrl(isHttps: Boolean, path: String? = ""): String {
        val scheme = if (isHttps) HTTPS else HTTP
        return StringBuilder().append(scheme).append("://").append(domain).append(path).toString()
    }
}
