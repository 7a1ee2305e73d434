/*
 * Checks that the phone and password fields are filled, then reads that phone's record once and
 * compares the stored password in memory. The answer arrives later on the main thread, so
 * loginUser returns before any screen opens. A match stores the record in
 * Prevalent.currentOnlineUser for later screens and opens HomeActivity. A mismatch or a missing
 * record shows a toast.
 */
package com.cyverel.learnlusoga.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.cyverel.learnlusoga.Model.Users;
import com.cyverel.learnlusoga.Prevalent.Prevalent;
import com.cyverel.learnlusoga.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * The start screen: checks the phone and password against "Users/<phone>" or "Admins/<phone>".
 */
public class LoginActivity extends AppCompatActivity {

    private EditText inputPhone, inputPassword;
    private CheckBox adminCheck;
    private Button loginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        inputPhone = findViewById(R.id.login_phone_input);
        inputPassword = findViewById(R.id.login_password_input);
        adminCheck = findViewById(R.id.login_admin_check);
        loginButton = findViewById(R.id.login_btn);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginUser();
            }
        });
    }

    private void loginUser() {
        final String phone = inputPhone.getText().toString();
        final String password = inputPassword.getText().toString();

        // Only empty fields are rejected here; a phone made of spaces still goes on to the lookup.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)){
            Toast.makeText(this, "Please write your phone number and password", Toast.LENGTH_SHORT).show();
        }
        else {
            // The checkbox picks which tree is searched, so an admin's phone is looked up under
            // "Users" when the box is left unchecked.
            final String parentDbName = adminCheck.isChecked() ? "Admins" : "Users";

            FirebaseDatabase.getInstance().getReference().child(parentDbName).child(phone)
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                    // A phone with no record gives null here, so it gets the same toast as a wrong
                    // password.
                    Users usersData = dataSnapshot.getValue(Users.class);
                    // The comparison starts from the typed password, which is never null, so a
                    // record without a password fails the check instead of throwing.
                    if (usersData != null && password.equals(usersData.getPassword())){
                        Prevalent.currentOnlineUser = usersData;

                        Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                        // HomeActivity forwards this extra to NumbersActivity, which is how the
                        // admin role is carried forward.
                        if (parentDbName.equals("Admins")){
                            intent.putExtra("Admins", "Admins");
                        }
                        // LoginActivity is not finished, so it stays below HomeActivity in the
                        // back stack.
                        startActivity(intent);
                    }
                    else {
                        Toast.makeText(LoginActivity.this, "Wrong phone number or password", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            });
        }
    }
}
