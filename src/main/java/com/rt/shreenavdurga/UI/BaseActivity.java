package com.rt.shreenavdurga.UI;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.rt.shreenavdurga.Fragment.ProfileReport;
import com.rt.shreenavdurga.Fragment.ProfileShow;
import com.rt.shreenavdurga.R;

/**
 * Superclass of every screen; a support FragmentActivity so that the homes can hold the profile
 * fragments.
 */
public class BaseActivity extends FragmentActivity {

    /** A tap on the view opens the screen. */
    protected void opens(int viewId, final Class<?> screen) {
        // Each tap starts a new instance of the screen, and the class must be declared in the
        // manifest or startActivity throws.
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(BaseActivity.this, screen));
            }
        });
    }

    /** The homes' two tabs: the profile, shown first, and the report of the signed-in user. */
    protected void setupTabs() {
        // The first tab is shown without touching the tab colours, so the starting colours come
        // from the layout.
        showTab(new ProfileShow());
        // Both tab views and R.id.container must be in the content view, so this runs only after
        // setContentView.
        final View profiletab = findViewById(R.id.profiletab), reporttab = findViewById(R.id.reporttab);
        profiletab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every tap builds a fresh fragment, so a tab keeps no state across switches.
                showTab(new ProfileShow());
                profiletab.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                reporttab.setBackgroundColor(getResources().getColor(R.color.black));
            }
        });
        reporttab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTab(new ProfileReport());
                profiletab.setBackgroundColor(getResources().getColor(R.color.black));
                reporttab.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            }
        });
    }

    /**
     * Whether a quantity, rate or amount reads as a number: a blank or half-typed entry such as
     * "." or "-", or a rate not yet fetched, does not.
     */
    public static boolean isNumber(String text) {
        if (text == null) {
            return false;
        }
        try {
            // Also accepts surrounding spaces, "NaN" and exponents: "2.5" and " 3 " are numbers,
            // "." and "" are not.
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private void showTab(Fragment fragment) {
        // The commit runs later on the main thread, and committing after the state is saved throws
        // IllegalStateException.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
