/*
 * Lists entries from the "Numbers" node of the Firebase database whose "english" value starts with
 * the text typed in the search box, showing each row's Lusoga and English text. onStart builds the
 * query and a new FirebaseRecyclerAdapter. The search button reruns the search by calling onStart
 * itself, so the adapter field is replaced on every search and on every start. Tapping a row
 * passes the entry's cid to either the maintenance screen or the details screen, chosen by the
 * "Admins" extra read in onCreate. onStop stops the current adapter from listening.
 */
package com.cyverel.learnlusoga.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyverel.learnlusoga.Model.Proverbs;
import com.cyverel.learnlusoga.R;
import com.cyverel.learnlusoga.ViewHolder.NumbersViewHolder;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class NumbersActivity extends AppCompatActivity {

    private EditText searchCrime;
    private ImageView searchCrimeBtn;
    private RecyclerView searchRecyclerView, mRecycler_menu;
    private String searchInput;
    private DatabaseReference NumbersRef;
    private FloatingActionButton goToBookmarks;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Starts empty and is compared against "Admins" in each row's click handler, so without the
     * extra every tap goes to the details screen.
     */
    private String type = "";
    /**
     * Replaced on every onStart; the previous one is stopped first, so only the newest query keeps
     * delivering rows.
     */
    private FirebaseRecyclerAdapter<Proverbs, NumbersViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_numbers);

        searchCrime = findViewById(R.id.search_crime2);
        searchCrimeBtn = findViewById(R.id.btn_search_crime2);
        mRecycler_menu = findViewById(R.id.recycler_menu2);

        mRecycler_menu.setLayoutManager(new LinearLayoutManager(this));

        // The favorites button is wired here, so it works before any search has been run.
        goToBookmarks = findViewById(R.id.go_to_favorites);
        goToBookmarks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NumbersActivity.this,FavoritesActivity.class);
                startActivity(intent);
            }
        });

        // Rows open the maintenance screen only when the launching intent's "Admins" extra
        // reads "Admins"; otherwise taps go to the details screen.
        if (getIntent().getExtras()!=null){
            type = getIntent().getExtras().get("Admins").toString();
        }

        searchCrimeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchInput = searchCrime.getText().toString();

                NumbersRef = FirebaseDatabase.getInstance().getReference().child("Numbers");
                // keepSynced(true) keeps a local copy of the whole "Numbers" node up to date, so
                // the query below can be answered from the cache as well as the server.
                NumbersRef.keepSynced(true);


                mRecycler_menu.setHasFixedSize(true);

                // use a linear layout manager
                layoutManager = new LinearLayoutManager(NumbersActivity.this);
                mRecycler_menu.setLayoutManager(layoutManager);

                // Calling onStart directly rebuilds the adapter from whatever the box holds now.
                // The lifecycle also calls onStart when the screen comes back to the foreground,
                // which reruns the search with the same box text.
                onStart();

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        final DatabaseReference NumbersRef = FirebaseDatabase.getInstance().getReference().child("Numbers");

        // The input is lower-cased but the stored values are compared as they are. For example,
        // typing "Two" queries from "two" up to "two" plus the end bound, so it matches entries
        // whose english value begins with lower-case "two". Empty input gives the range from "" to
        // the bare end bound.
        String searchedText = searchCrime.getText().toString().toLowerCase();
        // prefix search: the end bound is a high code point that sorts after ordinary text
        FirebaseRecyclerOptions<Proverbs> options = new FirebaseRecyclerOptions.Builder<Proverbs>()
                .setQuery(NumbersRef.orderByChild("english").startAt(searchedText).endAt(searchedText + "\uf8ff"), Proverbs.class)
                .build();

        // Without this, the old adapter would keep listening to its query after being detached
        // from the list.
        if (adapter != null){
            adapter.stopListening();
        }
        adapter = new FirebaseRecyclerAdapter<Proverbs, NumbersViewHolder>(options) {
            @Override
            protected void onBindViewHolder(@NonNull final NumbersViewHolder holder, int position, @NonNull final Proverbs number) {
                holder.txtLusogaNumber.setText(number.getLusoga());
                holder.txtEnglishNumber.setText(number.getEnglish());

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Depends on type having been set in onCreate before any row can be
                        // tapped.
                        if (type.equals("Admins")){
                            Intent intent = new Intent(NumbersActivity.this, MaintainProverbsActivity.class);
                            // The "cid" extra is the key that ProverbDetailsActivity uses to read
                            // the entry back under "Proverbs" and "Numbers".
                            intent.putExtra("cid", number.getCid());
                            startActivity(intent);
                        }
                        else {
                            Intent intent = new Intent(NumbersActivity.this, ProverbDetailsActivity.class);
                            intent.putExtra("cid", number.getCid());
                            startActivity(intent);
                        }
                    }
                });
            }

            @NonNull
            @Override
            public NumbersViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Passing the parent with false keeps the parent's layout params without attaching
                // the row twice.
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.proverbs_layout, parent, false);
                return new NumbersViewHolder(view);
            }
        };

        mRecycler_menu.setAdapter(adapter);
        // The adapter shows no rows until startListening is called.
        adapter.startListening();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the startListening in onStart, so the query is not kept live while the screen
        // is hidden.
        adapter.stopListening();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull final MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
