package com.rt.shreenavdurga.UI;

import android.os.Bundle;

import com.rt.shreenavdurga.R;

/**
 * Home of the office roles: purchases from vendors and the delivery reports, with the profile tabs.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        opens(R.id.addvendortxt, AddVendorActivity.class);
        opens(R.id.purchasetxt, PurchaseActivity.class);
        opens(R.id.purchasereporttxt, PurchaseReport.class);
        // The layout must hold every one of these ids; setupTabs comes last because it needs the
        // tab views.
        opens(R.id.deliveryreporttxt, AssignDriverReport.class);
        opens(R.id.clientreporttxt, ClientReport.class);
        setupTabs();
    }
}
