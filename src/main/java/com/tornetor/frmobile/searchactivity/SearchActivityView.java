/*
 * Operations the search presenter calls on its screen, such as toggling views, filtering and
 * showing location suggestions.
 */
package com.tornetor.frmobile.searchactivity;

import com.tornetor.frmobile.modelsV3.ClosestLocation;

import java.util.List;

public interface SearchActivityView {

    void showFAB();

    void hideFAB();

    void showSuggestFragment();

    void removeSuggestFragment();

    void filter();

    void setSuggestions(List<ClosestLocation> suggestList);

    void openListFragment();

    void setToolbarTitle(String title);
}
