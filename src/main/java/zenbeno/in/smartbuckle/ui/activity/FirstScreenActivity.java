/*
 * onCreate shows the layout and wires two buttons: log in opens LoginScreenActivity and sign up
 * opens RegisterScreenActivity, each sliding in from the right. Neither button finishes this
 * screen.
 */
package zenbeno.in.smartbuckle.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import store.gooseberry.smartbuckle.R;

/**
 * Entry screen of a user without a session: log in or sign up. It stays below the account
 * screens, so back returns here.
 */
public class FirstScreenActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_screen);
        Button loginButton = findViewById(R.id.buttonLogin);
        Button signUpButton = findViewById(R.id.buttonSignUp);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(FirstScreenActivity.this, LoginScreenActivity.class));
                // Called right after startActivity so it replaces that transition; slide_none
                // keeps this screen still underneath.
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_none);
            }
        });
        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(FirstScreenActivity.this, RegisterScreenActivity.class));
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_none);
            }
        });
    }
}
