/*
 * Invisible activity that can be started from any context. It reads the permissions and request
 * code from its intent, asks the system for them, and finishes after passing the result to the
 * PermissionRequester instance.
 */
package app.keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Invisible activity that asks for permissions on behalf of code without an activity (the input
 * method), and hands the answer to {@link PermissionRequester}.
 */
public class PermissionActivity extends Activity {
    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_REQUEST_CODE = "request_code";

    public static void startRequest(Context context, int requestCode, String[] permissions) {
        // NEW_TASK is needed because the caller may be a context outside any activity, such as a
        // service.
        Intent intent = new Intent(context, PermissionActivity.class)
                .putExtra(EXTRA_REQUEST_CODE, requestCode)
                .putExtra(EXTRA_PERMISSIONS, permissions)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request is made only on first creation; after a recreation it is already pending,
        // and asking again would repeat it.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            String[] permissions = intent.getStringArrayExtra(EXTRA_PERMISSIONS);
            // With no permissions in the intent there is nothing to ask, so the activity closes at
            // once.
            if (permissions == null) {
                finish();
                return;
            }
            // A missing request code defaults to 0.
            PermissionUtil.requestPermissions(this, intent.getIntExtra(EXTRA_REQUEST_CODE, 0), permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionRequester.getInstance(this).onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Finishes after every result, whether the permissions were granted or not.
        finish();
    }
}
