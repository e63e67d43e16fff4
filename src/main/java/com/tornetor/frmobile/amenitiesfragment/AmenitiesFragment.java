/*
 * Builds one check box per string-array entry and keeps each box at the same index as its amenity,
 * so a position in one list addresses the other. Ticking a box flips that amenity's selected flag
 * and sends the listener the fragment's own list, ticked and unticked alike.
 * setAmenitiesSelectedList and clearAmenities work through setChecked, so their changes are
 * reported through the same listener. The listener is set in onAttach and cleared in onDetach.
 */
package com.tornetor.frmobile.amenitiesfragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.tornetor.frmobile.R;
import com.tornetor.frmobile.model.FilterAmenities;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the amenities that can be filtered on (R.array.amenities_filter_array, "label|id") as
 * check boxes. Every change reports the whole list, ticked or not, to the host activity, which must
 * implement OnAmenitiesFragmentInteractionListener.
 */
public class AmenitiesFragment extends Fragment {

    /**
     * Filled in onCreateView, in step with checkBoxes: index i of one list matches index i of the
     * other.
     */
    private final List<FilterAmenities> amenities = new ArrayList<>();
    private final List<CheckBox> checkBoxes = new ArrayList<>();
    private OnAmenitiesFragmentInteractionListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.fragment_amenities, container, false);
        // Cleared first because the view can be built again, which would otherwise append a second
        // copy of every amenity and box.
        amenities.clear();
        checkBoxes.clear();
        for (String value : getResources().getStringArray(R.array.amenities_filter_array)) {
            // Splits on the first bar only: "Pool|12" gives label "Pool" and id 12. An entry with
            // no bar fails at keyValue[1], and a non-numeric id throws NumberFormatException.
            String[] keyValue = value.split("\\|", 2);
            FilterAmenities amenity = new FilterAmenities(0, 0, keyValue[0], Integer.valueOf(keyValue[1]), keyValue[0], false);
            CheckBox checkBox = new CheckBox(getContext());
            checkBox.setText(keyValue[0]);
            // Runs on setChecked calls as well as taps, but only when the state actually changes.
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                amenity.setSelected(isChecked);
                mListener.onAmenitiesFragmentInteraction(amenities);
            });
            amenities.add(amenity);
            checkBoxes.add(checkBox);
            view.addView(checkBox);
        }
        return view;
    }

    /**
     * Ticks the amenities that are selected in the given list, matched by id.
     */
    public void setAmenitiesSelectedList(List<FilterAmenities> selected) {
        // Matches by id in a nested loop; an id not in the array is ignored, and when the given
        // list holds an id twice, the last entry's state wins.
        for (FilterAmenities amenity : selected) {
            for (int i = 0; i < amenities.size(); i++) {
                if (amenities.get(i).getAmenityId() == amenity.getAmenityId()) {
                    checkBoxes.get(i).setChecked(amenity.getSelected());
                }
            }
        }
    }

    public void clearAmenities() {
        for (CheckBox checkBox : checkBoxes) {
            checkBox.setChecked(false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host does not implement the listener
        // interface.
        mListener = (OnAmenitiesFragmentInteractionListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnAmenitiesFragmentInteractionListener {
        void onAmenitiesFragmentInteraction(List<FilterAmenities> amenities);
    }
}
