package com.rt.shreenavdurga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.rt.shreenavdurga.UI.AddVendorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class EntryTest extends AppTest {

    @Test
    public void vendorWithoutNameIsNotSent() throws Exception {
        AddVendorActivity screen = Robolectric.buildActivity(AddVendorActivity.class).setup().get();
        type(screen, R.id.mobiletxt, "9800000000");
        click(screen, R.id.submittxt);
        assertEquals("Enter Name", ((EditText) screen.findViewById(R.id.nametxt)).getError().toString());
        until(() -> true);
        assertEquals(5, server.users.size());
        assertFalse(screen.isFinishing());
    }
}
