package com.google.firebase.database;

/** Stand-in for Firebase Realtime Database read callbacks (a remote service, not served here). */
public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);
    void onCancelled(DatabaseError error);
}
