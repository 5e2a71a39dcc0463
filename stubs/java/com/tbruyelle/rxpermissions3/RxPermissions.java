/*
 * Stand-in for com.tbruyelle.rxpermissions3, which no reachable registry serves: written from this
 * app's calls alone. Checks the permissions and asks the system for the missing ones through a
 * headless fragment; the answer arrives as one combined Permission.
 */
package com.tbruyelle.rxpermissions3;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

public class RxPermissions {

    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;
    private final RequestFragment fragment;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        FragmentManager manager = activity.getSupportFragmentManager();
        RequestFragment found = (RequestFragment) manager.findFragmentByTag(TAG);
        if (found == null) {
            found = new RequestFragment();
            manager.beginTransaction().add(found, TAG).commitNow();
        }
        fragment = found;
    }

    /**
     * One Permission for all of them: granted only when every one is granted.
     */
    public Observable<Permission> requestEachCombined(String... permissions) {
        // The check and the system request run here, when this method is called, whereas the
        // public library starts them only on subscription; an empty permission list here yields a
        // granted Permission, where the library throws IllegalArgumentException.
        String name = TextUtils.join(", ", permissions);
        boolean allGranted = true;
        for (String permission : permissions) {
            allGranted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (allGranted) {
            return Observable.just(new Permission(name, true, false));
        }
        PublishSubject<Permission> subject = PublishSubject.create();
        fragment.subject = subject;
        fragment.name = name;
        fragment.launcher.launch(permissions);
        return subject;
    }

    public static class RequestFragment extends Fragment {
        PublishSubject<Permission> subject;
        String name;
        final ActivityResultLauncher<String[]> launcher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);

        private void onResult(Map<String, Boolean> result) {
            boolean granted = !result.isEmpty();
            boolean rationale = false;
            for (Map.Entry<String, Boolean> entry : result.entrySet()) {
                if (!entry.getValue()) {
                    granted = false;
                    rationale |= shouldShowRequestPermissionRationale(entry.getKey());
                }
            }
            if (subject != null) {
                subject.onNext(new Permission(name, granted, rationale));
                subject.onComplete();
                subject = null;
            }
        }
    }
}
