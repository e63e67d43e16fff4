/*
 * Persists the selected Environment as its enum name in the "environment_key" preferences file and
 * rebuilds the constant through Environment.fromName. Access goes through the lazily created
 * singleton returned by get().
 */
package com.tornetor.frmobile.sharedpreferences

import android.content.Context
import com.tornetor.frmobile.Environment

class EnvironmentSharedPreferences private constructor() : SharedPreferencesConnection() {

    override val key: String
        get() = "environment_key"

    fun saveCurrentEnvironment(context: Context, environment: Environment) {
        put(context, ENVIRONMENT_NAME, environment.name)
    }

    fun getCurrentEnvironment(context: Context): Environment {
        // The empty default used when nothing is saved matches no constant, so fromName returns
        // Production.
        val env = get(context, ENVIRONMENT_NAME, "") as String
        return Environment.fromName(env)
    }

    companion object {
        const val ENVIRONMENT_NAME = "environment_name"

        /**
         * Single instance
         */
        var instance: EnvironmentSharedPreferences? = null

        /**
         * Lazy loading with double check
         */
        fun get(): EnvironmentSharedPreferences {
            // The first check skips the lock once the instance exists, and the second stops two
            // threads that both saw null from creating two instances.
            if (instance == null) {
                synchronized(EnvironmentSharedPreferences::class) {
                    if (instance == null) {
                        instance = EnvironmentSharedPreferences()
                    }
                }
            }
            return instance!!
        }
    }

}
