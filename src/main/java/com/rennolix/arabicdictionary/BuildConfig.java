package com.rennolix.arabicdictionary;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
