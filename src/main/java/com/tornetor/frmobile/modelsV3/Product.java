package com.tornetor.frmobile.modelsV3;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of the listing detail's "products" array. No member of it is read, so it keeps none of the JSON fields.
 */
public class Product implements Parcelable {

    public Product() {
    }

    protected Product(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };
}
