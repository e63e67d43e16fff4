/*
 * Exception type whose message may be null, passed straight to Exception.
 */
package com.pellatia.forceupdate.exception

class ForceUpdateException(msg: String?) : Exception(msg)
