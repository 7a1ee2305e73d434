/*
 * Menu screen whose two buttons open the numbers screen and the word search. Only the numbers
 * route passes on this screen's own intent extras, which is how LoginActivity's "Admins" marker
 * for an admin reaches NumbersActivity.
 */
package com.cyverel.learnlusoga.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.cyverel.learnlusoga.R;

public class HomeActivity extends AppCompatActivity {

    private Button numbersButton, wordsButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        numbersButton = findViewById(R.id.home_numbers_btn);
        wordsButton = findViewById(R.id.home_words_btn);

        numbersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this, NumbersActivity.class);
                // getExtras is null for an ordinary user, because LoginActivity adds no extra
                // then, so the intent goes out without any.
                if (getIntent().getExtras() != null){
                    intent.putExtras(getIntent().getExtras());
                }
                startActivity(intent);
            }
        });

        wordsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, SearchWordActivity.class));
            }
        });
    }
}
