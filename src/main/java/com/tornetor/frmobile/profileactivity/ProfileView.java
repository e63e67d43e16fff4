/*
 * Screen contract that ProfilePresenterImpl drives: it shows and hides sections, fills them from
 * the loaded listing, opens dialogs and activities, and supplies the Android Context that the
 * presenter uses to read and write favorites. Each setter receives data the presenter has already
 * shaped, such as formatted ranges, split lists with margins, and a joined address.
 */
package com.tornetor.frmobile.profileactivity;

import android.content.Context;
import android.support.annotation.Nullable;

import com.tornetor.frmobile.modelsV3.ImageOptions;
import com.tornetor.frmobile.modelsV3.Listing;
import com.tornetor.frmobile.modelsV3.ListingImage;
import com.tornetor.frmobile.modelsV3.ListingPropertyFloorplan;
import com.tornetor.frmobile.modelsV3.ListingReview;

import java.util.ArrayList;
import java.util.List;

public interface ProfileView {
    void showProgressBar();

    void setOfficeHours(String hours);

    void hideOfficeHours();

    void hideShowMoreReviewButton();

    void setFloorplans(List<ListingPropertyFloorplan> propertyFloorplanList);

    void hideFloorplans();

    /**
     * The presenter passes margin 100 outside tablet portrait and 10 in tablet portrait.
     */
    void setPropertyHighlights(List<String> amenities, int margin);

    /**
     * Called only in tablet portrait with more than 5 highlights; the first list holds the first
     * size/2 items.
     */
    void setPropertyHighlights (List<String> amenityList1, List<String> amenityList2, int margin);

    void hidePropertyHighlights();

    void addFullScreenFragment(ArrayList<String> urls, int position);

    void setReviews(List<ListingReview> listingReviews);

    void hideReviews();

    void setCollapsingToolbarTitle(String name);

    void hideBottomToolbar(Boolean hide);

    void setPetPolicy(String petPolicy);

    void setLongDescription(String propertyDescription);

    /**
     * getShareText calls this when the price low and the baths low are both 0.
     */
    void shareProperty(String city, String state, String siteId);

    /**
     * getShareText calls this when the price low is 0 and the baths low is not.
     */
    void shareProperty(String city, String stateCode, String bedsRange, String bathsRange, String siteId);

    /**
     * getShareText calls this when the price low is non-zero.
     */
    void shareProperty(String city, String stateCode, String bedsRange, String bathsRange, String priceRange, String siteId);

    void setPriceRange(String priceRange);

    void setBedsRange(String bedsRange);

    void setPriceBedsRange(String priceRange, String bedsRange);

    void unFavorite();

    void setFavorite();

    Context provideContext();

    /**
     * The image list leads with the transition image or else the main images, followed by the
     * profile images.
     */
    void setProfileImagesAndVideos(List<ListingImage> listingImageList, ArrayList<String> listingVideoList, ImageOptions imageOptions);

    void setPropertyName(String name);

    void setPhoneNumber(String phoneNumber);

    /**
     * The presenter uses margin 8 for the single list and 100 for the split pair in tablet
     * portrait.
     */
    void setApartmentAmenities(List<String> amenities, int margin);

    void setApartmentAmenities(List<String> apartmentAmenityList1, List<String> apartmentAmenityList2, int margin);

    void setMapAddress(String mapAddress);

    void setPromotions(String promotions);

    void hideCommFeatures();

    /**
     * viewAllFloorplans passes 0; floorplanClicked passes the tapped position.
     */
    void startFloorplanActivity(Listing siteData, @Nullable Integer floorPlanPosition);

    void showSnackbarWithMessage(String message);

    void hideProgressBar();

    void setPropertyAddress(String address);

    /**
     * hasLeadDeliveryEmail comes from the listing's guest card.
     */
    void setContactInfo(String phoneNumber, Boolean hasLeadDeliveryEmail);

    /**
     * The presenter passes coordinate 0, the longitude, first and coordinate 1, the latitude,
     * second.
     */
    void setLatLng(Double longitude, Double latitude);

    void setToolbarTitle(String propertyName);

    void onTabletTopCallButtonClick();

    void onTabletBottomCallButtonClick();

    void onTabletTopCheckAvailButtonClick();

    void onTabletBottomCheckAvailButtonClick();

    void setCallForPrice();

    void setCallForPriceAndBeds(String bedsRange);

    void onCallClick();

    void onCheckAvailClick();

    void openCallDialog();

    void openGuestcardDialog();

    void tabletTopPhoneButton(String phoneNumber, Boolean hasLeadDeliveryEmail);

    void tabletBottomPhoneButton(String phoneNumber, Boolean hasLeadDeliveryEmail);
}
