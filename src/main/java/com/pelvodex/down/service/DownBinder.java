/*
 * Returns the bound DownService to a client after first storing the requested downType on it.
 */
package com.pelvodex.down.service;

import android.os.Binder;

public class DownBinder extends Binder {
	final DownService service;

	public DownBinder(DownService service) {
		this.service = service;
	}

	public DownService setDownType(int downType) {
		service.downType = downType;
		return service;
	}
}
