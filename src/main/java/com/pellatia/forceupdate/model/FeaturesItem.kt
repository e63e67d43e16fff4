/*
 * Feature toggle entry: an identifier string plus an integer Enabled value, both nullable, with
 * companion constants naming known identifiers.
 */
package com.pellatia.forceupdate.model

import com.google.gson.annotations.SerializedName

data class FeaturesItem(

	@field:SerializedName("Enabled")
	val enabled: Int? = null,

	@field:SerializedName("FeatureIdentifier")
	val featureIdentifier: String? = null
) {
	companion object {
		// Feature names
		@JvmStatic
		val DELETE_REVIEW = "DeleteReview"
		@JvmStatic
		val SEARCH_REVIEW = "SearchReview"
		@JvmStatic
		val WRITE_REVIEW = "WriteReview"
		@JvmStatic
		val REINFORCEMENT_AD_ON_MAP = "ReinforcementAdOnMap"

		@JvmStatic
		val MFA_ENABLED = "MFAEnabled"
		@JvmStatic
		val SAVED_SEARCH_NEW_LISTING_ALERT = "SavedSearchNewListingsAlert"
		@JvmStatic
		val SAVED_SEARCH_ALERT = "SavedSearchAlert"
	}
}
