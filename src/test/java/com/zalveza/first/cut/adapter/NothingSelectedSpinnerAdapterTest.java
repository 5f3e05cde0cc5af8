package com.zalveza.first.cut.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NothingSelectedSpinnerAdapterTest {

    @Test
    public void placeholderTakesPositionZeroAndShiftsTheChoices() {
        Application context = RuntimeEnvironment.getApplication();
        Spinner gender = new Spinner(context);
        gender.setAdapter(new NothingSelectedSpinnerAdapter(new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_item, new String[]{"Male", "Female"}),
                android.R.layout.simple_spinner_item, context));

        assertEquals(3, gender.getCount());
        assertEquals(0, gender.getSelectedItemPosition());
        assertNull(gender.getSelectedItem());
        gender.setSelection(2);
        assertEquals("Female", gender.getSelectedItem().toString());
    }
}
