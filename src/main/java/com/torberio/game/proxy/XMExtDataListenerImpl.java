/*
 * Parses the game's extra data JSON and keeps zoneId and roleName in static fields shared by every
 * instance.
 */
package com.torberio.game.proxy;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

public class XMExtDataListenerImpl implements XMExtDataListener{
	public static String zoneId;
	public static String roleName;
	/*例子
	extData ={"zoneId":"013","roleName":"..."}
	*/
	@Override
	public void setExtData(Activity context, String extData) {
		try {
			// If roleName is missing, zoneId has already been overwritten before the exception is
			// printed.
			JSONObject json = new JSONObject(extData);
			zoneId = json.getString("zoneId");
			roleName = json.getString("roleName");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	};
}
