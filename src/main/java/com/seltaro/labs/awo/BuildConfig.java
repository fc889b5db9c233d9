package com.seltaro.labs.awo;

// Automatically generated build; DO NOT MODIFY!

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
