/*
 * Enum of three inventory actions carrying no data.
 */
package com.example.core.common

enum class InventoryType {

    ADD,
    EDIT,
    UPDATE
}
