package com.telmetro.templte;

/** Automatically generated file. DO NOT MODIFY THIS FILE. */
public final class BuildConfig {
    public static final boolean DEBUG = true;
}
