/*
 * Searches the "Words" node of the Firebase database by prefix on each entry's "search" value and
 * lists the matching entries' Lusoga, English and description text. As in the numbers screen,
 * onStart builds the query and a new adapter from the current box text, the search button reruns
 * onStart, and onStop stops the adapter. Tapping a row opens the details screen with the word's
 * cid, and that screen looks the id up under "Proverbs" and "Numbers".
 */
package com.cyverel.learnlusoga.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyverel.learnlusoga.Model.Words;
import com.cyverel.learnlusoga.R;
import com.cyverel.learnlusoga.ViewHolder.WordsViewHolder;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class SearchWordActivity extends AppCompatActivity {

    private EditText searchCrime;
    private ImageView searchCrimeBtn;
    private RecyclerView searchRecyclerView;
    private String searchInput;
    private FirebaseRecyclerAdapter<Words, WordsViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_word);

        searchCrime = findViewById(R.id.search_crime);
        searchCrimeBtn = findViewById(R.id.btn_search_word);
        searchRecyclerView = findViewById(R.id.search_recyclerView);

        searchRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        searchCrimeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                searchInput = searchCrime.getText().toString();

                // Calling onStart directly replaces the adapter with one built on the box's
                // current text. A normal return to the foreground reruns the same search.
                onStart();

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        final DatabaseReference WordsRef = FirebaseDatabase.getInstance().getReference().child("Words");

        // For example, "Hello" becomes "hello" and matches entries whose search value starts with
        // "hello". The stored values are compared case-sensitively, so the "search" field has to
        // hold lower-case text to be found.
        String searchedText = searchCrime.getText().toString().toLowerCase();
        // prefix search: the end bound is a high code point that sorts after ordinary text
        FirebaseRecyclerOptions<Words> options = new FirebaseRecyclerOptions.Builder<Words>()
                .setQuery(WordsRef.orderByChild("search").startAt(searchedText).endAt(searchedText + "\uf8ff"), Words.class)
                .build();

        // Stops the previous query so only the newest adapter keeps listening.
        if (adapter != null){
            adapter.stopListening();
        }
        adapter = new FirebaseRecyclerAdapter<Words, WordsViewHolder>(options) {
            @Override
            protected void onBindViewHolder(@NonNull final WordsViewHolder holder, int position, @NonNull final Words word) {

                holder.txtLusoga.setText(word.getLusoga());
                holder.txtEnglish.setText(word.getEnglish());
                holder.txtWordDesc.setText(word.getDescription());

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(SearchWordActivity.this, ProverbDetailsActivity.class);
                        // The details screen reads this key under "Proverbs" and "Numbers", not
                        // "Words".
                        intent.putExtra("cid", word.getCid());
                        startActivity(intent);

                    }
                });
            }

            @NonNull
            @Override
            public WordsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Rows reuse the proverbs row layout, so WordsViewHolder must find its three text
                // views in that layout.
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.proverbs_layout, parent, false);
                return new WordsViewHolder(view);
            }
        };

        searchRecyclerView.setAdapter(adapter);
        adapter.startListening();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with startListening in onStart. onStart always runs before onStop, so adapter is
        // set by the time this line is reached.
        adapter.stopListening();
    }
}
