/*
 * Holds one amenity option for a filter screen and carries it between Android components as a
 * Parcelable. It stores a display name, a filter name, a numeric id, two int values for the
 * selected and unselected states, and a selection flag. Filters reads getSelected and getAmenityId
 * from a list of these to build its comma-separated amenity id string.
 */
package com.tornetor.frmobile.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FilterAmenities implements Parcelable
{
	private int		amenitySelected;

	private int		amenityUnselected;

	private String	amenityDisplayName;

	private String	amenityFilterName;

	/**
	 * Boxed, so it can hold null; writeValue and readValue in the parcel code keep a null intact,
	 * which writeInt could not.
	 */
	private Boolean	isSelected;

	private int		amenityId;

	public Boolean getSelected() {
		return isSelected;
	}

	public int getAmenityId() {
		return amenityId;
	}

	public void setAmenityId(int amenityId) {
		this.amenityId = amenityId;
	}
	public String getName() {
		return amenityFilterName;
	}

	public void setName(String amenityFilterName) {
		this.amenityFilterName = amenityFilterName;
	}

	public int getAmenitySelected()
	{
		return amenitySelected;
	}

	public void setAmenitySelected(int amenitySelected)
	{
		this.amenitySelected = amenitySelected;
	}

	public String getAmenityDisplayName()
	{
		return amenityDisplayName;
	}

	public void setAmenityDisplayName(String amenityDisplayName)
	{
		this.amenityDisplayName = amenityDisplayName;
	}

	public void setSelected(Boolean isSelected)
	{
		this.isSelected = isSelected;
	}

	public int getAmenityUnselected()
	{
		return amenityUnselected;
	}

	public void setAmenityUnselected(int amenityUnselected)
	{
		this.amenityUnselected = amenityUnselected;
	}

	
	/**
	 * The parameter order differs from the field order: amenityId comes before amenityFilterName,
	 * so callers must pass the id fourth.
	 */
	public FilterAmenities(int amenitySelected, int amenityUnselected, String amenityDisplayName, int amenityId, String amenityFilterName, Boolean isSelected) {
		this.amenitySelected = amenitySelected;
		this.amenityUnselected = amenityUnselected;
		this.amenityDisplayName = amenityDisplayName;
		this.amenityFilterName = amenityFilterName;
		this.isSelected = isSelected;
		this.amenityId = amenityId;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		
		// Fields are written in a fixed order that the Parcel constructor reads back in the same
		// order, so adding or moving a field means changing both places.
		out.writeInt(amenitySelected);
		out.writeInt(amenityUnselected);
		out.writeString(amenityDisplayName);
		out.writeString(amenityFilterName);
		out.writeValue(isSelected);
		out.writeInt(amenityId);

	}

	public static final Parcelable.Creator<FilterAmenities>	CREATOR	= new Parcelable.Creator<FilterAmenities>()
	{
		public FilterAmenities createFromParcel(Parcel in)
		{
			return new FilterAmenities(in);
		}

		public FilterAmenities[] newArray(int size)
		{
			return new FilterAmenities[size];
		}
	};

	private FilterAmenities(Parcel in)
	{
		amenitySelected = in.readInt();
		amenityUnselected = in.readInt();
		amenityDisplayName = in.readString();
		amenityFilterName = in.readString();
		// readValue returns Object, so the cast restores the Boolean; it comes back null if null
		// was written.
		isSelected = (Boolean)in.readValue(getClass().getClassLoader());
		amenityId = in.readInt();
	}

}
