/*
 * Properties store created by UserProperties; it records its owner and overrides map lookup,
 * synchronized like the Hashtable method it replaces.
 */
package com.pelvodex.paymentcenter.dao.util;

import java.util.Properties;

class DefaultingProperties extends Properties{

	DefaultingProperties(UserProperties userProperties) {
		super();
		owner=userProperties;
	}

	final UserProperties owner;
	
	// missing keys yield an empty string instead of null
	public synchronized Object get(Object key) {
		Object value = super.get(key);
		if (value == null)
			value = "";
		return value;
	}
	
}
