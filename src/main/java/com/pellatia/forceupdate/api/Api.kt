/*
 * Starts an ApiGet for a URL and relays its success or failure to the caller's callback. It keeps
 * a reference to the latest task so that cancelTask can target it.
 */
package com.pellatia.forceupdate.api

class Api {

    /**
     * Only the most recent request is held, so an earlier one still running can no longer be
     * cancelled here.
     */
    private var apiGet: ApiGet? = null

    fun get(url: String, callback: ApiGet.Callback) {
        apiGet = ApiGet().apply {
            setCallback(object : ApiGet.Callback {
                override fun onSuccess(response: String?) {
                    callback.onSuccess(response)
                }

                override fun onFailed(error: Exception?) {
                    callback.onFailed(error)
                }
            }).execute(url)
        }
    }

    /**
     * Does nothing if get has never been called.
     */
    fun cancelTask() {
        apiGet?.cancel(true)
    }
}
