/*
 * Builds the floorplan tabs for the details pager: an All tab plus one tab for each bedroom group
 * that has entries, each page a FloorplanListFragment. The constructor groups the list once.
 * getItem then maps a tab title back to its group by comparing it with the same localized strings
 * used to build the tabs. As a FragmentStatePagerAdapter, it creates fragments on demand through
 * getItem.
 */
package com.tornetor.frmobile.floorplandetailactivity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.tornetor.frmobile.R;
import com.tornetor.frmobile.modelsV3.ListingPropertyFloorplan;

import java.util.ArrayList;
import java.util.List;

class FloorplanPagerAdapter extends FragmentStatePagerAdapter {

    private Context context;
    private ArrayList<ListingPropertyFloorplan> allFloorplans;
    /**
     * Each group list stays null until a floorplan of that kind is found, and a null group gets no
     * tab.
     */
    private ArrayList<ListingPropertyFloorplan> studioFloorplans;
    private ArrayList<ListingPropertyFloorplan> oneBedFloorplans;
    private ArrayList<ListingPropertyFloorplan> twoBedFloorplans;
    private ArrayList<ListingPropertyFloorplan> threePlusBedFloorplans;
    private List<String> tabs;

    /**
     * Passed only to the All tab, so the requested row is expanded there; the other tabs get -1.
     */
    private int expandedPosition = -1;
    private String imageOptions;

    FloorplanPagerAdapter(Context context,
                          FragmentManager fragmentManager,
                          ArrayList<ListingPropertyFloorplan> floorplanArrayList,
                          int expandedPosition, String imageOptions) {
        super(fragmentManager);
        this.context = context;
        this.expandedPosition = expandedPosition;
        this.imageOptions = imageOptions;
        tabs = new ArrayList<>();
        allFloorplans = floorplanArrayList;
        // Runs once, so the tabs and groups stay fixed for the adapter's lifetime.
        categorizeFloorplans();
    }

    @Override
    public Fragment getItem(int position) {
        // A title matches only if it was formatted here with the same resource and argument as in
        // categorizeFloorplans.
        if (tabs.get(position).equals(context.getString(R.string.all))) {
            return FloorplanListFragment.newInstance(allFloorplans, expandedPosition, imageOptions);
        } else if (tabs.get(position).equals(context.getString(R.string.studio))) {
            return FloorplanListFragment.newInstance(studioFloorplans, -1, imageOptions);
        } else if (tabs.get(position).equals(context.getString(R.string.bed, "1"))) {
            return FloorplanListFragment.newInstance(oneBedFloorplans, -1, imageOptions);
        } else if (tabs.get(position).equals(context.getString(R.string.bed, "2"))) {
            return FloorplanListFragment.newInstance(twoBedFloorplans, -1, imageOptions);
        } else if (tabs.get(position).equals(context.getString(R.string.bed, "3+"))) {
            return FloorplanListFragment.newInstance(threePlusBedFloorplans, -1, imageOptions);
        }
        return null;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position);
    }

    // Groups floorplans by bedroom count; a tab is added only for groups that have entries
    private void categorizeFloorplans() {
        tabs.add(context.getString(R.string.all));
        for (int i = 0; i < allFloorplans.size(); i++) {
            // Example: beds 0 goes to Studio, 1 and 2 to their own groups, and 3 or any other
            // value to 3+.
            switch (allFloorplans.get(i).getBeds().intValue()) {
                case 0:
                    if (studioFloorplans == null) {
                        studioFloorplans = new ArrayList<>();
                    }
                    studioFloorplans.add(allFloorplans.get(i));
                    break;
                case 1:
                    if (oneBedFloorplans == null) {
                        oneBedFloorplans = new ArrayList<>();
                    }
                    oneBedFloorplans.add(allFloorplans.get(i));
                    break;
                case 2:
                    if (twoBedFloorplans == null) {
                        twoBedFloorplans = new ArrayList<>();
                    }
                    twoBedFloorplans.add(allFloorplans.get(i));
                    break;
                case 3:
                    if (threePlusBedFloorplans == null) {
                        threePlusBedFloorplans = new ArrayList<>();
                    }
                    threePlusBedFloorplans.add(allFloorplans.get(i));
                    break;
                // Any count other than 0 to 3 joins the 3+ group, the same as case 3.
                default:
                    if (threePlusBedFloorplans == null) {
                        threePlusBedFloorplans = new ArrayList<>();
                    }
                    threePlusBedFloorplans.add(allFloorplans.get(i));
                    break;
            }
        }
        // Tabs are added after the loop in the fixed order Studio, 1, 2, 3+, whatever the input
        // order. Example: beds 2, 0, 5 give All, Studio, the 2-bed tab and the 3+ tab.
        if (studioFloorplans != null) {
            tabs.add(context.getString(R.string.studio));
        }
        if (oneBedFloorplans != null) {
            tabs.add(context.getString(R.string.bed, "1"));
        }
        if (twoBedFloorplans != null) {
            tabs.add(context.getString(R.string.bed, "2"));
        }
        if (threePlusBedFloorplans != null) {
            tabs.add(context.getString(R.string.bed, "3+"));
        }
    }
}
