/*
 * Keeps the user's name, phone and email, plus a map of saved custom locations, through a lazily
 * created singleton that uses the inherited put and get. The locations map is stored as one JSON
 * string under "SAVED_LOCATIONS" and converted with Gson on each read and write.
 */
package com.tornetor.frmobile.sharedpreferences

import android.content.Context
import com.tornetor.frmobile.R
import com.tornetor.frmobile.model.CustomLocation
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

class UserSharedPreferences private constructor() : SharedPreferencesConnection() {

    companion object {
        var instance: UserSharedPreferences? = null
        /**
         * The outer null check skips the lock once an instance exists, and the inner check stops
         * two threads that both saw null from each creating one.
         */
        fun get(): UserSharedPreferences {
            if (instance == null) {
                synchronized(UserSharedPreferences::class) {
                    if (instance == null) {
                        instance = UserSharedPreferences()
                    }
                }
            }
            return instance!!
        }
    }

    override val key: String
        get() = "USER_SHARED_PREFERENCES"


    /**
     * Each value is written under a key taken from string resources.
     */
    fun save(context: Context, name: String, phone: String, email: String) {
        var key = context.getString(R.string.user_name_key)
        this.put(context,key,name)
        key = context.getString(R.string.user_phone_key)
        this.put(context,key,phone)
        key = context.getString(R.string.user_email_key)
        this.put(context,key,email)
    }

    fun getCustomLocationFromSharedPreferences(context: Context): HashMap<String, CustomLocation>{
        var customLocationMap: HashMap<String, CustomLocation> = hashMapOf()

        // Cargar objeto de SharedPreferences al json.
        val json = this.get(context, "SAVED_LOCATIONS", "")

        // An empty map is returned when nothing is stored, when the stored value is not a String,
        // or when it is the text "null".
        if (json is String && json.isNotEmpty() && json!="null") {

            // Cargar objeto de json al modelo.
            customLocationMap = Gson().fromJson<HashMap<String, CustomLocation>>(json, object : TypeToken<HashMap<String, CustomLocation>>(){}.type)
        }

        return customLocationMap
    }

    fun saveCustomLocationToSharedPreferences(context: Context, customLocationMap: HashMap<String, CustomLocation>){
        // Crear json de las ubicaciones customizadas.
        val gson = GsonBuilder().create()
        // The explicit TypeToken records the key and value types, so reading can rebuild
        // CustomLocation values.
        val json = gson.toJson(customLocationMap, object : TypeToken<HashMap<String, CustomLocation>>(){}.type)

        // Guardar el json de las ubicaciones cusotmizadas en shared preferences.
        this.put(context, "SAVED_LOCATIONS", json)
    }

}
