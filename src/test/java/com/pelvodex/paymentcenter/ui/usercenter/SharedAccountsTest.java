package com.pelvodex.paymentcenter.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.pelvodex.paymentcenter.dao.http.MemoryUserDao;
import com.pelvodex.paymentcenter.model.UserBean;
import com.pelvodex.paymentcenter.util.PaymentConstants;
import com.sydelia.p727.MMY.GameActivity;
import com.sydelia.p727.MMY.R;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * UserDataReciver: the SDK takes the accounts other apps send when it has none, each once, and answers another
 * app's request.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedAccountsTest {

	@Test
	public void accountsFromOtherAppsAreTakenOnceAndOurAccountGivenToAnother() throws Exception {
		final Context app = RuntimeEnvironment.getApplication();
		StandInServer.get();
		Robolectric.buildActivity(GameActivity.class).setup();
		// with no account of its own the start-up asks the other apps; one answers
		Screens.waitFor("the request to other apps", new Callable<Boolean>() {
			public Boolean call() {
				return sent("com.pelvodex.paycenter.needuser", "pkgName") != null;
			}
		});
		// two apps answer with the same account, one of them after a third app's other account
		long now = System.currentTimeMillis();
		app.sendBroadcast(returned("com.example.othergame", "shared_player", "20001", now));
		app.sendBroadcast(returned("com.example.thirdgame", "older_player", "20002", now - 60000));
		app.sendBroadcast(returned("com.example.fourthgame", "shared_player", "20001", now));
		Screens.waitFor("the shared account restored", new Callable<Boolean>() {
			public Boolean call() {
				return PaymentConstants.NOW_LOGIN_USER != null
						&& "shared_player".equals(PaymentConstants.NOW_LOGIN_USER.getName());
			}
		});
		PaymentCenterLogin login = Screens.open(PaymentCenterLogin.class);
		assertEquals(2, PaymentCenterLogin.ALL_LOGIN_ACCOUNT.size());
		assertEquals("shared_player", ((EditText) login.findViewById(R.id.et_login_user_name)).getText().toString());
		List<?> saved = new MemoryUserDao(app).queryAllUser();
		assertEquals(2, saved.size());
		assertEquals("20001", ((UserBean) saved.get(0)).getUid());

		// another app asks for an account: the SDK answers with its last one
		app.sendBroadcast(new Intent("com.pelvodex.paycenter.needuser").putExtra("pkgName", "com.example.othergame"));
		shadowOf(Looper.getMainLooper()).idle();
		Intent answer = sent("com.pelvodex.paycenter.returnuser", "pkgname");
		assertNotNull(answer);
		assertEquals("shared_player", answer.getStringExtra("username"));
		assertEquals("pw1234", answer.getStringExtra("userpass"));
		assertEquals("20001", answer.getStringExtra("userUid"));
	}

	/** Another app's answer with its account. */
	private static Intent returned(String pkg, String name, String uid, long loginTime) {
		Intent returned = new Intent("com.pelvodex.paycenter.returnuser");
		returned.putExtra("pkgname", pkg);
		returned.putExtra("username", name);
		returned.putExtra("userpass", "pw1234");
		returned.putExtra("userUid", uid);
		returned.putExtra("logintime", String.valueOf(loginTime));
		returned.putExtra("avator", "");
		returned.putExtra("sessionid", "s1");
		returned.putExtra("phone", "");
		returned.putExtra("usertype", "normal");
		return returned;
	}

	/** The last broadcast of that action this app sent (its package in that extra). */
	private static Intent sent(String action, String packageExtra) {
		Intent found = null;
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (action.equals(intent.getAction()) && RuntimeEnvironment.getApplication().getPackageName()
					.equals(intent.getStringExtra(packageExtra))) {
				found = intent;
			}
		}
		return found;
	}
}
