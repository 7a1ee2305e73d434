/*
 * Holds the Lusoga and English text views of one numbers row and relays a click to the public
 * listener field with the adapter position and a false long-click flag.
 */
package com.cyverel.learnlusoga.ViewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyverel.learnlusoga.Interface.ItemClickListener;
import com.cyverel.learnlusoga.R;

public class NumbersViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView txtLusogaNumber, txtEnglishNumber;

    public ItemClickListener listener;

    public NumbersViewHolder(@NonNull View itemView) {
        super(itemView);

        txtLusogaNumber = itemView.findViewById(R.id.crime_number1);
        txtEnglishNumber = itemView.findViewById(R.id.crime_name1);
    }

    public void setItemClickListener(){
        listener= listener;
    }

    @Override
    public void onClick(View v) {
        // The listener field must be assigned beforehand, or this throws on null.
        listener.onClick(v,getAdapterPosition(),false);
    }
}
