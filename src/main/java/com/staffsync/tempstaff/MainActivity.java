/*
 * Fills the screen with a JavaScript-enabled WebView and hands that view to a BeaconService, which
 * ranges beacons while the activity lives. Creation builds the view, marks ranging as required,
 * then starts ranging. Destruction stops ranging before the superclass teardown runs.
 * checkBluetooth sends the user to the system dialog for switching Bluetooth on.
 */
package com.staffsync.tempstaff;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import app.beacon.BeaconService;

public class MainActivity extends Activity {
    private static final int REQUEST_ENABLE_BT = 1;
    BeaconService beaconService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);

        beaconService = new BeaconService(this, webView);
        // Set before startRanging is called, so the flag is already in place when ranging begins.
        beaconService.isRangingRequired = true;
        beaconService.startRanging();
    }

    @Override
    protected void onDestroy() {
        // Ranging stops while the activity is still alive, before the superclass tears it down.
        beaconService.stopRanging();
        super.onDestroy();
    }

    /** Asks the user to switch Bluetooth on when the adapter is off. */
    public void checkBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A null default adapter means the device has no Bluetooth, so nothing is requested; an
        // adapter that is already on also needs no request.
        if (adapter != null && !adapter.isEnabled()) {
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
        }
    }
}
