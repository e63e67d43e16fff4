/*
 * Holds guest card settings read by Gson: a list of opt-in entries, a list of required field names
 * and the hasLeadDeliveryEmail flag. It parcels all three between Android components.
 */
package com.tornetor.frmobile.modelsV3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GuestCardSettings implements Parcelable {

    @SerializedName("optIns")
    private ArrayList<OptIns> optInsArrayList;

    @SerializedName("requiredFields")
    private ArrayList<String> requiredFields;

    /**
     * Boxed, so it is null when the JSON lacks the key; parceling turns that null into false.
     */
    @SerializedName("hasLeadDeliveryEmail")
   private Boolean hasLeadDeliveryEmail;

    /**
     * Both lists are copied, so a null argument throws; hasLeadDeliveryEmail stays null until it
     * is set.
     */
    public GuestCardSettings(ArrayList<OptIns> optInsArrayList, ArrayList<String> requiredFields) {
        this.optInsArrayList = new ArrayList<>(optInsArrayList);
        this.requiredFields = new ArrayList<>(requiredFields);
    }

    public ArrayList<OptIns> getOptInsArrayList() {
        return optInsArrayList;
    }

    public ArrayList<String> getRequiredFields() {
        return requiredFields;
    }

    public Boolean getHasLeadDeliveryEmail() {
        return hasLeadDeliveryEmail;
    }

    public void setHasLeadDeliveryEmail(Boolean hasLeadDeliveryEmail) {
        this.hasLeadDeliveryEmail = hasLeadDeliveryEmail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(optInsArrayList);
        dest.writeList(requiredFields);
        // Stored as one byte that is 1 only for Boolean.TRUE, so null and false both become 0 and
        // read back as false.
        dest.writeByte((byte) (Boolean.TRUE.equals(hasLeadDeliveryEmail) ? 1 : 0));
    }

    public static final Creator<GuestCardSettings> CREATOR = new Creator<GuestCardSettings>() {
        @Override
        public GuestCardSettings createFromParcel(Parcel in) {
            return new GuestCardSettings(in);
        }

        @Override
        public GuestCardSettings[] newArray(int size) {
            return new GuestCardSettings[size];
        }
    };

    private GuestCardSettings(Parcel in) {
         optInsArrayList = new ArrayList<>();
         requiredFields = new ArrayList<>();
        in.readList(optInsArrayList, OptIns.class.getClassLoader());
        // The read order matches the write order: opt-ins, then required fields, then the flag
        // byte.
        in.readList(requiredFields, String.class.getClassLoader());
        hasLeadDeliveryEmail = in.readByte() != 0;
    }
}
