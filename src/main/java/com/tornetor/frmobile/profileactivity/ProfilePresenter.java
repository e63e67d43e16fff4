/*
 * Declares what the profile screen's presenter must offer: handlers for user actions such as
 * checking availability, calling, saving, sharing and opening floorplans or full-screen images,
 * plus setters for reviews, amenities, highlights, price and bed ranges and layout flags.
 */
package com.tornetor.frmobile.profileactivity;

import com.tornetor.frmobile.modelsV3.ListingResults;
import com.tornetor.frmobile.modelsV3.ListingReview;

import java.util.List;

interface ProfilePresenter {
    void onCheckAvailClick();

    void onCallClick();

    void saveProperty();

    void floorplanClicked(int position);

    void getListing();

    void getShareText();

    void viewAllFloorplans();

    void setReviews(List<ListingReview> reviewList);

    void mapApartmentAmenities(List<String> listingPropertyAmenityList);

    void setPropertyHighlights(List<String> highlights);

    void showFullScreenImages(int currentPostion);

    void setPriceAndBedsRange(String priceRange, String bedRange);

    void hideBottomToolbar(Boolean state);

    void isPhoneLayout(boolean isPhone);

    void isTabletLandscape(boolean isLandscpae);

    void isTabletPortrait(boolean isPortrait);

    /**
     * Receives the outcome of loading a listing, either the results or a failure with no details.
     */
    interface onApiFinishedListener {
        void onSuccess(ListingResults listingResults);

        void onFailure();
    }

}
