/*
 * Represents one listing parsed by Gson, with details, geography, id, images, phone, name,
 * property, resources, reviews, site texts, timestamp, featured entry and media.
 * getListingImageMap prefers the images inside media over the top-level images map. For passing
 * between Android components it implements Parcelable, but writeToParcel and the Parcel
 * constructor carry only nine of the fields, in a shared order.
 */
package com.tornetor.frmobile.modelsV3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class Listing implements Parcelable{

    @SerializedName("detail")
    private ListingDetail listingDetail;
    @SerializedName("geo")
    private ListingGeography listingGeography;
    @SerializedName("id")
    private String id;
    @SerializedName("images")
    private ListingImageMap imageMap;
    @SerializedName("mainPhoneNumber")
    private String mainPhoneNumber;
    @SerializedName("name")
    private String name;
    @SerializedName("property")
    private ListingProperty property;
    /**
     * With no SerializedName, Gson maps this from a "productName" key by field name;
     * setProductName can also fill it.
     */
    private String productName;
    @SerializedName("resources")
    private ListingResources listingResources;
    @SerializedName("reviews")
    private ListingReviewCollection listingReviewCollection;
    @SerializedName("siteTexts")
    private JsonObject siteTexts;
    @SerializedName("timeStamp")
    private String timeStamp;
    @SerializedName("featuredListing")
    private FeaturedListing featuredListing;
    @SerializedName("media")
    private ListingMedia media;



    /**
     * Sets ten fields; productName, listingResources, siteTexts and media stay null until Gson or
     * a setter fills them.
     */
    public Listing(ListingDetail listingDetail, ListingGeography listingGeography, String id, ListingImageMap imageMap, String mainPhoneNumber, String name, ListingProperty property, ListingReviewCollection listingReviewCollection, String timeStamp, FeaturedListing featuredListing) {
        this.listingDetail = listingDetail;
        this.listingGeography = listingGeography;
        this.id = id;
        this.imageMap = imageMap;
        this.mainPhoneNumber = mainPhoneNumber;
        this.name = name;
        this.property = property;
        this.listingReviewCollection = listingReviewCollection;
        this.timeStamp = timeStamp;
        this.featuredListing = featuredListing;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public ListingDetail getListingDetail() {
        return listingDetail;
    }

    public ListingGeography getListingGeography() {
        return listingGeography;
    }

    public String getId() {
        return id;
    }

    public ListingImageMap getListingImageMap() {
        // Media images win when present; otherwise the top-level images map is returned, which may
        // itself be null. In a copy restored from a parcel, media is null, so this falls back to
        // imageMap.
        if(media !=null && media.getImages() !=null){
            return media.getImages();
        }else {
            return imageMap;
        }
    }

    public ListingMedia getListingMedia(){
        return media;
    }

    public String getMainPhoneNumber() {
        return mainPhoneNumber;
    }

    public String getName() {
        return name;
    }

    public ListingProperty getProperty() {
        return property;
    }

    public ListingResources getListingResources() {
        return listingResources;
    }

    public ListingReviewCollection getListingreviewCollection() {
        return listingReviewCollection;
    }

    public JsonObject getSiteTexts() {
        return siteTexts;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
            // Written in a fixed order that the Parcel constructor reads back identically.
            // productName, listingResources, siteTexts, featuredListing and media are not written,
            // so they are null in a restored copy.
            dest.writeValue(listingDetail);
            dest.writeValue(listingGeography);
            dest.writeString(id);
            dest.writeValue(imageMap);
            dest.writeString(mainPhoneNumber);
            dest.writeString(name);
            dest.writeValue(property);
            dest.writeValue(listingReviewCollection);
            dest.writeString(timeStamp);
    }

    public static final Parcelable.Creator<Listing> CREATOR = new Parcelable.Creator<Listing>() {
        public Listing createFromParcel(Parcel in) {
            return new Listing(in);
        }

        public Listing[] newArray(int size) {
            return new Listing[size];
        }
    };

    private Listing(Parcel in) {
       // Each object is read with its own class's loader so readValue can rebuild the tagged
       // value; strings use readString to match writeString.
       listingDetail = (ListingDetail) in.readValue(ListingDetail.class.getClassLoader());
       listingGeography = (ListingGeography) in.readValue(ListingGeography.class.getClassLoader());
        id = in.readString();
        imageMap = (ListingImageMap) in.readValue(ListingImageMap.class.getClassLoader());
        mainPhoneNumber = in.readString();
        name = in.readString();
        property = (ListingProperty) in.readValue(ListingProperty.class.getClassLoader());
        listingReviewCollection = (ListingReviewCollection) in.readValue(ListingReviewCollection.class.getClassLoader());
        timeStamp = in.readString();
    }

    /**
     * Filled by Gson from "featuredListing" or by the setter below; it is not parceled, so a
     * restored copy returns null until it is set again.
     */
    public FeaturedListing getFeaturedListing() {
        return featuredListing;
    }

    public void setFeaturedListing(FeaturedListing featuredListing) {
        this.featuredListing = featuredListing;
    }
}
