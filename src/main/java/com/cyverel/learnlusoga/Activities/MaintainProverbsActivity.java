/*
 * Edit screen for one entry that may be stored under either "Proverbs" or "Numbers". onCreate
 * starts a one-time read of the "cid" id in both nodes. Whichever read finds data records its
 * reference in proverbRef and fills the three fields. applyChanges then writes the fields back to
 * that reference and closes the screen once the write succeeds.
 */
package com.cyverel.learnlusoga.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.cyverel.learnlusoga.Model.Proverbs;
import com.cyverel.learnlusoga.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;

/**
 * Lets an admin edit the entry found by its "cid" and writes it back to the node it came from.
 */
public class MaintainProverbsActivity extends AppCompatActivity {

    private String ProverbID = "";
    /**
     * Null until a lookup finds the entry; if both nodes hold the id, the read that is answered
     * last wins.
     */
    private DatabaseReference proverbRef;
    private EditText lusoga, english, explanation;
    private Button applyChanges;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintain_proverbs);

        ProverbID = getIntent().getStringExtra("cid");
        lusoga = findViewById(R.id.maintain_lusoga);
        english = findViewById(R.id.maintain_english);
        explanation = findViewById(R.id.maintain_explanation);
        applyChanges = findViewById(R.id.maintain_apply_btn);

        applyChanges.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyChanges();
            }
        });

        // The id alone does not say which list it came from, so both nodes are tried. An admin
        // opening "four" from the numbers screen is matched at Numbers/n4.
        getEntryDetails("Proverbs");
        getEntryDetails("Numbers");
    }

    private void getEntryDetails(String node) {

        final DatabaseReference ref = FirebaseDatabase.getInstance().getReference().child(node).child(ProverbID);

        // Read once, so that a later write does not overwrite what is being edited.
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // A missing node leaves the fields and proverbRef as they are, so the other read
                // decides.
                if (dataSnapshot.exists()){
                    proverbRef = ref;
                    Proverbs proverbs = dataSnapshot.getValue(Proverbs.class);
                    lusoga.setText(proverbs.getLusoga());
                    english.setText(proverbs.getEnglish());
                    explanation.setText(proverbs.getExplanation());
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    private void applyChanges() {
        // Nothing is written until the entry has been found.
        if (proverbRef == null){
            return;
        }

        // updateChildren replaces only these three children, so any other child of the entry is
        // kept.
        HashMap<String, Object> proverbMap = new HashMap<>();
        proverbMap.put("lusoga", lusoga.getText().toString());
        proverbMap.put("english", english.getText().toString());
        proverbMap.put("explanation", explanation.getText().toString());

        proverbRef.updateChildren(proverbMap).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                // On failure nothing is shown, and the screen stays open with the edits.
                if (task.isSuccessful()){
                    Toast.makeText(MaintainProverbsActivity.this, "Changes Applied Successfully", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }
}
