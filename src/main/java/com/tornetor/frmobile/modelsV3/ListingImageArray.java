/*
 * Wraps the list of images that Gson finds under the content key and lets it pass through an
 * Android Parcel as a single list.
 */
package com.tornetor.frmobile.modelsV3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ListingImageArray implements Parcelable{
    @SerializedName("content")
    private List<ListingImage> listingImageArrayList;

    public ListingImageArray(List<ListingImage> listingImageArrayList){
        // Copies the given list into an ArrayList. A null list throws NullPointerException.
        this.listingImageArrayList = new ArrayList<>(listingImageArrayList);
    }

    public List<ListingImage> getListingImageArrayList() {
        return listingImageArrayList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ListingImageArray> CREATOR = new Parcelable.Creator<ListingImageArray>() {
        public ListingImageArray createFromParcel(Parcel in) {
            return new ListingImageArray(in);
        }

        public ListingImageArray[] newArray(int size) {
            return new ListingImageArray[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeList writes the size and then each ListingImage tagged as a Parcelable. A null list
        // reads back as an empty list.
        out.writeList(listingImageArrayList);
    }

    // constructor that takes a Parcel and gives you an object populated with its values
    private ListingImageArray(Parcel in) {
        listingImageArrayList = new ArrayList<ListingImage>();
        // ListingImage's class loader lets readList find the CREATOR for each element.
        in.readList(this.listingImageArrayList, ListingImage.class.getClassLoader());
    }
}
