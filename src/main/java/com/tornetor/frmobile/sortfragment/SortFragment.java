package com.tornetor.frmobile.sortfragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tornetor.frmobile.R;
import com.tornetor.frmobile.logging.FirebaseLogging;
import com.tornetor.frmobile.logging.FirebaseLoggingImpl;
import com.tornetor.frmobile.utils.Util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * {@link Fragment} that has a spinner populated with the sorting options
 * in the array resources file and when the user selects an option it sends the
 * sorting value back to the attached activity.
 */
public class SortFragment extends Fragment implements AdapterView.OnItemSelectedListener {
    @Bind(R.id.sort_spinner)
    Spinner sortSpinner;

    private OnSortFragmentInteractionListener mListener;

    /**
     * Label to value in resource order; setSpinnerSelection relies on this order matching the
     * spinner positions, so labels in the sort array must be unique.
     */
    private LinkedHashMap<String, String> sortValues;
    private ArrayAdapter<String> sortAdapter;
    
    private String sortOrder;

    FirebaseLogging firebaseLogging = new FirebaseLoggingImpl();

    public SortFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a new instance of the SortFragment
     *
     * @return A new instance of fragment SortFragment.
     */
    public static SortFragment newInstance() {
        return new SortFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here and filled in onActivityCreated.
        sortValues = new LinkedHashMap<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sort, container, false);
        ButterKnife.bind(this, view);

        String locale = Util.getSystemLocale();
        // For example, a system locale of "en_US" logs the event "and_en_US_sort".
        String event = "and_" + locale + "_sort";
        firebaseLogging.logSelectContent(getActivity(), event);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity must implement the listener, otherwise attaching throws.
        if (context instanceof OnSortFragmentInteractionListener) {
            mListener = (OnSortFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach the listener is null, so clearSortSelection must only be called while
        // attached.
        mListener = null;
    }

    /**
     * Sends the value the user selected from the spinner to the activity
     * to do something with it.
     * @param parent The spinner the selection happened in.
     * @param view The selected row view.
     * @param position The position of the selected option.
     * @param id The row id of the selected option.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner also reports its initial selection once the adapter is set, so the listener
        // can receive a value without a user choice.
        String selectedOption = sortAdapter.getItem(position);
        //check if the selected option from spinner is option value or select option placeholder.
        if(sortValues.containsKey(selectedOption)){
            mListener.onSortFragmentInteraction(sortValues.get(selectedOption));
        }else{
            clearSortOrder();
        }
    }

    private void clearSortOrder(){
        sortSpinner.setSelection(0);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        //Do nothing here currently. Nothing picked from spinner
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //get string array in resources that is split into Spinner Label | SortOption
        ArrayList<String> spinnerItems = new ArrayList<String>(); //array to hold sorting order labels only
        String[] sortArray = getResources().getStringArray(R.array.sort_array);
        for(String s: sortArray){ //split string into array by '|'
            // The limit of 2 splits only at the first '|': "Label|a|b" gives the label "Label" and
            // the value "a|b". Every entry must contain a '|', or reading pairArray[1] throws.
            String[] pairArray = s.split("\\|", 2);

            //add a <Label,Value> to linkedHashMap - so that we can use the value
            //later when user selects an option
            sortValues.put(pairArray[0], pairArray[1]);
            spinnerItems.add(pairArray[0]);

        }

        //Set the value of the Spinner from array resources.
        sortAdapter =
                new ArrayAdapter<String>(getContext(), R.layout.spinner_row, spinnerItems);
        sortAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        sortSpinner.setAdapter(sortAdapter);
        sortSpinner.setOnItemSelectedListener(this);
        sortSpinner.setPrompt(getString(R.string.sort_by));
        
        // A sort order passed through sortOrder after this point is only stored, not shown in the
        // spinner.
        if(sortOrder != null){
            setSpinnerSelection();
        }
    }

    /**
     * Set the sort order to preselect in the spinner.
     * @param sortOrder The sort order value to preselect.
     */
    public void sortOrder(String sortOrder){
        this.sortOrder = sortOrder;
    }

    private void setSpinnerSelection(){
        // Positions count map entries, which line up with spinnerItems because both were filled in
        // the same loop. With no matching value the selection is left as it is.
        int sortPosition = 0;
        for(Map.Entry<String, String> sort: sortValues.entrySet()){
            if(sort.getValue().equals(sortOrder)){
                sortSpinner.setSelection(sortPosition);
                break;
            }else{
                sortPosition++;
            }
        }
    }

    /**
     * Sets the sort value back to its default.
     */
    public void clearSortSelection(){
        sortSpinner.setSelection(0);
        
        //reset the saved sort order and send call back with the change
        this.sortOrder = null;
        // Sends null to the activity to mean no sort order.
        mListener.onSortFragmentInteraction(this.sortOrder);

    }

    /**
     * Interface that must be implemented by the activity the fragment is attached to.
     */
    public interface OnSortFragmentInteractionListener {
        /**
         * Sends the sorting value the user selected to the attached activity.
         */
        void onSortFragmentInteraction(String option);
    }
}
