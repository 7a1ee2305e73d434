/*
 * Holds the Lusoga, English and description text views of one words row and relays a click to the
 * public listener field with the adapter position and a false long-click flag.
 */
package com.cyverel.learnlusoga.ViewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyverel.learnlusoga.Interface.ItemClickListener;
import com.cyverel.learnlusoga.R;

public class WordsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    public TextView txtLusoga, txtEnglish, txtWordDesc;

    public ItemClickListener listener;

    public WordsViewHolder(@NonNull View view) {
        super(view);

        // itemView is the view just passed to super, so these lookups search the row itself.
        txtLusoga = itemView.findViewById(R.id.crime_number1);
        txtEnglish = itemView.findViewById(R.id.crime_name1);
        txtWordDesc = itemView.findViewById(R.id.crime_desc1);
    }

    public void setItemClickListener(){
        listener= listener;
    }

    @Override
    public void onClick(View v) {
        listener.onClick(v,getAdapterPosition(),false);
    }
}
