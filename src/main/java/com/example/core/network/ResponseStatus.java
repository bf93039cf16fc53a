/*
 * Pairs each server status code with a display message, and getMessageById maps a code to its
 * message by scanning values() in declaration order.
 */
package com.example.core.network;

/**
 * Status codes of the registry server (the "status" of a response body) and, for the uploads that
 * answer with a "response" text, that text. The first entries keep ordinal equal to id, as
 * ApiService.doLogin looks STATUS_INCORRECT_CREDENTIALS up by position.
 */
public enum ResponseStatus {

    STATUS_FAILURE(0, "Request failed"),
    STATUS_SUCCESS(1, "Success"),
    /**
     * Shares its message with STATUS_UNAUTHORIZED, so codes 2 and 401 show the same text.
     */
    STATUS_INCORRECT_CREDENTIALS(2, "Username ya password durust nahi"),
    /**
     * From here on ids no longer match ordinals: this entry is ordinal 3 but id 12, so only the
     * first three can be found by position.
     */
    STATUS_FORWARD_ATTENDANCE(12, "Forward Date"),
    STATUS_FORWARD_CCM(13, "Forward Date CCM"),
    STATUS_STOCK_ALREADY_EXISTS(14, "Stock already exists"),
    STATUS_CCM_ALREADY_PRESENT(15, "CCM already present"),
    STATUS_LIMIT_EXCEED(16, "Limit exceeded"),
    STATUS_UNAUTHORIZED(401, "Username ya password durust nahi");

    private final Integer id;
    private final String message;

    ResponseStatus(int id, String message) {
        this.id = id;
        this.message = message;
    }

    public Integer getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public static String getMessageById(int id) {
        for (ResponseStatus status : values()) {
            if (status.id == id) {
                return status.message;
            }
        }
        // Any code not listed, such as 3 or 500, gets this generic text rather than null.
        return "Something went wrong";
    }
}
