// Stand-in for TedPermission 2.1: checks the permissions through the platform, then calls granted or denied.
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.pm.PackageManager;
import androidx.core.content.ContextCompat;
import java.util.ArrayList;

public final class TedPermission {
    public static Builder with(Context context) { return new Builder(context); }

    public static final class Builder {
        private final Context context;
        private PermissionListener listener;
        private String[] permissions;

        Builder(Context context) { this.context = context; }

        public Builder setPermissionListener(PermissionListener listener) { this.listener = listener; return this; }

        /**
         * The message is ignored; TedPermission shows it after a denial.
         */
        public Builder setDeniedMessage(CharSequence denyMessage) { return this; }

        public Builder setPermissions(String... permissions) { this.permissions = permissions; return this; }

        public void check() {
            ArrayList<String> denied = new ArrayList<>();
            for (String p : permissions) {
                // Nothing is requested; TedPermission asks the user for missing permissions before
                // calling the listener.
                if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) denied.add(p);
            }
            if (denied.isEmpty()) listener.onPermissionGranted(); else listener.onPermissionDenied(denied);
        }
    }
}
