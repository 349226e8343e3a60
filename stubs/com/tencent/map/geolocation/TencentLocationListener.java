// Stand-in for the Tencent location SDK (TencentLocationSdk-openplatform), which is served but whose
// location engine (a native library and a component it loads at run time) can't run here: only the
// members this app calls. Receives the answer to a location request.
package com.tencent.map.geolocation;

public interface TencentLocationListener {
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
