/*
 * Static helpers that format dates, prices, phone numbers and distances, and validate name, email
 * and phone input. Others rewrite image URLs, collect video links from JSON, and read ranges from
 * floorplan summaries. The floorplan helpers treat the value stored under "ALL" or "MATCHING" in
 * getIds() as an index into getFloorplanSummaryArrayList() and read that entry.
 */
package com.tornetor.frmobile.utils;

import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.util.Patterns;

import com.tornetor.frmobile.modelsV3.FloorplanSummaryObject;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Util {

    /**
     * Parses the pattern yyyy-MM-dd'T'HH:mm:ss.SSS and reformats it as "MMMM d, yyyy" in the
     * default locale. Null or empty input gives "", and unparseable input is returned unchanged.
     * Text after the milliseconds is ignored, because parse only needs a matching prefix.
     */
    public static String timeStampToDateString(String dateStr) {
        SimpleDateFormat fromDate;

        String newDateStr = "";
        boolean error = false;

        if (dateStr != null && !dateStr.isEmpty()) {
            // Every 'Z' is removed, not just a trailing one.
            String dateProc = dateStr.replace("Z", "");

            Date date = new Date();
            try {
                fromDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
                date = fromDate.parse(dateProc);

                fromDate = new SimpleDateFormat("MMMM d, yyyy");
                newDateStr = fromDate.format(date);
            } catch (ParseException e) {
                error = true;
            }
        }

        if (error) {
            return dateStr;
        }

        return newDateStr;
    }

    /**
     * A null argument throws NullPointerException rather than returning false.
     */
    public static boolean isValidEmail(String email) {
        // return false if field empty
        if (email.isEmpty())
            return false;

        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidPhoneNumber(String phone) {
        // Both checks must pass, and the length counts punctuation and spaces: a 10-digit number
        // written with two dashes is 12 characters and passes the length check.
        return Patterns.PHONE.matcher(phone).matches() && (phone.length() >= 10 && phone.length() <= 14);
    }

    public static boolean isValidFullName(String name) {
        // return false if field empty
        if (name.isEmpty())
            return false;

        // Splits on runs of whitespace, leading and trailing ones aside: "Jane Doe" gives two
        // tokens and passes, "Jane" and " Jane" give one and fail.
        String[] nameSplit = name.trim().split("\\s+");
        if (nameSplit.length > 1) {
            if (nameSplit[1].isEmpty())
                return false;
        } else {
            return false;
        }

        return true;
    }

    /**
     * With options, every "{options}" placeholder is replaced. Without options, the URL loses its
     * last 20 characters and gets a fixed segment plus the final five characters appended. Those
     * five characters must start with a digit: a URL ending "1.jpg" keeps "1.jpg". If the URL is
     * shorter than 20 characters, substring throws; if there is no match, the URL is returned
     * unchanged.
     */
    public static String processLargeUrl(String url, String options) {
        if(options!=null){
            return url.replace("{options}", options);
        }else {
            String thumbID = url.substring(0, url.length() - 20);
            Pattern pattern = Pattern.compile("(\\d{1}.{4}$)");

            Matcher matcher = pattern.matcher(url);
            if (matcher.find()) {
                String file_handle = matcher.group();
                return thumbID + "000006507500500" + file_handle;
            }
        }

        return url;
    }

    /**
     * Works like processLargeUrl, differing only in the fixed segment inserted before the final
     * five characters.
     */
    public static String processThumbnailUrl(String url, String options) {
        if(options!=null){
            return url.replace("{options}", options);
        }else {
            String thumbID = url.substring(0, url.length() - 20);
            Pattern pattern = Pattern.compile("(\\d{1}.{4}$)");

            Matcher matcher = pattern.matcher(url);
            if (matcher.find()) {
                String file_handle = matcher.group();
                return thumbID + "040000007500600" + file_handle;
            }
        }

        return url;
    }

    /**
     * Uses US grouping: 1500 becomes "$1,500", and -1500 becomes "$-1,500".
     */
    public static String intToCurrencyStr(int price) {
        NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);
        return "$" + formatter.format(price);
    }


    /**
     * Formats according to the default locale's conventions. Any exception is logged and turned
     * into an empty string.
     */
    public static String format10DigitString(String phoneNumber){
        try {
            return PhoneNumberUtils.formatNumber(phoneNumber);
        } catch (Exception e) {
            Log.e("PHONE FORMAT ERROR", e.toString());
            return "";
        }
    }

    /**
     * Tags become spaces and "&amp;" becomes a space, not "&". Text before the first leftover '>'
     * is dropped.
     */
    public static String stripHtml(String html) {
        return html.replaceAll("<(.*?)\\>", " ")//Remove all tags
                .replaceAll("<(.*?)\\\n", " ")//Remove remaining broken tags
                .replaceFirst("(.*?)\\>", " ")//Remove everything up to the first closing bracket
                .replaceAll("&nbsp;", " ")
                .replaceAll("&amp;", " ");
    }

    /**
     * Only Spanish is passed through; every other system language maps to "en".
     */
    public static String getSystemLocale() {
        String language = Locale.getDefault().getLanguage();
        if (language.equals("es"))
            return language;

        return "en";
    }

    /**
     * Uppercase counterpart of getSystemLocale, giving "ES" or "EN".
     */
    public static String getSystemLocaleV3() {
        String language = Locale.getDefault().getLanguage().toUpperCase(Locale.US);
        if (language.equals("ES"))
            return language;

        return  "EN";
    }

    /**
     * Note the argument order: lat2 and lat1 come first, then lon2 and lon1. The haversine formula
     * with a 3959-mile radius gives the surface distance, which is then combined with the
     * elevation difference by Pythagoras. The elevations enter unconverted, in whatever unit the
     * caller passes.
     */
    public static String distance(double lat2, double lat1, double lon2, double lon1,
                                  double el1, double el2) {
        final int R = 3959; // Radius of the earth in miles

        Double latDistance = Math.toRadians(lat1 - lat2);
        Double lonDistance = Math.toRadians(lon1 - lon2);
        Double a = Math.sin(latDistance / 2) * Math.sin(latDistance / 2)
                + Math.cos(Math.toRadians(lat2)) * Math.cos(Math.toRadians(lat1))
                * Math.sin(lonDistance / 2) * Math.sin(lonDistance / 2);
        // c is the central angle in radians, so R * c is the arc length in miles.
        Double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        double distance = R * c;

        distance = Math.pow(distance, 2) + Math.pow(el1 - el2, 2);

        // The "##.00" pattern allows zero integer digits, so 0.5 miles prints as ".50 mi."; 12.345
        // rounds to "12.34" under the default half-even mode.
        return new DecimalFormat("##.00").format(Math.sqrt(distance)) + " mi.";
    }

    public static String getProVideoLink(String videoKey) {
        return "http://media.example/video/play/" + videoKey;
    }

    /**
     * Only "communityTheater" (its mp4 URL) and "proVideo" (its videoKey turned into a link)
     * entries are collected, in the JSON object's entry order. A missing inner field throws. Null
     * or empty input yields an empty list.
     */
    public static ArrayList<String> getVideos(JsonObject videos) {
        ArrayList<String> list;

        if (null != videos && videos.size() > 0) {
            list = new ArrayList<String>();

            for (Map.Entry<String, JsonElement> item : videos.entrySet()) {
                String key = item.getKey();
                switch (key) {
                    case "communityTheater":
                        list.add(item.getValue().getAsJsonObject().get("mp4").getAsString());

                        break;
                    case "proVideo":
                        list.add(getProVideoLink(item.getValue().getAsJsonObject().get("videoKey").getAsString()));

                        break;
                    default:
                        break;
                }
            }
        } else {
            list = new ArrayList<>();
        }

        return list;
    }

    public static String getBedsRange(FloorplanSummaryObject floorplanSummaryObject) {
        String outPut = "";

        // The value under "ALL" is an index: {"ALL": 0} reads the first summary's bed range.
        if (floorplanSummaryObject.getIds().has("ALL")) {
            int allRange = floorplanSummaryObject.getIds().get("ALL").getAsInt();

                outPut = floorplanSummaryObject.getFloorplanSummaryArrayList().get(allRange)
                        .getBeds().getFormattedRange();

        }
        return outPut;
    }


    public static String getPriceRange(FloorplanSummaryObject floorplanSummaryObject) {
        String outPut = "";

        if (floorplanSummaryObject.getIds().has("ALL")) {
            // "MATCHING" takes precedence when present, so for {"ALL": 0, "MATCHING": 2} the low
            // price of entry 2 is shown, prefixed with "$".
            if (!floorplanSummaryObject.getIds().has("MATCHING")) {
                int allRange = floorplanSummaryObject.getIds().get("ALL").getAsInt();
                outPut = "$" + floorplanSummaryObject.getFloorplanSummaryArrayList().get(allRange)
                        .getPrice().getLow();
            } else {
                int matchRange = floorplanSummaryObject.getIds().get("MATCHING").getAsInt();
                outPut = "$" + floorplanSummaryObject.getFloorplanSummaryArrayList().get(matchRange)
                        .getPrice().getLow();
            }
        }
        return outPut;
    }


    public static long getDifferenceDays(Date d1, Date d2) {
        long diff = d2.getTime() - d1.getTime();
        // Truncates toward zero, so 36 hours gives 1 day. The result is negative when d2 is before
        // d1.
        return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
    }

    public static String getAllPriceRange(FloorplanSummaryObject floorplanSummaryObject) {
        String smallestRange = "";
        if (floorplanSummaryObject.getIds().has("ALL")) {
            int allRange = floorplanSummaryObject.getIds().get("ALL").getAsInt();
            smallestRange = floorplanSummaryObject.getFloorplanSummaryArrayList().get(allRange)
                    .getPrice().getFormattedRange();
        }
        return smallestRange;
    }

    public static String getAllBedsRange(FloorplanSummaryObject floorplanSummaryObject) {
        String smallestRange = "";
        if (floorplanSummaryObject.getIds().has("ALL")) {
            int allRange = floorplanSummaryObject.getIds().get("ALL").getAsInt();
            int lowRange = floorplanSummaryObject.getFloorplanSummaryArrayList().get(allRange)
                    .getBeds().getLow();
            int highRange = floorplanSummaryObject.getFloorplanSummaryArrayList().get(allRange)
                    .getBeds().getHigh();
            // A low of 0 shows "Studio", and a high of 0 drops the upper bound. For example, 0 and
            // 2 give "Studio - 2 beds ", and 1 and 3 give "1 - 3 beds ", each with a trailing
            // space.
            smallestRange = (lowRange == 0 ? "Studio" : lowRange) + (highRange == 0 ? "" : " - " + highRange) + " beds ";
        }
        return smallestRange;
    }

}
