/*
 * Contract for a debounced location search. Text changes restart a timer, expired queries trigger
 * a suggestion request, and the nested callback receives the result.
 */
package com.tornetor.frmobile.searchactivity;

import com.tornetor.frmobile.modelsV3.ClosestLocation;

import java.util.List;

public interface SearchViewPresenter{

    void initTimer();

    void startTimer(String query);

    void textChanged(String query);

    void setSearchQuery(String query);

    void getSuggestList(String query, String locale);

    void queryListener(String query);

    interface onApiCallFinished{
        void onSuccess(List<ClosestLocation> closestLocations);

        void onFailure();
    }
}
