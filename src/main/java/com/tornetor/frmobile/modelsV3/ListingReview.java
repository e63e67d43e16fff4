/*
 * Carries one review (author, id, publish date, rating, snippet, source and title), read from JSON
 * by the SerializedName keys and passed between components as a Parcel. Every field except the
 * snippet is fixed after construction; setSnippet lets callers replace that text. writeToParcel
 * and the Parcel constructor use the same order of six strings and one double.
 */
package com.tornetor.frmobile.modelsV3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ListingReview implements Parcelable {
    @SerializedName("author")
    private String author;

    @SerializedName("id")
    private String id;

    /**
     * Kept as the raw string from the JSON; it is not parsed into a date here.
     */
    @SerializedName("publishDate")
    private String publishDate;

    /**
     * A primitive double, so a review with no rating in the JSON reads as 0.0.
     */
    @SerializedName("rating")
    private double rating;

    @SerializedName("snippet")
    private String snippet;

    @SerializedName("sourceName")
    private String sourceName;

    @SerializedName("title")
    private String title;

    public ListingReview(String author, String id, String publishDate, double rating, String snippet,
                         String sourceName, String title){
        this.author = author;
        this.id = id;
        this.publishDate = publishDate;
        this.rating = rating;
        this.snippet = snippet;
        this.sourceName = sourceName;
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public String getId() {
        return id;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public double getRating() {
        return rating;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The only setter; from then on, writeToParcel sends the changed snippet.
     */
    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns it as null, so any of these text fields
        // may be absent.
        dest.writeString(this.author);
        dest.writeString(this.id);
        dest.writeString(this.publishDate);
        dest.writeDouble(this.rating);
        dest.writeString(this.snippet);
        dest.writeString(this.sourceName);
        dest.writeString(this.title);
    }

    private ListingReview(Parcel in) {
        this.author = in.readString();
        this.id = in.readString();
        this.publishDate = in.readString();
        this.rating = in.readDouble();
        this.snippet = in.readString();
        this.sourceName = in.readString();
        this.title = in.readString();
    }

    public static final Parcelable.Creator<ListingReview> CREATOR = new Parcelable.Creator<ListingReview>() {
        @Override
        public ListingReview createFromParcel(Parcel source) {
            return new ListingReview(source);
        }

        @Override
        public ListingReview[] newArray(int size) {
            return new ListingReview[size];
        }
    };
}
