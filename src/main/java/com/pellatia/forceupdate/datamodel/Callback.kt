/*
 * Single-result callback: a parsed Result on success, otherwise an exception, which may be null.
 */
package com.pellatia.forceupdate.datamodel

import com.pellatia.forceupdate.model.Result

interface Callback {
    fun onResponse(response: Result)
    fun onError(e: Exception?)
}
