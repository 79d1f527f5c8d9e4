/*
 * Ranges for iBeacons in one UUID region and passes the first matching beacon to the page in the
 * WebView. startRanging does nothing unless isRangingRequired is true. On the first run it creates
 * the BeaconManager, installs the parser and starts the region. Each ranging callback then checks
 * the beacon's first identifier and sends major, minor, distance, timestamp and battery as Base64
 * JSON to beaconNotification. isRanging and stopRanging return early until the manager exists.
 */
package app.beacon;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import com.staffsync.tempstaff.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import org.apache.commons.codec.binary.Base64;
import org.json.JSONObject;

public class BeaconService {
    private BeaconManager beaconManager;
    private final Context context;
    /**
     * startRanging does nothing unless this is set true first.
     */
    public boolean isRangingRequired = false;
    /**
     * Defines the ranged region. Any beacon whose first identifier differs from it, ignoring case,
     * is logged and dropped.
     */
    private final String uuid = "925E0FD1-8FF2-437D-8B44-1A57557F5E62";
    private final WebView webView;
    // One instance, so BeaconManager's notifier set holds it once however often ranging starts.
    private final RangeNotifier rangeNotifier = this::didRangeBeacons;

    public BeaconService(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    /**
     * Uses only the first beacon the collection's iterator returns, even when more were ranged. An
     * empty collection is logged and ignored.
     */
    private void didRangeBeacons(Collection<Beacon> collection, Region region) {
        if (collection.size() == 0) {
            Log.d("** Beacon Service **", "Warning: didRangeBeaconsInRegion called with 'Zero' beacon count");
            return;
        }

        Log.d("** Beacon Service **", "didRangeBeaconsInRegion called with beacon count: " + collection.size());
        Beacon firstBeacon = collection.iterator().next();
        Log.i("** Beacon Service **", "The first beacon " + firstBeacon.toString() + " is about " + firstBeacon
                .getDistance() + " meters away.");
        // A null first identifier becomes "<null>", which never matches uuid, so that beacon is
        // dropped.
        String regUuid = firstBeacon.getId1() == null ? "<null>" : firstBeacon.getId1().toString();
        if (uuid.equalsIgnoreCase(regUuid)) {
            submitBeacon(firstBeacon);
            return;
        }

        Log.i("** Submit Beacon **", "Incorrect UUID: " + regUuid + " - Does NOT match: " + uuid);
    }

    private static void onJavascriptResult(String value) {
        Log.d("** Web Service **", "evaluateJavascript return: " + value);
    }

    /**
     * The parsers are cleared before the layout is added, so repeated starts do not build up
     * duplicate parsers.
     */
    private void setupBeaconManager() {
        Log.d("** Beacon Service **", "setupBeaconManager() called - Starting Ranging");
        if (beaconManager == null) {
            beaconManager = BeaconManager.getInstanceForApplication(context);
        }

        beaconManager.getBeaconParsers().clear();
        // iBeacon layout
        beaconManager.getBeaconParsers().add(new BeaconParser().setBeaconLayout("m:0-3=4c000215,i:4-19,i:20-21,i:22-23,p:24-24,d:25-25"));
        startRangingRegion();
    }

    private void startRangingRegion() {
        beaconManager.addRangeNotifier(rangeNotifier);

        // Only the first identifier is fixed. The null major and minor match any value.
        Region region = new Region("staffSyncRangingRegion", Identifier.parse(uuid), null, null);
        beaconManager.startRangingBeacons(region);
    }

    private void submitBeacon(Beacon beacon) {
        // With no WebView there is nowhere to send the data, so nothing is built.
        if (webView == null) return;

        String uidString = beacon.getId1() == null ? "<null>" : beacon.getId1().toString();
        String majorString = beacon.getId2() == null ? "<null>" : beacon.getId2().toString();
        String minorString = beacon.getId3() == null ? "<null>" : beacon.getId3().toString();
        String proximityString = Double.toString(beacon.getDistance());

        // The first data field is read as the battery value. If there are no data fields,
        // "unknown" is sent.
        List<Long> batteryDataList = beacon.getDataFields();
        String batteryString = "unknown";
        if (batteryDataList != null && batteryDataList.size() > 0)
            batteryString = String.valueOf(batteryDataList.get(0).intValue());

        Log.i("** Submit Beacon **", "Region UUID: " + uidString + " |  major: " + majorString +
                " |  minor: " + minorString + " | battery: " + batteryString);
        // Uses the device's local time zone and default locale, in day-month-year order.
        String timestampString = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date());

        JSONObject json = new JSONObject();
        try {
            json.put("major", majorString);
            json.put("minor", minorString);
            json.put("proximity", proximityString);
            json.put("timestamp", timestampString);
            json.put("battery", batteryString);
        }
        catch(Throwable e) {
            Log.e("** Submit Beacon **", "Could not generate JSON from Beacon data");
            return;
        }

        Log.i("** Submit Beacon **", "JSON String:" + json);

        // The JSON holds double quotes. Base64 output has none, so it fits inside the
        // single-quoted JavaScript argument. getBytes uses the platform default charset.
        byte[] data = json.toString().getBytes();
        String base64 = new String(Base64.encodeBase64(data));
        String javascriptStatement = String.format("beaconNotification('%s')", base64);
        // The script's return value is only logged.
        webView.evaluateJavascript(javascriptStatement, BeaconService::onJavascriptResult);
    }

    private void stopRangingRegions() {
        // Stops every ranged region. The notifier stays registered, so ranging can start again
        // without adding it twice.
        Collection<Region> regions = beaconManager.getRangedRegions();
        if (regions.size() > 0) {
            for (Region region : regions) {
                beaconManager.stopRangingBeacons(region);
            }
        }
    }

    public boolean isRanging() {
        if (beaconManager == null)
            return false;

        return (beaconManager.getRangedRegions().size() > 0);
    }

    public void stopRanging() {
        if (beaconManager == null)
            return;
        stopRangingRegions();
    }

    public void startRanging() {
        Log.d("** Beacon Service **", "startRanging() called when isRangingRequired: " + isRangingRequired);
        if (!isRangingRequired) return;

        // The context must be a MainActivity. Bluetooth is checked before the manager is set up.
        MainActivity mainActivity = (MainActivity)this.context;
        if (mainActivity != null)
            mainActivity.checkBluetooth();

        setupBeaconManager();
    }
}
