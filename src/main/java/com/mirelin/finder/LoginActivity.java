package com.mirelin.finder;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.mirelin.finder.ui.splash.SplashFragment;

/**
 * The launcher: shows the splash in R.id.container, which hands over to the login form.
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new SplashFragment()).commit();
        }
    }
}
