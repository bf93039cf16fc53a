/*
 * A mutable holder of a validity flag and the message for the field; the constructor sets both,
 * and the setters can change either later.
 */
package com.example.core.validation;

/**
 * The outcome of one field's check; message is what the field shows when it is not valid.
 */
public class ValidatorResult {
    private boolean isValid;
    private String message;

    public ValidatorResult(boolean isValid, String message) {
        this.isValid = isValid;
        this.message = message;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
