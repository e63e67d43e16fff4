/*
 * Turns the raw body from Api into a VersionResult: Gson parses it as ForceUpdateResponse, the
 * result is wrapped and passed to callback.onResponse. Malformed JSON and network failures go to
 * callback.onError instead, and cancellation is forwarded to Api.
 */
package com.pellatia.forceupdate.datamodel

import com.pellatia.forceupdate.api.Api
import com.pellatia.forceupdate.api.ApiGet
import com.pellatia.forceupdate.model.ForceUpdateResponse
import com.pellatia.forceupdate.model.VersionResult
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class DataModelImpl(private val api: Api) : DataModel {

    override fun fetchCurrentVersion(url: String, callback: Callback) {
        api.get(url, object : ApiGet.Callback {
            override fun onSuccess(response: String?) {
                try {
                    // A body that is not valid JSON for ForceUpdateResponse raises
                    // JsonSyntaxException, which is caught below.
                    val result: ForceUpdateResponse = Gson().fromJson(response, ForceUpdateResponse::class.java)
                    val versionResult = VersionResult(result)
                    callback.onResponse(versionResult)
                } catch (e: IllegalStateException) {
                    callback.onError(e)
                } catch (e: JsonSyntaxException) {
                    callback.onError(e)
                }
            }

            override fun onFailed(error: Exception?) {
                callback.onError(error)
            }

        })
    }

    override fun cancelTask() {
        api.cancelTask()
    }


}
