/*
 * Shows the bedroom-count filter as a single row of toggleable grid cells and tells the host
 * activity which integer values are chosen. onCreateView turns the beds_filter_array resource into
 * ValueSelected items shown by a BedsBathsGridViewAdapter. A click flips an item and adds or
 * removes its value in bedSelected before passing the list on. setBeds supplies an earlier
 * selection that onActivityCreated marks on the fresh items, and clearBedSelections unmarks all
 * and reports null. BathsRangeFragment follows the same steps for baths.
 */
package com.tornetor.frmobile.bedsfragment;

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

public class BedsRangeFragment extends Fragment {

    /**
     * Chosen values, or null when nothing has been picked since creation or the last clear. Clicks
     * mutate this list in place, and each click reports it to the listener.
     */
    private List<Integer> bedSelected;
    private OnBedsRangeFragmentInteractionListener mListener;
    private ArrayList<ValueSelected> bedValues;
    private BedsBathsGridViewAdapter bedsAdapter;
    @Bind(R.id.filter_gridview_beds)
    GridView bedsFilterGridView;

    public BedsRangeFragment() {
    }

    public static BedsRangeFragment newInstance() {
        return new BedsRangeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_beds_range, container, false);
        ButterKnife.bind(this, rootView);

        bedValues = new ArrayList<>();
        String[] allValues = getResources().getStringArray(R.array.beds_filter_array);
        for (String value : allValues) {
            // The limit of 2 splits only at the first bar: "A|3" yields ["A","3"], so the item
            // shows A and carries value 3. An entry with no bar, or a non-integer after it,
            // throws.
            String[] keyValue = value.split("\\|", 2);
            bedValues.add(new ValueSelected(keyValue[0], Integer.valueOf(keyValue[1]), false));
        }
        bedsAdapter = new BedsBathsGridViewAdapter(this.getContext(), bedValues);
        // Using the item count as the column count puts every option on one row.
        bedsFilterGridView.setNumColumns(bedValues.size());
        bedsFilterGridView.setAdapter(bedsAdapter);
        bedsFilterGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                view.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                if (bedValues.get(position).isSelected()) {
                    bedValues.get(position).setSelected(false);
                    bedSelected.remove(bedValues.get(position).getValue());
                } else {
                    if (bedSelected == null) {
                        bedSelected = new ArrayList<>();
                    }
                    bedSelected.add(bedValues.get(position).getValue());
                    bedValues.get(position).setSelected(true);
                }
                mListener.onBedsRangeFragmentInteraction(bedSelected);
                toggleView();
            }
        });

        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // bedValues was just rebuilt unselected in onCreateView, so any values given through
        // setBeds are matched here and their items marked before the grid is redrawn.
        if (bedSelected != null) {
            for (int i = 0; i < bedValues.size(); i++) {
                if (bedSelected.contains(bedValues.get(i).getValue())) {
                    bedValues.get(i).setSelected(true);
                }
            }
            toggleView();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mListener is set only here and cleared in onDetach, so clicks and clearBedSelections
        // reach the host only while the fragment is attached.
        if (context instanceof OnBedsRangeFragmentInteractionListener) {
            mListener = (OnBedsRangeFragmentInteractionListener) context;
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

    public interface OnBedsRangeFragmentInteractionListener {
        void onBedsRangeFragmentInteraction(List<Integer> beds);
    }

    /**
     * Stores the caller's list without copying, so later clicks change it directly. Passing null
     * does nothing; clearBedSelections is what empties the choice.
     */
    public void setBeds(List<Integer> beds) {
        if (beds != null) {
            bedSelected = beds;
        }
    }


    private void toggleView() {
        bedsAdapter.notifyDataSetChanged();
    }

    public void clearBedSelections() {
        for (int i = 0; i < bedValues.size(); i++) {
            bedValues.get(i).setSelected(false);
        }
        bedSelected = null;
        toggleView();
        mListener.onBedsRangeFragmentInteraction(null);
    }

}
