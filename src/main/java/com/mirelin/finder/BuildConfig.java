package com.mirelin.finder;

/**
 * Build constants. Written by hand, as no Android Gradle build generates it here; NH100 is the
 * flavor this build is (LoginFragment names it as current).
 */
public final class BuildConfig {
    public static final String FLAVOR = "NH100";
}
