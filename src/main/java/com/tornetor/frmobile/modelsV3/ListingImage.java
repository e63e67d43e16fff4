/*
 * Describes one listing image as Gson reads it: a caption, a file extension, a large image URL, a
 * name, a rotation and an options URL. writeToParcel and the private Parcel constructor carry all
 * six fields through an Android Parcel in one matching order.
 */
package com.tornetor.frmobile.modelsV3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ListingImage implements Parcelable{

    @SerializedName("caption")
    private String caption;
    @SerializedName("extension")
    private String extension;
    @SerializedName("largeUrl")
    private String largeUrl;
    @SerializedName("name")
    private String name;
    @SerializedName("rotation")
    private int rotation;
    /**
     * Neither constructor sets this field. It comes from Gson or setOptionsUrl, and it is still
     * parcelled with the rest.
     */
    @SerializedName("optionsUrl")
    private String optionsUrl;

    public ListingImage(String caption, String extension, String largeUrl, String name, int rotation){
        this.caption = caption;
        this.extension = extension;
        this.largeUrl = largeUrl;
        this.name = name;
        this.rotation = rotation;
    }


    /**
     * Builds an image from a URL alone. caption, extension, name and optionsUrl stay null, and
     * rotation stays 0.
     */
    public ListingImage(String url){
        this.largeUrl = url;
    }

    public String getCaption() {
        return caption;
    }

    public String getExtension() {
        return extension;
    }

    public String getLargeUrl() {
        return largeUrl;
    }

    public String getName() {
        return name;
    }

    public int getRotation() {
        return rotation;
    }

    public String getOptionsUrl() {
        return optionsUrl;
    }

    public void setOptionsUrl(String optionsUrl) {
        this.optionsUrl = optionsUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ListingImage> CREATOR = new Parcelable.Creator<ListingImage>() {
        public ListingImage createFromParcel(Parcel in) {
            return new ListingImage(in);
        }

        public ListingImage[] newArray(int size) {
            return new ListingImage[size];
        }
    };

    /**
     * rotation is an int, so it goes through writeInt. The other fields may be null, which
     * writeString and readString carry through unchanged.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(caption);
        out.writeString(extension);
        out.writeString(largeUrl);
        out.writeString(name);
        out.writeInt(rotation);
        out.writeString(optionsUrl);
    }

    // constructor that takes a Parcel and gives you an object populated with its values
    private ListingImage(Parcel in) {
        // Reads must follow the write order exactly. Nothing in the Parcel names the values, so
        // swapping two string reads would silently swap their contents.
        caption = in.readString();
        extension = in.readString();
        largeUrl = in.readString();
        name = in.readString();
        rotation = in.readInt();
        optionsUrl = in.readString();
    }

}
