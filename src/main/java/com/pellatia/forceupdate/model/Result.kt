/*
 * Marker interface declaring no members, usable as a common result supertype.
 */
package com.pellatia.forceupdate.model

interface Result
