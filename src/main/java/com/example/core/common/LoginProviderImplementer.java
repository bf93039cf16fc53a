package com.example.core.common;

/**
 * Supplies a LoginProvider, so callers reach login navigation indirectly.
 */
public interface LoginProviderImplementer
{
    LoginProvider provideLoginNavigator ();
}
