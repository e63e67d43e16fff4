/*
 * Wraps the raw JSON videos object of a listing and makes it parcelable by turning it into JSON
 * text on write and parsing that text back on read.
 */
package com.tornetor.frmobile.modelsV3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

public class ListingResources implements Parcelable {
    /**
     * Kept as an untyped JsonObject, so callers read its members by key.
     */
    @SerializedName("videos")
    private JsonObject videos;

    public ListingResources(JsonObject videos) {
        this.videos = videos;
    }

    public JsonObject getVideos() {
        return videos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the only field written, as its JSON text (a JsonObject is not parcelable), and
        // the Parcel constructor reads it back from the same slot.
        dest.writeString(this.videos == null ? null : this.videos.toString());
    }

    /**
     * A null string stands for a null videos object; any other string is parsed back into the
     * JsonObject it came from, so the writer and the reader must agree on this one-string layout.
     */
    private ListingResources(Parcel in) {
        String videos = in.readString();
        this.videos = videos == null ? null : JsonParser.parseString(videos).getAsJsonObject();
    }

    public static final Parcelable.Creator<ListingResources> CREATOR = new Parcelable.Creator<ListingResources>() {
        @Override
        public ListingResources createFromParcel(Parcel source) {
            return new ListingResources(source);
        }

        @Override
        public ListingResources[] newArray(int size) {
            return new ListingResources[size];
        }
    };
}
