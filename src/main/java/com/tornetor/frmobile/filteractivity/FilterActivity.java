/*
 * A filter screen whose child fragments (sort, amenities, price, beds, baths) are seeded from one
 * Filters object and report each change back through listener callbacks that write into that same
 * object. The Filters object comes from saved state, then the launching intent's "FILTERS" extra,
 * else a new instance. Applying copies the working selections into the range fields and returns
 * the object as the "FILTERS" extra with RESULT_OK. On API levels above 21, a circular reveal
 * shows the layout after the window's enter transition ends and hides it before the activity
 * finishes. Lifecycle hooks report analytics state and pause or resume collection.
 */
package com.tornetor.frmobile.filteractivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.transition.Transition;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;
import com.appyvet.rangebar.RangeBar;
import com.comscore.analytics.comScore;
import com.tornetor.frmobile.R;
import com.tornetor.frmobile.amenitiesfragment.AmenitiesFragment;
import com.tornetor.frmobile.bathsfragment.BathsRangeFragment;
import com.tornetor.frmobile.bedsfragment.BedsRangeFragment;
import com.tornetor.frmobile.logging.FirebaseLogging;
import com.tornetor.frmobile.logging.FirebaseLoggingImpl;
import com.tornetor.frmobile.model.FilterAmenities;
import com.tornetor.frmobile.model.Filters;
import com.tornetor.frmobile.pricefragment.PriceRangeFragment;
import com.tornetor.frmobile.sortfragment.SortFragment;
import com.tornetor.frmobile.utils.Util;
import com.google.firebase.perf.metrics.AppStartTrace;

import java.util.HashMap;
import java.util.List;

