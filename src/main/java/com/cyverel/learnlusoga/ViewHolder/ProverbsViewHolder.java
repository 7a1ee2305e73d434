/*
 * Holds the text views of one proverbs row and relays a click to the public listener field with
 * the adapter position and a false long-click flag.
 */
package com.cyverel.learnlusoga.ViewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyverel.learnlusoga.Interface.ItemClickListener;
import com.cyverel.learnlusoga.R;

public class ProverbsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    public TextView txtLusoga, txtEnglish, txtProverbDesc;

    public ItemClickListener listener;

    public ProverbsViewHolder(@NonNull View itemView) {
        super(itemView);

        // Looks up the same two ids as the numbers and words holders.
        txtLusoga = itemView.findViewById(R.id.crime_number1);
        txtEnglish = itemView.findViewById(R.id.crime_name1);
    }

    public void setItemClickListener(){
        listener= listener;
    }

    @Override
    public void onClick(View v) {
        listener.onClick(v,getAdapterPosition(),false);
    }
}
