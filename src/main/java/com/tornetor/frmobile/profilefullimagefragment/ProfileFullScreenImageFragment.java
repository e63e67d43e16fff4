/*
 * Shows a list of image URLs full screen in a swipeable pager, starting at a chosen index.
 * newInstance stores the list and index in the arguments bundle, onCreate reads them back, and
 * onCreateView builds the adapter and pager from them. The hosting activity must implement the
 * nested callback interface. Attaching stores the host as the listener and detaching clears it,
 * and close clicks and pager scrolls reach the host only while it is set.
 */
package com.tornetor.frmobile.profilefullimagefragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tornetor.frmobile.R;
import com.tornetor.frmobile.animation.DepthPageTransformer;
import com.tornetor.frmobile.logging.FirebaseLogging;
import com.tornetor.frmobile.logging.FirebaseLoggingImpl;
import com.tornetor.frmobile.utils.Util;

import java.util.ArrayList;

public class ProfileFullScreenImageFragment extends Fragment {

    /**
     * Filled by ButterKnife.bind in onCreateView, so it is null before that call.
     */
    @Bind(R.id.image_pager_view_full_screen) ViewPager mPager;
    private ArrayList<String> mPropertyImages;
    private ProfileImageFullScreenAdapter mAdapter;
    private int mPosition;
    private OnFullScreenImagesFragmentClick mListener;

    private final static String IMAGES = "images";
    private final static String POSITION = "position";
    
    private FirebaseLogging firebaseLogging = new FirebaseLoggingImpl();
    
    /**
     * The argument keys match the ones onCreate reads, so images and index survive the platform
     * recreating the fragment from its arguments.
     */
    public static ProfileFullScreenImageFragment newInstance(ArrayList<String> imgs, int currentitem) {
        ProfileFullScreenImageFragment profileFullScreenImageFragment = new ProfileFullScreenImageFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(IMAGES, imgs);
        args.putInt(POSITION, currentitem);
        profileFullScreenImageFragment.setArguments(args);
        return profileFullScreenImageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the image list stays null and the index stays 0; the adapter then
        // reports zero pages.
        if (getArguments() != null) {
            mPropertyImages = getArguments().getStringArrayList(IMAGES);
            mPosition = getArguments().getInt(POSITION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_profile_full_screen_image, container, false);
        // Must run before any use of mPager below, or the pager field is still null.
        ButterKnife.bind(this, rootView);
        
        // Logs a content-selection event tagged with the system locale each time the view is
        // built.
        firebaseLogging.logSelectContent(getActivity(), "and_"+ Util.getSystemLocale() + "_profImgFull");
        
        mAdapter = new ProfileImageFullScreenAdapter(getActivity().getBaseContext(), mPropertyImages);
        mPager.setAdapter(mAdapter);
        // Comes after setAdapter because the pager needs the adapter's page count to move to the
        // requested index.
        mPager.setCurrentItem(mPosition);
        // Keeps two pages alive on each side of the current one, so up to five pages can be
        // instantiated at once.
        mPager.setOffscreenPageLimit(2);
        mPager.setPageTransformer(true, new DepthPageTransformer());

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires repeatedly during a drag with the index of the leftmost
                // visible page, so the host is notified many times per swipe, not only once a page
                // settles.
                pageChanged(position);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return rootView;
    }

    @OnClick(R.id.close_images)
    public void closeClicked() {
        if (mListener != null) {
            mListener.onFullScreenImagesCloseClick();
        }
    }


    private void pageChanged(int position) {
        if (mListener != null) {
            mListener.onPageChangeListener(position);
        }
    }

    /**
     * Either overload may be the one the platform calls, so both run the same check; a host that
     * lacks the interface fails at once with a RuntimeException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFullScreenImagesFragmentClick) {
            mListener = (OnFullScreenImagesFragmentClick) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnFullScreenImagesFragmentClick) {
            mListener = (OnFullScreenImagesFragmentClick) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Clearing the listener here makes later clicks or scrolls do nothing rather than call a
     * detached host.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFullScreenImagesFragmentClick {
        void onFullScreenImagesCloseClick();
        void onPageChangeListener(int position);
    }
}
