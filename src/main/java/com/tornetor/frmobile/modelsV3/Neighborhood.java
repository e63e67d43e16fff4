package com.tornetor.frmobile.modelsV3;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of the geography's neighborhoods "content" array. No member of it is read, so it keeps none of the JSON fields.
 */
public class Neighborhood implements Parcelable {

    public Neighborhood() {
    }

    protected Neighborhood(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Neighborhood> CREATOR = new Creator<Neighborhood>() {
        @Override
        public Neighborhood createFromParcel(Parcel in) {
            return new Neighborhood(in);
        }

        @Override
        public Neighborhood[] newArray(int size) {
            return new Neighborhood[size];
        }
    };
}
