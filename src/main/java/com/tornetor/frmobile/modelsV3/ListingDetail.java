/*
 * Holds a listing's detail block as Gson parses it from keys such as contexts, products, pmc and
 * translations, and lets it travel through an Android Parcel. The public constructor and Gson both
 * fill the fields. writeToParcel flattens them into one fixed sequence, and the protected Parcel
 * constructor reads that sequence back in the same order, so adding or moving a field means
 * changing both methods together. Only Gson sets phoneNumbers. It is neither a constructor
 * argument nor parcelled, so a copy rebuilt from a Parcel holds null there.
 */
package com.tornetor.frmobile.modelsV3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ListingDetail implements Parcelable{
    @SerializedName("contexts")
    private ArrayList<String> contexts;
    @SerializedName("facebookId")
    private String facebookId;
    @SerializedName("guestCard")
    private GuestCardSettings guestCard;
    @SerializedName("hasAerialVideo")
    private boolean hasAerialVideo;
    @SerializedName("hasBrokerFees")
    private boolean hasBrokerFees;
    @SerializedName("hasSpecials")
    private boolean hasSpecials;
    @SerializedName("hasVerizonFios")
    private boolean hasVerizonFios;
    @SerializedName("hasVideo")
    private boolean hasVideo;
    @SerializedName("packageName")
    private String packageName;
    @SerializedName("paid")
    private boolean paid;
    @SerializedName("phoneNumbers")
    private JsonObject phoneNumbers;
    @SerializedName("pmc")
    private PropertyManagementCompany propertyManagementCompany;
    @SerializedName("products")
    private ArrayList<Product> productArrayList;
    @SerializedName("relativePerformanceScore")
    private int relativePerformanceScore;
    @SerializedName("translations")
    private ArrayList<String> translations;

    @SerializedName("vanityUrl")
    private String vanityUrl;

    public ListingDetail(ArrayList<String> contexts, String facebookId, GuestCardSettings guestCard,
                         boolean hasAerialVideo, boolean hasBrokerFees, boolean hasSpecials, boolean hasVerizonFios,
                         boolean hasVideo, String packageName, boolean paid, PropertyManagementCompany propertyManagementCompany,
                         ArrayList<Product> productArrayList, int relativePerformanceScore,  ArrayList<String> translations,
                         String vanityUrl){
        // The three lists are copied, so the caller's lists stay separate from this object, and a
        // null list throws NullPointerException. guestCard and propertyManagementCompany are kept
        // by reference.
        this.contexts = new ArrayList<>(contexts);
        this.facebookId = facebookId;
        this.guestCard = guestCard;
        this.hasAerialVideo = hasAerialVideo;
        this.hasBrokerFees = hasBrokerFees;
        this.hasSpecials = hasSpecials;
        this.hasVerizonFios = hasVerizonFios;
        this.hasVideo = hasVideo;
        this.packageName = packageName;
        this.paid = paid;
        this.propertyManagementCompany = propertyManagementCompany;
        this.productArrayList = new ArrayList<>(productArrayList);
        this.relativePerformanceScore = relativePerformanceScore;
        this.translations = new ArrayList<>(translations);
        this.vanityUrl = vanityUrl;
    }

    public ArrayList<String> getContexts() {
        return contexts;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public GuestCardSettings getGuestCard() {
        return guestCard;
    }

    public boolean isHasAerialVideo() {
        return hasAerialVideo;
    }

    public boolean isHasBrokerFees() {
        return hasBrokerFees;
    }

    public boolean isHasSpecials() {
        return hasSpecials;
    }

    public boolean isHasVerizonFios() {
        return hasVerizonFios;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isPaid() {
        return paid;
    }

    public JsonObject getPhoneNumbers() {
        return phoneNumbers;
    }

    public PropertyManagementCompany getPropertyManagementCompany() {
        return propertyManagementCompany;
    }

    /**
     * Returns the stored list itself, not a copy, so edits through it change this object.
     */
    public ArrayList<Product> getProductArrayList() {
        return productArrayList;
    }

    public int getRelativePerformanceScore() {
        return relativePerformanceScore;
    }

    public ArrayList<String> getTranslations() {
        return translations;
    }

    public String getVanityUrl() {
        return vanityUrl;
    }

    /**
     * Zero tells Android that the parcelled data carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this field up by its exact name CREATOR to rebuild objects from a Parcel.
     * newArray lets it build typed arrays of them.
     */
    public static final Parcelable.Creator<ListingDetail> CREATOR = new Parcelable.Creator<ListingDetail>() {
        public ListingDetail createFromParcel(Parcel in) {
            return new ListingDetail(in);
        }

        public ListingDetail[] newArray(int size) {
            return new ListingDetail[size];
        }
    };

    /**
     * Booleans go out as ints 1 or 0 and read back as true only when the int equals 1. Lists go
     * through writeList, which tags each element. A null list is written as a negative length and
     * reads back as an empty list, not null. guestCard and propertyManagementCompany use
     * writeValue, which writes a type tag first, so a null survives the trip.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeList(this.contexts);
        out.writeString(facebookId);
        out.writeValue(guestCard);
        out.writeInt(hasAerialVideo ? 1 : 0);
        out.writeInt(hasBrokerFees ? 1 : 0);
        out.writeInt(hasSpecials ? 1 : 0);
        out.writeInt(hasVerizonFios ? 1 : 0);
        out.writeInt(hasVideo ? 1 : 0);
        out.writeString(packageName);
        out.writeInt(paid ? 1 : 0);
        out.writeValue(propertyManagementCompany);
        out.writeList(productArrayList);
        out.writeInt(relativePerformanceScore);
        out.writeList(translations);
        out.writeString(vanityUrl);
    }

    // constructor that takes a Parcel and gives you an object populated with its values
    protected ListingDetail(Parcel in) {
        contexts = new ArrayList<String>();
        // readList appends into the list it is given, so the list is created first. This read
        // comes first because contexts was the first write.
        in.readList(this.contexts, String.class.getClassLoader());
        facebookId = in.readString();
        // readValue returns null if a null was written; otherwise it rebuilds the object with this
        // class loader. The cast fails if another type sits in this slot.
        guestCard = (GuestCardSettings) in.readValue(GuestCardSettings.class.getClassLoader());
        hasAerialVideo = in.readInt() == 1;
        hasBrokerFees = in.readInt() == 1;
        hasSpecials = in.readInt() == 1;
        hasVerizonFios = in.readInt() == 1;
        hasVideo = in.readInt() == 1;
        packageName = in.readString();
        paid = in.readInt() == 1;
        propertyManagementCompany = (PropertyManagementCompany) in.readValue(PropertyManagementCompany.class.getClassLoader());
        productArrayList = new ArrayList<Product>();
        // Product's class loader lets readList rebuild each tagged Product element.
        in.readList(this.productArrayList, Product.class.getClassLoader());
        relativePerformanceScore = in.readInt();
        translations = new ArrayList<String>();
        in.readList(this.translations, String.class.getClassLoader());
        vanityUrl = in.readString();

    }
}
