/*
 * Holds one page of listing search results: the listings under the JSON key content, plus paging
 * data such as page number, page size, totals and first/last flags. It parcels the list with
 * writeList/readList and the paging values as ints, in one fixed order shared by writeToParcel and
 * the Parcel constructor.
 */
package com.tornetor.frmobile.modelsV3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ListingResultsList implements Parcelable {
    // Pagination
    @SerializedName("first")
    private boolean first;

    @SerializedName("last")
    private boolean last;

    @SerializedName("number")
    private int number;

    /**
     * A boxed Long, so it can be null when no seed was sent.
     */
    @SerializedName("randomSeed")
    private Long randomSeed;

    @SerializedName("size")
    private int size;

    @SerializedName("totalElements")
    private int totalElements;

    @SerializedName("totalPages")
    private int totalPages;

    @SerializedName("content")
    private ArrayList<Listing> listing;

    @SerializedName("debug")
    private JsonObject debug;

    /**
     * Copies the given list into a new ArrayList, so later changes to the caller's list do not
     * show here; a null list throws NullPointerException from the ArrayList constructor.
     */
    public ListingResultsList(ArrayList<Listing> listing, boolean first, boolean last, int number,
                              Long randomSeed, int size, int totalElements,
                              int totalPages) {
        this.listing = new ArrayList<>(listing);
        this.first = first;
        this.last = last;
        this.number = number;
        this.randomSeed = randomSeed;
        this.size = size;
        this.totalElements = totalElements;
        this.totalPages = totalPages;
    }

    /**
     * Unlike the paging constructor, keeps the caller's list itself and leaves the paging fields
     * at false, 0 and null.
     */
    public ListingResultsList(ArrayList<Listing> listing, JsonObject debug) {
        this.listing = listing;
        this.debug = debug;
    }

    public boolean isFirst() {
        return first;
    }

    public boolean isLast() {
        return last;
    }

    public int getNumber() {
        return number;
    }

    public Long getRandomSeed() {
        return randomSeed;
    }

    public int getSize() {
        return size;
    }

    public int getTotalElements() {
        return totalElements;
    }

    public int getTotalPages() {
        return totalPages;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this object.
     */
    public ArrayList<Listing> getListing(){
        return this.listing;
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
        dest.writeList(this.listing);
        // Booleans travel as ints: true is written as 1, and the reader treats only 1 as true.
        dest.writeInt(this.first ? 1 : 0);
        dest.writeInt(this.last ? 1 : 0);
        dest.writeInt(this.number);
        // writeValue keeps a missing seed null.
        dest.writeValue(this.randomSeed);
        dest.writeInt(this.size);
        dest.writeInt(this.totalElements);
        dest.writeInt(this.totalPages);
    }

    private ListingResultsList(Parcel in) {
        // readList appends into an existing list, so an empty one is created first.
        this.listing = new ArrayList<>();
        in.readList(listing, Listing.class.getClassLoader());
        this.first = in.readInt() == 1;
        this.last = in.readInt() == 1;
        this.number = in.readInt();
        // Gets back a Long or null, matching the writeValue in writeToParcel.
        this.randomSeed = (Long) in.readValue(Long.class.getClassLoader());
        this.size = in.readInt();
        this.totalElements = in.readInt();
        this.totalPages = in.readInt();
    }

    public static final Parcelable.Creator<ListingResultsList> CREATOR = new Parcelable.Creator<ListingResultsList>() {
        @Override
        public ListingResultsList createFromParcel(Parcel source) {
            return new ListingResultsList(source);
        }

        @Override
        public ListingResultsList[] newArray(int size) {
            return new ListingResultsList[size];
        }
    };
}
