/*
 * Holds a low and a high value read by Gson and carried through a Parcel as two doubles, low
 * first.
 */
package com.tornetor.frmobile.modelsV3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * An unformatted numeric range, such as a floorplan summary's baths or square feet.
 */
public class Range implements Parcelable {

    /**
     * A missing key leaves 0.0, so an absent bound reads as zero.
     */
    @SerializedName("low")
    private double low;

    @SerializedName("high")
    private double high;

    public double getLow() {
        return low;
    }

    public double getHigh() {
        return high;
    }

    protected Range(Parcel in) {
        // Read in the order written, low then high; swapping the two reads would swap the bounds.
        low = in.readDouble();
        high = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(low);
        dest.writeDouble(high);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Range> CREATOR = new Creator<Range>() {
        @Override
        public Range createFromParcel(Parcel in) {
            return new Range(in);
        }

        @Override
        public Range[] newArray(int size) {
            return new Range[size];
        }
    };
}
