/*
 * Wraps the "content" array of floor plan summaries and the raw "ids" JSON object from a Gson
 * response, and parcels the list for passing between Android components.
 */
package com.tornetor.frmobile.modelsV3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FloorplanSummaryObject implements Parcelable{

    @SerializedName("content")
    private ArrayList<FloorplanSummary> floorplanSummaryArrayList;

    @SerializedName("ids")
    private JsonObject ids;

    public FloorplanSummaryObject(ArrayList<FloorplanSummary> floorplanSummaryArrayList) {
        // The list is copied, so later changes to the caller's list do not reach this object; a
        // null argument throws.
        this.floorplanSummaryArrayList = new ArrayList<>(floorplanSummaryArrayList);
    }

    public ArrayList<FloorplanSummary> getFloorplanSummaryArrayList() {
        return floorplanSummaryArrayList;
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
            // Only the list is written; ids is not parceled, so it is null in a restored copy.
            dest.writeList(floorplanSummaryArrayList);

    }

    public static final Parcelable.Creator<FloorplanSummaryObject> CREATOR = new Parcelable.Creator<FloorplanSummaryObject>() {
        public FloorplanSummaryObject createFromParcel(Parcel in) {
            return new FloorplanSummaryObject(in);
        }

        public FloorplanSummaryObject[] newArray(int size) {
            return new FloorplanSummaryObject[size];
        }
    };

    private FloorplanSummaryObject(Parcel in) {
        floorplanSummaryArrayList = new ArrayList<>();
        // FloorplanSummary's loader lets readList rebuild each element through its CREATOR.
        in.readList(floorplanSummaryArrayList, FloorplanSummary.class.getClassLoader());
    }
}
