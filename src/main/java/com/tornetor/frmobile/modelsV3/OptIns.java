/*
 * Pairs an opt-in's text with its type string as read from JSON, and parcels both strings in that
 * order.
 */
package com.tornetor.frmobile.modelsV3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OptIns implements Parcelable{
    @SerializedName("text")
    private String text;

    @SerializedName("type")
    private String type;

    public OptIns(String text, String type){
        this.text = text;
        this.type = type;
    }

    public String getText() {
        return this.text;
    }

    public String getType() {
        return this.type;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Text is written first and type second; the Parcel constructor reads them back in that
        // order, and either may be null.
        dest.writeString(this.text);
        dest.writeString(this.type);
    }

    private OptIns(Parcel in) {
        this.text = in.readString();
        this.type = in.readString();
    }

    /**
     * Android finds this by the exact name CREATOR.
     */
    public static final Parcelable.Creator<OptIns> CREATOR = new Parcelable.Creator<OptIns>() {
        @Override
        public OptIns createFromParcel(Parcel source) {
            return new OptIns(source);
        }

        @Override
        public OptIns[] newArray(int size) {
            return new OptIns[size];
        }
    };
}
