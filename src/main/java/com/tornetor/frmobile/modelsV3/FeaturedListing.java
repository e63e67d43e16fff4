/*
 * Gson model for a listing's featured entry, filled from the "id" and "optionalFields" JSON keys
 * and reached through Listing.getFeaturedListing.
 */
package com.tornetor.frmobile.modelsV3;

import com.google.gson.annotations.SerializedName;

public class FeaturedListing {
    @SerializedName("id")
    private String id;
    @SerializedName("optionalFields")
    private OptionalFields optionalFields;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public OptionalFields getOptionalFields() {
        return optionalFields;
    }

    public void setOptionalFields(OptionalFields optionalFields) {
        this.optionalFields = optionalFields;
    }

}
