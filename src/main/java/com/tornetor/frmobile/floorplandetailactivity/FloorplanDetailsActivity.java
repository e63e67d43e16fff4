/*
 * Shows the floorplans of one listing in a tabbed pager, with a bottom toolbar for calling or
 * checking availability and a favorite toggle in the action bar. onCreate inflates and binds the
 * layout and sets up the toolbar. initData then copies the launching Intent's extras into fields
 * and builds the pager and the bottom toolbar from them. The menu, the click handlers and the
 * result sent back on Up or Back all read those fields. siteCatData is switched by the call and
 * guest card actions and sent with the analytics state on each pause.
 */
package com.tornetor.frmobile.floorplandetailactivity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.NavUtils;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;
import com.comscore.analytics.comScore;
import com.tornetor.frmobile.R;
import com.tornetor.frmobile.callfragment.CallDialogFragment;
import com.tornetor.frmobile.callfragment.GetCallPermission;
import com.tornetor.frmobile.guestcardfragment.GuestcardFragment;
import com.tornetor.frmobile.logging.FirebaseLogging;
import com.tornetor.frmobile.logging.FirebaseLoggingImpl;
import com.tornetor.frmobile.modelsV3.Listing;
import com.tornetor.frmobile.profileactivity.ProfileActivity;
import com.tornetor.frmobile.sharedpreferences.SharedPreferencesFactory;
import com.tornetor.frmobile.utils.Util;
import com.google.firebase.perf.metrics.AppStartTrace;

import java.util.HashMap;

public class FloorplanDetailsActivity extends AppCompatActivity implements GuestcardFragment.OnGuestcardInteraction, FloorplanRecyclerAdapter.onCallClickListener {
    /**
     * Used both as the analytics state name and as the only key in siteCatData. Its value starts
     * equal to the key and becomes GUESTCARD or CALL after the matching action.
     */
    private static final String FLOORPLAN_DETAIL = "FLOORPLAN_DETAIL";
    private static final String GUESTCARD = "GUESTCARD";
    private static final String CALL = "CALL";
    /**
     * Intent extra key for the basic-listing flag; initData reads the other extras by literal
     * keys.
     */
    private static final String IS_BASIC = "IS_BASIC";
    private FirebaseLogging firebaseLogging = new FirebaseLoggingImpl();
    private HashMap<String, Object> siteCatData = new HashMap<>();

    /**
     * Toggled by the favorite menu item and returned to the caller in the IS_FAVORITE result
     * extra.
     */
    private boolean isFavorite;
    /**
     * When true, both the favorite menu item and the bottom toolbar are hidden.
     */
    private boolean isBasic;
    private String propertyName;
    private String phoneNumber;
    private String siteId;
    private String imageLink;
    private String imageOptions;

    @Nullable
    @Bind(R.id.btnCall_Profile)
    Button mCallButton;

    /**
     * Bound as optional by the ViewBinder, so this and the next two fields hold null when the
     * layout lacks the view.
     */
    @Nullable
    @Bind(R.id.divider)
    View divider;

    @Nullable
    @Bind(R.id.check_availability)
    View checkAvailability;

    @Nullable
    @Bind(R.id.call)
    LinearLayout callProperty;

    @Bind(R.id.tabLayout)
    TabLayout tabLayout;

    @Bind(R.id.viewPager)
    ViewPager viewPager;

    @Bind(R.id.bottom_toolbar_floorplan)
    Toolbar bottomToolbar;

    @Bind(R.id.root)
    CoordinatorLayout root;

