/*
 * Shows the bath-count filter as a one-row grid of toggleable options and reports the chosen
 * values to the host activity. onCreateView parses a string-array resource into ValueSelected
 * items that back a BedsBathsGridViewAdapter. Each click flips one item's flag, updates the
 * bathSelected list and passes that list to the listener. A list handed in through setBaths before
 * onActivityCreated pre-marks matching items, and clearBathSelections resets everything. The host
 * must implement OnBathsRangeFragmentInteractionListener, which onAttach enforces.
 */
package com.tornetor.frmobile.bathsfragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tornetor.frmobile.R;
import com.tornetor.frmobile.common.BedsBathsGridViewAdapter;
import com.tornetor.frmobile.model.ValueSelected;

import java.util.ArrayList;
import java.util.List;

public class BathsRangeFragment extends Fragment {
    /**
     * Integer values currently chosen. It is null until the first click or setBaths, and is reset
     * to null on clear. The same list object goes to the listener on every click.
     */
    private List<Integer> bathSelected;
    private OnBathsRangeFragmentInteractionListener mListener;
    private ArrayList<ValueSelected> bathValues;
    private BedsBathsGridViewAdapter bathsAdapter;
    @Bind(R.id.filter_gridview_beds)
    GridView bathsFilterGridView;

    public BathsRangeFragment() {
        // Required empty public constructor
    }

    public static BathsRangeFragment newInstance() {
        return new BathsRangeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_baths_range, container, false);
        ButterKnife.bind(this, rootView);

        bathValues = new ArrayList<>();
        String[] allValues = getResources().getStringArray(R.array.baths_filter_array);
        for (String value : allValues) {
            // Each entry must be text, a bar, then an integer: for "A|3", keyValue is ["A","3"],
            // giving a ValueSelected labelled A with value 3, unselected. An entry with no bar, or
            // a non-numeric part after it, throws here.
            String[] keyValue = value.split("\\|", 2);
            bathValues.add(new ValueSelected(keyValue[0], Integer.valueOf(keyValue[1]), false));
        }
        bathsAdapter = new BedsBathsGridViewAdapter(this.getContext(), bathValues);
        // One column per value keeps all options in a single row.
        bathsFilterGridView.setNumColumns(bathValues.size());
        bathsFilterGridView.setAdapter(bathsAdapter);

        bathsFilterGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                view.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                if (bathValues.get(position).isSelected()) {
                    bathValues.get(position).setSelected(false);
                    bathSelected.remove(bathValues.get(position).getValue());
                } else {
                    if (bathSelected == null) {
                        bathSelected = new ArrayList<>();
                    }
                    bathSelected.add(bathValues.get(position).getValue());
                    bathValues.get(position).setSelected(true);
                }
                mListener.onBathsRangeFragmentInteraction(bathSelected);
                toggleView();
            }
        });

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView has rebuilt bathValues with every flag false, so selections
        // passed through setBaths are reapplied here by matching values.
        if (bathSelected != null) {
            for (int i = 0; i < bathValues.size(); i++) {
                if (bathSelected.contains(bathValues.get(i).getValue())) {
                    bathValues.get(i).setSelected(true);
                }
            }
            toggleView();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnBathsRangeFragmentInteractionListener) {
            mListener = (OnBathsRangeFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Needs bathValues from onCreateView and an attached listener. The listener receives null
     * rather than an empty list.
     */
    public void clearBathSelections() {
        for (int i = 0; i < bathValues.size(); i++) {
            bathValues.get(i).setSelected(false);
        }
        bathSelected = null;
        toggleView();
        mListener.onBathsRangeFragmentInteraction(null);
    }

    private void toggleView() {
        bathsAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list itself, so later clicks add to and remove from that same list. A
     * null argument is ignored and leaves any current selection in place.
     */
    public void setBaths(List<Integer> baths) {
        if (baths != null) {
            bathSelected = baths;
        }
    }

    public interface OnBathsRangeFragmentInteractionListener {
        void onBathsRangeFragmentInteraction(List<Integer> baths);
    }
}