public class FilterActivity extends AppCompatActivity implements SortFragment.OnSortFragmentInteractionListener, PriceRangeFragment.OnPriceRangeFragmentInteractionListener,
        BedsRangeFragment.OnBedsRangeFragmentInteractionListener, BathsRangeFragment.OnBathsRangeFragmentInteractionListener, AmenitiesFragment.OnAmenitiesFragmentInteractionListener {

    private PriceRangeFragment priceRangeFragment;
    private BedsRangeFragment bedsRangeFragment;
    private BathsRangeFragment bathsRangeFragment;
    private SortFragment sortFragment;
    private AmenitiesFragment amenitiesFragment;
    /**
     * These three fields are assigned directly by FilterActivity$$ViewBinder during
     * ButterKnife.bind, so they cannot be private.
     */
    @Bind(R.id.filter_toolbar)
    Toolbar toolbar;
    @Bind(R.id.filter_view)
    LinearLayout filterLayout;
    @Bind(R.id.rangebar)
    RangeBar priceBar;

    private FirebaseLogging firebaseLogging = new FirebaseLoggingImpl();

     // == TRANSITIONS FIELDS ==

    private Transition.TransitionListener mEnterTransitionListener;

    // == END TRANSITIONS FIELDS ==

    private Filters filters;

    /**
     * Used both as the state name passed to Analytics.trackState and as the key in siteCatData.
     */
    private static final String FILTER_VIEW = "FILTER_VIEW";
    /**
     * Filled once in onCreate and sent on every onPause.
     */
    private HashMap<String, Object> siteCatData = new HashMap<>();

    @Override
    public void onBackPressed() {
        // Above 21 the back press runs exitReveal, whose end listener calls
        // supportFinishAfterTransition instead of super.onBackPressed; at 21 and below the default
        // back handling runs.
        if (Build.VERSION.SDK_INT > 21) {
            exitReveal();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.tornetor.frmobile.filteractivity.FilterActivity");
        super.onCreate(savedInstanceState);
        // Logs a select-content event whose name is built from the system locale, for example
        // "and_" + locale + "_FILTERS".
        firebaseLogging.logSelectContent(this, "and_" + Util.getSystemLocale() + "_FILTERS");

        // Saved state is used before the intent extras, so a recreated activity keeps the edits
        // made since launch, and the fragments below are given them.
        if (savedInstanceState != null) {
            filters = savedInstanceState.getParcelable("FILTERS");
        } else if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            filters = bundle.getParcelable("FILTERS");
        } else {
            filters = new Filters();
        }

        setContentView(R.layout.activity_filter);

        // Must follow setContentView, because the binder looks the views up in the inflated
        // layout; until then toolbar, filterLayout and priceBar are null.
        ButterKnife.bind(this);

        // filterLayout is made visible here only on API 21 and below; above 21, enterReveal sets
        // it visible when the window's enter transition ends.
        if (Build.VERSION.SDK_INT > 21) {
            mEnterTransitionListener = new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {
                    // no need to do anything here.
                }

                @Override
                public void onTransitionEnd(Transition transition)
                {
                    enterReveal();
                }

                @Override
                public void onTransitionCancel(Transition transition) {
                    // no need to do anything here.
                }

                @Override
                public void onTransitionPause(Transition transition) {
                    // no need to do anything here.
                }

                @Override
                public void onTransitionResume(Transition transition) {
                    // no need to do anything here.
                }
            };

            // Removed again in enterReveal's onAnimationEnd.
            getWindow().getEnterTransition().addListener(mEnterTransitionListener);
        } else {
            filterLayout.setVisibility(View.VISIBLE);
        }

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.filter_title);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);

        // Fragments are found by id in the layout inflated above, so they exist by this point;
        // each cast assumes the layout declares that fragment class.
        sortFragment = (SortFragment) getSupportFragmentManager().findFragmentById(R.id.sort_fragment);
        amenitiesFragment = (AmenitiesFragment) getSupportFragmentManager().findFragmentById(R.id.amenities_fragment);
        priceRangeFragment = (PriceRangeFragment) getSupportFragmentManager().findFragmentById(R.id.price_range_fragment);
        bedsRangeFragment = (BedsRangeFragment) getSupportFragmentManager().findFragmentById(R.id.beds_range_fragment);
        bathsRangeFragment = (BathsRangeFragment) getSupportFragmentManager().findFragmentById(R.id.baths_range_fragment);

        // Each fragment is seeded only when its matching value is non-null; otherwise the fragment
        // keeps its own default selection.
        if (filters.getSortOrder() != null)
            sortFragment.sortOrder(filters.getSortOrder());

        if (filters.getAmenitiesList() != null)
            amenitiesFragment.setAmenitiesSelectedList(filters.getAmenitiesList());

        if (filters.getPriceRange() != null) {
            priceRangeFragment.setPriceRange(filters.getPriceLow(), filters.getPriceHigh());
        }

        if (filters.getSelectedBeds() != null) {
            bedsRangeFragment.setBeds(filters.getSelectedBeds());
        }

        if (filters.getSelectedBaths() != null) {
            bathsRangeFragment.setBaths(filters.getSelectedBaths());
        }

        // Pins move only for a non-default range. Low 0 and high 5000 leave the bar untouched, and
        // so do low 0 and high 0. Low 0 and high 3000, or low 500 with any high, set both pins.
        if (filters.getPriceLow() > 0 || (filters.getPriceHigh() != 0 && filters.getPriceHigh() != 5000)) {
            priceBar.setRangePinsByValue(filters.getPriceLow(), filters.getPriceHigh());
        }

        siteCatData.put(FILTER_VIEW, "FILTERS");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate and reads the same saved filters that onCreate gave the
        // fragments.
        filters = savedInstanceState.getParcelable("FILTERS");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        fragment.getId();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        // trackState is sent before lifecycle collection pauses; onResume undoes the pause and the
        // comScore exit.
        Analytics.trackState(FILTER_VIEW, siteCatData);
        Config.pauseCollectingLifecycleData();
        comScore.onExitForeground();
    }

    @Override
    protected void onResume()
    {
        AppStartTrace.setLauncherActivityOnResumeTime("com.tornetor.frmobile.filteractivity.FilterActivity");
        super.onResume();
        Config.collectLifecycleData(this);
        comScore.onEnterForeground();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same "FILTERS" key that onCreate and onRestoreInstanceState read, which is why
        // Filters has to be Parcelable.
        outState.putParcelable("FILTERS", filters);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The up arrow goes through onBackPressed, so it gets the same reveal exit as the back
            // button.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.apply_filters_button)
    void applyFilters() {

        // Copies the working values that the fragment callbacks wrote (price low and high,
        // amenities list, selected beds and baths) into the range and desired fields that the
        // caller reads.
        filters.setPriceRange(filters.getPriceLow(), filters.getPriceHigh());
        filters.setAmenitiesDesired(filters.getAmenitiesList());
        filters.setBedsRange(filters.getSelectedBeds());
        filters.setBathsRange(filters.getSelectedBaths());

        Intent result = new Intent();
        result.putExtra("FILTERS", filters);
        // The result is set before onBackPressed. Above 21, finishing is delayed until the exit
        // animation ends, and the result is delivered then.
        setResult(Activity.RESULT_OK, result);
        onBackPressed();
    }

    @OnClick(R.id.clear_button)
    void clearFilters() {
        // clearFilters does not write to filters directly; filters changes only through the
        // fragment interaction callbacks below.
        sortFragment.clearSortSelection();
        priceRangeFragment.clearPrice();
        bedsRangeFragment.clearBedSelections();
        bathsRangeFragment.clearBathSelections();
        amenitiesFragment.clearAmenities();
    }

    @Override
    public void onSortFragmentInteraction(String sortOrder) {
        // Each callback overwrites one part of filters. Nothing is returned to the caller until
        // applyFilters runs.
        filters.setSortOrder(sortOrder);
    }

    @Override
    public void onPriceRangeFragmentInteraction(int priceLow, int priceHigh) {
        filters.setPriceLow(priceLow);
        filters.setPriceHigh(priceHigh);
    }

    @Override
    public void onBedsRangeFragmentInteraction(List<Integer> bedsSelected) {
        filters.setSelectedBeds(bedsSelected);
    }

    @Override
    public void onBathsRangeFragmentInteraction(List<Integer> bathsSelected) {
        filters.setSelectedBaths(bathsSelected);
    }

    @Override
    public void onAmenitiesFragmentInteraction(List<FilterAmenities> amenities) {
        filters.setAmenitiesList(amenities);
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tornetor.frmobile.filteractivity.FilterActivity");
        super.onStart();
    }

    // == TRANSITION ANIMATIONS ==
    void enterReveal() {
        if (Build.VERSION.SDK_INT > 21) {
            // previously invisible view
            final View myView = findViewById(R.id.filter_view);

            // get the center for the clipping circle
            int cx = myView.getMeasuredWidth() - 320;
            // The clip centre is offset from the bottom-right corner: a view measuring 1080 by
            // 1920 gives a centre of (760, 1280). The final radius is the larger dimension, 1920.
            int cy = myView.getMeasuredHeight() - 640;

            // get the final radius for the clipping circle
            int finalRadius = Math.max(myView.getWidth(), myView.getHeight());

            Animator anim =
                    ViewAnimationUtils.createCircularReveal(myView, cx, cy, 0, finalRadius);
            anim.setDuration(400);

            // Made visible just before the animation starts; the reveal clips it to the growing
            // circle, so it does not flash at full size.
            myView.setVisibility(View.VISIBLE);

            anim.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (Build.VERSION.SDK_INT > 21) {
                        // Removing the listener keeps later runs of the enter transition from
                        // starting the reveal again.
                        getWindow().getEnterTransition()
                                .removeListener(mEnterTransitionListener);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            anim.start();
        }
    }

    /**
     * The reverse of enterReveal: the same centre offsets, with the radius shrinking from the
     * larger dimension to 0 over 400 ms. It does nothing at API 21 and below, but onBackPressed
     * only calls it above 21.
     */
    void exitReveal() {
        if (Build.VERSION.SDK_INT > 21) {
            // previously visible view
            final View myView = findViewById(R.id.filter_view);

            // get the center for the clipping circle
            int cx = myView.getMeasuredWidth() - 320;
            int cy = myView.getMeasuredHeight() - 640;

            // get the initial radius for the clipping circle
            int initialRadius = Math.max(myView.getWidth(), myView.getHeight());

            Animator anim =
                    ViewAnimationUtils.createCircularReveal(myView, cx, cy, initialRadius, 0);
            anim.setDuration(400);

            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The view is hidden at the end so it does not reappear at full size after the
                    // clip finishes, and only then does the activity finish with its exit
                    // transition.
                    myView.setVisibility(View.INVISIBLE);
                    supportFinishAfterTransition();
                }
            });

            anim.start();
        }
    }
    // == END TRANSITION ANIMATIONS ==
}
