/*
 * Declares one Retrofit call that sends a guest card as form fields, with the XML answer read into
 * GuestCardResponse by the converter that getXMLConnections supplies.
 */
package com.tornetor.frmobile.network;

import com.tornetor.frmobile.model.GuestCardResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The guest card API: a form post, answered in XML.
 */
public interface XMLApiConnections {

    /**
     * A String[] field repeats its name once per element, so two programs send optInPrograms
     * twice. A null baths is left out, while the int beds and version are always sent.
     */
    @FormUrlEncoded
    @POST("aptsnet/guestcard")
    Call<GuestCardResponse> submitGuestCard(@Field("siteId") String siteId, @Field("firstName") String firstName,
                                            @Field("lastName") String lastName, @Field("email") String email,
                                            @Field("comments") String comments, @Field("username") String username,
                                            @Field("password") String password, @Field("version") int version,
                                            @Field("phone") String phone, @Field("beds") int beds,
                                            @Field("baths") Float baths, @Field("optInPrograms") String[] optInPrograms);
}
