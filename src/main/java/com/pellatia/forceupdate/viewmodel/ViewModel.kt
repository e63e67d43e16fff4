/*
 * Forwards a version fetch for a URL to DataModel and relays its result or error unchanged to the
 * caller's Callback. cancelTasks forwards cancellation to the same DataModel.
 */
package com.pellatia.forceupdate.viewmodel

import com.pellatia.forceupdate.datamodel.Callback
import com.pellatia.forceupdate.datamodel.DataModel
import com.pellatia.forceupdate.model.Result

class ViewModel(private val dataModel: DataModel) {

    fun checkCurrentVersion(url: String, callback: Callback) {
        // The wrapper adds no behaviour, and both outcomes pass straight through.
        dataModel.fetchCurrentVersion(url, object : Callback {
            override fun onResponse(response: Result) {
                callback.onResponse(response)
            }

            override fun onError(e: Exception?) {
                callback.onError(e)
            }
        })
    }

    fun cancelTasks() {
        dataModel.cancelTask()
    }
}
