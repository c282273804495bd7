/*
 * Replacement for the Firebase Realtime Database client: a path in FirebaseDatabase's tree.
 * setValue stores an object's fields there (null removes it); a single-value read hands what is
 * at the path, or null, to the listener later on the main thread.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String[] keys;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.keys = path.replaceAll("^/+|/+$", "").split("/+");
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(database, String.join("/", keys) + "/" + name);
    }

    public void setValue(Object value) {
        synchronized (database) {
            JsonObject node = database.root;
            for (int i = 0; i < keys.length - 1; i++) {
                JsonElement next = node.get(keys[i]);
                if (next == null || !next.isJsonObject()) {
                    next = new JsonObject();
                    node.add(keys[i], next);
                }
                node = next.getAsJsonObject();
            }
            if (value == null) {
                node.remove(keys[keys.length - 1]);
            } else {
                node.add(keys[keys.length - 1], new Gson().toJsonTree(value));
            }
        }
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final DataSnapshot snapshot;
        synchronized (database) {
            JsonElement node = database.root;
            for (String key : keys) {
                node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(key) : null;
            }
            snapshot = new DataSnapshot(node == null ? null : node.deepCopy());
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }
}
