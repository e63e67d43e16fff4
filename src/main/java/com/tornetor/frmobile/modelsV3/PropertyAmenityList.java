/*
 * Wraps a property's amenities, read from the JSON key content, and parcels them as a single list.
 */
package com.tornetor.frmobile.modelsV3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PropertyAmenityList implements Parcelable  {
    @SerializedName("content")
    private ArrayList<ListingPropertyAmenity> listingAmenityArrayList;

    /**
     * Copies the given list, so a null list throws NullPointerException and the caller's later
     * changes are not seen.
     */
    public PropertyAmenityList(ArrayList<ListingPropertyAmenity> listingAmenityArrayList) {
        this.listingAmenityArrayList = new ArrayList<>(listingAmenityArrayList);
    }

    public ArrayList<ListingPropertyAmenity> getListingAmenityArrayList() {
        return listingAmenityArrayList;
    }

    /**
     * Protected, unlike the private Parcel constructors in the other models, so a subclass can
     * reuse it; readList fills the empty list created first.
     */
    protected PropertyAmenityList(Parcel in) {
        this.listingAmenityArrayList = new ArrayList<>();
        in.readList(this.listingAmenityArrayList, ListingPropertyAmenity.class.getClassLoader());
    }

    public static final Creator<PropertyAmenityList> CREATOR = new Creator<PropertyAmenityList>() {
        @Override
        public PropertyAmenityList createFromParcel(Parcel source) {
            return new PropertyAmenityList(source);
        }

        @Override
        public PropertyAmenityList[] newArray(int size) {
            return new PropertyAmenityList[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The only slot written, matching the single readList in the Parcel constructor.
        dest.writeList(this.listingAmenityArrayList);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
