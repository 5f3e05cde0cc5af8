package com.zalveza.first.cut.payment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.zalveza.first.cut.R;

/**
 * Placeholder activity that only tells the user the method is not available.
 */
public class MyPaymentActivity extends AppCompatActivity
{
    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        String message = getString(R.string.method_not_available);
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
