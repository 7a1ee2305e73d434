// Stand-in for the Firebase Realtime Database client (not served): see FirebaseDatabase.
package com.google.firebase.database;

/** An error handed to a listener's onCancelled; the in-memory stand-in raises none itself. */
public class DatabaseError {
    public DatabaseException toException() {
        return new DatabaseException("Database error");
    }
}
