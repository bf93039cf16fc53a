/*
 * Enum naming seven report kinds, with no values of their own.
 */
package com.example.core.common

enum class ReportName {
    CHILDREN_DEFAULTERS,
    OFFLINE_DAILY_REGISTRY,
    WOMEN_DEFAULTERS,
    DAILY_IMMUNIZATION,
    PERMANENT_REGISTER_CHILD,
    PERMANENT_REGISTER_WOMEN,
    ZERO_DOSE_CHILD_REGISTRY
}
