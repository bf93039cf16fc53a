/*
 * Four fixed statuses. Renaming a constant changes the name that gets stored.
 */
package com.example.core.model;

/**
 * Status of a child in the zero-dose registry (ChildRegistry.childStatus holds its name).
 */
public enum ChildStatus {
    REFUSAL,
    NOT_COVERED,
    INACCESSIBLE,
    DEAD
}
