/*
 * Groups a listing's reviews, found under the JSON key content, with their average rating and an
 * ids object, and parcels the average and the list.
 */
package com.tornetor.frmobile.modelsV3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ListingReviewCollection implements Parcelable {

    @SerializedName("averageRating")
    private double averageRating;

    @SerializedName("content")
    private ArrayList<ListingReview> listingReviews;

    @SerializedName("ids")
    private JsonObject ids;

    /**
     * Copies the given reviews into a new list, so the caller's later changes are not seen and a
     * null list throws NullPointerException.
     */
    public ListingReviewCollection(double averageRating, ArrayList<ListingReview> listingReviews){
        this.averageRating = averageRating;
        this.listingReviews = new ArrayList<>(listingReviews);
    }

    public double getAverageRating() {
        return averageRating;
    }

    public ArrayList<ListingReview> getListingReviews() {
        return listingReviews;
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
        // The average goes first and the list second; the Parcel constructor reads them in that
        // order.
        dest.writeDouble(this.averageRating);
        dest.writeList(this.listingReviews);
    }

    private ListingReviewCollection(Parcel in) {
        this.averageRating = in.readDouble();
        // readList fills an existing list, so an empty one is made first, and ListingReview's
        // class loader is used to rebuild each element.
        this.listingReviews = new ArrayList<>();
        in.readList(this.listingReviews, ListingReview.class.getClassLoader());
    }

    public static final Parcelable.Creator<ListingReviewCollection> CREATOR = new Parcelable.Creator<ListingReviewCollection>() {
        @Override
        public ListingReviewCollection createFromParcel(Parcel source) {
            return new ListingReviewCollection(source);
        }

        @Override
        public ListingReviewCollection[] newArray(int size) {
            return new ListingReviewCollection[size];
        }
    };
}
