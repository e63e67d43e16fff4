/*
 * Wraps a single listing found under the JSON key content, together with a debug object, and
 * parcels the listing through writeValue/readValue.
 */
package com.tornetor.frmobile.modelsV3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class ListingResults implements Parcelable{

    @SerializedName("content")
    private Listing listing;
    @SerializedName("debug")
    private JsonObject debug;

    /**
     * Sets only the listing; this constructor leaves debug null.
     */
    public ListingResults(Listing listing) {
        this.listing = listing;
    }

    public Listing getListing(){
        return listing;
    }

    public JsonObject getDebug() {
        return debug;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.listing);
    }

    /**
     * readValue returns null when a null listing was written, so getListing may return null after
     * unparcelling.
     */
    private ListingResults(Parcel in) {
        this.listing = (Listing) in.readValue(Listing.class.getClassLoader());
    }

    public static final Parcelable.Creator<ListingResults> CREATOR = new Parcelable.Creator<ListingResults>() {
        @Override
        public ListingResults createFromParcel(Parcel source) {
            return new ListingResults(source);
        }

        @Override
        public ListingResults[] newArray(int size) {
            return new ListingResults[size];
        }
    };
}
