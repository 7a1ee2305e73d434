// Stand-in for the Firebase Realtime Database client (not served): see FirebaseDatabase.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {
    final FirebaseDatabase db;
    final List<String> path;
    private final String orderBy, start, end;

    Query(FirebaseDatabase db, List<String> path, String orderBy, String start, String end) {
        this.db = db;
        this.path = path;
        this.orderBy = orderBy;
        this.start = start;
        this.end = end;
    }

    public Query orderByChild(String key) {
        return new Query(db, path, key, start, end);
    }

    public Query startAt(String value) {
        return new Query(db, path, orderBy, value, end);
    }

    public Query endAt(String value) {
        return new Query(db, path, orderBy, start, value);
    }

    /**
     * Does nothing; the real client keeps this location cached and synced.
     */
    public void keepSynced(boolean keepSynced) {
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(db, path);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        // Keeps one entry per listener object, so adding the same listener to a second query
        // replaces the first, unlike the real client.
        db.valueListeners.put(listener, this);
        fire(listener);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        fire(listener);
    }

    /** Hands each child in order to the listener; no later child events. */
    @SuppressWarnings("unchecked")
    public ChildEventListener addChildEventListener(final ChildEventListener listener) {
        final Object value = snapshot().getValue();
        db.main.post(() -> {
            String previous = null;
            if (value instanceof Map) {
                for (Map.Entry<String, Object> child : ((Map<String, Object>) value).entrySet()) {
                    listener.onChildAdded(new DataSnapshot(getRef().child(child.getKey()), child.getValue()), previous);
                    previous = child.getKey();
                }
            }
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        db.valueListeners.remove(listener);
    }

    public void removeEventListener(ChildEventListener listener) {
    }

    void fire(final ValueEventListener listener) {
        final DataSnapshot snapshot = snapshot();
        db.main.post(() -> listener.onDataChange(snapshot));
    }

    @SuppressWarnings("unchecked")
    DataSnapshot snapshot() {
        Object node = db.root;
        for (String key : path) {
            node = node instanceof Map ? ((Map<String, Object>) node).get(key) : null;
        }
        if (orderBy != null && node instanceof Map) {
            // ordered by the child's value (none first), then key: the sort is stable
            List<Map.Entry<String, Object>> children = new ArrayList<>(((Map<String, Object>) node).entrySet());
            Collections.sort(children, Comparator.comparing(this::orderValue, Comparator.nullsFirst(Comparator.<String>naturalOrder())));
            Map<String, Object> result = new LinkedHashMap<>();
            for (Map.Entry<String, Object> child : children) {
                String value = orderValue(child);
                if ((start == null || value != null && value.compareTo(start) >= 0)
                        && (end == null || value != null && value.compareTo(end) <= 0)) {
                    result.put(child.getKey(), child.getValue());
                }
            }
            node = result.isEmpty() ? null : result;
        }
        return new DataSnapshot(getRef(), node);
    }

    private String orderValue(Map.Entry<String, Object> child) {
        // Non-string values count as missing here; the real client orders null, false, true,
        // numbers, strings, then objects.
        Object value = child.getValue() instanceof Map ? ((Map<?, ?>) child.getValue()).get(orderBy) : null;
        return value instanceof String ? (String) value : null;
    }
}
