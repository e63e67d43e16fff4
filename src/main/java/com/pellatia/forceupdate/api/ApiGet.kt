package com.pellatia.forceupdate.api

import android.os.AsyncTask
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * GETs the URL given to execute off the main thread and hands the body, or the failure, to the
 * callback on the main thread. A cancelled task calls back nothing.
 */
class ApiGet : AsyncTask<String, Void, String?>() {

    interface Callback {
        fun onSuccess(response: String?)
        fun onFailed(error: Exception?)
    }

    private var callback: Callback? = null
    private var error: Exception? = null

    fun setCallback(callback: Callback): ApiGet {
        this.callback = callback
        return this
    }

    override fun doInBackground(vararg urls: String): String? {
        return try {
            val connection = URL(urls[0]).openConnection() as HttpURLConnection
            try {
                if (connection.responseCode !in 200..299) {
                    throw IOException("HTTP " + connection.responseCode)
                }
                connection.inputStream.bufferedReader().use { it.readText() }
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            error = e
            null
        }
    }

    override fun onPostExecute(result: String?) {
        if (error != null) {
            callback?.onFailed(error)
        } else {
            callback?.onSuccess(result)
        }
    }
}
