/*
 * Two-value enum whose constants, ADD and EDIT, tell adding apart from editing.
 */
package com.example.core.common

enum class CCMFormType {
    ADD, EDIT
}
