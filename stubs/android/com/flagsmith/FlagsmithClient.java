/*
 * Stand-in for the Flagsmith feature-flag client (com.flagsmith:flagsmith-kotlin-android-client is
 * not served here). Only what CommonModule calls: a builder that takes the API key. No flag is
 * read anywhere in the app, so the client holds the key and nothing else.
 */
package com.flagsmith;

public class FlagsmithClient {
    private final String apiKey;

    private FlagsmithClient(String apiKey) {
        this.apiKey = apiKey;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String apiKey;

        public Builder setApiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public FlagsmithClient build() {
            return new FlagsmithClient(apiKey);
        }
    }
}