    @Override
    public void onBackPressed() {
        // Back reports the favorite flag as Up does, so the profile's heart follows a toggle here.
        setResult(RESULT_OK, new Intent().putExtra("IS_FAVORITE", isFavorite));
        super.onBackPressed();
        // Called after super.onBackPressed has finished the activity, so the exit plays the back
        // slide animations.
        overridePendingTransition(R.anim.back_slide_in, R.anim.back_slide_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Hands this class's name to Firebase Performance's AppStartTrace before the superclass
        // runs.
        AppStartTrace.setLauncherActivityOnCreateTime("com.tornetor.frmobile.floorplandetailactivity.FloorplanDetailsActivity");
        super.onCreate(savedInstanceState);

        // Phones are locked to portrait; when the isTablet resource is true, rotation stays free.
        if (!getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Each creation resets the analytics value to the plain detail state until the next call
        // or guest card action.
        siteCatData.put(FLOORPLAN_DETAIL, FLOORPLAN_DETAIL);
        setContentView(R.layout.activity_floorplan_details);
        // Must follow setContentView, because the finder searches the inflated layout; it also
        // attaches both click handlers.
        ButterKnife.bind(this);

        firebaseLogging.logSelectContent(this, "and_" + Util.getSystemLocale() + "_fpDetail");

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Runs after the action bar is installed so that initData can put the property name in its
        // title.
        initData(getIntent());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sends whatever value the last action left in siteCatData, for example CALL once the call
        // dialog was shown.
        Analytics.trackState(FLOORPLAN_DETAIL, siteCatData);
        Config.pauseCollectingLifecycleData();
        comScore.onExitForeground();
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.tornetor.frmobile.floorplandetailactivity.FloorplanDetailsActivity");
        super.onResume();
        // Adobe lifecycle collection resumes here and pauses in onPause; comScore foreground
        // tracking is paired the same way.
        Config.collectLifecycleData(this);
        comScore.onEnterForeground();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_profile, menu);
        // Runs again after invalidateOptionsMenu in the favorite handler, so the icon follows the
        // toggled isFavorite.
        if (isFavorite) {
            menu.findItem(R.id.action_add_fav).setIcon(R.drawable.ic_favorite_white_24dp);
        } else {
            menu.findItem(R.id.action_add_fav).setIcon(R.drawable.ic_favorite_border_white_24dp);
        }
        if (isBasic) {
            menu.findItem(R.id.action_add_fav).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up returns the favorite flag in the result, navigates to the declared parent, then plays
        // the back animations.
        if (item.getItemId() == android.R.id.home) {
            Intent data = new Intent();
            data.putExtra("IS_FAVORITE", isFavorite);
            setResult(RESULT_OK, data);
            NavUtils.navigateUpFromSameTask(this);
            overridePendingTransition(R.anim.back_slide_in, R.anim.back_slide_out);
            return true;
        } else if (item.getItemId() == R.id.action_add_fav) {
            // The flag flips first, and storage is updated to match: siteId is saved when it
            // becomes true and removed when it becomes false.
            isFavorite = !isFavorite;
            if (isFavorite) {
                firebaseLogging.logSelectContent(this, "and_" + Util.getSystemLocale() + "_fp_save");

                SharedPreferencesFactory.get().getFavoritesSharedPreferences().saveFavoritesToSharedPreferences(this, siteId);
            } else {
                SharedPreferencesFactory.get().getFavoritesSharedPreferences().removeFavorite(this, siteId);
            }
            invalidateOptionsMenu();
        }
        // Reached by the favorite item and by any other item; only Up returns early.
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.check_availability_button)
    void showGcDialog() {
        siteCatData.put(FLOORPLAN_DETAIL, GUESTCARD);
        // The dialog receives the site id, the action bar title set from PROPERTY_NAME in
        // initData, the image link (empty when LINK was absent) and the source label fpDetail.
        GuestcardFragment.newInstance(siteId, getSupportActionBar().getTitle().toString(), imageLink, "fpDetail").show(getFragmentManager(), "dialog");
        firebaseLogging.logSelectContent(this, "and_" + Util.getSystemLocale() + "_fpDetail_checkAvail");

    }

    @OnClick(R.id.btnCall_Profile)
    void showCallButton() {
        showCallDialog();

    }

    private void showCallDialog() {
        GetCallPermission callPermission = new GetCallPermission(this, this);
        // The dialog opens only when getPermissionGranted reports true at this moment; otherwise
        // this method does nothing more.
        if(callPermission.getPermissionGranted()){
            // Marks the pending analytics state as CALL before the dialog is shown.
            siteCatData.put(FLOORPLAN_DETAIL,CALL);
            firebaseLogging.logSelectContent(this, "and_" + Util.getSystemLocale()+"_fpDetail_callProp");

            CallDialogFragment.newInstance(propertyName, phoneNumber, "fpDetail").show(getFragmentManager(), "callDialog");
        }

    }

    // Hidden for basic listings or when neither a phone number nor a lead e-mail is available
    private void setBottomToolbar(boolean isBasic, String phoneNumber, Boolean hasLeadEmail) {

        // Example: isBasic false, phoneNumber empty and hasLeadEmail true skip this branch and
        // reach the last else, which hides the call row and divider but keeps the toolbar.
        if (isBasic || ((phoneNumber == null || phoneNumber.isEmpty()) && !hasLeadEmail)) {
            bottomToolbar.setVisibility(View.GONE);
        } else {
            // With a phone number, the call button text is formatted from it. Without a lead
            // e-mail only the call action remains. With one, call and availability both show, with
            // the divider between them.
            if (phoneNumber != null && !phoneNumber.isEmpty()) {
                if (!hasLeadEmail) {
                    mCallButton.setText(getResources().getString(R.string.phone_call, phoneNumber));
                    checkAvailability.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                    bottomToolbar.setVisibility(View.VISIBLE);
                } else {
                    mCallButton.setText(getResources().getString(R.string.phone_call, phoneNumber));
                    bottomToolbar.setVisibility(View.VISIBLE);
                    callProperty.setVisibility(View.VISIBLE);
                    checkAvailability.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.VISIBLE);

                }
            } else {
                // Only a lead e-mail is available, so the call row and divider are hidden, leaving
                // the availability action.
                callProperty.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                bottomToolbar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showSnackbarWithMessage(String message) {
        // Callback from the guest card fragment; the snackbar is attached to the root
        // CoordinatorLayout.
        Snackbar.make(root, message, Snackbar.LENGTH_LONG).show();

    }


    private void initTabAndViewPager(Listing listing, int expandedPosition) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FloorplanPagerAdapter pagerAdapter;
        if (imageOptions != null) {
            pagerAdapter = new FloorplanPagerAdapter(this.getApplicationContext(),
                    fragmentManager,
                    listing.getProperty().getPropertyFloorplanList().getPropertyFloorplanArrayList(),
                    expandedPosition,
                    imageOptions);
        } else {
            pagerAdapter = new FloorplanPagerAdapter(this.getApplicationContext(),
                    fragmentManager,
                    listing.getProperty().getPropertyFloorplanList().getPropertyFloorplanArrayList(),
                    expandedPosition,
                    null);
        }
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to four pages on each side alive. That covers all five possible tabs (All,
        // Studio, 1, 2, 3+), so swiping between them keeps their fragments.
        viewPager.setOffscreenPageLimit(4);
        // Tab titles come from the adapter's getPageTitle, and tapping a tab selects the matching
        // page.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }


    @Override
    public void onCallClick() {
        showCallDialog();
    }


    private void initData(final Intent intent) {
        // initTabAndViewPager reads the floorplan list from this listing, so the LISTING_TOKEN
        // extra must be present.
        Listing listing = intent.getParcelableExtra(ProfileActivity.LISTING_TOKEN);
        propertyName = intent.getStringExtra("PROPERTY_NAME");
        phoneNumber = intent.getStringExtra("PHONE");
        siteId = intent.getStringExtra("SITE_ID");
        boolean hasLeadEmail = intent.getBooleanExtra("HAS_LEAD_EMAIL",false);
        if (intent.hasExtra("LINK")) {
            imageLink = intent.getStringExtra("LINK");
        } else {
            // Empty rather than null, so the guest card dialog always receives a string.
            imageLink = "";
        }
        if (intent.hasExtra("IMAGE_OPTIONS")) {
            imageOptions = intent.getStringExtra("IMAGE_OPTIONS");
        }
        isFavorite = intent.getBooleanExtra("IS_FAVORITE", false);
        isBasic = intent.getBooleanExtra(IS_BASIC, false);
        // -1 when absent; only the All tab receives this position.
        int expandedPosition = intent.getIntExtra("POSITION", -1);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(propertyName);
        }

        // The pager and the toolbar both depend on the fields assigned above, so they are built
        // after all extras are read.
        initTabAndViewPager(listing, expandedPosition);

        setBottomToolbar(isBasic, phoneNumber, hasLeadEmail);
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tornetor.frmobile.floorplandetailactivity.FloorplanDetailsActivity");
        super.onStart();
    }
}
