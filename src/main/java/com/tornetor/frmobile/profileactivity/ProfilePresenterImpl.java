/*
 * Loads one property listing by site id over a Retrofit call and turns the result into calls on a
 * ProfileView for the property profile screen. getListing enqueues the request, and the callback
 * hands the response body to onSuccess through the listener field, which holds this object.
 * onSuccess stores the listing and pushes images and videos. It then runs modifyAPIData, which
 * fills the shared range, text, amenity and review fields that the rest of onSuccess reads, so
 * that call must stay ahead of those reads. The layout flags decide how lists are split, which
 * margins are used and which contact and toolbar calls run, so they should be set before the
 * response arrives. Favorites are read and toggled through the shared-preferences factory, using
 * the view's Context.
 */
package com.tornetor.frmobile.profileactivity;

import com.tornetor.frmobile.modelsV3.FloorplanSummary;
import com.tornetor.frmobile.modelsV3.FloorplanSummaryObject;
import com.tornetor.frmobile.modelsV3.Listing;
import com.tornetor.frmobile.modelsV3.ListingGeography;
import com.tornetor.frmobile.modelsV3.ListingImage;
import com.tornetor.frmobile.modelsV3.ListingPropertyAmenity;
import com.tornetor.frmobile.modelsV3.ListingPropertyFloorplan;
import com.tornetor.frmobile.modelsV3.ListingResults;
import com.tornetor.frmobile.modelsV3.ListingReview;
import com.tornetor.frmobile.modelsV3.PropertyAmenityList;
import com.tornetor.frmobile.modelsV3.PropertyFloorplanList;
import com.tornetor.frmobile.network.RestApiClient;
import com.tornetor.frmobile.sharedpreferences.SharedPreferencesFactory;
import com.tornetor.frmobile.utils.Util;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfilePresenterImpl implements ProfilePresenter, ProfilePresenter.onApiFinishedListener {

    /**
     * Comma-separated field list sent with each listing request; onSuccess and the map methods
     * read the geo, property, reviews, siteTexts, media, images and guest card parts of the
     * result.
     */
    private final static String PROFILE_FIELDS = "detail,geo,property,reviews,resources,siteTexts,name,mainPhoneNumber,media,images,images.options,guestCard.hasLeadDeliveryEmail";
    /**
     * Keys that mapSiteTexts matches in the siteTexts object; any other key is ignored.
     */
    private final static String LONG_DESCRIPTION = "longDescription";
    private final static String PET_POLICY = "petPolicy";
    private final static String OFFICE_HOURS = "officeHours";
    private final static String BROCHURE_POINT = "brochurePoint";
    private final static String BULLET = "bullet";
    private final static String PROMO_TEXT = "promoText";

    private String siteId;
    /**
     * The three ranges and the two lows are written only by mapPriceBedsAndBathSummary, and only
     * when the summary has an ALL entry; otherwise they keep null or 0, which sends getShareText
     * to the city-and-state share.
     */
    private String priceRange;
    private String bedsRange;
    private String bathsRange;
    private double priceLow;
    private double bathsLow;
    /**
     * Built by mapProfileImages during onSuccess and read by showFullScreenImages; null until a
     * listing has loaded.
     */
    private List<ListingImage> listingImageArrayList;
    private List<ListingReview> propertyReviews;
    private ProfileView profileView;
    private Listing siteData;
    /**
     * Set to this in the constructor, so the Retrofit callback ends up in this object's onSuccess.
     */
    private ProfilePresenter.onApiFinishedListener listener;
    private SharedPreferencesFactory sharedPreferencesFactory;
    /**
     * Filled from either the bullet or the brochurePoint site text, whichever comes later in the
     * entry set.
     */
    private ArrayList<String> propertyHighLights;
    private String propertyDescription;
    private String petPolicy;
    private String officeHour;
    private String promotionText;
    // Empty, not null, for a listing without an amenity list.
    private ArrayList<String> amenities = new ArrayList<>();
    private String transitionImageUrl;
    private String address;
    /**
     * All three default to false; with none set, setPriceAndBedsRange shows nothing and onSuccess
     * takes the non-landscape contact and toolbar branch.
     */
    private boolean isTabletPortraitLayout;
    private boolean isTabletLandscapeLayout;
    private boolean isPhoneLayout;


    /**
     * transitionImageUrl may be null or empty, in which case the listing's main images lead the
     * gallery.
     */
    public ProfilePresenterImpl(String siteId, ProfileView profileView, SharedPreferencesFactory sharedPreferencesFactory, String transitionImageUrl) {
        this.siteId = siteId;
        this.listener = this;
        this.profileView = profileView;
        this.sharedPreferencesFactory = sharedPreferencesFactory;
        this.transitionImageUrl = transitionImageUrl;
    }

    @Override
    public void getListing() {

        // Hidden again in onSuccess or in the network-failure callback.
        profileView.showProgressBar();

        RestApiClient.frApiConnection().getPropertyDataBySiteId(siteId, Util.getSystemLocaleV3(), "FRC", PROFILE_FIELDS).enqueue(new Callback<ListingResults>() {
            @Override
            public void onResponse(Call<ListingResults> call, Response<ListingResults> response) {
                // A Retrofit response that is not successful has a null body, which onSuccess
                // handles with an error snackbar.
                listener.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<ListingResults> call, Throwable t) {
                // A network failure only hides the progress bar and shows a message; the
                // listener's onFailure is not called.
                profileView.hideProgressBar();
                profileView.showSnackbarWithMessage("Some error occurred.");
            }
        });
    }

    @Override
    public void saveProperty() {
        // Toggles the favorite: the view is updated first, then the site id is added to or removed
        // from the stored favorites.
        if(!sharedPreferencesFactory.getFavoritesSharedPreferences().isFavorite(profileView.provideContext(), siteId)) {
            this.profileView.setFavorite();
            sharedPreferencesFactory.getFavoritesSharedPreferences().saveFavoritesToSharedPreferences(profileView.provideContext(), siteId);
        } else {
            this.profileView.unFavorite();
            sharedPreferencesFactory.getFavoritesSharedPreferences().removeFavorite(profileView.provideContext(), siteId);
        }
    }

    @Override
    public void isTabletPortrait(boolean isTablet) {
        this.isTabletPortraitLayout = isTablet;
    }

    @Override
    public void isTabletLandscape(boolean isTablet) {
        this.isTabletLandscapeLayout = isTablet;
    }

    @Override
    public void isPhoneLayout(boolean isPhone) {
        this.isPhoneLayout = isPhone;
    }

    @Override
    public void mapApartmentAmenities(List<String> amenities) {
        // With more than 5 amenities in tablet portrait the list is split in two at size/2; for 7
        // items half is 3, giving items 0 to 2 and 3 to 6 with margin 100. Otherwise a single list
        // goes out with margin 8. The halves are subList views of the given list.
        int value = amenities.size();
        if(value > 5 && isTabletPortraitLayout) {
            int half = value/2;
            List<String> list1 = amenities.subList(0, half);
            List<String> list2 = amenities.subList(half, value);
            profileView.setApartmentAmenities(list1, list2, 100);
        } else {
            profileView.setApartmentAmenities(amenities, 8);
        }
    }

    @Override
    public void setPropertyHighlights(List<String> amenities) {
        // Null or empty hides the section. Outside tablet portrait one list goes out with margin
        // 100; in tablet portrait more than 5 items are split at size/2 (6 gives 3 and 3) with
        // margin 10.
        if(amenities == null || amenities.size() == 0) {
            profileView.hidePropertyHighlights();
        } else {
            if(!isTabletPortraitLayout) {
                profileView.setPropertyHighlights(amenities, 100);
            } else {
                int value = amenities.size();
                if(value > 5) {
                    int half = value / 2;
                    List<String> list1 = amenities.subList(0, half);
                    List<String> list2 = amenities.subList(half, value);
                    profileView.setPropertyHighlights(list1, list2, 10);
                } else {
                    profileView.setPropertyHighlights(amenities, 10);
                }
            }
        }
    }

    @Override
    public void showFullScreenImages(int position) {
        // Expects onSuccess to have run, since both listingImageArrayList and siteData are read;
        // each image's large URL is rebuilt with the listing's main image options, and the tapped
        // position is passed through.
        ArrayList<String> urls = new ArrayList<>();
        for(ListingImage image : listingImageArrayList) {
            String url = Util.processLargeUrl(image.getLargeUrl(), siteData.getListingImageMap().getOptions().getMain());
            urls.add(url);
        }
        profileView.addFullScreenFragment(urls, position);
    }

    @Override
    public void setReviews(List<ListingReview> reviews) {
        // Five or fewer reviews hide the show-more button but are still shown; null or empty hides
        // the whole reviews section.
        if(reviews != null && reviews.size() > 0) {
            if(reviews.size() < 6) {
                profileView.hideShowMoreReviewButton();
            }
            profileView.setReviews(reviews);
        } else {
            profileView.hideReviews();
        }
    }

    @Override
    public void hideBottomToolbar(Boolean hide) {
        profileView.hideBottomToolbar(hide);
    }

    @Override
    public void onSuccess(ListingResults results) {
        if (results != null) {

            siteData = results.getListing();

            profileView.hideProgressBar();
            // mapProfileImages also stores the gallery list that showFullScreenImages reads later.
            profileView.setProfileImagesAndVideos(mapProfileImages(siteData.getListingImageMap().getMainImages().getListingImageArrayList(), siteData.getListingImageMap().getProfileImages().getListingImageArrayList()), mapVideos(siteData.getListingMedia().getVideos()), siteData.getListingImageMap().getOptions());
            // Must run before the lines below, which read the fields it fills.
            modifyAPIData();
            profileView.setPropertyName(siteData.getName());
            setPropertyHighlights(propertyHighLights);
            setReviews(propertyReviews);
            profileView.setLongDescription(propertyDescription);
            // If the site texts had no petPolicy key, this passes the field's earlier value, null
            // on a first load.
            profileView.setPetPolicy(petPolicy);
            if (officeHour == null || officeHour.isEmpty()) {
                profileView.hideOfficeHours();
            } else {
                profileView.setOfficeHours(officeHour);
            }
            profileView.hideCommFeatures();
            profileView.setPromotions(promotionText);
            // mapAddress also sets the address field read on the next line.
            profileView.setMapAddress(mapAddress(siteData.getListingGeography()));
            profileView.setPropertyAddress(address);
            // Index 0, the longitude, is passed first and index 1, the latitude, second; any other
            // count skips the map pin.
            if (siteData.getListingGeography().getCoordinates().size() == 2) {
                profileView.setLatLng(siteData.getListingGeography().getCoordinates().get(0), siteData.getListingGeography().getCoordinates().get(1));
            }

            setPriceAndBedsRange(priceRange, bedsRange);
            // Landscape tablets get both phone buttons and a plain toolbar title; every other
            // layout gets the contact bar and the collapsing toolbar title.
            if(isTabletLandscapeLayout) {
                profileView.tabletTopPhoneButton(getPhoneNumber(siteData.getMainPhoneNumber()), siteData.getListingDetail().getGuestCard().getHasLeadDeliveryEmail());
                profileView.tabletBottomPhoneButton(getPhoneNumber(siteData.getMainPhoneNumber()), siteData.getListingDetail().getGuestCard().getHasLeadDeliveryEmail());
                profileView.setToolbarTitle(siteData.getName());
            } else {
                profileView.setContactInfo(getPhoneNumber(siteData.getMainPhoneNumber()), siteData.getListingDetail().getGuestCard().getHasLeadDeliveryEmail());
                profileView.setCollapsingToolbarTitle(siteData.getName());
            }
            // The favorite icon follows the stored favorites for this site id.
            if (sharedPreferencesFactory.getFavoritesSharedPreferences().isFavorite(profileView.provideContext(), siteId)) {
                profileView.setFavorite();
            } else {
                profileView.unFavorite();
            }
        } else {
            this.profileView.hideProgressBar();
            this.profileView.showSnackbarWithMessage("Some error occured");
        }
    }


    /**
     * Order matters: site texts and the summary fill fields for onSuccess; floorplans go to the
     * view at once; mapApartmentAmenities reads the list that mapAmenities just built.
     */
    private void modifyAPIData() {
        mapPriceBedsAndBathSummary(siteData.getProperty().getFloorplanSummaryObject());
        mapSiteTexts(siteData.getSiteTexts());
        mapAmenities(siteData.getProperty().getPropertyAmenityList());
        mapFloorplans(siteData.getProperty().getPropertyFloorplanList());
        mapReviews(siteData.getListingreviewCollection().getListingReviews());
        mapApartmentAmenities(amenities);
    }

    @Override
    public void getShareText() {
        if(siteData != null) {
            // Shares only after a listing has loaded. A listing with a price shares the text with
            // its price; otherwise the overload depends on whether the low baths is zero. Beds come
            // before baths in both texts.
            if (priceLow != 0) {
                profileView.shareProperty(siteData.getListingGeography().getCityName(), siteData.getListingGeography().getStateCode(), bedsRange, bathsRange, priceRange, siteId);
            } else if (bathsLow == 0) {
                profileView.shareProperty(siteData.getListingGeography().getCityName(), siteData.getListingGeography().getStateCode(), siteId);
            } else {
                profileView.shareProperty(siteData.getListingGeography().getCityName(), siteData.getListingGeography().getStateCode(), bedsRange, bathsRange, siteId);
            }
        }
    }

    @Override
    public void floorplanClicked(int position) {
        profileView.startFloorplanActivity(siteData, position);
    }

    @Override
    public void viewAllFloorplans() {
        if(siteData != null) {
            profileView.startFloorplanActivity(siteData, 0);
        }
    }

    @Override
    public void onCallClick() {
        profileView.openCallDialog();
    }

    @Override
    public void onCheckAvailClick() {
        profileView.openGuestcardDialog();
    }

    @Override
    public void onFailure() {

    }

    private String mapAddress(ListingGeography geography) {
        // Joins the parts as "street, city, state zip" and keeps the result in the address field
        // as well as returning it.
        address = geography.getAddressOne() + ", " + geography.getCityName() + ", " + geography.getStateCode() + " " + geography.getZipCode();
        return address;
    }

    private List<ListingImage> mapProfileImages(List<ListingImage> mainImages, List<ListingImage> profileImages) {
        // Replaces the stored gallery on each call.
        listingImageArrayList = new ArrayList<>();
        // A non-empty transition image replaces the main images and is shown first. Profile images
        // are always appended after it, so profileImages must not be null.
        if (transitionImageUrl != null && !transitionImageUrl.isEmpty()) {
            ListingImage image = new ListingImage(transitionImageUrl);
            listingImageArrayList.add(image);
        } else if (mainImages != null && (mainImages.size() > 0)) {
            listingImageArrayList.addAll(mainImages);
        }
        if (profileImages.size() > 0) {
            listingImageArrayList.addAll(profileImages);
        }
        // Returns the stored list when it has items, otherwise a new empty list.
        if (listingImageArrayList.size() > 0) {
            return listingImageArrayList;
        } else {
            return new ArrayList<>();
        }

    }

    private void mapSiteTexts(final JsonObject object) {

        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {

            switch (entry.getKey()) {
                case LONG_DESCRIPTION:
                    // String.valueOf gives the element in JSON form, with quotes; the replace
                    // strips every double quote, so "Nice pool" becomes Nice pool, and quotes
                    // inside the text are removed too.
                    propertyDescription = String.valueOf(entry.getValue().getAsJsonObject().get("text").getAsJsonArray().get(0)).replace("\"", "");
                    break;
                case PET_POLICY:
                    petPolicy = String.valueOf(entry.getValue().getAsJsonObject().get("text").getAsJsonArray().get(0)).replace("\"", "");
                    // The pet policy is pushed to the view here and again in onSuccess.
                    profileView.setPetPolicy(petPolicy);
                    break;
                case OFFICE_HOURS:
                    Type officeHoursType = new TypeToken<List<String>>() {
                    }.getType();
                    ArrayList<String> officeHourList = new Gson().fromJson(entry.getValue().getAsJsonObject().get("text"), officeHoursType);
                    StringBuilder stringBuilder = new StringBuilder();

                    // Each office-hour line is followed by two line separators, so ["Mon 9-5",
                    // "Tue 9-5"] gives the two lines with a blank line after each, including after
                    // the last.
                    for (String officeHour : officeHourList) {
                        stringBuilder.append(officeHour);
                        stringBuilder.append(System.getProperty("line.separator"));
                        stringBuilder.append(System.getProperty("line.separator"));
                    }
                    officeHour = stringBuilder.toString();
                    break;
                // bullet and brochurePoint both write propertyHighLights, so a later entry
                // overwrites an earlier one.
                case BULLET:
                    Type bulletType = new TypeToken<List<String>>() {
                    }.getType();
                    propertyHighLights = new Gson().fromJson(entry.getValue().getAsJsonObject().get("text"), bulletType);
                    break;
                case BROCHURE_POINT:
                    Type brochurePointType = new TypeToken<List<String>>() {
                    }.getType();
                    propertyHighLights = new Gson().fromJson(entry.getValue().getAsJsonObject().get("text"), brochurePointType);
                    break;
                case PROMO_TEXT:
                    // getAsString returns the unquoted text, so no quote stripping is needed here.
                    promotionText = entry.getValue().getAsJsonObject().get("text").getAsJsonArray().get(0).getAsString();
                    break;
            }
        }
    }

    private void mapPriceBedsAndBathSummary(final FloorplanSummaryObject priceSummary) {

        // ids maps the key ALL to an index in the summary list; every value below comes from that
        // one entry.
        if (priceSummary.getIds().has("ALL")) {
            int allPosition = priceSummary.getIds().get("ALL").getAsInt();
            priceLow = priceSummary.getFloorplanSummaryArrayList().get(allPosition).getPrice().getLow();
            bathsLow = priceSummary.getFloorplanSummaryArrayList().get(allPosition).getBaths().getLow();
            double bathsHigh = priceSummary.getFloorplanSummaryArrayList().get(allPosition).getBaths().getHigh();
            int bedsLow = priceSummary.getFloorplanSummaryArrayList().get(allPosition).getBeds().getLow();
            int bedsHigh = priceSummary.getFloorplanSummaryArrayList().get(allPosition).getBeds().getHigh();
            priceRange = priceSummary.getFloorplanSummaryArrayList().get(allPosition).getPrice().getFormattedRange();
            // A low of 0 reads as Studio and a high of 0 drops the upper bound: low 0 and high 2
            // give "Studio - 2 beds ", low 1 and high 3 give "1 - 3 beds ", and low 0 and high 0
            // give "Studio beds ".
            bedsRange = (bedsLow == 0 ? "Studio" : bedsLow) + (bedsHigh == 0 ? "" : " - " + bedsHigh) + " beds ";
            // Baths are doubles, so low 1 and high 2 give "1.0 - 2.0 baths ".
            bathsRange = bathsLow +  " - " + bathsHigh + " baths ";
        }
    }

    private void mapAmenities(final PropertyAmenityList list) {

        // The stored list is replaced only when both the amenity list and its inner list are
        // non-null; otherwise the previous list stays.
        if (list != null && list.getListingAmenityArrayList() != null) {
            amenities = new ArrayList<>();
            for (ListingPropertyAmenity amenity : list.getListingAmenityArrayList()) {
                amenities.add(amenity.getName());
            }
        }
    }

    private ArrayList<String> mapVideos(JsonObject videos) {
        // communityTheater adds its mp4 URL and proVideo adds a link built from its videoKey;
        // other keys add nothing, and the order follows the JSON object's entries.
        if (videos != null && videos.size() > 0) {
            ArrayList<String> videoList = new ArrayList<>();
            for (Map.Entry<String, JsonElement> entry : videos.entrySet()) {
                switch (entry.getKey()) {
                    case "communityTheater":
                        videoList.add(entry.getValue().getAsJsonObject().get("mp4").getAsString());
                        break;
                    case "proVideo":
                        videoList.add(Util.getProVideoLink(entry.getValue().getAsJsonObject().get("videoKey").getAsString()));
                        break;
                }
            }
            return videoList;
        } else {
            return new ArrayList<>();
        }
    }

    private void mapFloorplans(PropertyFloorplanList floorplanList) {
        // More than 4 floorplans shows only the first 4 (6 gives indices 0 to 3); 1 to 4 shows
        // them all; 0 hides the section.
        int size = floorplanList.getPropertyFloorplanArrayList().size();
        if (size > 4) {
            List<ListingPropertyFloorplan> floorplans =  floorplanList.getPropertyFloorplanArrayList().subList(0,4);
            profileView.setFloorplans(floorplans);

        } else if(size > 0){
            ArrayList<ListingPropertyFloorplan> floorplans =  floorplanList.getPropertyFloorplanArrayList();
            profileView.setFloorplans(floorplans);
        } else {
            profileView.hideFloorplans();
        }
    }

    private void mapReviews(List<ListingReview> listingReviews) {
        // Changes the review objects in place by appending a fixed source line to each snippet;
        // propertyReviews refers to the same list that came from the listing.
        propertyReviews = listingReviews;
        for(int i = 0; i < propertyReviews.size(); i++) {
            propertyReviews.get(i).setSnippet(propertyReviews.get(i).getSnippet() + "\n- Review from Apartments.com");
        }

    }

    private String getPhoneNumber(String number) {
        // A null number becomes an empty string; any other is formatted by Util.
        return number == null ? "" : Util.format10DigitString(number);
    }

    @Override
    public void setPriceAndBedsRange(String priceRange, String bedsRange) {

        // Phone: a non-empty price shows price and beds together, while a null or empty price
        // shows call-for-price with beds. Tablet: beds are always set, and any non-null price,
        // including an empty one, is set as the price; only null gives call-for-price. If the
        // phone and a tablet flag are both true, both branches run.
        if(isPhoneLayout) {
            if (priceRange != null && !priceRange.isEmpty()) {
                profileView.setPriceBedsRange(priceRange, bedsRange);
            } else {
                profileView.setCallForPriceAndBeds(bedsRange);
            }
        }
        if(isTabletPortraitLayout || isTabletLandscapeLayout) {
            profileView.setBedsRange(bedsRange);
            if(priceRange != null) {
                profileView.setPriceRange(priceRange);
            } else {
                profileView.setCallForPrice();
            }
        }
    }
}
