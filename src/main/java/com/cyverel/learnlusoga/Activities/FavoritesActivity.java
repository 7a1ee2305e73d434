/*
 * Shows the signed-in user's saved favorites as a scrolling list that follows the database live.
 * onCreate only sets up the RecyclerView. onStart builds a FirebaseUI adapter on the user's
 * favorites node and starts it listening, and onStop stops it, so rows update only while the
 * screen is visible. The node is keyed by the phone of the user that LoginActivity stored in
 * Prevalent.currentOnlineUser, which must be set before this screen starts.
 */
package com.cyverel.learnlusoga.Activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyverel.learnlusoga.Model.Favorites;
import com.cyverel.learnlusoga.Prevalent.Prevalent;
import com.cyverel.learnlusoga.R;
import com.cyverel.learnlusoga.ViewHolder.FavoritesViewHolder;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class FavoritesActivity extends AppCompatActivity {

    private RecyclerView favoritesList;
    /**
     * A new adapter replaces this one on every onStart; onStop relies on onStart having assigned
     * it first.
     */
    private FirebaseRecyclerAdapter<Favorites, FavoritesViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);

        favoritesList = findViewById(R.id.favorites_list);
        favoritesList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Reads only the "User View" copy, and each child under "Proverbs" becomes one row.
        final DatabaseReference favoritesRef = FirebaseDatabase.getInstance().getReference().child("Favorites List")
                .child("User View").child(Prevalent.currentOnlineUser.getPhone()).child("Proverbs");

        FirebaseRecyclerOptions<Favorites> options = new FirebaseRecyclerOptions.Builder<Favorites>()
                .setQuery(favoritesRef, Favorites.class)
                .build();

        adapter = new FirebaseRecyclerAdapter<Favorites, FavoritesViewHolder>(options) {
            @Override
            protected void onBindViewHolder(@NonNull FavoritesViewHolder holder, int position, @NonNull Favorites favorites) {
                holder.txtEnglish.setText(favorites.getEnglish());
                holder.txtLusoga.setText(favorites.getLusoga());
                holder.txtExplanation.setText(favorites.getExplanation());
            }

            @NonNull
            @Override
            public FavoritesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Passing parent with false gives the row its layout params and leaves attaching
                // it to RecyclerView.
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.favorites_layout, parent, false);
                return new FavoritesViewHolder(view);
            }
        };

        favoritesList.setAdapter(adapter);
        // Without this call the adapter receives no data and the list stays empty.
        adapter.startListening();
    }

    @Override
    protected void onStop() {
        super.onStop();
        adapter.stopListening();
    }
}
