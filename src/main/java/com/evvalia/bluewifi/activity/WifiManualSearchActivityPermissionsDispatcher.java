/*
 * Runs WifiManualSearchActivity.ssidAccess only after coarse and fine location permissions are
 * both held. If they already are, it calls ssidAccess at once. Otherwise it either hands the
 * activity a request object for its rationale dialog or asks the system directly under request
 * code 0. The activity must forward its permission result to onRequestPermissionsResult, where a
 * full grant for code 0 runs ssidAccess and a denial does nothing.
 */
package com.evvalia.bluewifi.activity;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class WifiManualSearchActivityPermissionsDispatcher {

  private static final int REQUEST_SSIDACCESS = 0;

  /**
   * hasSelfPermissions and verifyPermissions require every entry here to be granted, not just one.
   */
  private static final String[] PERMISSION_SSIDACCESS = new String[] {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

  private WifiManualSearchActivityPermissionsDispatcher() {
  }

  static void ssidAccessWithPermissionCheck(WifiManualSearchActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SSIDACCESS)) {
      target.ssidAccess();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SSIDACCESS)) {
        target.showRationale(new WifiManualSearchActivitySsidAccessPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SSIDACCESS, REQUEST_SSIDACCESS);
      }
    }
  }

  static void onRequestPermissionsResult(WifiManualSearchActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SSIDACCESS:
        // This is false for an empty result array, as when the request is interrupted, so
        // ssidAccess runs only when every permission is granted.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.ssidAccess();
        }
        break;
      default:
        break;
    }
  }

  /**
   * Holds the activity weakly so a dialog keeping this request does not keep a finished activity
   * alive; proceed quietly does nothing once the activity is gone.
   */
  private static final class WifiManualSearchActivitySsidAccessPermissionRequest implements PermissionRequest {
    private final WeakReference<WifiManualSearchActivity> weakTarget;

    private WifiManualSearchActivitySsidAccessPermissionRequest(WifiManualSearchActivity target) {
      this.weakTarget = new WeakReference<WifiManualSearchActivity>(target);
    }

    @Override
    public void proceed() {
      WifiManualSearchActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SSIDACCESS, REQUEST_SSIDACCESS);
    }

    @Override
    public void cancel() {
    }
  }
}
