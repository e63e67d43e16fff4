/*
 * Collects search filter choices (sort order, price, bed and bath bounds, and chosen amenities)
 * and turns them into query strings such as "500..1500" or "3,9". setPriceRange, setBedsRange,
 * setBathsRange and setAmenitiesDesired derive those strings from raw input, while the plain
 * setters store lists and bounds as given. The whole object moves between Android components as a
 * Parcelable, and writeToParcel and the private Parcel constructor share one field order.
 */
package com.tornetor.frmobile.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Filters implements Parcelable
{
	
	public final static int		ACTIVE_FILTERS	= 1;

	
	private String				sortOrder;
	/**
	 * Null means that filter is not applied; each range setter stores null for its no-filter case.
	 */
	private String				priceRange		= null;
	private String				bedsRange		= null;
	private String				bathsRange		= null;
	private String				amenitiesDesired			= null;
	
	private int priceLow;
	private int priceHigh;

	private int bedsLow;
	private int bedsHigh;

	private int bathsLow;
	private int bathsHigh;
	
	
	/**
	 * Kept for the screen; setAmenitiesDesired takes its list as a parameter rather than reading
	 * this field.
	 */
	private List<FilterAmenities>	amenitiesList;
	
	
	private List<Integer>	selectedBeds;
	private List<Integer>	selectedBaths;
	
	
	
	
	public Filters() {
	
	}

	public String getSortOrder()
	{
		return sortOrder;
	}

	public void setSortOrder(String sortOrder)
	{
		this.sortOrder = sortOrder;
	}

	public String getAmenitiesDesired()
	{
		return amenitiesDesired;
	}
	/* 
	 * Builds a comma-separated string of the ids of the selected amenities; an empty result becomes null
	 */
	public void setAmenitiesDesired(List<FilterAmenities> listChecks)
	{
		StringBuilder selectedAmenities = new StringBuilder();
		
		// When listChecks is null or empty, the field keeps its previous value, so an earlier
		// selection survives such a call.
		if (listChecks != null && !listChecks.isEmpty()) {
			for (int i = 0; i < listChecks.size(); i++) {
				if (listChecks.get(i).getSelected()) {
					// A comma is added only once the builder already holds an id, so no leading
					// comma appears. For ids 3 (selected), 7 (not selected) and 9 (selected), the
					// result is "3,9".
					if (!selectedAmenities.toString().equals(""))  {
						selectedAmenities.append(",");
					}
					selectedAmenities.append(listChecks.get(i).getAmenityId());
				}
			}

			this.amenitiesDesired = selectedAmenities.toString();
		}

		// No selected items give an empty string, which is stored as null, the same as the initial
		// no-filter value.
		if (this.amenitiesDesired != null && this.amenitiesDesired.equals("")) {
			this.amenitiesDesired = null;
		}
		
	}

	public int getPriceLow() {
		return priceLow;
	}

	public void setPriceLow(int priceLow) {
		this.priceLow = priceLow;
	}

	public int getPriceHigh() {
		return priceHigh;
	}

	public void setPriceHigh(int priceHigh) {
		this.priceHigh = priceHigh;
	}

	public int getBedsLow() {
		return bedsLow;
	}

	public void setBedsLow(int bedsLow) {
		this.bedsLow = bedsLow;
	}

	public int getBedsHigh() {
		return bedsHigh;
	}

	public void setBedsHigh(int bedsHigh) {
		this.bedsHigh = bedsHigh;
	}

	public int getBathsLow() {
		return bathsLow;
	}

	public void setBathsLow(int bathsLow) {
		this.bathsLow = bathsLow;
	}

	public int getBathsHigh() {
		return bathsHigh;
	}

	public void setBathsHigh(int bathsHigh) {
		this.bathsHigh = bathsHigh;
	}

	public List<FilterAmenities> getAmenitiesList() {
		return amenitiesList;
	}

	public void setAmenitiesList(List<FilterAmenities> amenitiesList)
	{
		this.amenitiesList = amenitiesList;
	}

	public String getPriceRange()
	{
		return priceRange;
	}

	// The range is null (no price filter) when both bounds are 0 or span 0 to 5000; a maximum of
	// 5000 alone means "more than" the minimum
	public void setPriceRange(int minPrice, int maxPrice) {
		// Example: (500, 1500) gives "500..1500"; (0, 1500) gives "0..1500"; (500, 5000) gives
		// "500..".
		if ((minPrice == 0 && maxPrice == 0) || (minPrice == 0 && maxPrice == 5000)) {
			priceRange = null;
		} else if (maxPrice == 5000) {
			// This branch covers any nonzero minimum paired with the 5000 maximum. Unlike the bed
			// and bath setters, this method never updates priceLow or priceHigh.
			priceRange = minPrice + "..";
		} else {
			priceRange = minPrice + ".." + maxPrice;
		}

		
	}


	public String getBedsRange()
	{
		return bedsRange;
	}

	public void setBedsRange(List<Integer> listBeds)
	{

		// Low and high come from the smallest and largest values, so order and gaps do not matter:
		// [3, 1, 2] gives "1..3". This also overwrites bedsLow and bedsHigh, while a null or empty
		// list clears only bedsRange.
		if (listBeds != null && listBeds.size()>0) {
			bedsLow = Collections.min(listBeds);
			bedsHigh = Collections.max(listBeds);
			
			// A single distinct value becomes open-ended, so [2] gives "2..".
			if (bedsLow == bedsHigh) {
				this.bedsRange = bedsLow + "..";
			} else {
				this.bedsRange = bedsLow + ".." + bedsHigh;
			}
		} else {
			this.bedsRange = null;
		}

	}

	public String getBathsRange() {
		return bathsRange;
	}

	public void setBathsRange(List<Integer> listBaths) {
		// Same rules as setBedsRange: [1, 2] gives "1..2", [2] gives "2..", and bathsLow and
		// bathsHigh are overwritten.
		if (listBaths != null && listBaths.size()>0) {
			bathsLow = Collections.min(listBaths);
			bathsHigh = Collections.max(listBaths);
			
			if (bathsLow == bathsHigh) {
				this.bathsRange = bathsLow + "..";
			} else {
				this.bathsRange = bathsLow + ".." + bathsHigh;
			}
		} else {
			this.bathsRange = null;
		}
	}

	

	public List<Integer> getSelectedBeds()
	{
		return selectedBeds;
	}

	public void setSelectedBeds(List<Integer> selectedBeds)
	{
		this.selectedBeds = selectedBeds;
	}

	public List<Integer> getSelectedBaths()
	{
		return selectedBaths;
	}

	public void setSelectedBaths(List<Integer> selectedBaths)
	{
		this.selectedBaths = selectedBaths;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		
		// Strings come first, then the six ints, then the three lists; the Parcel constructor must
		// read in exactly this order, or values land in the wrong fields.
		out.writeString(sortOrder);
		out.writeString(priceRange);
		out.writeString(bedsRange);
		out.writeString(bathsRange);
		out.writeString(amenitiesDesired);
		out.writeInt(priceLow);
		out.writeInt(priceHigh);
		out.writeInt(bedsLow);
		out.writeInt(bedsHigh);
		out.writeInt(bathsLow);
		out.writeInt(bathsHigh);


		out.writeList(amenitiesList);
		out.writeList(selectedBeds);
		out.writeList(selectedBaths);

	}

	public static final Parcelable.Creator<Filters>	CREATOR	= new Parcelable.Creator<Filters>()
	{
		public Filters createFromParcel(Parcel in)
		{
			return new Filters(in);
		}

		public Filters[] newArray(int size)
		{
			return new Filters[size];
		}
	};

	private Filters(Parcel in)
	{

		// The lists are created first because readList fills an existing list rather than
		// returning one.
		amenitiesList = new ArrayList<FilterAmenities>();
		selectedBeds = new ArrayList<Integer>();
		selectedBaths = new ArrayList<Integer>();

		sortOrder = in.readString();
		priceRange = in.readString();
		bedsRange = in.readString();
		bathsRange = in.readString();
		amenitiesDesired = in.readString();
		
		priceLow = in.readInt();
		priceHigh = in.readInt();
		bedsLow = in.readInt();
		bedsHigh = in.readInt();
		bathsLow = in.readInt();
		bathsHigh = in.readInt();


		// The Filters class loader lets the parcel rebuild the FilterAmenities elements through
		// their CREATOR.
		in.readList(amenitiesList, getClass().getClassLoader());

		in.readList(selectedBeds, getClass().getClassLoader());
		in.readList(selectedBaths, getClass().getClassLoader());

	}

}
