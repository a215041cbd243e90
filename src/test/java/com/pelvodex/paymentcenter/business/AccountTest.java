/*
 * Runs registration, login, user-name checks and one-click registration through AccountFactory
 * against StandInServer, reading the server's own account record through Accounts. Each call hands
 * back a Reply, and Reply.success blocks until the answer arrives on another thread. A refused
 * login still arrives through onSuccess, as a JSON object whose code field reads failed, so tests
 * inspect the payload rather than the callback used. Every test registers a fresh name from
 * newName so accounts made by other tests never collide with it.
 */
package com.pelvodex.paymentcenter.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pelvodex.paymentcenter.business.factory.AccountFactory;
import com.pelvodex.paymentcenter.util.PaymentConstants;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Accounts;
import standin.StandInServer;

/** Login, register, user-name check and one-click register through the SDK's account layer against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * Shared by all tests in the class, and only changed inside the synchronized newName.
	 */
	private static int names;

	private AccountFactory factory;

	@Before
	public void setUp() {
		StandInServer.get();
		// A new factory for each test, built on the Robolectric application.
		factory = AccountFactory.createFactory(RuntimeEnvironment.getApplication());
	}

	@Test
	public void registerThenLoginWithTheUidTheServerGave() throws Exception {
		String name = newName();
		Reply regist = new Reply();
		factory.regist(name, "abc123", "", regist);
		JSONObject registed = (JSONObject) regist.success();
		assertEquals("success", registed.getString("registCode"));
		// The uid the server stored for the name must equal the one in the registration answer.
		String uid = Accounts.find(name).uid;
		assertEquals(uid, registed.getString("uid"));

		Reply login = new Reply();
		factory.login(name, "abc123", login);
		JSONObject loggedIn = (JSONObject) login.success();
		assertEquals("success", loggedIn.getString("loginCode"));
		assertEquals(uid, loggedIn.getString("uid"));
		// A successful login also sets PaymentConstants.NOW_LOGIN_USER, which later SDK calls
		// read.
		assertEquals(uid, PaymentConstants.NOW_LOGIN_USER.getUid());
	}

	@Test
	public void wrongPasswordFailsWithTheServersMessage() throws Exception {
		String name = newName();
		Reply regist = new Reply();
		factory.regist(name, "abc123", "", regist);
		// Called only to wait, and to fail the test if registration didn't succeed.
		regist.success();

		Reply login = new Reply();
		factory.login(name, "abc124", login);
		JSONObject refused = (JSONObject) login.success();
		assertEquals("failed", refused.getString("loginCode"));
		assertEquals("密码错误", refused.getString("message"));
	}

	@Test
	public void checkUserNameRefusesATakenName() throws Exception {
		String name = newName();
		Reply regist = new Reply();
		factory.regist(name, "abc123", "", regist);
		regist.success();

		Reply taken = new Reply();
		factory.checkUserName(name, taken);
		// checkUserName answers through onSuccess with a string for both a taken and a free name;
		// only the text differs.
		assertEquals("该用户名已被注册", taken.success());

		Reply free = new Reply();
		factory.checkUserName(newName(), free);
		assertEquals("OK", free.success());
	}

	@Test
	public void oneClickRegisterGivesANameAndPasswordThatLogIn() throws Exception {
		Reply auto = new Reply();
		factory.autoRegist(auto);
		JSONObject registed = (JSONObject) auto.success();
		assertEquals("success", registed.getString("autoRegistCode"));
		String name = registed.getString("uname");
		// After one-click registration the token of the logged-in user is the password; logging in
		// with it below is what proves this.
		String password = PaymentConstants.NOW_LOGIN_USER.getToken();
		assertEquals(name, PaymentConstants.NOW_LOGIN_USER.getName());
		assertNotNull(password);
		assertNotEquals("", password);

		Reply login = new Reply();
		factory.login(name, password, login);
		JSONObject loggedIn = (JSONObject) login.success();
		assertEquals("success", loggedIn.getString("loginCode"));
		assertEquals(registed.getString("uid"), loggedIn.getString("uid"));
	}

	private static synchronized String newName() {
		// The counter keeps names distinct within a run, and the nanoTime suffix varies them
		// across runs. For example, the third call at nanoTime 123456789 gives tester3_56789.
		return "tester" + (++names) + "_" + System.nanoTime() % 100000;
	}

	/** A callback the test waits on (the account layer calls back on a pool thread). */
	private static class Reply implements ResponseCallBack {
		/**
		 * Counted down once by whichever callback comes first; success() waits on it.
		 */
		private final CountDownLatch done = new CountDownLatch(1);
		private volatile Object success;
		private volatile Object fail;
		private volatile boolean failed;

		public void onSuccess(Object obj) {
			success = obj;
			done.countDown();
		}

		public void onFail(Object obj) {
			fail = obj;
			failed = true;
			done.countDown();
		}

		Object success() throws InterruptedException {
			assertTrue("no answer within 20 s", done.await(20, TimeUnit.SECONDS));
			// Any onFail fails the test, with the failure object in the message.
			assertTrue("failed: " + fail, !failed);
			return success;
		}
	}
}
