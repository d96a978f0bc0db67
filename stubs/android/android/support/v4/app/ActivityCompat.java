// Stand-in for the two support-v4 calls arouter-api 1.5.2 makes (support-v4 is not on Maven Central; no Jetifier here).
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;

public class ActivityCompat {
    public static void startActivity(Context c, Intent i, Bundle options) {
        ContextCompat.startActivity(c, i, options);
    }

    public static void startActivityForResult(Activity a, Intent i, int requestCode, Bundle options) {
        androidx.core.app.ActivityCompat.startActivityForResult(a, i, requestCode, options);
    }
}
