/*
 * Shared string keys and short codes, plus two integer tags, kept as public static constants so
 * the rest of the app can refer to them by name instead of repeating the literal values.
 */
package com.tornetor.frmobile.utils;

public class Constants {
    public static final String LATLONG = "latLong";
    public static final String CITY = "city";
    public static final String CALL = "call";
    public static final String SHOW_CASE = "sh_case";
    public static final String CANCEL = "cancel";
    public static final String PROPERTY = "prop";
    public static final String SUGGEST = "suggest";
    public static final String LAUNCH = "launch";
    public static final String DRAWER = "drwr";
    public static final String MAP = "map";
    public static final String LIST = "list";
    public static final String REVIEW = "rvw";
    public static final String PROFILE = "prof";
    public static final String CUSTOM_LOCATION = "custLoc";
    public static final String GUESTCARD = "gc";
    public static final String ADD_CUSTOM_LOCATION = "addCustLoc";
    public static final String CALL_PROPERTY = "callProp";
    public static final String REMOVE = "remove";
    public static final String SAVE = "save";
    public static final String NO_RESULTS = "nr";
    public static final String USER_PROFILE = "userProf";
    public static final String FAVORITE = "fav";
    /**
     * Unlike most keys here, this value is identical to the constant's name, as is BASE_RESPONSE.
     */
    public static final String FILTERS = "FILTERS";
    public static final String SHARE = "share";
    public static final String CHECK_AVAILABILITY = "checkAvail";
    public static final String VIDEO = "video";
    public static final String FLOORPLAN_IMAGE_FULL = "fpImgFull";
    public static final String FLOORPLAN_DETAIL = "fpDetail";
    public static final String BASE_RESPONSE = "BASE_RESPONSE";
    public static final String FLOORPLAN = "fp";

    public static final String PROFILE_IMAGE_FULL = "profImgFull";
    public static final String FAILED = "failed";
    public static final String PREFERRED = "pref";
    public static final String SORT = "sort";
    public static final String SUBMIT = "submit";

    /**
     * The two tags hold distinct values, 1 and 2, so a listing can be told apart from a custom
     * location wherever either tag is compared.
     */
    public static final Integer LISTING_TAG = 1;
    public static final Integer CUSTOM_LOCATION_TAG = 2;
    public static final String FRC = "FRC";

    /**
     * LOCALE_EN is the same uppercase "EN" that Util.getSystemLocaleV3 returns for any non-Spanish
     * system language.
     */
    public static final String LOCALE = "lcl";
    public static final String ANDROID = "and";
    public static final String LOCALE_EN = "EN";

}
