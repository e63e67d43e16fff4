package com.tornetor.frmobile.modelsV3;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The property's "spotlights" object. No member of it is read, so it keeps none of the JSON fields.
 */
public class SpotlightObject implements Parcelable {

    public SpotlightObject() {
    }

    protected SpotlightObject(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SpotlightObject> CREATOR = new Creator<SpotlightObject>() {
        @Override
        public SpotlightObject createFromParcel(Parcel in) {
            return new SpotlightObject(in);
        }

        @Override
        public SpotlightObject[] newArray(int size) {
            return new SpotlightObject[size];
        }
    };
}
