/*
 * Requests runtime permissions one at a time, in the order given. onAllPermissionsGranted is
 * called once every permission has been granted or was already held, and the first denial calls
 * onPermissionDenied and stops the sequence. requestPermissions starts at index, requestPermission
 * asks the system for a single permission, the answer comes back through
 * onRequestPermissionsResult, and advancePermission records the grant and moves to the next one.
 */
package com.app.ads.nearme.gamecenter;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class PermissionActivity extends Activity {
	/**
	 * Results carrying any other request code are ignored by onRequestPermissionsResult.
	 */
	private final int requestCode = 996;

	public abstract void onAllPermissionsGranted();

	public abstract void onPermissionDenied();

	private List<String> permissions;
	private List<String> grantedPermissions = new ArrayList<>();
	/**
	 * Position in permissions of the one being requested; only advancePermission increases it.
	 */
	private int index = 0;

	/**
	 * 请求权限 可以同时请求多个权限
	 */
	protected void requestPermissions(String... permissions) {
		this.permissions = Arrays.asList(permissions);
		boolean isHave = ContextCompat.checkSelfPermission(this, this.permissions.get(index)) == PackageManager.PERMISSION_GRANTED;
		if (!isHave) {
			requestPermission(this.permissions.get(index));
		} else {
			advancePermission();
		}
	}


	// 请求
	private void requestPermission(String permission) {
		boolean isHave = ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
		if (!isHave){
			ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
		} else {
			advancePermission();
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode != this.requestCode) return;
		// An empty result array, as from an interrupted request, is ignored, and neither callback
		// runs.
		if (grantResults.length <= 0) return;
		if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
			onPermissionDenied();
		} else {
			advancePermission();
		}

	}

	private void advancePermission() {
		grantedPermissions.add(permissions.get(index));
		index++;
		// The sequence ends when the granted count equals the requested count. For example, with
		// three permissions the third grant makes the size 3 and calls onAllPermissionsGranted.
		if (grantedPermissions.size() == permissions.size() && permissions.containsAll(grantedPermissions)) {
			onAllPermissionsGranted();
		} else {
			requestPermission(permissions.get(index));
		}
	}
}
