/*
 * Debounces search text and turns it into location suggestions. Each textChanged restarts a 300 ms
 * countdown holding the latest query. When the countdown finishes, queries of three or more
 * characters go to the autocomplete endpoint, and the response body reaches the view through
 * onSuccess. The constructor creates the timer, so it exists before any text arrives.
 */
package com.tornetor.frmobile.searchactivity;

import android.os.CountDownTimer;

import com.tornetor.frmobile.modelsV3.ClosestLocation;
import com.tornetor.frmobile.network.RestApiClient;
import com.tornetor.frmobile.utils.Util;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchViewPresenterImpl implements SearchViewPresenter, SearchViewPresenter.onApiCallFinished {

    private SearchActivityView searchActivityView;
    private CountDownTimer searchTimer;
    private Boolean isTimerRunning;
    private String currentQuery;
    private static final String searchType = "city,zip";
    /**
     * Points at this presenter, so API results are handled by its own onSuccess.
     */
    SearchViewPresenter.onApiCallFinished listener = this;

    public SearchViewPresenterImpl(SearchActivityView searchActivityView) {
        this.searchActivityView = searchActivityView;
        isTimerRunning = false;
        initTimer();
    }

    @Override
    public void setSearchQuery(String query) {
        getSuggestList(query, Util.getSystemLocale());
    }

    @Override
    public void getSuggestList(String query, String locale) {

        // Requests city and zip matches with zero coordinates and the V3 system locale; the locale
        // argument is not used in the request.
        RestApiClient.frApiConnection().getAutocompleteData(query, searchType, 0.0, 0.0, Util.getSystemLocaleV3(), "FRC").enqueue(new Callback<List<ClosestLocation>>() {
            @Override
            public void onResponse(Call<List<ClosestLocation>> call, Response<List<ClosestLocation>> response) {
                // The body is forwarded unchanged whatever the HTTP status, so the view may
                // receive null.
                listener.onSuccess(response.body());
            }
            // Network failures are not forwarded, so the view keeps the suggestions it last
            // received.
            @Override
            public void onFailure(Call<List<ClosestLocation>> call, Throwable t) {
            }
        });
    }

    @Override
    public void startTimer(String query) {
        currentQuery = query;
        searchTimer.start();
    }

    @Override
    public void initTimer() {
        currentQuery = "";
        // Debounce input: the query is sent once typing pauses for 300 ms
        searchTimer = new CountDownTimer(300L, 1) {
            @Override
            public void onTick(long l) {
                isTimerRunning = true;
            }
            
            @Override
            public void onFinish() {
                isTimerRunning = false;
                queryListener(currentQuery);
            }
        };
    }

    @Override
    public void queryListener(String query) {
        // "ab" is ignored and "abc" is sent, which avoids requests for one- or two-letter input.
        if (query.length() >= 3) {
            setSearchQuery(query);
        }
    }

    @Override
    public void textChanged(String query) {
        // A running countdown is cancelled before restarting, so each keystroke pushes the request
        // back another 300 ms and only the latest query is sent.
        if (isTimerRunning) {
            searchTimer.cancel();
            startTimer(query);
        } else {
            startTimer(query);
        }
    }

    @Override
    public void onSuccess(List<ClosestLocation> closestLocations) {
        searchActivityView.setSuggestions(closestLocations);
    }

    @Override
    public void onFailure() {

    }
}
