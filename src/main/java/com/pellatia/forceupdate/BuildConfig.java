package com.pellatia.forceupdate;

/**
 * Build flags of the force-update module. A release build: debug logging is off.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
