// Stand-in for the Firebase Realtime Database client (not served): see FirebaseDatabase.
package com.google.firebase.database;

public class DatabaseError {
    public String getMessage() {
        return "Database error";
    }

    public DatabaseException toException() {
        return new DatabaseException(getMessage());
    }
}
