/*
 * Holds one property's details as read from JSON through the SerializedName keys, and lets them
 * travel between Android components as a Parcel. The four nested parts (amenities, floorplan
 * summaries, floorplans and spotlights) go through writeValue, which records each value's type so
 * that a null part comes back null. The two year fields go as plain ints. The Parcel constructor
 * reads in exactly the order writeToParcel writes, so a new field must be added at the same point
 * in both.
 */
package com.tornetor.frmobile.modelsV3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ListingProperty implements Parcelable {
    @SerializedName("amenities")
    private PropertyAmenityList propertyAmenityList;

    @SerializedName("floorplanSummaries")
    private FloorplanSummaryObject floorplanSummaryObject;

    @SerializedName("floorplans")
    private PropertyFloorplanList propertyFloorplanList;

    @SerializedName("spotlights")
    private SpotlightObject spotlightObject;

    /**
     * Being a primitive, yearBuilt stays 0 when the key is missing from the JSON; yearRemodeled
     * behaves the same way.
     */
    @SerializedName("yearBuilt")
    private int yearBuilt;

    @SerializedName("yearRemodeled")
    private int yearRemodeled;

    public ListingProperty(PropertyAmenityList propertyAmenityList,
                           FloorplanSummaryObject floorplanSummaryObject,
                           PropertyFloorplanList propertyFloorplanList,
                           SpotlightObject spotlightObject, int yearBuilt, int yearRemodeled) {
        this.propertyAmenityList = propertyAmenityList;
        this.floorplanSummaryObject = floorplanSummaryObject;
        this.propertyFloorplanList = propertyFloorplanList;
        this.spotlightObject = spotlightObject;
        this.yearBuilt = yearBuilt;
        this.yearRemodeled = yearRemodeled;
    }

    public PropertyAmenityList getPropertyAmenityList(){
        return propertyAmenityList;
    }

    public FloorplanSummaryObject getFloorplanSummaryObject() {
        return floorplanSummaryObject;
    }

    public PropertyFloorplanList getPropertyFloorplanList() {
        return propertyFloorplanList;
    }

    public SpotlightObject getSpotlightObject() {
        return spotlightObject;
    }

    public int getYearBuilt() {
        return yearBuilt;
    }

    public int getYearRemodeled() {
        return yearRemodeled;
    }

    @Override
    public int describeContents() {
        // Zero means none of the contents are file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each object with its type, which is what lets readValue in the Parcel
        // constructor rebuild it or hand back null.
        dest.writeValue(this.propertyAmenityList);
        dest.writeValue(this.floorplanSummaryObject);
        dest.writeValue(this.propertyFloorplanList);
        dest.writeValue(this.spotlightObject);
        dest.writeInt(this.yearBuilt);
        dest.writeInt(this.yearRemodeled);
    }

    /**
     * Reads back field by field in the write order; each nested object is cast from readValue
     * using its own class loader so that its CREATOR can be found.
     */
    private ListingProperty(Parcel  in) {
        this.propertyAmenityList = (PropertyAmenityList) in.readValue(PropertyAmenityList.class.getClassLoader());
        this.floorplanSummaryObject = (FloorplanSummaryObject) in.readValue(FloorplanSummaryObject.class.getClassLoader());
        this.propertyFloorplanList = (PropertyFloorplanList) in.readValue(PropertyFloorplanList.class.getClassLoader());
        this.spotlightObject = (SpotlightObject) in.readValue(SpotlightObject.class.getClassLoader());
        this.yearBuilt = in.readInt();
        this.yearRemodeled = in.readInt();
    }

    /**
     * Android looks this field up by the exact name CREATOR to rebuild instances, and to make
     * arrays through newArray.
     */
    public static final Parcelable.Creator<ListingProperty> CREATOR  = new Parcelable.Creator<ListingProperty>() {
        @Override
        public ListingProperty createFromParcel(Parcel source) {
            return new ListingProperty(source);
        }

        @Override
        public ListingProperty[] newArray(int size) {
            return new ListingProperty[size];
        }
    };
}
