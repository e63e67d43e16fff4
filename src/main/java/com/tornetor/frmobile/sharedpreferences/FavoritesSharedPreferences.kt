/*
 * Keeps favorite site IDs as one string set under KEY_NAME in the "favorites_key" preferences
 * file. Adding and removing both read the set, change it in memory and then rewrite it through
 * updateFavoritesInSharedPreferences. That method clears the file first, so each save replaces
 * every stored entry. saveSiteListToSharedPreferences replaces the whole list at once.
 */
package com.tornetor.frmobile.sharedpreferences

import android.content.Context

class FavoritesSharedPreferences private constructor() : SharedPreferencesConnection() {

    override val key: String
        get() = "favorites_key"

    /**
     * A null set writes nothing. Otherwise the whole file is cleared, and then the set is put back
     * as the only entry.
     */
    private fun updateFavoritesInSharedPreferences(context: Context, propertyHashMap: Set<String>?) {
        if (propertyHashMap != null) {
            clear()
            put(context, KEY_NAME, propertyHashMap)
        }
    }

    fun saveFavoritesToSharedPreferences(context: Context, siteId: String) {
        // The safe cast gives null when the returned set is not a HashSet, and in that case
        // nothing is saved.
        val propertySetMap = get(context, KEY_NAME, HashSet<String>()) as? HashSet<String>
        if (propertySetMap != null) {
            propertySetMap.add(siteId)
        }
        updateFavoritesInSharedPreferences(context, propertySetMap)
    }

    fun isFavorite(context: Context, siteID: String): Boolean {
        return getFavoritesFromSharedPreferences(context).contains(siteID)

    }

    fun getFavoritesFromSharedPreferences(context: Context): MutableSet<String> {
        // The hard cast throws ClassCastException when the stored set is not a HashSet.
        return get(context, KEY_NAME, HashSet<String>()) as HashSet<String>
    }


    fun removeFavorite(context: Context, siteId: String) {
        val propertySetMap = getFavoritesFromSharedPreferences(context)
        propertySetMap.remove(siteId)
        updateFavoritesInSharedPreferences(context, propertySetMap)
    }


    fun saveSiteListToSharedPreferences(context: Context, propertySet: Set<String>) {
        updateFavoritesInSharedPreferences(context, propertySet)

    }

    companion object {
        const val KEY_NAME = "favorites_key"

        /**
         * Single instance
         */
        var instance: FavoritesSharedPreferences? = null

        /**
         * Lazy loading with double check
         */
        fun get(): FavoritesSharedPreferences {
            if (instance == null) {
                synchronized(FavoritesSharedPreferences::class) {
                    if (instance == null) {
                        instance = FavoritesSharedPreferences()
                    }
                }
            }
            return instance!!
        }


    }
}
