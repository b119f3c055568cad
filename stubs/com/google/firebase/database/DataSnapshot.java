package com.google.firebase.database;

import com.google.gson.Gson;

/** Stand-in for a Firebase Realtime Database read (a remote service, not served here). */
public class DataSnapshot {
    private final String json;

    DataSnapshot(String json) {
        this.json = json;
    }

    /** The stored value mapped to the class, or null when the path holds nothing. */
    public <T> T getValue(Class<T> valueType) {
        return json == null ? null : new Gson().fromJson(json, valueType);
    }
}
