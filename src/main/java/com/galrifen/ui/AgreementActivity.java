/*
 * Shows the static activity_agreement layout and does nothing else.
 */
package com.galrifen.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class AgreementActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
    }
}
