package com.google.firebase.database;

/** Stand-in for a Firebase Realtime Database error (a remote service, not served here). */
public class DatabaseError {
    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    public RuntimeException toException() {
        return new RuntimeException(message);
    }
}
