// Stand-in for the Tencent location SDK (TencentLocationSdk-openplatform), which is served but whose
// location engine (a native library and a component it loads at run time) can't run here: only the
// members this app calls. A plain stand-in for the positioning device: it answers with the newest
// fix the system's LocationManager knows, and its address from the system's Geocoder.
package com.tencent.map.geolocation;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class TencentLocationManager {
    /** Request accepted; the listener hears the result. */
    public static final int ERROR_OK = 0;
    /** No location permission: the request is refused. */
    public static final int ERROR_PERMISSION = 1;
    /** Given to the listener when the device has no fix. */
    public static final int ERROR_NO_FIX = 404;

    private final Context context;

    private TencentLocationManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static TencentLocationManager getInstance(Context context) {
        return new TencentLocationManager(context);
    }

    public int requestSingleFreshLocation(Object request, TencentLocationListener listener, Looper looper) {
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return ERROR_PERMISSION;
        }
        LocationManager system = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : system.getProviders(true)) {
            Location fix = system.getLastKnownLocation(provider);
            if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
                newest = fix;
            }
        }
        final Fix fix = new Fix(newest);
        final int error = newest == null ? ERROR_NO_FIX : ERROR_OK;
        new Handler(looper).post(() -> listener.onLocationChanged(fix, error, error == ERROR_OK ? "OK" : "no location fix"));
        return ERROR_OK;
    }

    private class Fix implements TencentLocation {
        private final double latitude;
        private final double longitude;
        private String address = "";
        private String province = "";

        Fix(Location location) {
            latitude = location == null ? 0 : location.getLatitude();
            longitude = location == null ? 0 : location.getLongitude();
            if (location != null && Geocoder.isPresent()) {
                try {
                    List<Address> found = new Geocoder(context).getFromLocation(latitude, longitude, 1);
                    if (found != null && !found.isEmpty()) {
                        Address first = found.get(0);
                        address = first.getMaxAddressLineIndex() >= 0 ? first.getAddressLine(0) : "";
                        province = first.getAdminArea() == null ? "" : first.getAdminArea();
                    }
                } catch (java.io.IOException e) {
                    address = "";
                }
            }
        }

        @Override
        public String getAddress() {
            return address;
        }

        @Override
        public String getProvince() {
            return province;
        }

        @Override
        public double getLatitude() {
            return latitude;
        }

        @Override
        public double getLongitude() {
            return longitude;
        }
    }
}
