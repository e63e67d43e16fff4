/*
 * Wraps a property's floorplans, read from the JSON key content, and parcels them as a single
 * list.
 */
package com.tornetor.frmobile.modelsV3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PropertyFloorplanList implements Parcelable  {
    @SerializedName("content")
    private ArrayList<ListingPropertyFloorplan> propertyFloorplanArrayList;

    /**
     * Copies the given list, so the caller's later changes are not seen and a null list throws
     * NullPointerException.
     */
    public PropertyFloorplanList(ArrayList<ListingPropertyFloorplan> propertyFloorplanArrayList) {
        this.propertyFloorplanArrayList = new ArrayList<>(propertyFloorplanArrayList);
    }

    /**
     * Returns the stored list itself, so changes made by a caller show up in this object.
     */
    public ArrayList<ListingPropertyFloorplan> getPropertyFloorplanArrayList() {
        return propertyFloorplanArrayList;
    }


    public static final Parcelable.Creator<PropertyFloorplanList> CREATOR = new Parcelable.Creator<PropertyFloorplanList>() {
        @Override
        public PropertyFloorplanList createFromParcel(Parcel source) {
            return new PropertyFloorplanList(source);
        }

        @Override
        public PropertyFloorplanList[] newArray(int size) {
            return new PropertyFloorplanList[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the list as its only slot; the Parcel constructor reads it back with one
        // readList.
        dest.writeList(this.propertyFloorplanArrayList);
    }

    /**
     * readList adds into the list it is passed, so an empty one is built first.
     */
    private PropertyFloorplanList(Parcel in) {
        this.propertyFloorplanArrayList = new ArrayList<>();
        in.readList(this.propertyFloorplanArrayList, PropertyFloorplanList.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
