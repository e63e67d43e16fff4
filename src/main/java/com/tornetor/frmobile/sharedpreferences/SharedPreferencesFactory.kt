/*
 * Gives one access point to the three preference singletons. Each property calls the matching
 * class's get() on every read, so repeated reads return the same instance. The factory itself is
 * created lazily by get().
 */
package com.tornetor.frmobile.sharedpreferences

class SharedPreferencesFactory {

    val userSharedPreferences: UserSharedPreferences
        get() = UserSharedPreferences.get()

    val favoritesSharedPreferences: FavoritesSharedPreferences
        get() = FavoritesSharedPreferences.get()

    val environmentSharedPreferences: EnvironmentSharedPreferences
        get() = EnvironmentSharedPreferences.get()

    companion object {
        private var instance: SharedPreferencesFactory? = null

        /**
         * Lazy loading with double check
         */
        @JvmStatic
        fun get(): SharedPreferencesFactory {
            // Double-checked locking: the instance is created only once, inside the lock, after
            // the second null check.
            if (instance == null) {
                synchronized(SharedPreferencesFactory::class) {
                    if (instance == null) {
                        instance = SharedPreferencesFactory()
                    }
                }
            }
            return instance!!
        }
    }
}
