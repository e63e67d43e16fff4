/*
 * Top-level response: a feature toggle list, empty by default, plus per-app version requirements.
 */
package com.pellatia.forceupdate.model

import com.google.gson.annotations.SerializedName

data class ForceUpdateResponse(
    @field:SerializedName("Features")
	val features: List<FeaturesItem?> = listOf(),

	@field:SerializedName("Apps")
	val apps: Apps? = null
)
