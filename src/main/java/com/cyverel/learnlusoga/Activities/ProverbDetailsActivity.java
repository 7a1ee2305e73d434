/*
 * Shows one entry, chosen by the "cid" extra, and lets the user save it to their favorites.
 * onCreate starts two listeners on the same key, one under "Proverbs" and one under "Numbers", and
 * whichever node holds data fills the same three text views. onDestroy removes both, using the
 * stored listener objects. The favorites button copies the views' current text, along with the
 * save date and time, first into the user branch of "Favorites List" and then into the admin
 * branch. Both are keyed by the current user's phone and the cid, and the screen moves to the home
 * screen once both writes succeed.
 */
package com.cyverel.learnlusoga.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.cyverel.learnlusoga.Model.Proverbs;
import com.cyverel.learnlusoga.Prevalent.Prevalent;
import com.cyverel.learnlusoga.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

public class ProverbDetailsActivity extends AppCompatActivity {

    private FloatingActionButton addToBookmarks;
    /**
     * ProverbID is the key for both reads, both listener removals and the favorites path. The
     * button writes only while state is anything other than "Added To Favorites".
     */
    private String ProverbID = "", state = "Normal";
    private TextView proverbDesc, proverbName, proverbEnglish;
    /**
     * Kept so onDestroy can detach exactly the listener objects that were added.
     */
    private ValueEventListener proverbListener, numberListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proverbs_details);

        ProverbID = getIntent().getStringExtra("cid");
        addToBookmarks = findViewById(R.id.add_to_favorites);
        proverbDesc = findViewById(R.id.crime_detail_desc);
        proverbName = findViewById(R.id.crime_detail_name);
        proverbEnglish = findViewById(R.id.crime_detail_number);

        addToBookmarks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (state.equals("Added To Favorites")){
                    Toast.makeText(ProverbDetailsActivity.this, "You Can Add More To Favorites", Toast.LENGTH_SHORT).show();
                }else {
                    addingToBookmarkList();
                }
            }
        });

        // If the id exists under both nodes, the views show whichever snapshot arrives last. After
        // that, any change to either node overwrites them again.
        getProverbDetails(ProverbID);
        getNumberDetails(ProverbID);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference();
        // The paths and ProverbID must match those used when the listeners were added, or
        // removeEventListener detaches nothing.
        ref.child("Proverbs").child(ProverbID).removeEventListener(proverbListener);
        ref.child("Numbers").child(ProverbID).removeEventListener(numberListener);
    }



    private void addingToBookmarkList() {
        Calendar calendar = Calendar.getInstance();

        // Both patterns use the device's default locale. "hh:mm:ss a" gives a 12-hour time plus a
        // marker, for example "02:05:09 PM".
        SimpleDateFormat date = new SimpleDateFormat("MMM dd, yyyy");
        final String saveDate = date.format(calendar.getTime());
        SimpleDateFormat time = new SimpleDateFormat("hh:mm:ss a");
        String saveTime = time.format(calendar.getTime());

        final DatabaseReference bookmarkListRef = FirebaseDatabase.getInstance().getReference().child("Favorites List");
        // Keeps the whole "Favorites List" node cached and synced on this device.
        bookmarkListRef.keepSynced(true);
        final HashMap<String, Object> bookmarkMap = new HashMap<>();

        // The values are whatever the three text views show at the moment of the click, so they
        // match the entry only after one of the listeners has filled them.
        bookmarkMap.put("cid", ProverbID);
        bookmarkMap.put("lusoga", proverbName.getText().toString());
        bookmarkMap.put("english", proverbEnglish.getText().toString());
        bookmarkMap.put("date", saveDate);
        bookmarkMap.put("time", saveTime);
        bookmarkMap.put("explanation", proverbDesc.getText().toString());

        // updateChildren writes only these six keys under .../Proverbs/<cid> and leaves any other
        // keys there in place. Saving the same entry again overwrites the same node instead of
        // adding a second one. The path needs a logged-in user in Prevalent.currentOnlineUser.
        bookmarkListRef.child("User View").child(Prevalent.currentOnlineUser.getPhone()).child("Proverbs").child(ProverbID)
                .updateChildren(bookmarkMap).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {

                        if (task.isSuccessful()){

                            // The admin copy is written only after the user copy succeeds. If
                            // either write fails, its error shows and the screen stays open.
                            bookmarkListRef.child("Admin View").child(Prevalent.currentOnlineUser.getPhone()).child("Proverbs").child(ProverbID)
                                    .updateChildren(bookmarkMap).addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    if (task.isSuccessful()){
                                        Toast.makeText(ProverbDetailsActivity.this, "Added To Favorites", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(ProverbDetailsActivity.this, HomeActivity.class);
                                        // Reached only when both the user write and the admin
                                        // write have succeeded.
                                        startActivity(intent);
                                    }
                                    else {
                                        Toast.makeText(ProverbDetailsActivity.this, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                        else {
                            Toast.makeText(ProverbDetailsActivity.this, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }



    private void getProverbDetails(final String ProverbID) {

        DatabaseReference ProverbsRef = FirebaseDatabase.getInstance().getReference().child("Proverbs");


        // addValueEventListener keeps firing, so later edits to the entry refresh the views until
        // the screen is destroyed.
        proverbListener = ProverbsRef.child(ProverbID).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // A missing key gives a snapshot that does not exist, and the views are then left
                // unchanged; the other listener may still fill them.
                if (dataSnapshot.exists()){

                    // getValue maps the snapshot's child keys onto the Proverbs model's fields, so
                    // "explanation", "lusoga" and "english" must match its property names.
                    Proverbs proverbs = dataSnapshot.getValue(Proverbs.class);
                    proverbDesc.setText(proverbs.getExplanation());
                    proverbName.setText(proverbs.getLusoga());
                    proverbEnglish.setText(proverbs.getEnglish());

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // Called when the read is refused or cancelled; the error is only shown, and no
                // retry follows.
                Toast.makeText(ProverbDetailsActivity.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void getNumberDetails(final String ProverbID) {

        DatabaseReference NumbersRef = FirebaseDatabase.getInstance().getReference().child("Numbers");


        // Same shape as the "Proverbs" listener but on "Numbers", and it writes into the same
        // three views.
        numberListener = NumbersRef.child(ProverbID).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                if (dataSnapshot.exists()){

                    Proverbs proverbs = dataSnapshot.getValue(Proverbs.class);
                    proverbDesc.setText(proverbs.getExplanation());
                    proverbName.setText(proverbs.getLusoga());
                    proverbEnglish.setText(proverbs.getEnglish());

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Toast.makeText(ProverbDetailsActivity.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }
}
