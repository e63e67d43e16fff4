/*
 * Holds three strings, defaultOptions, host and template, as Gson reads them from the matching
 * keys. It sends them through an Android Parcel in that fixed order.
 */
package com.tornetor.frmobile.modelsV3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ListingImageUrlTemplate implements Parcelable{

    @SerializedName("defaultOptions")
    private String defaultOptions;
    @SerializedName("host")
    private String host;
    @SerializedName("template")
    private String template;

    /**
     * Stores the three strings as given. Any of them may be null, and writeString and readString
     * carry a null through a Parcel.
     */
    public ListingImageUrlTemplate(String defaultOptions, String host, String template){
        this.defaultOptions = defaultOptions;
        this.host = host;
        this.template = template;
    }

    public String getDefaultOptions() {
        return defaultOptions;
    }

    public String getHost() {
        return host;
    }

    public String getTemplate() {
        return template;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ListingImageUrlTemplate> CREATOR = new Parcelable.Creator<ListingImageUrlTemplate>() {
        public ListingImageUrlTemplate createFromParcel(Parcel in) {
            return new ListingImageUrlTemplate(in);
        }

        public ListingImageUrlTemplate[] newArray(int size) {
            return new ListingImageUrlTemplate[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(defaultOptions);
        out.writeString(host);
        out.writeString(template);
    }

    // constructor that takes a Parcel and gives you an object populated with its values
    private ListingImageUrlTemplate(Parcel in) {
        // Reads follow the write order: defaultOptions, host, then template. All three are
        // strings, so a swapped read would not fail but would mix up the values.
        defaultOptions = in.readString();
        host = in.readString();
        template = in.readString();
    }

}
