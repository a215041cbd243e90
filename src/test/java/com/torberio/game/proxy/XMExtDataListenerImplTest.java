package com.torberio.game.proxy;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XMExtDataListenerImplTest {

	@Test
	public void extDataSetsZoneAndRoleAndKeepsTheRoleWhenItIsMissing() {
		XMExtDataListener listener = new XMExtDataListenerImpl();
		listener.setExtData(null, "{\"zoneId\":\"013\",\"roleName\":\"剑客\"}");
		assertEquals("013", XMExtDataListenerImpl.zoneId);
		assertEquals("剑客", XMExtDataListenerImpl.roleName);

		listener.setExtData(null, "{\"zoneId\":\"014\"}");
		assertEquals("014", XMExtDataListenerImpl.zoneId);
		assertEquals("剑客", XMExtDataListenerImpl.roleName);
	}
}
