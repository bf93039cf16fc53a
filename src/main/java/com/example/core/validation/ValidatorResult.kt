package com.example.core.validation

/**
 * The outcome of one field's check; message is what the field shows when it is not valid.
 */
data class ValidatorResult(var isValid: Boolean, var message: String = "")
