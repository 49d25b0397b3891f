/*
 * Serves one JavaScript plugin action, scanSingleFile, by parsing the given string as a Uri and
 * broadcasting a media-scanner request for it. execute returns true only for that action. Other
 * action names, and argument errors, yield false, and argument errors are also reported through
 * the callback.
 */
package com.valtazo.plugins.mediascanner;

import android.content.Intent;
import android.net.Uri;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class MediaScanner extends CordovaPlugin {

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        boolean executeState = false;
        if (action.equals("scanSingleFile")) {
        	try {
        		String uriToScan = args.getString(0);
        		// For data URLs keep only the part after the first comma
        		if (uriToScan.startsWith("data:image")) {
        			// With no comma, indexOf gives -1, so substring(0) keeps the whole string;
        			// "data:image/png;base64,XYZ" becomes "XYZ".
        			uriToScan = uriToScan.substring(uriToScan.indexOf(',')+1);
        		}
				executeState = scanSingleFile(uriToScan, callbackContext);
			} catch (JSONException e) {
				e.printStackTrace();
                callbackContext.error(e.getMessage());
			} catch (InterruptedException e) {
				e.printStackTrace();
                callbackContext.error(e.getMessage());
			}
        }
        
        return executeState;
    }
    
    private boolean scanSingleFile(String uriToScan, CallbackContext callbackContext) throws InterruptedException, JSONException {
    	
    	Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
    	Uri contentUri = Uri.parse(uriToScan);
        mediaScanIntent.setData(contentUri); 
        
        System.out.println("MediaScan.scanSingleFile - " + contentUri);
        
        cordova.getActivity().sendBroadcast(mediaScanIntent);
        // Success is reported as soon as the broadcast is sent, before any scan has completed.
        callbackContext.success();
    	
    	return true;
    }
}
