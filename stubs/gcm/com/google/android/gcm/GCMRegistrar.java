/*
 * Stand-in for Google's GCM client library, which no registry serves and whose push service is not here.
 * It keeps only what the app calls: the flag that says whether the app is registered on its server.
 */
package com.google.android.gcm;

import android.content.Context;

public final class GCMRegistrar {
    public static void setRegisteredOnServer(Context context, boolean flag) {
        context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE).edit()
                .putBoolean("onServer", flag).commit();
    }
}
