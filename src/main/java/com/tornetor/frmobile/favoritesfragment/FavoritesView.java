/*
 * Contract between the favorites presenter and its screen: the presenter decides what to show and
 * calls these methods, and the view supplies the Context for preference access.
 */
package com.tornetor.frmobile.favoritesfragment;

import android.content.Context;
import android.view.View;

import com.tornetor.frmobile.modelsV3.Listing;

import java.util.List;

interface FavoritesView {
    void setFavoritePropertyList(List<Listing> listings);
    void hideEmptySet();
    void showEmptySet();
    /**
     * The position is the list index passed to heartClicked.
     */
    void propertyUnfavorited(int position);
    void showProgressBar();
    void hideProgressBar();
    void showProfilePage(String siteId, View view, Listing listingObj);
    Context provideContext();
    void showCallDialog(String propertyName, String phoneNumber);
    void showCheckAvailabilityDialog(String siteId, String propertyName, String imageUrl);
}
