package com.tornetor.frmobile;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tornetor.frmobile.searchactivity.SearchActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** SearchActivity as a user sees it: the search field, its suggestions and the list of listings. */
public class SearchScreen {

    public ActivityController<SearchActivity> controller;
    public SearchActivity activity;

    public SearchScreen() throws Exception {
        TestHost.startWithPlayServices();
        open();
    }

    public void open() {
        controller = Robolectric.buildActivity(SearchActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public MenuItem searchItem() {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
    }

    public String title() {
        return activity.getSupportActionBar().getTitle().toString();
    }

    /** Opens the search field and types the text; returns the suggestion rows' names once one is the expected. */
    public List<String> type(String text, String expected) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        searchItem().expandActionView();
        ((SearchView) searchItem().getActionView()).setQuery(text, false);
        List<String> names = new ArrayList<>();
        TestHost.runUntil(() -> {
            names.clear();
            ListView suggestions = activity.findViewById(R.id.list_suggest);
            for (int i = 0; suggestions != null && i < suggestions.getAdapter().getCount(); i++) {
                names.add(suggestionRow(i).getText().toString());
            }
            return names.contains(expected);
        });
        return names;
    }

    public TextView suggestionRow(int position) {
        ListView suggestions = activity.findViewById(R.id.list_suggest);
        return suggestions.getAdapter().getView(position, null, suggestions).findViewById(R.id.search_item);
    }

    public void pick(String text, String place) throws Exception {
        suggestionRow(type(text, place).indexOf(place)).performClick();
        waitForCards();
    }

    /** The list of the view that was put on screen last. */
    public RecyclerView list() {
        android.app.Fragment shown = activity.getFragmentManager().findFragmentById(R.id.fragment_container);
        return shown == null || shown.getView() == null ? null : shown.getView().findViewById(R.id.property_list_recycler_view);
    }

    public void waitForCards() throws Exception {
        TestHost.runUntil(() -> list() != null && list().getAdapter().getItemCount() > 0
                && ((View) list().getParent()).findViewById(R.id.progress_bar_list).getVisibility() == View.GONE);
    }

    /** The row at the position, scrolled to. */
    public View row(int position) {
        list().scrollToPosition(position);
        // Lets a frame pass, so the list lays the row out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of the listing with the name, once the list (scrolled through) shows it. */
    public View rowOf(String name) throws Exception {
        List<String> names = new ArrayList<>();
        TestHost.runUntil(() -> {
            names.clear();
            names.addAll(shown(R.id.property_name));
            return names.contains(name);
        });
        return row(names.indexOf(name));
    }

    /** The texts of a view of each row, scrolling down the list as a user would. */
    public List<String> shown(int viewId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list().getAdapter().getItemCount(); i++) {
            TextView view = row(i).findViewById(viewId);
            if (view != null) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }
}
