// Stand-in for the vendor's permission-guide screen (not served): explains why, asks for the permissions, answers granted/denied.
package com.blizzard.tool.utils.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Answers a permission request. launch calls back at once when every permission is already
 * granted. Otherwise it keeps the callback in PENDING under a new request number carried in the
 * Intent, then opens this screen, which shows the tip and asks for the permissions. answer removes
 * that entry, so the callback runs only once, even though both the permission result and onDestroy
 * after finishing call answer.
 */
public class PermissionGuideActivity extends Activity {
    private static final String EXTRA_REQUEST = "permission_request";
    private static final String EXTRA_TIP = "permission_tip";
    private static final String EXTRA_PERMISSIONS = "permission_names";
    private static final int REQUEST_CODE = 0x7e11;
    private static final AtomicInteger NEXT_REQUEST = new AtomicInteger(1);
    private static final Map<Integer, PermissionCallback> PENDING = new ConcurrentHashMap<>();

    public interface PermissionCallback {
        void onResult(boolean isGranted, List<String> granted, List<String> denied);
    }

    /** Answers at once when every permission is granted; otherwise opens the guide, which asks for the rest. */
    public static void launch(FragmentActivity activity, String tip, PermissionCallback callback, String... permissions) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        sortByState(activity, permissions, granted, denied);
        if (denied.isEmpty()) {
            callback.onResult(true, granted, denied);
            return;
        }
        int request = NEXT_REQUEST.getAndIncrement();
        PENDING.put(request, callback);
        activity.startActivity(new Intent(activity, PermissionGuideActivity.class)
                .putExtra(EXTRA_REQUEST, request)
                .putExtra(EXTRA_TIP, tip)
                .putExtra(EXTRA_PERMISSIONS, permissions));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tipView = new TextView(this);
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        tipView.setPadding(padding, padding, padding, padding);
        tipView.setText(getIntent().getStringExtra(EXTRA_TIP));
        setContentView(tipView);
        if (savedInstanceState != null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), REQUEST_CODE);
        } else {
            finish(); // before Android 6 nothing is granted at run time: onDestroy answers the current state
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE) return;
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            boolean isGranted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            (isGranted ? granted : denied).add(permissions[i]);
        }
        answer(granted, denied);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            // Left without an answer (e.g. backed out): answer with the permissions' current state.
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            sortByState(this, getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), granted, denied);
            answer(granted, denied);
        }
    }

    private static void sortByState(Context context, String[] permissions, List<String> granted, List<String> denied) {
        for (String permission : permissions) {
            boolean isGranted = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            (isGranted ? granted : denied).add(permission);
        }
    }

    private void answer(List<String> granted, List<String> denied) {
        PermissionCallback callback = PENDING.remove(getIntent().getIntExtra(EXTRA_REQUEST, 0));
        if (callback != null) callback.onResult(denied.isEmpty(), granted, denied);
    }
}
