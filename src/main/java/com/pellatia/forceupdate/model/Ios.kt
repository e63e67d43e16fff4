/*
 * Same shape as Android: a nullable minimum version string and a force-update flag, for iOS.
 */
package com.pellatia.forceupdate.model

import com.google.gson.annotations.SerializedName

data class Ios(

	@field:SerializedName("minVersion")
	val minVersion: String? = null,

	@field:SerializedName("forceUpdate")
	val forceUpdate: Boolean? = null
)
