/*
 * Click callback carrying the position, an add flag, and the patient kind.
 */
package com.example.core.common;

public interface SearchListener
{
    void onChildClick (int pos, boolean isAdd, Patient patient);


    enum Patient
    {
        REGISTRY,
        CHILD,
        WOMEN
    }
}
