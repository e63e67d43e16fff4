/*
 * Holds a listing's parsed image map and its videos, which stay a raw Gson JsonObject. Unlike the
 * other models it is not Parcelable. Gson or the setters fill its two fields.
 */
package com.tornetor.frmobile.modelsV3;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class ListingMedia {
    @SerializedName("images")
    private ListingImageMap images;
    @SerializedName("videos")
    private JsonObject videos;

    public ListingImageMap getImages() {
        return images;
    }

    public void setImages(ListingImageMap images) {
        this.images = images;
    }

    public JsonObject getVideos() {
        return videos;
    }

    public void setVideos(JsonObject videos) {
        this.videos = videos;
    }
}
