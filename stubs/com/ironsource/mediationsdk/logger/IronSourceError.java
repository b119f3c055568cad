package com.ironsource.mediationsdk.logger;

/** Stand-in for ironSource's error (an ad service whose SDK is not served here). */
public class IronSourceError {
    private final String errorMessage;

    public IronSourceError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
