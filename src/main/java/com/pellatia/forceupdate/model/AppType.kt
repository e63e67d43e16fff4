/*
 * Names the four apps, matching the JSON keys mapped in Apps.
 */
package com.pellatia.forceupdate.model

enum class AppType {
    Apartments,
    ApartmentFinder,
    WSR,
    ForRent }
