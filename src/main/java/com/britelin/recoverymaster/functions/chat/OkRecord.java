/*
 * An activity whose only behaviour is restoring saved state through the superclass and showing
 * layout i when it is created.
 */
package com.britelin.recoverymaster.functions.chat;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.britelin.recoverymaster.R;

public final class OkRecord extends AppCompatActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.i);
    }
}
