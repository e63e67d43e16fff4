/*
 * Describes one floorplan: beds, baths, deposit, five images, price and square-foot ranges, and
 * unit count. It is filled from JSON by its SerializedName keys and carried across components as a
 * Parcel. Getters hand values back unchanged, except that baths, beds and deposit come back as
 * Number, so callers receive boxed values. writeToParcel and the Parcel constructor share one
 * fixed order: primitives and strings go as they are, nested image and range objects go through
 * writeValue/readValue so a null one survives, and the boolean goes as a single byte. modelText is
 * last in both methods, though it sits elsewhere among the fields.
 */
package com.tornetor.frmobile.modelsV3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ListingPropertyFloorplan implements Parcelable {
    /**
     * A double, so fractional counts such as 1.5 baths keep their fraction; beds is typed the same
     * way.
     */
    @SerializedName("baths")
    private double baths;

    @SerializedName("beds")
    private double beds;

    @SerializedName("deposit")
    private int deposit;

    @SerializedName("depositDescription")
    private String depositDescription;

    @SerializedName("modelText")
    private String modelText;

    @SerializedName("id")
    private String id;

    @SerializedName("image2d")
    private ListingImage image2d;

    @SerializedName("image3d")
    private ListingImage image3d;

    @SerializedName("imageInsideView")
    private ListingImage imageInsideView;

    @SerializedName("imageModel")
    private ListingImage imageModel;

    @SerializedName("imageRoomPlanner")
    private ListingImage imageRoomPlanner;

    @SerializedName("name")
    private String name;

    @SerializedName("perBedPricing")
    private boolean perBedPricing;

    @SerializedName("price")
    private FormattedRange price;

    @SerializedName("rentableUnits")
    private int rentableUnits;

    @SerializedName("squareFeet")
    private FormattedRange squareFeet;

    /**
     * Takes modelText as the last argument, after squareFeet, which differs from its place among
     * the fields.
     */
    public ListingPropertyFloorplan(double baths, double beds, int deposit, String depositDescription,
                                    String id, ListingImage image2d, ListingImage image3d,
                                    ListingImage imageInsideView, ListingImage imageModel,
                                    ListingImage imageRoomPlanner, String name, boolean perBedPricing,
                                    FormattedRange price, int rentableUnits, FormattedRange squareFeet, String modelText) {
        this.baths = baths;
        this.beds = beds;
        this.deposit = deposit;
        this.depositDescription = depositDescription;
        this.id = id;
        this.image2d = image2d;
        this.image3d = image3d;
        this.imageInsideView = imageInsideView;
        this.imageModel = imageModel;
        this.imageRoomPlanner = imageRoomPlanner;
        this.name = name;
        this.perBedPricing = perBedPricing;
        this.price = price;
        this.rentableUnits = rentableUnits;
        this.squareFeet = squareFeet;
        this.modelText = modelText;
    }

    /**
     * Autoboxes the double, so 1.5 comes back as a Double of 1.5; callers that need a primitive
     * call doubleValue().
     */
    public Number getBaths(){
        return this.baths;
    }

    public Number getBeds(){
        return this.beds;
    }

    /**
     * The int deposit is boxed, so a deposit of 500 comes back as an Integer, not a Double.
     */
    public Number getDeposit() {
        return deposit;
    }

    public String getDepositDescription() {
        return depositDescription;
    }

    public String getModelText() {
        return modelText;
    }

    public String getId() {
        return id;
    }

    public ListingImage getImage2d() {
        return image2d;
    }

    public ListingImage getImage3d() {
        return image3d;
    }

    public ListingImage getImageInsideView() {
        return imageInsideView;
    }

    public ListingImage getImageModel() {
        return imageModel;
    }

    public ListingImage getImageRoomPlanner() {
        return imageRoomPlanner;
    }

    public String getName() {
        return name;
    }

    public boolean isPerBedPricing() {
        return perBedPricing;
    }

    public FormattedRange getPrice() {
        return price;
    }

    public int getRentableUnits() {
        return rentableUnits;
    }

    public FormattedRange getSquareFeet() {
        return squareFeet;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here is the contract: the Parcel constructor must read each slot in the same
        // sequence, or later fields get the wrong bytes.
        dest.writeDouble(this.baths);
        dest.writeDouble(this.beds);
        dest.writeInt(this.deposit);
        dest.writeString(this.depositDescription);
        dest.writeString(this.id);
        dest.writeValue(this.image2d);
        dest.writeValue(this.image3d);
        dest.writeValue(this.imageInsideView);
        dest.writeValue(this.imageModel);
        dest.writeValue(this.imageRoomPlanner);
        dest.writeString(this.name);
        // true is written as the byte 1 and false as 0.
        dest.writeByte(this.perBedPricing ? (byte) 1 : (byte) 0);
        dest.writeValue(this.price);
        dest.writeInt(this.rentableUnits);
        dest.writeValue(this.squareFeet);
        dest.writeString(this.modelText);
    }

    private ListingPropertyFloorplan(Parcel in) {
        this.baths = in.readDouble();
        this.beds = in.readDouble();
        this.deposit = in.readInt();
        this.depositDescription = in.readString();
        this.id = in.readString();
        // Each image slot is read with ListingImage's class loader so the nested object can be
        // rebuilt, or comes back null if null was written.
        this.image2d = (ListingImage) in.readValue(ListingImage.class.getClassLoader());
        this.image3d = (ListingImage) in.readValue(ListingImage.class.getClassLoader());
        this.imageInsideView = (ListingImage) in.readValue(ListingImage.class.getClassLoader());
        this.imageModel = (ListingImage) in.readValue(ListingImage.class.getClassLoader());
        this.imageRoomPlanner = (ListingImage) in.readValue(ListingImage.class.getClassLoader());
        this.name = in.readString();
        // Any nonzero byte counts as true, matching the 1 written for true.
        this.perBedPricing = in.readByte() != 0;
        this.price = (FormattedRange) in.readValue(Range.class.getClassLoader());
        this.rentableUnits = in.readInt();
        this.squareFeet = (FormattedRange) in.readValue(Range.class.getClassLoader());
        this.modelText = in.readString();
    }

    /**
     * Android finds this by the exact name CREATOR.
     */
    public static final Parcelable.Creator<ListingPropertyFloorplan> CREATOR = new Parcelable.Creator<ListingPropertyFloorplan>() {
        @Override
        public ListingPropertyFloorplan createFromParcel(Parcel source) {
            return new ListingPropertyFloorplan(source);
        }

        @Override
        public ListingPropertyFloorplan[] newArray(int size) {
            return new ListingPropertyFloorplan[size];
        }
    };
}
