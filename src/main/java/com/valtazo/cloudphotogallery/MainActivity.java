/*
 * Lets the base Cordova activity set itself up, then loads the configured launch URL.
 */
package com.valtazo.cloudphotogallery;

import android.os.Bundle;

import org.apache.cordova.CordovaActivity;

public class MainActivity extends CordovaActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.loadUrl(launchUrl);
	}
}
