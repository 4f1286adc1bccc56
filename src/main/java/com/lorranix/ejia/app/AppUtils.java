package com.lorranix.ejia.app;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.widget.Toast;

import com.lorranix.ejia.listener.OnGalleryCropListener;

import java.io.File;

/**
 * 应用程序工具：双击退出、系统裁剪图片
 */
public class AppUtils {

	/**
	 * This is true only during the two seconds after a first Back press.
	 */
	private static boolean isExit = false;
	/** 裁剪后图片的文件名（在 Constant.APPDIR 下） **/
	private static String cropName;

	/**
	 * 两秒内按两次返回键退出程序
	 */
	public static void exitBy2Click(Activity activity) {
		// The first press sets the flag, shows a hint, and posts a reset after 2000 ms. A second
		// press inside that window exits instead.
		if (!isExit) {
			isExit = true;
			Toast.makeText(activity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					isExit = false;
				}
			}, 2000);
		} else {
			isExit = false;
			AppManager.getAppManager().AppExit(activity);
		}
	}

	/**
	 * 处理拍照、相册和裁剪的返回：拍照或相册的图片交给系统裁剪，裁剪好后回调 onCrop（相对 Constant.APPDIR 的文件名）
	 */
	public static void systemCropImage(Activity activity, Fragment fragment, int requestCode, Intent data,
			File cameraFile, OnGalleryCropListener listener) {
		// The image flow runs in two rounds through the same method. A photo or gallery result
		// starts the crop with GALLERY_CROP_CODE. When that crop result returns, the listener
		// receives the cropped file's name, and it must be non-null then.
		switch (requestCode) {
		case Constant.TAKEPHOTO_REQ_CODE:
			if (cameraFile != null && cameraFile.exists()) {
				crop(fragment, Uri.fromFile(cameraFile));
			}
			break;
		case Constant.GALLERY_REQ_CODE:
			if (data != null && data.getData() != null) {
				crop(fragment, data.getData());
			}
			break;
		case Constant.GALLERY_CROP_CODE:
			// cropName is static and set only by crop, so this reports the most recent crop's
			// file, and only if the cropper actually wrote it.
			if (cropName != null && new File(Constant.APPDIR, cropName).exists()) {
				listener.onCrop(cropName);
			}
			break;
		}
	}

	private static void crop(Fragment fragment, Uri uri) {
		// The output directory is created first so the cropper has somewhere to write the file.
		new File(Constant.APPDIR).mkdirs();
		// The timestamp in the name gives each crop a distinct file, for example head plus the
		// current milliseconds plus ".jpg".
		cropName = "head" + System.currentTimeMillis() + ".jpg";
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// This asks for a square crop scaled to 200 by 200 pixels, written to the output file
		// rather than returned in the intent.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Constant.APPDIR, cropName)));
		fragment.startActivityForResult(intent, Constant.GALLERY_CROP_CODE);
	}
}
