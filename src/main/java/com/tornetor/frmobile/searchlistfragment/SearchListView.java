package com.tornetor.frmobile.searchlistfragment;

import android.content.Context;
import android.view.View;

import com.tornetor.frmobile.modelsV3.Listing;

import java.util.List;
import java.util.Set;

/**
 * This interface is to be implemented by a {@link SearchListFragment} and facilitates communication
 * between the underlying {@link SearchListPresenter} class and the {@link SearchListFragment}.
 * This allows {@link SearchListPresenter} to be able to call methods from this interface that send data between the two parties.
 */
interface SearchListView {
    /**
     * Clears the current listings from the {@link com.tornetor.frmobile.common.PropertyListAdapter}
     * displayed to the user.
     */
    void clearPreviousListings();

    /**
     * Sets the adapter property list that will be displayed to the user.
     *
     * @param propertyList The filtered list of properties for the adapter to display to the user.
     */
    void setPropertyList(List<Listing> propertyList);

    /**
     * Adds favorited set {@link com.tornetor.frmobile.common.PropertyListAdapter}
     * displayed to the user.
     */
    void notifyFavoritesChangesToAdapter(Set<String> favoritesSet);

    /**
     * Shows the no-results view on the screen.
     */
    void showNoResultsEmptySet();

    /**
     * Hides the no-results view.
     */
    void hideNoResultsEmptySet();

    /**
     * Starts the {@link com.tornetor.frmobile.profileactivity.ProfileActivity} to show details of property to the user.
     *
     * @param listingId        The id of the listing to show on the property profile page.
     * @param listingImageView View of the main/first picture of the listing we are showing on the property profile page.
     * @param listing          The listing to show on the property profile page.
     */
    void showProfilePage(String listingId, View listingImageView, Listing listing);

    /**
     * Returns the context of the {@link SearchListFragment}
     *
     * @return The context of the {@link SearchListFragment}.
     */
    Context provideContext();

    /**
     * Offers the search-nearby row once no more results exist for the search.
     */
    void setIsLast();

    /**
     * Hides the {@link ProgressBar} shown while a request to the search server is running.
     */
    void hideProgressBar();

    /**
     * Shows a {@link ProgressBar} on the screen to let the
     * user know that a request to the search server is running.
     */
    void showProgressBar();

    /**
     * Passes on the random seed returned by the search server.
     */
    void setRandomSeed(Long randomSeed);

    /**
     * Calls a {@link com.tornetor.frmobile.guestcardfragment.GuestcardFragment} to displayed on the screen
     * that will show an availability form to the user to ask for more information on
     * the property.
     *
     * @param listingId       The listingId that availability form is for.
     * @param title           The title of the listing for the check availability form.
     * @param url             The image url of the listing for the check availability form.
     */
    void showCheckAvailabilityDialog(String listingId, String title, String url);

    /**
     * Calls a {@link com.tornetor.frmobile.callfragment.CallDialogFragment} to displayed on the screen
     * that will call the listing phone to the user.
     *
     * @param title This listing title for the dialog fragment to show the title of what they are calling.
     * @param phone This listing's phone number to call.
     */
    void showCallDialog(String title, String phone);
}
