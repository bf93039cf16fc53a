/*
 * Wraps one ChildRegistry under childinfo; with no setter, only reflection fills it.
 */
package com.example.core.model;

public class ChildRegistryVM {

    private ChildRegistry childinfo;

    public ChildRegistry getChildinfo() {
        return childinfo;
    }
}
