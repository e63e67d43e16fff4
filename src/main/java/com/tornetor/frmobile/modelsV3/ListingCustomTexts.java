/*
 * Holds a name and a list of text lines, which Gson fills from the name and text keys or the
 * constructor sets, and carries them through an Android Parcel. writeToParcel and the Parcel
 * constructor must handle the two fields in the same order.
 */
package com.tornetor.frmobile.modelsV3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ListingCustomTexts implements Parcelable {
    @SerializedName("name")
    String name;
    @SerializedName("text")
    ArrayList<String> text;

    public ListingCustomTexts(String name, ArrayList<String> text){
        this.name = name;
        // Copies the caller's list, so later changes to that list do not reach this object. A null
        // list throws NullPointerException here.
        this.text = new ArrayList<>(text);
    }

    public String getName() {
        return name;
    }

    public ArrayList<String> getText() {
        return text;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ListingCustomTexts> CREATOR = new Parcelable.Creator<ListingCustomTexts>() {
        public ListingCustomTexts createFromParcel(Parcel in) {
            return new ListingCustomTexts(in);
        }

        public ListingCustomTexts[] newArray(int size) {
            return new ListingCustomTexts[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeList(text);
    }

    // constructor that takes a Parcel and gives you an object populated with its values
    private ListingCustomTexts(Parcel in) {
        name = in.readString();
        text = new ArrayList<>();
        in.readList(this.text, String.class.getClassLoader());
    }
}
