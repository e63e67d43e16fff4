/*
 * Holds a numeric low and high with a preformatted display string, read by Gson from "formatted",
 * "low" and "high" and parceled for use inside FloorplanSummary.
 */
package com.tornetor.frmobile.modelsV3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FormattedRange implements Parcelable {

    @SerializedName("formatted")
    String formattedRange;

    @SerializedName("high")
    int high;

    @SerializedName("low")
    int low;

    /**
     * Arguments come as (formatted, low, high), while the parcel order below is formatted, high,
     * low.
     */
    public FormattedRange(String formattedRange, int low, int high) {
        this.formattedRange = formattedRange;
        this.low = low;
        this.high = high;
    }

    public String getFormattedRange() {
        return formattedRange;
    }

    public int getHigh() {
        return high;
    }

    public int getLow() {
        return low;
    }

    protected FormattedRange(Parcel in) {
        formattedRange = in.readString();
        high = in.readInt();
        low = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // High is written before low; the Parcel constructor reads in the same order, so both must
        // change together.
        dest.writeString(formattedRange);
        dest.writeInt(high);
        dest.writeInt(low);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FormattedRange> CREATOR = new Creator<FormattedRange>() {
        @Override
        public FormattedRange createFromParcel(Parcel in) {
            return new FormattedRange(in);
        }

        @Override
        public FormattedRange[] newArray(int size) {
            return new FormattedRange[size];
        }
    };
}
