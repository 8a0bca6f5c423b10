package com.lorrora.omlwp;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
