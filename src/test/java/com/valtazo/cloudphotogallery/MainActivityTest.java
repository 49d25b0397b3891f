/*
 * Robolectric tests that launch MainActivity, check the page it loads, and drive the MediaScanner
 * plugin both through Cordova's PluginManager and by calling its execute method directly. Each
 * test then reads the application's most recent broadcast to see which intent the plugin sent.
 */
package com.valtazo.cloudphotogallery;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import org.apache.cordova.*;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * JUnit builds a new test instance per test method, so every test gets a freshly created
	 * activity.
	 */
	MainActivity a = Robolectric.setupActivity(MainActivity.class);

	@Test
	public void startsOnLaunchPage() {
		assertEquals("file:///android_asset/www/index.html", shadowOf((WebView) a.findViewById(100)).getLastLoadedUrl());
	}

	PluginManager plugins() throws Exception {
		// getDeclaredField with setAccessible reads appView even when it is not public.
		java.lang.reflect.Field f = CordovaActivity.class.getDeclaredField("appView");
		f.setAccessible(true);
		return ((CordovaWebView) f.get(a)).getPluginManager();
	}

	Intent lastBroadcast() {
		java.util.List<Intent> l = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// Throws IndexOutOfBoundsException when nothing has been broadcast yet.
		return l.get(l.size() - 1);
	}

	@Test
	public void scansFileThroughBridge() throws Exception {
		plugins().exec("MediaScanner", "scanSingleFile", "c", "[\"file:///sdcard/a.jpg\"]");
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, lastBroadcast().getAction());
		assertEquals("file:///sdcard/a.jpg", lastBroadcast().getDataString());
	}

	@Test
	public void pluginBranches() throws Exception {
		CordovaPlugin p = plugins().getPlugin("MediaScanner");
		// A one-element array lets the anonymous callback record the status it receives.
		int[] status = {-1};
		CallbackContext c = new CallbackContext("c", null) {
			@Override
			public void sendPluginResult(PluginResult r) {
				status[0] = r.getStatus();
			}
		};
		assertTrue(p.execute("scanSingleFile", new JSONArray("[\"data:image/png;base64,QUJD\"]"), c));
		// The broadcast carries only the text after the data URI's comma.
		assertEquals("QUJD", lastBroadcast().getDataString());
		assertEquals(PluginResult.Status.OK.ordinal(), status[0]);
		// Empty arguments make execute return false and report ERROR.
		assertFalse(p.execute("scanSingleFile", new JSONArray(), c));
		assertEquals(PluginResult.Status.ERROR.ordinal(), status[0]);
		assertFalse(p.execute("other", new JSONArray("[\"x\"]"), c));
	}
}
