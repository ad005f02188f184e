/*
 * Gates WifiSearchActivity.ssidAccess(type) behind camera, coarse location and fine location
 * permissions, using request code 1. If all three are held, it calls ssidAccess with the given
 * type at once. Otherwise it stores a pending request that remembers type, then either shows the
 * activity's rationale with it or asks the system directly. When the activity forwards a full
 * grant for code 1, the pending request's grant replays ssidAccess with the stored type; the
 * pending field is cleared after every result for this code.
 */
package com.evvalia.bluewifi.activity;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class WifiSearchActivityPermissionsDispatcher {

  private static final int REQUEST_SSIDACCESS = 1;

  private static final String[] PERMISSION_SSIDACCESS = new String[] {"android.permission.CAMERA", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

  /**
   * Static, so only one request is pending at a time; a second check before the first result
   * arrives replaces it, and the later type is the one replayed.
   */
  private static GrantableRequest PENDING_SSIDACCESS;

  private WifiSearchActivityPermissionsDispatcher() {
  }

  static void ssidAccessWithPermissionCheck(WifiSearchActivity target, int type) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SSIDACCESS)) {
      target.ssidAccess(type);
    } else {
      // Created before the rationale branch so that both the dialog path and the direct system
      // prompt end up replaying through the same stored request.
      PENDING_SSIDACCESS = new WifiSearchActivitySsidAccessPermissionRequest(target, type);
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SSIDACCESS)) {
        target.showRationale(PENDING_SSIDACCESS);
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SSIDACCESS, REQUEST_SSIDACCESS);
      }
    }
  }

  static void onRequestPermissionsResult(WifiSearchActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SSIDACCESS:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          // If nothing is pending, a grant runs nothing.
          if (PENDING_SSIDACCESS != null) {
            PENDING_SSIDACCESS.grant();
          }
        }
        // Cleared on denial as well as on grant, so a stale type is never replayed by a later
        // result.
        PENDING_SSIDACCESS = null;
        break;
      default:
        break;
    }
  }

  private static final class WifiSearchActivitySsidAccessPermissionRequest implements GrantableRequest {
    private final WeakReference<WifiSearchActivity> weakTarget;

    /**
     * Kept so grant can call ssidAccess with the same argument the original check was given.
     */
    private final int type;

    private WifiSearchActivitySsidAccessPermissionRequest(WifiSearchActivity target, int type) {
      this.weakTarget = new WeakReference<WifiSearchActivity>(target);
      this.type = type;
    }

    @Override
    public void proceed() {
      WifiSearchActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SSIDACCESS, REQUEST_SSIDACCESS);
    }

    @Override
    public void grant() {
      // Uses the weak reference like proceed; if the activity has been collected, the granted
      // action is dropped.
      WifiSearchActivity target = weakTarget.get();
      if (target == null) return;
      target.ssidAccess(type);
    }

    @Override
    public void cancel() {
    }
  }
}
