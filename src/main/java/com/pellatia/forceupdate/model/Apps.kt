/*
 * Maps the four app keys to per-app records; every app reuses the Apartments type, so all share
 * one Android/iOS shape.
 */
package com.pellatia.forceupdate.model

import com.google.gson.annotations.SerializedName

data class Apps(

	@field:SerializedName("Apartments")
	val apartments: Apartments? = null,

	@field:SerializedName("WSR")
	val wsr: Apartments? = null,

	@field:SerializedName("ForRent")
	val forRent: Apartments? = null,

	@field:SerializedName("ApartmentFinder")
	val apartmentFinder: Apartments? = null
)
