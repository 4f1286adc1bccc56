package com.lorranix.ejia;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
