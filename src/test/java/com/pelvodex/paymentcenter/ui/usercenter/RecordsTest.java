package com.pelvodex.paymentcenter.ui.usercenter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sydelia.p727.MMY.GameActivity;
import com.sydelia.p727.MMY.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Accounts;
import standin.StandInServer;

/** The charge and consume records from the user center: week and month pages, sections, load more, none. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

	/**
	 * MINUTE is 60 000 ms and DAY is 86 400 000 ms; each record is placed a whole multiple of them
	 * before now.
	 */
	private static final long MINUTE = 60 * 1000L;
	private static final long DAY = 24 * 60 * MINUTE;

	@Test
	public void chargeRecordsListTheWeekAndMonthAndLoadTheNextPage() throws Exception {
		GameActivity game = Screens.startGame().get();
		String name = Screens.registered("abc123");
		Accounts.Account account = Accounts.find(name);
		long now = System.currentTimeMillis();
		// Twelve charges a minute apart fall in both the week and the month; for example, c11 is
		// 11 minutes old.
		for (int i = 0; i < 12; i++) {
			account.chargeRecords.add(record(now - i * MINUTE, "c" + i, (i + 1) + ".00", "payname", "支付宝"));
		}
		for (int i = 0; i < 3; i++) {
			// Three charges 20 to 22 days old fall in the month but not the week, which makes 15
			// month records; the 60-day record falls in neither list, so no count includes it.
			account.chargeRecords.add(record(now - (20 + i) * DAY, "m" + i, "50.00", "payname", "充值卡"));
		}
		account.chargeRecords.add(record(now - 60 * DAY, "old", "9.00", "payname", "充值卡"));
		// The records are added before login, so the screens' first requests already see them.
		Center.logIn(game, name, "abc123");
		PaymentCenterChargeRecord records = Center.click(Center.openUserCenter(game), R.id.ra_usercenter_charge_record,
				PaymentCenterChargeRecord.class);
		// First pages: 10 of the 12 week records and 10 of the 15 month records.
		ListView week = listed(records, R.id.section_list_view, 10);
		ListView month = listed(records, R.id.section_list_view_month, 10);

		View first = week.getAdapter().getView(0, null, week);
		// The first row's section header carries the year of now, and the date column uses
		// month-day without padding, for example 3-7.
		assertEquals(new SimpleDateFormat("yyyy").format(new Date(now)) + "年", text(first, R.id.header));
		assertEquals(View.VISIBLE, first.findViewById(R.id.header_parent).getVisibility());
		assertEquals(new SimpleDateFormat("M-d").format(new Date(now)), text(first, R.id.tv_date));
		assertEquals("1.00", text(first, R.id.tv_sum));
		assertEquals("支付宝", text(first, R.id.tv_chargetype));
		assertEquals("c0", text(first, R.id.tv_orderno));
		assertEquals("充值金额:", text(first, R.id.example_text_chargesum));

		// After the tap the week list holds all 12 records with c11 last; the month list then
		// loads its remaining 5 to reach 15 with m2 last.
		loadMore(week);
		listed(records, R.id.section_list_view, 12);
		assertEquals("c11", text(week.getAdapter().getView(11, null, week), R.id.tv_orderno));
		loadMore(month);
		listed(records, R.id.section_list_view_month, 15);
		assertEquals("m2", text(month.getAdapter().getView(14, null, month), R.id.tv_orderno));
	}

	@Test
	public void consumeRecordsShowTheTipWhenThereAreNoneAndLoadWithoutRepeating() throws Exception {
		GameActivity game = Screens.startGame().get();
		String name = Screens.registered("abc123");
		Center.logIn(game, name, "abc123");
		PaymentCenterMain main = Center.openUserCenter(game);

		final PaymentCenterConsumeRecord none = Center.click(main, R.id.ra_usercenter_pay_record,
				PaymentCenterConsumeRecord.class);
		// The month list's parent holds its own tip view, separate from the first tip found on the
		// screen as a whole.
		final View monthPage = (View) none.findViewById(R.id.section_list_view_month).getParent();
		Screens.waitFor("the month tip", new Callable<Boolean>() {
			public Boolean call() {
				return monthPage.findViewById(R.id.tv_tip).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals("这段时间还没有消费过哦~", ((TextView) none.findViewById(R.id.tv_tip)).getText().toString());
		assertEquals("这段时间还没有消费过哦~", text(monthPage, R.id.tv_tip));

		List<Map<String, Object>> ledger = Accounts.find(name).payRecords;
		long now = System.currentTimeMillis();
		// Twenty purchases a minute apart fill two pages of 10 in both lists.
		for (int i = 0; i < 20; i++) {
			ledger.add(record(now - i * MINUTE, "p" + i, "6.00", "productName", "金币礼包"));
		}
		PaymentCenterConsumeRecord records = Center.click(main, R.id.ra_usercenter_pay_record,
				PaymentCenterConsumeRecord.class);
		ListView week = listed(records, R.id.section_list_view, 10);
		listed(records, R.id.section_list_view_month, 10);
		View first = week.getAdapter().getView(0, null, week);
		assertEquals("金币礼包", text(first, R.id.tv_chargetype));
		assertEquals("消费金额:", text(first, R.id.example_text_chargesum));

		loadMore(week);
		listed(records, R.id.section_list_view, 20);
		// the page after is empty: the week keeps its rows and the month is not loaded again
		loadMore(week);
		Screens.waitFor("the empty page", new Callable<Boolean>() {
			public Boolean call() {
				// Six requests by this point: one per list for each of the two opened screens,
				// plus the two footer taps.
				return StandInServer.get().logged("a=getpaylist").size() == 6;
			}
		});
		// About a second of further idling lets any extra request show up before the count is
		// checked again.
		for (int i = 0; i < 10; i++) {
			Thread.sleep(100);
			Center.idle(1);
		}
		assertEquals(6, StandInServer.get().logged("a=getpaylist").size());
		View footer = week.getAdapter().getView(week.getAdapter().getCount() - 1, null, week);
		assertEquals("查看更多", text(footer, R.id.xlistview_footer_hint_textview));
		assertEquals(View.VISIBLE, footer.findViewById(R.id.xlistview_footer_hint_textview).getVisibility());
		// 21 is the 20 rows plus the footer, and 11 is the month's first 10 plus its footer, so
		// the empty page removed nothing and the month list never asked for more.
		assertEquals(21, week.getCount());
		assertEquals(11, ((ListView) records.findViewById(R.id.section_list_view_month)).getCount());
	}

	/**
	 * Builds one ledger entry; the type name goes under the key passed in, because charge and
	 * consume records keep it under different keys.
	 */
	private static Map<String, Object> record(long time, String orderid, String money, String nameKey, String name) {
		Map<String, Object> record = new LinkedHashMap<String, Object>();
		record.put("time", Long.valueOf(time));
		record.put("orderid", orderid);
		record.put("money", money);
		record.put(nameKey, name);
		return record;
	}

	/** The list once the ListView holds that many rows (and its load-more footer). */
	private static ListView listed(Activity records, int id, final int rows) throws Exception {
		final ListView list = (ListView) records.findViewById(id);
		Screens.waitFor(rows + " rows", new Callable<Boolean>() {
			public Boolean call() {
				// getCount includes the footer, hence rows + 1; a null adapter means the first
				// page hasn't arrived yet.
				return list.getAdapter() != null && list.getCount() == rows + 1;
			}
		});
		return list;
	}

	/** A tap on the list's footer, as the user asks for the next page. */
	private static void loadMore(ListView list) {
		// Clicks the view built for the last position, which is the footer.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
