package com.tornetor.frmobile.autosuggestfragment;

import com.tornetor.frmobile.modelsV3.ClosestLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds data for three most recent searches
 */
public class SavedSearches {

  /**
   * Cap on stored searches; saveSearch keeps the list size at or below this.
   */
  private static final int NUM_SAVED = 3;

  private List<ClosestLocation> saved;

  public SavedSearches() {
    saved = new ArrayList<>();
  }

  /**
   * Adds search to the front of the list, dropping the oldest one when full
   * @param closestLocation saved location
   */
  public void saveSearch(ClosestLocation closestLocation) {
    // Newest entry is at index 0, so the oldest is always the last one dropped. Duplicates are
    // kept as separate entries.
    if (saved.size() < NUM_SAVED) {
      saved.add(0, closestLocation);
    } else {
      saved.remove(saved.size() - 1);
      saved.add(0, closestLocation);
    }
  }

  /**
   * Gets list of saved recent searches
   */
  public List<ClosestLocation> getSavedSearches() {
    // Returns the live list, so changes to it change this object.
    return saved;
  }

  /**
   * Gets size of current saved recent searches
   */
  public int getCount() {
    return saved.size();
  }

  public void removeSave(int position) {
    saved.remove(position);
  }
}
