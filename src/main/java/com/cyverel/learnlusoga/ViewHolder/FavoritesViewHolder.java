/*
 * Holds the three text views of one favourites row and forwards a click to an ItemClickListener
 * with the row's adapter position and a false long-click flag.
 */
package com.cyverel.learnlusoga.ViewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyverel.learnlusoga.Interface.ItemClickListener;
import com.cyverel.learnlusoga.R;

public class FavoritesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    public TextView txtEnglish, txtExplanation, txtLusoga;
    private ItemClickListener itemClickListener;

    public FavoritesViewHolder(@NonNull View itemView) {
        super(itemView);

        txtEnglish= itemView.findViewById(R.id.book_crime_name);
        txtLusoga= itemView.findViewById(R.id.book_crime_number);
        txtExplanation= itemView.findViewById(R.id.book_crime_desc);
    }

    @Override
    public void onClick(View v) {
        // The listener must be set first or this throws; the position is -1 when the row has no
        // adapter slot.
        itemClickListener.onClick(v,getAdapterPosition(),false);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
