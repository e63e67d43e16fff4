/*
 * Holds a listing's address and place data as Gson parses it from the matching JSON keys, and lets
 * it pass through an Android Parcel. The data covers street lines, area, city, metro, state, zip,
 * country, neighborhoods and a list of coordinates. The constructor and Gson fill the fields.
 * writeToParcel writes all fifteen in a fixed order, and the protected Parcel constructor reads
 * them back in that same order, so the two must change together. Only coordinates and
 * neighborhoods need anything beyond writeString and readString.
 */
package com.tornetor.frmobile.modelsV3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ListingGeography implements Parcelable{
    @SerializedName("addressOne")
    private String addressOne;
    @SerializedName("addressTwo")
    private String addressTwo;
    @SerializedName("areaId")
    private String areaId;
    @SerializedName("areaName")
    private String areaName;
    @SerializedName("cityId")
    private String cityId;
    @SerializedName("cityName")
    private String cityName;
    @SerializedName("coordinates")
    private ArrayList<Double> coordinates;
    @SerializedName("countryCode")
    private String countryCode;
    @SerializedName("metroId")
    private String metroId;
    @SerializedName("metroName")
    private String metroName;
    @SerializedName("neighborhoods")
    private NeighborhoodObject neighborhoods;
    @SerializedName("stateCode")
    private String stateCode;
    @SerializedName("stateName")
    private String stateName;
    @SerializedName("zipCode")
    private String zipCode;
    @SerializedName("zipExt")
    private String zipExt;

    public ListingGeography(String addressOne, String addressTwo, String areaId, String areaName, String cityId,
                            String cityName, ArrayList<Double> coordinates, String countryCode, String metroId,
                            String metroName, NeighborhoodObject neighborhoods, String stateCode, String stateName,
                            String zipCode, String zipExt){
        this.addressOne = addressOne;
        this.addressTwo = addressTwo;
        this.areaId = areaId;
        this.areaName = areaName;
        this.cityId = cityId;
        this.cityName = cityName;
        // Only coordinates is copied, and a null list throws NullPointerException here. Null
        // strings and a null neighborhoods object are kept as given.
        this.coordinates = new ArrayList<>(coordinates);
        this.countryCode = countryCode;
        this.metroId = metroId;
        this.metroName = metroName;
        this.neighborhoods = neighborhoods;
        this.stateCode = stateCode;
        this.stateName = stateName;
        this.zipCode = zipCode;
        this.zipExt = zipExt;
    }


    public String getAddressOne() {
        return addressOne;
    }

    public String getAddressTwo() {
        return addressTwo;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this object.
     */
    public ArrayList<Double> getCoordinates() {
        return coordinates;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getMetroId() {
        return metroId;
    }

    public String getMetroName() {
        return metroName;
    }

    public NeighborhoodObject getNeighborhoods() {
        return neighborhoods;
    }

    public String getStateCode() {
        return stateCode;
    }

    public String getStateName() {
        return stateName;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getZipExt() {
        return zipExt;
    }

    /**
     * Zero: the parcelled data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field under the exact name CREATOR when it unparcels this class,
     * including through readValue with this class's loader.
     */
    public static final Parcelable.Creator<ListingGeography> CREATOR = new Parcelable.Creator<ListingGeography>() {
        public ListingGeography createFromParcel(Parcel in) {
            return new ListingGeography(in);
        }

        public ListingGeography[] newArray(int size) {
            return new ListingGeography[size];
        }
    };

    /**
     * Strings may be null, because writeString records a null and readString returns it.
     * coordinates goes through writeList, so a list of 2 values writes a length of 2 and then two
     * type-tagged doubles. A null list is written as length -1 and comes back as an empty list.
     * neighborhoods uses writeValue so that a null survives.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(addressOne);
        out.writeString(addressTwo);
        out.writeString(areaId);
        out.writeString(areaName);
        out.writeString(cityId);
        out.writeString(cityName);
        out.writeList(coordinates);
        out.writeString(countryCode);
        out.writeString(metroId);
        out.writeString(metroName);
        out.writeValue(neighborhoods);
        out.writeString(stateCode);
        out.writeString(stateName);
        out.writeString(zipCode);
        out.writeString(zipExt);
    }

    // constructor that takes a Parcel and gives you an object populated with its values
    protected ListingGeography(Parcel in) {
        addressOne = in.readString();
        addressTwo = in.readString();
        areaId = in.readString();
        areaName = in.readString();
        cityId = in.readString();
        cityName = in.readString();
        coordinates = new ArrayList<Double>();
        // readList only appends, so the empty list is made first. Double's loader is passed for
        // the element lookup.
        in.readList(this.coordinates, Double.class.getClassLoader());
        countryCode = in.readString();
        metroId = in.readString();
        metroName = in.readString();
        // Returns null if a null was written; otherwise it rebuilds the object. The cast fails if
        // the slot held another type.
        neighborhoods = (NeighborhoodObject) in.readValue(NeighborhoodObject.class.getClassLoader());
        stateCode = in.readString();
        stateName = in.readString();
        zipCode = in.readString();
        zipExt = in.readString();
    }
}
