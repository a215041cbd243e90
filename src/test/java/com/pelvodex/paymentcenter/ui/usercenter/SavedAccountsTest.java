/*
 * Shows that each login is stored twice: in an SQLite store read through MemoryUserDao, and as a
 * per-account file on external storage. Both stores survive a simulated restart of the SDK, in
 * which static state is reset to stand for a new process and the game is started again. The login
 * screen built from the start-up's own Intent is then checked for the restored last account, its
 * password and its drop-down. The second test blocks the account folder with a plain file to show
 * that SdcardUserDao reports failure when it cannot write.
 */
package com.pelvodex.paymentcenter.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.pelvodex.paymentcenter.business.ResponseCallBack;
import com.pelvodex.paymentcenter.business.factory.AccountFactory;
import com.pelvodex.paymentcenter.dao.http.MemoryUserDao;
import com.pelvodex.paymentcenter.dao.http.SdcardUserDao;
import com.pelvodex.paymentcenter.dao.util.StoragePaths;
import com.pelvodex.paymentcenter.model.UserBean;
import com.pelvodex.paymentcenter.util.PaymentConstants;
import com.sydelia.p727.MMY.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Every login is saved; a restart of the SDK restores the accounts into the login screen, whose drop-down deletes one. */
@RunWith(RobolectricTestRunner.class)
public class SavedAccountsTest {

	@Test
	public void savedAccountsRestoredAfterARestartAndDeletedFromTheDropDown() throws Exception {
		// The per-account files live on external storage, which is marked mounted before anything
		// is saved.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final Context app = RuntimeEnvironment.getApplication();
		final String first = Screens.registered("abc123");
		final String last = Screens.registered("xyz789");
		Screens.startGame();
		login(first, "abc123");
		// The short pause gives the second login a later clock reading than the first, so last is
		// clearly the most recent login.
		Thread.sleep(5);
		login(last, "xyz789");
		assertEquals(2, savedNames(app).size());
		assertTrue(userFile(app, first).isFile());
		assertTrue(userFile(app, last).isFile());

		// the restart: the process's memory is gone, the stores stay; the game starts the SDK again
		PaymentConstants.NOW_LOGIN_USER = new UserBean();
		PaymentCenterLogin.ALL_LOGIN_ACCOUNT = new ArrayList<UserBean>();
		Screens.startGame();
		assertEquals(last, PaymentConstants.NOW_LOGIN_USER.getName());
		assertEquals(2, PaymentCenterLogin.ALL_LOGIN_ACCOUNT.size());
		// The screen is built from startupLogin, the Intent the restarted start-up itself used,
		// not from the game's login button.
		final PaymentCenterLogin login = Robolectric.buildActivity(PaymentCenterLogin.class, Screens.startupLogin)
				.setup().get();
		assertEquals(last, ((EditText) login.findViewById(R.id.et_login_user_name)).getText().toString());
		assertEquals("xyz789", ((EditText) login.findViewById(R.id.et_login_password)).getText().toString());
		assertEquals("loginin", app.getSharedPreferences(last, 0).getString("loginType", null));

		login.findViewById(R.id.iv_login_user_show_popwindow).performClick();
		assertTrue(login.pop_window.isShowing());
		ListView list = (ListView) login.pop_window.getContentView();
		ListAdapter rows = list.getAdapter();
		assertEquals(2, rows.getCount());
		// Row 1 holds first, the older login, because the list puts the last login first.
		assertEquals(first, ((UserBean) rows.getItem(1)).getName());
		// Deleting removes the account from the SQLite store, its file, the static list and the
		// drop-down, all of which are checked below.
		rows.getView(1, null, list).findViewById(R.id.iv_login_item_delete_user).performClick();
		Screens.waitFor("the account deleted", new Callable<Boolean>() {
			public Boolean call() {
				return savedNames(app).size() == 1 && !userFile(app, first).exists();
			}
		});
		assertEquals(last, savedNames(app).get(0));
		assertEquals(1, PaymentCenterLogin.ALL_LOGIN_ACCOUNT.size());
		assertEquals(1, list.getAdapter().getCount());

		// The name field is emptied so that picking the row is what fills it back in.
		Screens.type(login, R.id.et_login_user_name, "");
		list.getAdapter().getView(0, null, list).findViewById(R.id.tv_item_username).performClick();
		Screens.waitFor("the account picked", new Callable<Boolean>() {
			public Boolean call() {
				return !login.pop_window.isShowing();
			}
		});
		assertEquals(last, ((EditText) login.findViewById(R.id.et_login_user_name)).getText().toString());
		assertEquals("xyz789", ((EditText) login.findViewById(R.id.et_login_password)).getText().toString());
	}

	@Test
	public void anAccountTheCardCouldNotTakeIsNotReportedSaved() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Context app = RuntimeEnvironment.getApplication();
		// a file stands where the account folder goes, so the folder can't be made
		File folder = new File(StoragePaths.userDataDir + app.getPackageName());
		// Anything left at that path is deleted first, because createNewFile returns false when
		// the path already exists and the assert would then fail.
		File[] left = folder.listFiles();
		for (int i = 0; left != null && i < left.length; i++) {
			left[i].delete();
		}
		folder.delete();
		folder.getParentFile().mkdirs();
		assertTrue(folder.createNewFile());
		try {
			UserBean user = new UserBean();
			user.setName("card_player");
			List<UserBean> users = new ArrayList<UserBean>();
			users.add(user);
			// Both the add and the update must return false when the folder can't be made.
			assertFalse(SdcardUserDao.getInstance(app).addUser(users));
			assertFalse(SdcardUserDao.getInstance(app).updateUser(user));
		} finally {
			// The blocking file is removed even when an assert fails, so later tests can create
			// the folder again.
			folder.delete();
		}
	}

	private static void login(String name, String password) throws Exception {
		final CountDownLatch done = new CountDownLatch(1);
		AccountFactory.createFactory(RuntimeEnvironment.getApplication()).login(name, password, new ResponseCallBack() {
			public void onSuccess(Object result) {
				done.countDown();
			}

			// A failure never counts down, so it surfaces as the 20-second await assertion.
			public void onFail(Object result) {
			}
		});
		assertTrue(done.await(20, TimeUnit.SECONDS));
	}

	/** The names in the SQLite store, last login first. */
	private static List<String> savedNames(Context app) {
		List<String> names = new ArrayList<String>();
		// A null result from the query is treated as no saved names.
		List<?> users = new MemoryUserDao(app).queryAllUser();
		if (users != null) {
			for (Object user : users) {
				names.add(((UserBean) user).getName());
			}
		}
		return names;
	}

	private static File userFile(Context app, String name) {
		// One file per account name, with the .paymumayi suffix, inside the package's folder under
		// userDataDir.
		return new File(StoragePaths.userDataDir + app.getPackageName(), name + ".paymumayi");
	}
}
