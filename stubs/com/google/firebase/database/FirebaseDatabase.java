/*
 * Replacement for the Firebase Realtime Database client, which no registry here serves: one JSON
 * tree kept in memory for the process, with only the members the app calls.
 */
package com.google.firebase.database;

import com.google.gson.JsonObject;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    final JsonObject root = new JsonObject();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}
