/*
 * Checks how Filters turns price bounds, bed and bath choices and ticked amenities into range or
 * list strings, and when it yields null instead.
 */
package com.tornetor.frmobile.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class FiltersTest {

    @Test
    public void priceRangeIsABoundedOrOpenRangeOrNoneAtTheEnds() {
        Filters filters = new Filters();
        // 500 and 1500 give the bounded form low..high, and a low of 0 is kept as given, giving
        // 0..1500.
        filters.setPriceRange(500, 1500);
        assertEquals("500..1500", filters.getPriceRange());
        filters.setPriceRange(0, 1500);
        assertEquals("0..1500", filters.getPriceRange());
        // An upper bound of 5000 prints as open-ended, so 1500 to 5000 becomes 1500.. . A low of 0
        // with that top, or 0 to 0, leaves no price filter, and the getter returns null.
        filters.setPriceRange(1500, 5000);
        assertEquals("1500..", filters.getPriceRange());
        filters.setPriceRange(0, 5000);
        assertNull(filters.getPriceRange());
        filters.setPriceRange(0, 0);
        assertNull(filters.getPriceRange());
    }

    @Test
    public void bedsAndBathsSpanTheChoicesOrOpenFromASingleOne() {
        Filters filters = new Filters();
        // The choices need not be ordered: 3, 1, 2 gives 1..3 from their minimum and maximum.
        // Choices whose low and high match, as 2, 2, give the open form 2.. , and an empty list
        // gives null.
        filters.setBedsRange(Arrays.asList(3, 1, 2));
        assertEquals("1..3", filters.getBedsRange());
        filters.setBathsRange(Arrays.asList(2, 2));
        assertEquals("2..", filters.getBathsRange());
        filters.setBedsRange(Collections.emptyList());
        assertNull(filters.getBedsRange());
    }

    @Test
    public void amenitiesAreTheTickedIdsAndNoneWhenNothingIsTicked() {
        Filters filters = new Filters();
        // The output joins the fourth constructor argument, 1 and 5, with commas in list order.
        // After the same objects are unticked and passed again, the result is null rather than an
        // empty string.
        FilterAmenities pool = new FilterAmenities(0, 0, "Pool", 1, "Pool", true);
        FilterAmenities parking = new FilterAmenities(0, 0, "Parking", 5, "Parking", true);
        filters.setAmenitiesDesired(Arrays.asList(pool, parking));
        assertEquals("1,5", filters.getAmenitiesDesired());
        pool.setSelected(false);
        parking.setSelected(false);
        filters.setAmenitiesDesired(Arrays.asList(pool, parking));
        assertNull(filters.getAmenitiesDesired());
    }
}
