// Stand-in for the Firebase Realtime Database client (not served): see FirebaseDatabase.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase db, List<String> path) {
        super(db, path, null, null, null);
    }

    public DatabaseReference child(String key) {
        List<String> childPath = new ArrayList<>(path);
        childPath.add(key);
        return new DatabaseReference(db, childPath);
    }

    /** Sets each child of that key (null deletes), then fires the value listeners on this path. */
    @SuppressWarnings("unchecked")
    public Task<Void> updateChildren(Map<String, Object> update) {
        Map<String, Object> node = db.root;
        for (String key : path) {
            if (!(node.get(key) instanceof Map)) {
                node.put(key, new TreeMap<String, Object>());
            }
            node = (Map<String, Object>) node.get(key);
        }
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            if (entry.getValue() == null) {
                node.remove(entry.getKey());
            } else {
                // Keys are stored literally; the real client treats slashes in a key as a deeper
                // path.
                node.put(entry.getKey(), entry.getValue());
            }
        }
        for (Map.Entry<ValueEventListener, Query> listener : new ArrayList<>(db.valueListeners.entrySet())) {
            List<String> at = listener.getValue().path;
            int common = Math.min(at.size(), path.size());
            if (at.subList(0, common).equals(path.subList(0, common))) {
                listener.getValue().fire(listener.getKey());
            }
        }
        // Complete at once; the real task waits for the server.
        return Tasks.forResult(null);
    }
}
