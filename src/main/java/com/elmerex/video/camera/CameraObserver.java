package com.elmerex.video.camera;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.elmerex.video.PermissionManager;
import com.elmerex.video.Util;
import com.elmerex.video.VenusActivity;
import com.elmerex.video.VenusApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a picture or picks one from the album; the path goes back to the engine.
 */
public class CameraObserver {
	public static final int REQUEST_CAMERA = 0x31;
	public static final int REQUEST_ALBUM = 0x32;
	private final VenusActivity activity;
	public File pictureFile = null;

	public CameraObserver(VenusActivity activity) {
		this.activity = activity;
	}

	public void runCamera() {
		if (Util.GetSDK() >= 21 && !PermissionManager.isGranted(PermissionManager.CAMEAR)) {
			PermissionManager.requestPermission(PermissionManager.CAMEAR, PermissionManager.RSPCODE_PERMISSION_CAMERA);
		} else if (Util.GetSDK() >= 21 && !PermissionManager.isGranted(PermissionManager.STORAGE)) {
			PermissionManager.requestPermission(PermissionManager.STORAGE, PermissionManager.RSPCODE_PERMISSION_CAMERA);
		} else {
			activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
		}
	}

	public void runAlbum(int type) {
		Util.Trace("CameraObserver::runAlbum type = " + type);
		if (Util.GetSDK() >= 21 && !PermissionManager.isGranted(PermissionManager.STORAGE)) {
			activity.mSharePrefs.edit().putInt("paperExternStoragePermission", PermissionManager.RSPCODE_PERMISSION_ALBUM_STORAGE).commit();
			PermissionManager.requestPermission(PermissionManager.STORAGE, PermissionManager.RSPCODE_PERMISSION_STORAGE);
		} else {
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			activity.startActivityForResult(intent, REQUEST_ALBUM);
		}
	}

	// the answer of the camera or the album, from VenusActivity.onActivityResult
	public void onResult(int requestCode, int resultCode, Intent data) {
		short type = (short) (requestCode == REQUEST_CAMERA ? PermissionManager.TYPE_ACTION_INFO_CAMERA
				: PermissionManager.TYPE_ACTION_INFO_STORAGE);
		String path = null;
		if (resultCode == Activity.RESULT_OK) {
			path = requestCode == REQUEST_CAMERA ? save(data) : pathOf(data == null ? null : data.getData());
		}
		Util.Trace("CameraObserver::onResult path = " + path);
		if (path == null) {
			PermissionManager.nativeSendPermissionResult(Util.buildInt8(type, (short) 0), "cancel");
		} else {
			PermissionManager.nativeSendPermissionResult(Util.buildInt8(type, (short) 1), path);
		}
	}

	// the camera's picture, written into a file
	private String save(Intent data) {
		Bitmap photo = data == null ? null : (Bitmap) data.getParcelableExtra("data");
		if (photo == null) {
			return null;
		}
		pictureFile = new File(VenusApplication.appAbsPath, "camera_" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(pictureFile);
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			Util.Trace("CameraObserver::save " + e);
			return null;
		}
		return pictureFile.getAbsolutePath();
	}

	private String pathOf(Uri uri) {
		if (uri == null) {
			return null;
		}
		Cursor cursor = activity.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			return uri.getPath();
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : uri.getPath();
		} finally {
			cursor.close();
		}
	}
}
