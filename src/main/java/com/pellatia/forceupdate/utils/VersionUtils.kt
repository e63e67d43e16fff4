/*
 * Compares the installed version name with a dotted minimum version, part by part. Both strings
 * are split on ".", and the shorter list is padded with "0" so indexes line up. The first three
 * parts are then compared as integers, and any parts after the third are ignored. Any exception
 * ends in true, meaning the version is treated as valid. Such exceptions include a missing
 * package, a null versionName, a non-numeric part, or fewer than three parts. The PackageInfo
 * overload runs the same steps without a Context.
 */
package com.pellatia.forceupdate.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.util.Log
import androidx.annotation.VisibleForTesting
import kotlin.math.abs

class VersionUtils {
    companion object {
        const val TAG = "VersionUtils"
        /**
         * Example: current "2.3" and min "2.3.1" pad to [2,3,0] and [2,3,1]. The first two parts
         * are equal and 0 < 1, so the result is false. With "2.4", the minor part is larger and
         * the result is true.
         */
        fun isAppVersionValid(context: Context, minVersion: String): Boolean {
            try {
                val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                val currentVersion = pInfo.versionName
                Log.d(TAG, "Checking app version...Current: $currentVersion Min: $minVersion")
                val minVersionList = minVersion.split(".").toMutableList()
                val currentVersionList = currentVersion.split(".").toMutableList()
                // Padding only equalises the lengths and does not reach three parts. For "2"
                // against "2", the major parts are equal and reading index 1 throws, which yields
                // true. For "2" against "3", the result is false before index 1 is read.
                balanceVersionLength(minVersionList, currentVersionList)
                // A larger part at any level falls through every branch to the final true.
                if (currentVersionList[0].toInt() < minVersionList[0].toInt()) {
                    return false
                } else if (currentVersionList[0].toInt() == minVersionList[0].toInt()) {
                    if (currentVersionList[1].toInt() < minVersionList[1].toInt()) {
                        return false
                    } else if (currentVersionList[1].toInt() == minVersionList[1].toInt()) {
                        if (currentVersionList[2].toInt() < minVersionList[2].toInt()) {
                            return false
                        }
                    }
                }
            } catch (e: Exception) {
                // swallow any exceptions
            }
            // Reached when the first three parts are at least the minimum, or after any swallowed
            // exception.
            return true
        }

        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        fun isAppVersionValid(pi: PackageInfo, minVersion: String): Boolean {
            try {
                val currentVersion = pi.versionName
                Log.d(TAG, "Checking app version...Current: $currentVersion Min: $minVersion")
                val minVersionList = minVersion.split(".").toMutableList()
                val currentVersionList = currentVersion.split(".").toMutableList()
                balanceVersionLength(minVersionList, currentVersionList)
                if (currentVersionList[0].toInt() < minVersionList[0].toInt()) {
                    return false
                } else if (currentVersionList[0].toInt() == minVersionList[0].toInt()) {
                    if (currentVersionList[1].toInt() < minVersionList[1].toInt()) {
                        return false
                    } else if (currentVersionList[1].toInt() == minVersionList[1].toInt()) {
                        if (currentVersionList[2].toInt() < minVersionList[2].toInt()) {
                            return false
                        }
                    }
                }
            } catch (e: Exception) {
                // swallow any exceptions
            }
            return true
        }
        /**
         * Mutates both lists in place. Example: min [1,2] and current [1,2,5] give diff -1, so min
         * becomes [1,2,0].
         */
        private fun balanceVersionLength(minVersionList: MutableList<String>, currentVersionList: MutableList<String>) {
            val lengthDiff = minVersionList.size - currentVersionList.size
            if (lengthDiff < 0) {
                // min version is too short. add 0s into the list.
                for (i in abs(lengthDiff) downTo 1) {
                    minVersionList.add("0")
                }
            } else if (lengthDiff > 0) {
                // current version is too short. add 0s into the list.
                for (i in lengthDiff downTo 1) {
                    currentVersionList.add("0")
                }
            }
        }
    }
}
