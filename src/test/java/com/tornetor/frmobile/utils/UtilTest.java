/*
 * Robolectric tests check Util's image address rewriting, floorplan price and bed text, currency
 * formatting, and name and email checks against fixed inputs.
 */
package com.tornetor.frmobile.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.tornetor.frmobile.modelsV3.FloorplanSummaryObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void imageUrlsTakeTheOptionsOrTheFixedSizeSegment() {
        // A {options} placeholder is replaced by the options given.
        assertEquals("https://img.example/a/640x480.png", Util.processLargeUrl("https://img.example/a/{options}.png", "640x480"));
        String plain = "https://img.example/photos/abcdefghijklmno12345";
        // With null options, the first fifteen characters of the last path segment give way to a
        // fixed segment, with one for large images and another for thumbnails; the trailing 12345
        // is kept.
        assertEquals("https://img.example/photos/000006507500500" + "12345", Util.processLargeUrl(plain, null));
        assertEquals("https://img.example/photos/040000007500600" + "12345", Util.processThumbnailUrl(plain, null));
    }

    @Test
    public void pricesAndBedsReadTheAllSummaryUnlessAMatchingOneExists() {
        // ids maps a summary name to its index in content; with only ALL, prices and beds come
        // from the first entry.
        FloorplanSummaryObject summary = new Gson().fromJson("{\"ids\":{\"ALL\":0},\"content\":[{\"price\":"
                + "{\"formatted\":\"$900 - $1,400\",\"low\":900,\"high\":1400},\"beds\":{\"formatted\":\"Studio - 2 Beds\",\"low\":0,\"high\":2}},"
                + "{\"price\":{\"low\":1100,\"high\":1200},\"beds\":{\"low\":1,\"high\":1}}]}", FloorplanSummaryObject.class);
        // Only the low end of the price is shown.
        assertEquals("$900", Util.getPriceRange(summary));
        assertEquals("Studio - 2 Beds", Util.getBedsRange(summary));
        // The all-beds text lowercases beds and ends with a space, unlike getBedsRange.
        assertEquals("Studio - 2 beds ", Util.getAllBedsRange(summary));
        assertEquals("$1,500", Util.intToCurrencyStr(1500));
        summary.getIds().addProperty("MATCHING", 1);
        // MATCHING at index one switches the price to the second entry, shown without the
        // thousands separator that intToCurrencyStr adds.
        assertEquals("$1100", Util.getPriceRange(summary));
    }

    @Test
    public void aFullNameHasTwoWordsAndAnEmailItsParts() {
        assertTrue(Util.isValidFullName("Dana Smith"));
        assertFalse(Util.isValidFullName("Dana"));
        assertFalse(Util.isValidFullName(""));
        assertTrue(Util.isValidEmail("dana@example.com"));
        assertFalse(Util.isValidEmail("dana@example"));
        assertFalse(Util.isValidEmail(""));
    }
}
