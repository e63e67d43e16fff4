/*
 * Declares the listing API as Retrofit calls: each method maps its arguments to query parameters
 * or a path segment of a GET, and Gson turns the body into the return type. Each method returns a
 * Call, which sends nothing until it is executed or enqueued. The search, radius and box calls
 * share the same filters, sort and paging and differ in how the area is given; the ids and siteId
 * calls fetch known listings.
 */
package com.tornetor.frmobile.network;

import com.tornetor.frmobile.modelsV3.ClosestLocation;
import com.tornetor.frmobile.modelsV3.ListingResults;
import com.tornetor.frmobile.modelsV3.ListingResultsList;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The listing API (JSON). A null argument leaves its query parameter out. Ranges are "low..high"
 * or "low..", amenities a list of ids such as "3,7"; pages start at 1.
 */
public interface FrApiConnections {

    /**
     * lat and lon are boxed Doubles, so a lookup made without a position leaves both parameters
     * out.
     */
    @GET("v3/locations/autocomplete")
    Call<List<ClosestLocation>> getAutocompleteData(@Query("query") String query, @Query("types") String types,
                                                    @Query("lat") Double latitude, @Query("lon") Double longitude,
                                                    @Query("locale") String locale, @Query("brand") String brand);

    @GET("v3/locations/closest")
    Call<List<ClosestLocation>> getClosestCityByLatLong(@Query("type") String type,
                                                        @Query("lat") Double latitude, @Query("lon") Double longitude,
                                                        @Query("locale") String locale, @Query("brand") String brand);

    /**
     * page and perPage are plain int, so they are always sent; randomSeed is a boxed Long and is
     * left out when null. As an example, beds "2..3", price "1000.." and amenities "3,7" ask for
     * two to three beds, a price from 1000 up, and amenities 3 and 7.
     */
    @GET("v3/listings/search")
    Call<ListingResultsList> getSearchResults(@Query("locationType") String locationType, @Query("entityId") String entityId,
                                              @Query("locale") String locale, @Query("brand") String brand,
                                              @Query("baths") String baths, @Query("beds") String beds,
                                              @Query("price") String price, @Query("amenities") String amenities,
                                              @Query("sort") String sort, @Query("page") int page,
                                              @Query("perPage") int perPage, @Query("fields") String fields,
                                              @Query("randomSeed") Long randomSeed);

    /**
     * Takes the same filters as the search, around a center point; a null radius is left out.
     */
    @GET("v3/listings/radius")
    Call<ListingResultsList> getSearchResultsByRadius(@Query("lon") Double longitude, @Query("lat") Double latitude,
                                                      @Query("radius") Double radius,
                                                      @Query("locale") String locale, @Query("brand") String brand,
                                                      @Query("baths") String baths, @Query("beds") String beds,
                                                      @Query("price") String price, @Query("amenities") String amenities,
                                                      @Query("sort") String sort, @Query("page") int page,
                                                      @Query("perPage") int perPage, @Query("fields") String fields,
                                                      @Query("randomSeed") Long randomSeed);

    /**
     * The corners are "longitude,latitude".
     */
    @GET("v3/listings/box")
    Call<ListingResultsList> getSearchResultsByLatLng(@Query("topLeft") String topLeft, @Query("bottomRight") String bottomRight,
                                                      @Query("locale") String locale, @Query("brand") String brand,
                                                      @Query("baths") String baths, @Query("beds") String beds,
                                                      @Query("price") String price, @Query("amenities") String amenities,
                                                      @Query("sort") String sort, @Query("page") int page,
                                                      @Query("perPage") int perPage, @Query("fields") String fields,
                                                      @Query("radius") Long radius);

    /**
     * ids is a comma-separated list of listing ids.
     */
    @GET("v3/listings/ids")
    Call<ListingResultsList> getMultipleSiteByIds(@Query("ids") String ids, @Query("locale") String locale,
                                                  @Query("brand") String brand, @Query("fields") String fields,
                                                  @Query("keepOrder") boolean keepOrder);

    /**
     * Retrofit URL-encodes siteId into the path, so "a b" becomes "a%20b"; the answer is a single
     * ListingResults.
     */
    @GET("v3/listings/{siteId}")
    Call<ListingResults> getPropertyDataBySiteId(@Path("siteId") String siteId, @Query("locale") String locale,
                                                 @Query("brand") String brand, @Query("fields") String fields);
}
