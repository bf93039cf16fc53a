/*
 * Abstraction for anything that can show a login screen when asked.
 */
package com.example.core.common;

public interface LoginProvider
{
    void showLogin ();
}
