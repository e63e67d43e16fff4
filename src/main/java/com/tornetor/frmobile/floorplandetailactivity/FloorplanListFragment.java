/*
 * Shows one tab's floorplans as a vertical RecyclerView list, and opens a full-size image screen
 * when an item's image is clicked. The pager adapter creates it through newInstance with the list,
 * the row to expand and the image options. onCreateView builds a FloorplanRecyclerAdapter from
 * these and scrolls to the expanded row. onSaveInstanceState stores the list, imageOptions and the
 * layout manager state, and onCreateView and onViewStateRestored read them back after re-creation.
 */
package com.tornetor.frmobile.floorplandetailactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.tornetor.frmobile.R;
import com.tornetor.frmobile.floorplanfullimageactivity.FloorplanFullImageActivity;
import com.tornetor.frmobile.modelsV3.ListingPropertyFloorplan;

import java.util.ArrayList;

public class FloorplanListFragment extends Fragment implements FloorplanRecyclerAdapter.onItemClickListener {

    /**
     * Bundle key for the layout manager state that onViewStateRestored reads back.
     */
    private static final String BUNDLE_RECYCLER_LAYOUT = "FLOORPLAN_DETAIL_RECYCLER_VIEW";
    private ArrayList<ListingPropertyFloorplan> mFloorplans;
    private FloorplanRecyclerAdapter mAdapter;
    /**
     * -1 means no row is expanded and no scroll is done.
     */
    private int expandedPosition = -1;
    private String imageOptions;
    LinearLayoutManager linearLayoutManager;
    RecyclerView recyclerView;

    /**
     * Arguments go into fields, not a Bundle. When the system re-creates this fragment through the
     * empty constructor, the floorplan list and imageOptions come back through saved state.
     * expandedPosition returns to -1.
     */
    public static FloorplanListFragment newInstance(ArrayList<ListingPropertyFloorplan> floorplanArrayList,
                                                    int expandedPosition,
                                                    String imageOptions) {
        FloorplanListFragment fragment = new FloorplanListFragment();
        fragment.setmFloorplans(floorplanArrayList);
        fragment.setExpandedPosition(expandedPosition);
        fragment.setImageOptions(imageOptions);
        return fragment;
    }

    public FloorplanListFragment() {
        // Starts with an empty list, so an instance the system creates has a list before saved
        // state is read.
        mFloorplans = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_floorplan_list, container, false);

        ButterKnife.bind(view);
        // Saved values replace the fields only when a saved list exists, for example after a
        // rotation.
        if (savedInstanceState != null && savedInstanceState.containsKey("FLOORPLANS_LIST")) {
            mFloorplans = savedInstanceState.getParcelableArrayList("FLOORPLANS_LIST");
            imageOptions = savedInstanceState.getString("IMAGE_OPTIONS");
        }
        // The fragment passes itself as the click listener, so image taps come back through
        // onImageClick.
        mAdapter = new FloorplanRecyclerAdapter(getActivity(), mFloorplans, expandedPosition, imageOptions, this);
        recyclerView = (RecyclerView) view.findViewById(R.id.rvFloorplanFragment);
        recyclerView.setAdapter(mAdapter);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // Row 0 is already at the top, so only positions above zero scroll; the -1 default skips
        // this.
        if (expandedPosition > 0) {
            linearLayoutManager.scrollToPosition(expandedPosition);
        }

        // The layout manager is attached after the scroll request, which takes effect at its first
        // layout.
        recyclerView.setLayoutManager(linearLayoutManager);

        return view;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {

            Parcelable savedRecyclerLayoutState = savedInstanceState.getParcelable(BUNDLE_RECYCLER_LAYOUT);
            // recyclerView is assigned in onCreateView, which runs before this callback, so the
            // saved scroll position can be applied here.
            recyclerView.getLayoutManager().onRestoreInstanceState(savedRecyclerLayoutState);
        }
    }

    private void setmFloorplans(ArrayList<ListingPropertyFloorplan> floorplans) {
        mFloorplans = floorplans;
    }

    private void setExpandedPosition(int position) {
        expandedPosition = position;
    }

    @Override
    public void onImageClick(String imageUrl) {
        startFloorplanFullImageActivity(imageUrl);
    }

    private void startFloorplanFullImageActivity(String imageUrl) {
        Intent intent = new Intent(getActivity(), FloorplanFullImageActivity.class);
        intent.putExtra("FLOORPLAN_IMAGE_URL", imageUrl);
        startActivity(intent);
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written before super, so the list and image options survive re-creation of the fragment.
        outState.putParcelableArrayList("FLOORPLANS_LIST", mFloorplans);
        outState.putString("IMAGE_OPTIONS", imageOptions);
        outState.putParcelable("LIST_INSTANCE_STATE", linearLayoutManager.onSaveInstanceState());
        outState.putParcelable(BUNDLE_RECYCLER_LAYOUT, recyclerView.getLayoutManager().onSaveInstanceState());
        super.onSaveInstanceState(outState);
    }

    public String getImageOptions() {
        return imageOptions;
    }

    public void setImageOptions(String imageOptions) {
        this.imageOptions = imageOptions;
    }
}
