// Stand-in for the Tencent location SDK (TencentLocationSdk-openplatform), which is served but whose
// location engine can't run here: only the members this app calls. One location fix.
package com.tencent.map.geolocation;

public interface TencentLocation {
    /** The error code given to the listener with a fix. */
    int ERROR_OK = 0;

    String getAddress();

    String getProvince();

    double getLatitude();

    double getLongitude();
}
