/*
 * Each constant holds a regular expression for a whole field, anchored at both ends, and toString
 * hands that expression back so the constant can stand wherever a pattern string is expected.
 */
package com.example.core.validation

/**
 * Patterns the sign-up and micro-plan forms match whole fields against; toString() gives the
 * pattern.
 */
enum class Regex(private val pattern: String) {
    /** digits only */
    NUMERIC("^[0-9]+$"),
    /** one character repeated, e.g. "1111111111111" */
    REPETITIVE("^(.)\\1+$"),
    /** letters and spaces */
    WHITESPACE_ALPHA("^[a-zA-Z ]+$"),
    /** a mobile number: 03 and nine digits */
    CELL_NUMBER("^03[0-9]{9}$"),
    /** a mobile number whose seven subscriber digits are all the same, e.g. "03001111111" */
    REPETITIVE_MOBILE_NUMBER("^03[0-9]{2}([0-9])\\1{6}$"),
    EMAIL("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    override fun toString(): String = pattern
}
