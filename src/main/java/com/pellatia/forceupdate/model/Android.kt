/*
 * Gson-mapped Android entry: a minimum version string and a force-update flag, both nullable.
 */
package com.pellatia.forceupdate.model

import com.google.gson.annotations.SerializedName

data class Android(

	@field:SerializedName("minVersion")
	val minVersion: String? = null,

	@field:SerializedName("forceUpdate")
	val forceUpdate: Boolean? = null
)
