/*
 * Holds a list of neighborhoods found under the JSON key content, along with an ids object, and
 * parcels the list.
 */
package com.tornetor.frmobile.modelsV3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NeighborhoodObject implements Parcelable{

    /**
     * Package-private, unlike the other fields, so classes in this package can reach it directly.
     */
    @SerializedName("ids")
    JsonObject ids;

    @SerializedName("content")
    private ArrayList<Neighborhood> content;

    /**
     * Copies the list, so later changes by the caller do not reach this object; a null list throws
     * NullPointerException.
     */
    public NeighborhoodObject(ArrayList<Neighborhood> content) {
        this.content = new ArrayList<>(content);
    }

    public ArrayList<Neighborhood> getContent() {
        return content;
    }

    public JsonObject getIds() {
        return ids;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.content);
    }

    /**
     * readList adds into the list it is given, so a fresh empty one is created first.
     */
    private NeighborhoodObject(Parcel in) {
        this.content = new ArrayList<Neighborhood>();
        in.readList(this.content, Neighborhood.class.getClassLoader());
    }

    public static final Parcelable.Creator<NeighborhoodObject> CREATOR = new Parcelable.Creator<NeighborhoodObject>() {
        @Override
        public NeighborhoodObject createFromParcel(Parcel source) {
            return new NeighborhoodObject(source);
        }

        @Override
        public NeighborhoodObject[] newArray(int size) {
            return new NeighborhoodObject[size];
        }
    };
}
