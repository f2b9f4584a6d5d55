package com.evrorex.tcp001;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AccountTest extends ShopTestBase {

	@Test
	public void loginStoresTheUser() {
		String name = registerAndLogin("secret1");
		assertTrue(IApplication.getInstance().getBooleanValue("isLogion"));
		assertEquals(name, IApplication.getInstance().getStrValue("username"));
		assertEquals("登录成功", toast());
	}
}
