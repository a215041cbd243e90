package com.pelvodex.paymentcenter.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvodex.paymentcenter.ui.MiniBrowserActivity;
import com.pelvodex.paymentcenter.ui.util.view.ScrollLayout;
import com.sydelia.p727.MMY.GameActivity;
import com.sydelia.p727.MMY.R;
import com.torberio.game.proxy.XMUserManagerImpl;
import com.torberio.game.proxy.XMUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Accounts;
import standin.UserCenter;

/** The user center from the game: profile, its buttons and tabs, logout, and the SDK's floating menu. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

	private final List<String> reports = XMUserManagerImpl.getInstance().reports;

	@Test
	public void profileShowsTheUserAndItsButtonsOpenTheirScreens() throws Exception {
		GameActivity game = Screens.startGame().get();
		String name = Screens.registered("abc123");
		Accounts.find(name).coin = 25.5;
		Center.logIn(game, name, "abc123");
		PaymentCenterMain main = Center.openUserCenter(game);

		assertEquals(name, ((TextView) main.findViewById(R.id.tv_usercenter_uname)).getText().toString());
		assertEquals("25.50", ((TextView) main.findViewById(R.id.tv_usercenter_mayi_coint)).getText().toString());

		// the games tab and back, the selected tab in the selected colour
		ScrollLayout pages = (ScrollLayout) main.findViewById(R.id.sl_usercenter);
		TextView games = (TextView) main.findViewById(R.id.rb_2);
		games.performClick();
		assertEquals(1, pages.getCurScreen());
		int selected = main.getResources().getColor(R.color.paycenter_big_black);
		assertEquals(selected, games.getCurrentTextColor());
		main.findViewById(R.id.rb_1).performClick();
		assertEquals(0, pages.getCurScreen());
		assertEquals(selected, ((TextView) main.findViewById(R.id.rb_1)).getCurrentTextColor());
		// a drag the system cancels half way still ends on a page
		Center.idle(1);
		for (int x = 300; x >= 60; x -= 40) {
			touch(pages, x == 300 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x);
		}
		assertTrue(pages.getScrollX() > pages.getWidth() / 2);
		touch(pages, MotionEvent.ACTION_CANCEL, 60);
		assertEquals(1, pages.getCurScreen());

		Center.click(main, R.id.ra_usercenter_charge_record, PaymentCenterChargeRecord.class);
		Center.click(main, R.id.iv_usercenter_look_pay_record, PaymentCenterConsumeRecord.class);
		Center.click(main, R.id.ra_usercenter_update_pass, PaymentCenterModifyPwd.class);
		Center.click(main, R.id.ra_usercenter_saving_setting, PaymentCenterBindPhone.class);
		final PaymentCenterAboutUs about = Center.click(main, R.id.ra_usercenter_about_us, PaymentCenterAboutUs.class);
		Screens.waitFor("about us", new Callable<Boolean>() {
			public Boolean call() {
				return ((ListView) about.findViewById(R.id.lv_about_us)).getAdapter() != null;
			}
		});
		assertEquals(UserCenter.ABOUT_US.size(), ((ListView) about.findViewById(R.id.lv_about_us)).getAdapter().getCount());

		main.findViewById(R.id.iv_usercenter_icon).performClick();
		Intent page = Screens.started(MiniBrowserActivity.class);
		assertEquals(Accounts.USER_CENTER_PAGE, page.getStringExtra("url"));
		main.findViewById(R.id.tv_usercenter_mayi_coint).performClick();
		MiniBrowserActivity charge = Screens.open(MiniBrowserActivity.class);
		assertEquals(Accounts.CHARGE_CENTER_PAGE, charge.getIntent().getStringExtra("url"));
		assertEquals("充值中心", charge.getIntent().getStringExtra("title"));
	}

	@Test
	public void logoutFromTheUserCenterEndsTheSessionAndReachesTheHost() throws Exception {
		GameActivity game = Screens.startGame().get();
		String name = Screens.registered("abc123");
		Center.logIn(game, name, "abc123");
		assertNotNull(XMUtils.getLoginedUser());
		PaymentCenterMain main = Center.openUserCenter(game);

		int before = reports.size();
		main.findViewById(R.id.btn_usercenter_loginout).performClick();
		hearsLogout(before);
		assertNull(XMUtils.getLoginedUser());
		assertEquals("", Accounts.find(name).session);
		assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
		assertTrue(main.isFinishing());
		Screens.started(PaymentCenterLogin.class);
	}

	@Test
	public void floatingMenuOpensTheUserCenterTheForumAndSwitchesAccount() throws Exception {
		GameActivity game = Screens.startGame().get();
		String name = Screens.registered("abc123");
		Center.logIn(game, name, "abc123");
		Center.idle(6);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertNotNull(popup);
		assertTrue(popup.isShowing());
		View menu = popup.getContentView();

		// a second tap while the menu opens is let go, so the next tap closes it
		View logo = menu.findViewById(R.id.iv_ucenter_float_logo);
		tap(logo);
		tap(logo);
		Center.idle(2);
		assertEquals(View.VISIBLE, menu.findViewById(R.id.ra_ucenter_float_ucenter).getVisibility());
		tap(logo);
		Center.idle(2);
		assertEquals(View.GONE, menu.findViewById(R.id.ra_ucenter_float_ucenter).getVisibility());

		menu.findViewById(R.id.ra_ucenter_float_ucenter).performClick();
		Center.idle(1);
		Screens.started(PaymentCenterMain.class);

		menu.findViewById(R.id.ra_ucenter_float_luntan).performClick();
		assertEquals(UserCenter.forumUrl, Screens.started(MiniBrowserActivity.class).getStringExtra("url"));

		int before = reports.size();
		menu.findViewById(R.id.ra_ucenter_float_change_account).performClick();
		hearsLogout(before);
		assertNull(XMUtils.getLoginedUser());
		assertEquals("", Accounts.find(name).session);
		Screens.started(PaymentCenterLogin.class);
	}

	@Test
	public void noticeFromTheServerShowsAndItsButtonOpensThePage() throws Exception {
		GameActivity game = Screens.startGame().get();
		Map<String, Object> notice = new LinkedHashMap<String, Object>();
		notice.put("notice_content", "新版本礼包已发放");
		notice.put("notice_url", "bbs.paycenter.example/gift");
		UserCenter.notice = notice;
		try {
			game.findViewById(R.id.btn_demo_login).performClick();
			Screens.waitFor("the notice", new Callable<Boolean>() {
				public Boolean call() {
					Dialog dialog = ShadowDialog.getLatestDialog();
					return dialog != null && dialog.isShowing()
							&& dialog.findViewById(R.id.tv_paycenter_dialog_content) != null;
				}
			});
		} finally {
			UserCenter.notice = null;
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("新版本礼包已发放",
				((TextView) dialog.findViewById(R.id.tv_paycenter_dialog_content)).getText().toString());
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		dialog.findViewById(R.id.btn_paycenter_dialog_button_2).performClick();
		assertFalse(dialog.isShowing());
		Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://bbs.paycenter.example/gift", page.getDataString());
	}

	private static void touch(View view, int action, int x) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 100, 0));
	}

	/** A tap, its click still queued: a second tap follows at once. */
	private static void tap(View view) {
		touch(view, MotionEvent.ACTION_DOWN, 10);
		touch(view, MotionEvent.ACTION_UP, 10);
	}

	private void hearsLogout(final int before) throws Exception {
		Screens.waitFor("the host hears the logout", new Callable<Boolean>() {
			public Boolean call() {
				return reports.subList(before, reports.size()).contains("onSDKLogout");
			}
		});
	}
}
