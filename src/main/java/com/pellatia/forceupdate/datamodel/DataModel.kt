/*
 * Contract for fetching version data from a URL and cancelling the fetch in progress.
 */
package com.pellatia.forceupdate.datamodel

interface DataModel {
    fun fetchCurrentVersion(url: String, callback: Callback)
    fun cancelTask()
}
