/*
 * Per-app record holding separate Android and iOS entries, both nullable.
 */
package com.pellatia.forceupdate.model

import com.google.gson.annotations.SerializedName

data class Apartments(

	@field:SerializedName("android")
	val android: Android? = null,

	@field:SerializedName("ios")
	val ios: Ios? = null
)
