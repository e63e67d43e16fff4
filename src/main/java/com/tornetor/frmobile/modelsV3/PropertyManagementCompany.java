package com.tornetor.frmobile.modelsV3;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The listing detail's "pmc" object. No member of it is read, so it keeps none of the JSON fields.
 */
public class PropertyManagementCompany implements Parcelable {

    public PropertyManagementCompany() {
    }

    protected PropertyManagementCompany(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PropertyManagementCompany> CREATOR = new Creator<PropertyManagementCompany>() {
        @Override
        public PropertyManagementCompany createFromParcel(Parcel in) {
            return new PropertyManagementCompany(in);
        }

        @Override
        public PropertyManagementCompany[] newArray(int size) {
            return new PropertyManagementCompany[size];
        }
    };
}
