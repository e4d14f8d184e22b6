package com.alretra.book.list;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
