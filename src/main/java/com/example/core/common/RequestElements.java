/*
 * Two string keys named after compulsory child and women elements.
 */
package com.example.core.common;

public class RequestElements
{
    public static final String CHILD_COMPULSORY = "CHILD_COMPULSORY";
    public static final String WOMEN_COMPULSORY = "WOMEN_COMPULSORY";
}
