/*
 * Holds mobile and desktop image URLs read from JSON; unlike the parcelable models, it is a plain
 * holder whose values can be replaced through setters.
 */
package com.tornetor.frmobile.modelsV3;

import com.google.gson.annotations.SerializedName;

public class OptionalFields {
    @SerializedName("mobileImageUrl")
    private String mobileImageUrl;

    @SerializedName("desktopImageUrl")
    private String desktopImageUrl;

    /**
     * Either URL may be null; nothing here checks for it.
     */
    public OptionalFields(String mobileImageUrl, String desktopImageUrl) {
        this.mobileImageUrl = mobileImageUrl;
        this.desktopImageUrl = desktopImageUrl;
    }

    public String getMobileImageUrl() {
        return mobileImageUrl;
    }

    public void setMobileImageUrl(String mobileImageUrl) {
        this.mobileImageUrl = mobileImageUrl;
    }

    public String getDesktopImageUrl() {
        return desktopImageUrl;
    }

    public void setDesktopImageUrl(String desktopImageUrl) {
        this.desktopImageUrl = desktopImageUrl;
    }
}
