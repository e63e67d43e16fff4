/*
 * Groups a listing's images into seven named ListingImageArray sets, each keyed as Gson reads it,
 * together with a ListingImageUrlTemplate and an ImageOptions value. It moves the whole group
 * through an Android Parcel as nine tagged objects. The constructor fills the seven sets and the
 * template, and only Gson or the setter fills options. Each getter hands back the stored object,
 * with no merging or copying.
 */
package com.tornetor.frmobile.modelsV3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * options is not a constructor argument; it is filled by Gson or setOptions, and parcelled with
 * the rest.
 */
public class ListingImageMap implements Parcelable{
    @SerializedName("cityShowcaseDesktopImages")
    private ListingImageArray cityShowcaseDesktopImages;
    @SerializedName("cityShowcaseMobileImages")
    private ListingImageArray cityShowcaseMobileImages;
    @SerializedName("featuredImages")
    private ListingImageArray featuredImages;
    @SerializedName("keywordImages")
    private ListingImageArray keywordImages;
    @SerializedName("logoImages")
    private ListingImageArray logoImages;
    @SerializedName("mainImages")
    private ListingImageArray mainImages;
    @SerializedName("profileImages")
    private ListingImageArray profileImages;
    @SerializedName("template")
    private ListingImageUrlTemplate template;
    @SerializedName("options")
    private ImageOptions options;

    /**
     * All eight arguments are stored by reference, with no copying or null checks. Later changes
     * to a passed ListingImageArray's list therefore show up here too.
     */
    public ListingImageMap(ListingImageArray cityShowcaseDesktopImages, ListingImageArray cityShowcaseMobileImages,
                           ListingImageArray featuredImages, ListingImageArray keywordImages, ListingImageArray logoImages,
                           ListingImageArray mainImages, ListingImageArray profileImages, ListingImageUrlTemplate template){
        this.cityShowcaseDesktopImages = cityShowcaseDesktopImages;
        this.cityShowcaseMobileImages = cityShowcaseMobileImages;
        this.featuredImages = featuredImages;
        this.keywordImages = keywordImages;
        this.logoImages = logoImages;
        this.mainImages = mainImages;
        this.profileImages = profileImages;
        this.template = template;
    }

    /**
     * Returns the stored object. It is null if Gson found no such key or the constructor was given
     * null.
     */
    public ListingImageArray getCityShowcaseDesktopImages() {
        return cityShowcaseDesktopImages;
    }

    public ListingImageArray getCityShowcaseMobileImages() {
        return cityShowcaseMobileImages;
    }

    public ListingImageArray getFeaturedImages() {
        return featuredImages;
    }

    public ListingImageArray getKeywordImages() {
        return keywordImages;
    }

    public ListingImageArray getLogoImages() {
        return logoImages;
    }

    public ListingImageArray getMainImages() {
        return mainImages;
    }

    public ListingImageArray getProfileImages() {
        return profileImages;
    }

    public ListingImageUrlTemplate getTemplate() {
        return template;
    }

    public ImageOptions getOptions() {
        return options;
    }

    /**
     * Replaces the options. The new value is the one the next writeToParcel sends.
     */
    public void setOptions(ImageOptions options) {
        this.options = options;
    }

    /**
     * Zero: this class declares no file descriptors in its contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android reads this field by its exact name CREATOR. readValue in a parent object uses it,
     * through this class's loader, to rebuild the map.
     */
    public static final Parcelable.Creator<ListingImageMap> CREATOR = new Parcelable.Creator<ListingImageMap>() {
        public ListingImageMap createFromParcel(Parcel in) {
            return new ListingImageMap(in);
        }

        public ListingImageMap[] newArray(int size) {
            return new ListingImageMap[size];
        }
    };

    /**
     * A ListingImageArray slot writes its own list after its tag. One call here therefore nests
     * the whole image list for that group.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Each group may be null. writeValue tags it so that readValue can return null or rebuild
        // the object through its CREATOR. The nine writes must stay in the same order as the
        // nine reads below.
        out.writeValue(cityShowcaseDesktopImages);
        out.writeValue(cityShowcaseMobileImages);
        out.writeValue(featuredImages);
        out.writeValue(keywordImages);
        out.writeValue(logoImages);
        out.writeValue(mainImages);
        out.writeValue(profileImages);
        out.writeValue(template);
        out.writeValue(options);
    }

    // constructor that takes a Parcel and gives you an object populated with its values
    private ListingImageMap(Parcel in) {
        // Each cast assumes the slot was written by this class's writeToParcel. readValue with
        // ListingImageArray's class loader finds that class's CREATOR. A null slot comes back as
        // null, with no cast error.
        cityShowcaseDesktopImages = (ListingImageArray) in.readValue(ListingImageArray.class.getClassLoader());
        cityShowcaseMobileImages = (ListingImageArray) in.readValue(ListingImageArray.class.getClassLoader());
        featuredImages = (ListingImageArray) in.readValue(ListingImageArray.class.getClassLoader());
        keywordImages = (ListingImageArray) in.readValue(ListingImageArray.class.getClassLoader());
        logoImages = (ListingImageArray) in.readValue(ListingImageArray.class.getClassLoader());
        mainImages = (ListingImageArray) in.readValue(ListingImageArray.class.getClassLoader());
        profileImages = (ListingImageArray) in.readValue(ListingImageArray.class.getClassLoader());
        // template and options are read last because they were written last.
        template = (ListingImageUrlTemplate) in.readValue(ListingImageUrlTemplate.class.getClassLoader());
        options = (ImageOptions) in.readValue(ImageOptions.class.getClassLoader());
    }
}
