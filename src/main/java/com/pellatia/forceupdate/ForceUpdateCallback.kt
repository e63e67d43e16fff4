/*
 * Declares two outcomes of an update check: required and not required.
 */
package com.pellatia.forceupdate

interface ForceUpdateCallback {
    fun onUpdateRequired()

    fun onNoUpdateRequired()
}
