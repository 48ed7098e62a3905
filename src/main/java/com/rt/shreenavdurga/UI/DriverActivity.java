package com.rt.shreenavdurga.UI;

import android.os.Bundle;

import com.rt.shreenavdurga.R;

/**
 * Home of a driver: deliveries to clients and the driver's reports, with the profile tabs.
 */
public class DriverActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver);
        opens(R.id.clientinvoicetxt, ClientInvoiceActivity.class);
        opens(R.id.driverreporttxt, DriverReport.class);
        opens(R.id.driverincometxt, DriverIncomeActivity.class);
        // The tabs come last because they need the views set just above.
        setupTabs();
    }
}
