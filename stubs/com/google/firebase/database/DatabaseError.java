/*
 * Replacement for the Firebase Realtime Database client: why a read was cancelled. The in-memory
 * tree never cancels a read, so nothing here makes one.
 */
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
