/*
 * Summarizes one floor plan: an id, bath and square-footage ranges, and bed and price ranges that
 * also carry display text. Gson fills it from JSON, and it moves between Android components as a
 * Parcelable. FloorplanSummaryObject holds a list of these and parcels them with writeList.
 */
package com.tornetor.frmobile.modelsV3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FloorplanSummary implements Parcelable{

    @SerializedName("baths")
    private Range baths;

    @SerializedName("beds")
    private FormattedRange beds;

    @SerializedName("id")
    private String id;

    @SerializedName("price")
    private FormattedRange price;

    @SerializedName("squareFeet")
    private Range squareFeet;

    public FloorplanSummary(Range baths, FormattedRange beds, String id, FormattedRange price, Range squareFeet) {
        this.baths = baths;
        this.beds = beds;
        this.id = id;
        this.price = price;
        this.squareFeet = squareFeet;
    }

    public Range getBaths() {
        return baths;
    }

    public FormattedRange getBeds() {
        return beds;
    }

    public String getId() {
        return id;
    }

    public FormattedRange getPrice() {
        return price;
    }

    public Range getSquareFeet() {
        return squareFeet;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each range with its type so readValue can rebuild it. The constructor
        // below must read in this same order: baths, beds, id, price, squareFeet.
        dest.writeValue(baths);
        dest.writeValue(beds);
        dest.writeString(id);
        dest.writeValue(price);
        dest.writeValue(squareFeet);
    }

    public static final Parcelable.Creator<FloorplanSummary> CREATOR = new Parcelable.Creator<FloorplanSummary>() {
        public FloorplanSummary createFromParcel(Parcel in) {
            return new FloorplanSummary(in);
        }

        public FloorplanSummary[] newArray(int size) {
            return new FloorplanSummary[size];
        }
    };

    private FloorplanSummary(Parcel in) {
        // Each read uses the matching class's loader to rebuild the tagged value; a range written
        // as null comes back null.
        baths = (Range) in.readValue(Range.class.getClassLoader());
        beds = (FormattedRange) in.readValue(FormattedRange.class.getClassLoader());
        id = in.readString();
        price = (FormattedRange) in.readValue(FormattedRange.class.getClassLoader());
        squareFeet = (Range) in.readValue(Range.class.getClassLoader());
    }
}
