/*
 * Application object that initializes the image loader at startup and holds app-wide state. The
 * login flag lives in LocalStorage, and the current user is read lazily from a private serialized
 * file. Location data is kept in memory. Static fields carry the order being paid between screens.
 * saveObjectTo and getObject are a pair: an object written under a key is read back under the same
 * key from the app's files directory.
 */
package com.lorranix.ejia.app;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MyLocationData;
import com.lorranix.ejia.bean.UserInfoModel;
import com.lorranix.ejia.utils.LocalStorage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 全局应用程序类：登录状态、用户信息、定位信息和支付信息
 */
public class AppContext extends Application {

	/** 支付的订单号 **/
	public static String pay;
	/** 支付的订单ID **/
	public static String payId;
	/** 支付类型：order 订单，accout 充值 **/
	public static String payType;
	/** 支付金额（元） **/
	public static double price;

	private UserInfoModel userInfo;
	private MyLocationData locData;
	private MapStatusUpdate mapStatus;

	@Override
	public void onCreate() {
		super.onCreate();
		// This must run before any adapter calls ImageLoader.getInstance().displayImage, which
		// fails on an uninitialized loader.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	/**
	 * 是否已登录
	 */
	public boolean getLogin() {
		return LocalStorage.getInstance(this).getBoolean(Constant.ISLOGIN);
	}

	public void saveLogin() {
		LocalStorage.getInstance(this).putBoolean(Constant.ISLOGIN, true);
	}

	public void logoutLogin() {
		LocalStorage.getInstance(this).putBoolean(Constant.ISLOGIN, false);
	}

	/**
	 * 当前用户，未登录时为null
	 */
	public UserInfoModel userInfo() {
		// The user is loaded from the Constant.USERINFO file only on first access and cached after
		// that.
		if (userInfo == null) {
			userInfo = (UserInfoModel) getObject(Constant.USERINFO);
		}
		return userInfo;
	}

	public void setUserInfo(UserInfoModel userInfo) {
		// This only changes the cached copy. The stored file is updated only through saveObjectTo.
		this.userInfo = userInfo;
	}

	/**
	 * 保存对象到私有文件，对象为null时删除该文件
	 */
	public void saveObjectTo(Object obj, String key) {
		if (obj == null) {
			// Passing null clears the key, so a later getObject for it returns null.
			deleteFile(key);
			return;
		}
		// try-with-resources closes the stream even when writeObject fails. Failures are only
		// printed, and the file may then be missing or partial.
		try (ObjectOutputStream out = new ObjectOutputStream(openFileOutput(key, Context.MODE_PRIVATE))) {
			out.writeObject(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取保存的对象，没有或无法读取时为null
	 */
	public Object getObject(String key) {
		// The files directory is where openFileOutput writes, so this checks the same file
		// saveObjectTo produced.
		if (!new File(getFilesDir(), key).exists()) {
			return null;
		}
		try (ObjectInputStream in = new ObjectInputStream(openFileInput(key))) {
			return in.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 网络是否可用
	 */
	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// A null NetworkInfo means no active network, which counts as not connected.
		return info != null && info.isConnected();
	}

	public MyLocationData getLocData() {
		return locData;
	}

	public void setLocData(MyLocationData locData) {
		this.locData = locData;
	}

	public void setMapStatus(MapStatusUpdate mapStatus) {
		this.mapStatus = mapStatus;
	}
}
