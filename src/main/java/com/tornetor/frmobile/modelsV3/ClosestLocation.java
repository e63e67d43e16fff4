/*
 * Gson fills the fields by their serialized names from the location responses, and the setters let
 * the app build one for the current position. Parcelable lets a location travel in a Bundle or
 * Intent: writeToParcel and the Parcel constructor must handle the same fields in the same order,
 * with the optional coordinates written as a presence byte followed by their two strings. CREATOR
 * is the entry point Android uses to rebuild an instance.
 */
package com.tornetor.frmobile.modelsV3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A place from the autocomplete and closest-city lookups, or one the app makes for the current
 * location (type latLong). A new one has an empty type, which callers compare with equals.
 */
public class ClosestLocation implements Parcelable {

    @SerializedName("name")
    private String name;

    /**
     * A response without a type keeps the empty string, since Gson builds through the no-argument
     * constructor; a JSON null still replaces it with null.
     */
    @SerializedName("type")
    private String type = "";

    @SerializedName("entityId")
    private String entityId;

    @SerializedName("city")
    private String city;

    @SerializedName("stateCode")
    private String stateCode;

    @SerializedName("url")
    private String url;

    @SerializedName("location")
    private Location location;

    public ClosestLocation() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Stores the coordinates as given; the strings are not checked as numbers.
     */
    public void setLocation(String lat, String lon) {
        this.location = new Location(lat, lon);
    }

    /**
     * Latitude and longitude as the API writes them, in strings.
     */
    public static class Location {
        @SerializedName("lat")
        private String lat;

        @SerializedName("lon")
        private String lon;

        Location(String lat, String lon) {
            this.lat = lat;
            this.lon = lon;
        }

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }
    }

    protected ClosestLocation(Parcel in) {
        name = in.readString();
        // Read order must match writeToParcel field for field; a mismatch shifts every later read.
        type = in.readString();
        entityId = in.readString();
        city = in.readString();
        stateCode = in.readString();
        url = in.readString();
        // A location is written as a flag and its two strings.
        if (in.readByte() == 1) {
            location = new Location(in.readString(), in.readString());
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(entityId);
        dest.writeString(city);
        dest.writeString(stateCode);
        dest.writeString(url);
        // 1 marks a present location, and only then do two more strings follow.
        dest.writeByte((byte) (location != null ? 1 : 0));
        if (location != null) {
            dest.writeString(location.lat);
            dest.writeString(location.lon);
        }
    }

    @Override
    public int describeContents() {
        // 0 because the contents hold no file descriptors.
        return 0;
    }

    public static final Creator<ClosestLocation> CREATOR = new Creator<ClosestLocation>() {
        @Override
        public ClosestLocation createFromParcel(Parcel in) {
            return new ClosestLocation(in);
        }

        @Override
        public ClosestLocation[] newArray(int size) {
            return new ClosestLocation[size];
        }
    };
}
