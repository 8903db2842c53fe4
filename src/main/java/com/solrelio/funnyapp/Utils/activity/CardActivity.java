/*
 * Shows the activity_card layout and does nothing else. All of SimActivity's cards open it, and
 * its test reads the text from the first child of the content view.
 */
package com.solrelio.funnyapp.Utils.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.solrelio.funnyapp.R;

/**
 * Opened by each of SimActivity's cards; it shows what the caller-tune cards are for.
 */
public class CardActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card);
    }
}
