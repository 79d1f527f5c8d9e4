/*
 * Drives MainActivity under Robolectric, with Bluetooth LE reported as present, and then inspects
 * the BeaconManager singleton and the WebView. Helper methods pass a list of beacons to every
 * registered ranging notifier for the first ranged region. They also decode the last script sent
 * to the WebView, which is a beaconNotification call whose single-quoted argument is
 * Base64-encoded JSON. The singleton is reset after each test so that ranged regions and notifiers
 * do not carry over into the next test.
 */
package com.staffsync.tempstaff;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.beacon.BeaconService;

import java.lang.reflect.Field;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String UUID = "925E0FD1-8FF2-437D-8B44-1A57557F5E62";

    @Before
    public void bluetoothLe() {
        // Runs before each activity is created, so beacon support is reported as available from
        // the start.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
    }

    @After
    public void clearBeaconManager() throws Exception {
        // The BeaconManager singleton lives in a static field. Setting it to null through
        // reflection makes the next getInstanceForApplication build a fresh one.
        Field instance = BeaconManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static BeaconManager beaconManager(MainActivity activity) {
        return BeaconManager.getInstanceForApplication(activity);
    }

    /**
     * Every test beacon has major 7 and minor 42. Any data fields given come after these, and an
     * 87 shows up as the battery value.
     */
    private static Beacon beacon(String uuid, Long... dataFields) {
        return new Beacon.Builder().setId1(uuid).setId2("7").setId3("42")
                .setDataFields(List.of(dataFields)).build();
    }

    private static void range(MainActivity activity, List<Beacon> beacons) {
        // Takes the first ranged region; the activity ranges a single region.
        Region region = beaconManager(activity).getRangedRegions().iterator().next();
        for (RangeNotifier notifier : beaconManager(activity).getRangingNotifiers()) {
            notifier.didRangeBeaconsInRegion(beacons, region);
        }
    }

    private static WebView webView(MainActivity activity) {
        // The first child of android.R.id.content is the view the activity passed to
        // setContentView.
        return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static JSONObject report(MainActivity activity) throws Exception {
        String script = shadowOf(webView(activity)).getLastEvaluatedJavascript();
        // Splitting on the quote character puts the Base64 text in slot 1. For example,
        // beaconNotification('abc=') splits into beaconNotification(, abc= and ).
        assertTrue(script, script.matches("beaconNotification\\('[A-Za-z0-9+/=]+'\\)"));
        return new JSONObject(new String(Base64.getDecoder().decode(script.split("'")[1])));
    }

    @Test
    public void startRangesTheUuidInAWebView() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        assertNotNull(webView(activity));
        assertTrue(activity.beaconService.isRanging());
        Region region = beaconManager(activity).getRangedRegions().iterator().next();
        // The region is reported with its UUID in lower case.
        assertEquals(UUID.toLowerCase(), region.getId1().toString());
        assertEquals("m:0-3=4c000215,i:4-19,i:20-21,i:22-23,p:24-24,d:25-25",
                beaconManager(activity).getBeaconParsers().get(0).getLayout());
    }

    @Test
    public void bluetoothOffAsksToSwitchItOn() {
        // Bluetooth is switched off before setup, so creating the activity is enough to start the
        // enable request.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.getAction());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // With the adapter on, checkBluetooth starts nothing. The earlier request was already
        // taken by getNextStartedActivity, so the queue is empty.
        activity.checkBluetooth();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rangedBeaconIsReportedToTheWebView() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The report carries major and minor as strings, the data field 87 as battery, a numeric
        // proximity, and a timestamp shaped like 12-05-2024 09:30:00.
        range(activity, List.of(beacon(UUID.toLowerCase(), 87L)));
        JSONObject json = report(activity);
        assertEquals("7", json.getString("major"));
        assertEquals("42", json.getString("minor"));
        assertEquals("87", json.getString("battery"));
        Double.parseDouble(json.getString("proximity"));
        assertTrue(json.getString("timestamp").matches("\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d:\\d\\d"));

        // An upper-case UUID still matches. A beacon with no data fields reports its battery as
        // "unknown".
        range(activity, List.of(beacon(UUID)));
        assertEquals("unknown", report(activity).getString("battery"));
    }

    @Test
    public void otherUuidOrNoBeaconSendsNothing() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Neither a beacon with another UUID nor an empty list causes any script to be sent.
        range(activity, List.of(beacon("2F234454-CF6D-4A0F-ADF2-F4911BA9FFA6", 87L)));
        range(activity, Collections.emptyList());
        assertNull(shadowOf(webView(activity)).getLastEvaluatedJavascript());
    }

    @Test
    public void stopRangingStopsEveryRegion() {
        // A service built with a null WebView can be stopped before it was ever started, and it
        // still reports that it is not ranging.
        BeaconService unset = new BeaconService(RuntimeEnvironment.getApplication(), null);
        unset.stopRanging();
        assertFalse(unset.isRanging());

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.beaconService.stopRanging();
        assertFalse(activity.beaconService.isRanging());
        // Stopping removes every ranged region from the manager.
        assertTrue(beaconManager(activity).getRangedRegions().isEmpty());

        activity.beaconService.startRanging();
        assertTrue(activity.beaconService.isRanging());
        // After a restart there is exactly one notifier, so starting again does not add a second
        // one.
        assertEquals(1, beaconManager(activity).getRangingNotifiers().size());
    }
}
