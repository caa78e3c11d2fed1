/*
 * Static helpers that hide the title bar, the status bar, or both on an activity's window. Any
 * helper that requests the no-title feature must run before the activity calls setContentView.
 */
package com.torretia.util;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 设置Activity全屏显示的工具类，隐藏标题栏等
 */
public class ActivityUtil {
	/**
	 * 通知栏、标题栏都全屏
	 */
	public static void fullScreen(android.app.Activity c){
		c.requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置无标题栏
		c.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 设置全屏
	}
	
	/**
	 * 只是标题栏全屏
	 */
	public static void noTitleBar(Activity c){
		c.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	
	/**
	 * 只是状态栏全屏
	 */
	public static void noNotificationBar(Activity c){
		c.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
