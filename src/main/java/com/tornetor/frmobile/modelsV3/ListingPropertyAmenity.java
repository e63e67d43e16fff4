/*
 * Holds a single amenity name, filled by Gson from JSON and copied through a Parcel as one string,
 * so writeToParcel and the Parcel constructor stay in step.
 */
package com.tornetor.frmobile.modelsV3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the property's amenities "content" array.
 */
public class ListingPropertyAmenity implements Parcelable {

    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }

    /**
     * Reads the one string writeToParcel wrote; adding a field means adding it to both methods, in
     * the same order.
     */
    protected ListingPropertyAmenity(Parcel in) {
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ListingPropertyAmenity> CREATOR = new Creator<ListingPropertyAmenity>() {
        @Override
        public ListingPropertyAmenity createFromParcel(Parcel in) {
            return new ListingPropertyAmenity(in);
        }

        @Override
        public ListingPropertyAmenity[] newArray(int size) {
            return new ListingPropertyAmenity[size];
        }
    };
}
