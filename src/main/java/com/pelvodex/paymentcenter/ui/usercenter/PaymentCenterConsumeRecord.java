/*
 * Shows the logged-in user's consume records on two swipeable pages, with the week page for
 * element "1" and the month page for any other element. onCreate builds the views, creates a
 * Handler on the main looper and requests the first week page. The Handler's first week reply
 * starts the month request, so the two loads run one after the other. initData asks AccountFactory
 * for a slice of records and parses the JSON "result" array into AccountResult items, which it
 * appends to list or listMonth. It then posts a message code that tells the Handler which UI step
 * to run. Tabs and ScrollLayout screens stay in step through select.
 */
package com.pelvodex.paymentcenter.ui.usercenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvodex.paymentcenter.business.ResponseCallBack;
import com.pelvodex.paymentcenter.business.factory.AccountFactory;
import com.pelvodex.paymentcenter.model.AccountRecord;
import com.pelvodex.paymentcenter.model.AccountResult;
import com.pelvodex.paymentcenter.model.UserBean;
import com.pelvodex.paymentcenter.ui.usercenter.adapter.RecordAdapter;
import com.pelvodex.paymentcenter.ui.usercenter.adapter.SectionListAdapter;
import com.pelvodex.paymentcenter.ui.usercenter.view.PinnedHeaderListView;
import com.pelvodex.paymentcenter.ui.util.view.Loading;
import com.pelvodex.paymentcenter.ui.util.view.ScrollLayout;
import com.pelvodex.paymentcenter.ui.util.view.TabLayout;
import com.pelvodex.paymentcenter.util.Constants;
import com.pelvodex.paymentcenter.util.PaymentActivityManager;
import com.pelvodex.paymentcenter.util.PaymentConstants;
import com.pelvodex.paymentcenter.util.PaymentLog;
import com.pelvodex.paymentcenter.util.PaymentResourceFileUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PaymentCenterConsumeRecord extends Activity implements
        View.OnClickListener, View.OnTouchListener,
        PinnedHeaderListView.ListViewListener,
        ScrollLayout.ZDYOnScreenChangeListener {
    /**
     * Set to this activity in onCreate before any resource lookup, because getViewId and every
     * PaymentResourceFileUtil call read it.
     */
    private Context context = null;
    private LinearLayout la_top = null;
    private TextView tv_charge_record_top = null;

    private ScrollLayout scrollLayout = null;
    private TabLayout tb_charge_record = null;
    /**
     * Filled by initUtil, which must run before initTabView hands this list to TabLayout.
     */
    private List<String> list_tab = null;
    LinearLayout btnChargeRecordBack;

    /**
     * Looks up a resource id by its type and name through PaymentResourceFileUtil, so it only
     * works after context is set.
     */
    final int getViewId(String type, String key) {
        return PaymentResourceFileUtil.GetXML(context, type, key);
    }

    /**
     * 初始化Handler消息标识
     */
    private static final int GET_WEEK_DATA_SUCCESS = 1;
    /**
     * Codes 1 to 4 drive the week page and 11 to 14 the month page. A GET_*_SUCCESS code builds a
     * fresh adapter, while a LOAD_MORE_*_SUC code only refreshes the existing one.
     */
    private static final int LOAD_MORE_WEEK_DATA_SUC = 2;
    private static final int LOAD_WEEK_DATA_FAIL = 3;
    private static final int WEEK_DATA_NULL_FLAG = 4;

    private static final int GET_MONTH_DATA_SUCCESS = 11;
    private static final int LOAD_MORE_MONTH_DATA_SUC = 12;
    private static final int LOAD_MONTH_DATA_FAIL = 13;
    private static final int MONTH_DATA_NULL_FLAG = 14;

    /**
     * When element is "1" it uses startIndex, offset and list; any other value uses the month
     * fields and listMonth. Records are appended inside the callback before the message is posted,
     * so the Handler always sees the lists already filled.
     */
    final void initData(int message, final String element) {
        // getUid is called on this user directly, so a logged-in user must be set before this
        // activity loads data.
        UserBean nowLoginUser = PaymentConstants.NOW_LOGIN_USER;
        String startStr = String.valueOf(startIndex);
        String offsetStr = String.valueOf(offset);
        if (!element.equals("1")) {
            startStr = String.valueOf(startIndexMonth);
            offsetStr = String.valueOf(offsetMonth);
        }
        // Copied into a final local so the anonymous callback can post the requested code on
        // success.
        final int flag = message;


        final AccountFactory accountFactory = AccountFactory.createFactory(context);
        accountFactory.getPayRecord(nowLoginUser.getUid(), element, startStr, offsetStr,
                new ResponseCallBack() {
                    @Override
                    public void onFail(Object responseInfo) {
                        // Any failure maps to the page's FAIL code, whatever message was
                        // requested, so first loads and load-more requests share one failure path.
                        if (element.equals("1")) {
                            myHandler.sendEmptyMessage(LOAD_WEEK_DATA_FAIL);
                        } else {
                            myHandler.sendEmptyMessage(LOAD_MONTH_DATA_FAIL);
                        }
                    }

                    @Override
                    public void onSuccess(Object responseInfo) {
                        // A null response adds nothing. The Handler then shows the empty tip only
                        // if that page's list is still empty; otherwise it just ends loading.
                        if (responseInfo == null) {
                            if (element.equals("1")) {
                                myHandler.sendEmptyMessage(WEEK_DATA_NULL_FLAG);
                            } else {
                                myHandler
                                        .sendEmptyMessage(MONTH_DATA_NULL_FLAG);
                            }

                        } else {
                            JSONObject jsonInfo = (JSONObject) responseInfo;
                            JSONArray jsonResult;
                            try {
                                // Each element must carry "mobileinfo", "YEAR", "MONTH", "DAY",
                                // "orderid" and "TIME", and mobileinfo must carry "money". A
                                // missing key throws JSONException and takes the fail path, but
                                // records parsed before the bad element stay in the list.
                                jsonResult = jsonInfo.getJSONArray("result");
                                int jsonlength = jsonResult.length();
                                for (int i = 0; i < jsonlength; i++) {
                                    JSONObject jsonRecord = (JSONObject) jsonResult
                                            .get(i);
                                    JSONObject jsonmobileinfo = jsonRecord
                                            .getJSONObject("mobileinfo");
                                    String time = jsonRecord.getString("YEAR");
                                    // The AccountRecord setters carry other values here: name
                                    // holds money, sessionId holds MONTH-DAY, uid holds YEAR,
                                    // phone holds orderid, loginTime holds productName and
                                    // loginType holds TIME. For example, MONTH "03" with DAY "15"
                                    // gives the sessionId "03-15".
                                    AccountRecord payRecord = new AccountRecord();
                                    payRecord.setName(jsonmobileinfo
                                            .getString("money"));
                                    payRecord.setSessionId(jsonRecord
                                            .getString("MONTH")
                                            + "-"
                                            + jsonRecord.getString("DAY"));
                                    payRecord.setUid(time);
                                    payRecord.setPhone(jsonRecord
                                            .getString("orderid"));
                                    // productName is optional, so loginTime is left unset when it
                                    // is absent.
                                    if (jsonmobileinfo.has("productName")) {
                                        payRecord.setLoginTime(jsonmobileinfo
                                                .getString("productName"));
                                    }
                                    payRecord.setLoginType(jsonRecord
                                            .getString("TIME"));
                                    // The YEAR string is passed to AccountResult a second time,
                                    // alongside the record.
                                    AccountResult result = new AccountResult(
                                            payRecord, time);
                                    if (element.equals("1")) {
                                        list.add(result);
                                    } else {
                                        listMonth.add(result);
                                    }
                                }
                                // Posted only after the whole array parses. An empty "result"
                                // array still posts the success code, with nothing added.
                                myHandler.sendEmptyMessage(flag);
                            } catch (JSONException e) {
                                if (element.equals("1")) {
                                    myHandler.sendEmptyMessage(LOAD_WEEK_DATA_FAIL);
                                } else {
                                    myHandler.sendEmptyMessage(LOAD_MONTH_DATA_FAIL);
                                }

                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    private void initTabView() {
        View view = this.findViewById(getViewId("id", "tab_charge_record"));
        // Tab text is dark gray when unselected and big black when selected, with the
        // pay_tab_pressed drawable marking the selected tab.
        int selectIndex = context.getResources().getColor(
                PaymentResourceFileUtil.GetXML(context, "color", "paycenter_big_black"));
        int slectedDrawableId = PaymentResourceFileUtil.getIdentifier(context, "drawable",
                "pay_tab_pressed");
        tb_charge_record = new TabLayout(context, view, list_tab, context
                .getResources().getColor(
                        PaymentResourceFileUtil.GetXML(context, "color", "paycenter_dark_gray_text")),
                selectIndex, slectedDrawableId, Constants.TAB_NO_PAY_FLAG);
        // Starts on tab 0, which is the week page.
        tb_charge_record.setSeletc(0);
    }

    private void initTopView() {
        la_top = (LinearLayout) this.findViewById(PaymentResourceFileUtil.GetXML(context, "id",
                "la_usercenter_title"));
        tv_charge_record_top = (TextView) la_top
                .findViewById(PaymentResourceFileUtil.GetXML(context, "id", "tv_top_title"));
        tv_charge_record_top.setText("消费记录");
    }

    private void initUtil() {
        list_tab = new ArrayList<String>();
        // The order must match the screen order (week page 0, month page 1), because select uses a
        // tab position as a screen index.
        list_tab.add("本周内");
        list_tab.add("本月内");

    }

    /**
     * Runs initTopView, then initTabView, which needs list_tab. It then inflates the week page and
     * the month page into scrollLayout. Both pages use the ids loading_wait, tv_tip and
     * img_no_data, so each lookup runs on its own inflated view and not on the activity.
     */
    private synchronized void initview() {
        initTopView();
        initTabView();
        btnChargeRecordBack = (LinearLayout) findViewById(getViewId("id",
                "la_top_title"));
        btnChargeRecordBack.setOnClickListener(this);

        LayoutInflater layputInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        scrollLayout = (ScrollLayout) findViewById(getViewId("id",
                "sl_charge_record"));
        View view_Week = layputInflater.inflate(getViewId("layout",
                "paycenter_charge_record_week"), null);
        // The order of addView calls sets the screen index, so the week page added here becomes
        // screen 0.
        scrollLayout.addView(view_Week);
        listViewWeek = (PinnedHeaderListView) view_Week
                .findViewById(getViewId("id", "section_list_view"));
        loadingWeek = (Loading) view_Week
                .findViewById(getViewId("id", "loading_wait"));
        tv_tip_week = (TextView) view_Week
                .findViewById(getViewId("id", "tv_tip"));
        img_tip_week = (ImageView) view_Week
                .findViewById(getViewId("id", "img_no_data"));

        View view_Month = layputInflater.inflate(getViewId("layout",
                "paycenter_charge_record_month"), null);
        scrollLayout.addView(view_Month);
        listViewMonth = (PinnedHeaderListView) view_Month
                .findViewById(getViewId("id", "section_list_view_month"));
        loadingMonth = (Loading) view_Month
                .findViewById(getViewId("id", "loading_wait"));
        tv_tip_month = (TextView) view_Month
                .findViewById(getViewId("id", "tv_tip"));
        img_tip_month = (ImageView) view_Month
                .findViewById(getViewId("id", "img_no_data"));
        // Called last because it uses tb_charge_record and scrollLayout, which are only assigned
        // above.
        setListener();
    }

    private void setListener() {
        tb_charge_record.setOnClickListener(new MyTabOnClickListener());
        scrollLayout.setOnScreenChangeListener(this);
        scrollLayout.setOnTouchListener(this);
    }

    @Override
    public void OnScreenChange(int screen, int ScrollPosition,
                               Boolean isFromUser, int touchSlop) {
        // A swipe passes the new screen to select, so the tab highlight follows the page the user
        // moved to.
        select(screen);

    }


    @Override
    public void onClick(View v) {
        if (v == btnChargeRecordBack) {
            // Pops the entry that onCreate pushed onto PaymentActivityManager.
            PaymentActivityManager.getActivityManager().popActivity(this);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // context must be set before setContentView, because getViewId reads it.
        context = this;
        setContentView(getViewId("layout", "paycenter_activity_charge_record"));
        PaymentActivityManager.getActivityManager().pushActivity(this);
        initUtil();
        initview();

        // The Handler is bound to the main looper so every view update below runs on the UI
        // thread, whichever thread delivers the callback.
        myHandler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case GET_WEEK_DATA_SUCCESS:
                        // list keeps growing as more pages load, so later loads only need
                        // notifyDataSetChanged on this adapter.
                        adapter = new RecordAdapter(list);
                        sectionAdapter = new SectionListAdapter(getLayoutInflater(),
                                adapter, Constants.CONSUME_RECORD_FLAG);
                        listViewWeek.setAdapter(sectionAdapter, 1);
                        listViewWeek.setOnScrollListener(sectionAdapter);
                        int layoutId = getViewId("layout", "paycenter_list_section");
                        listViewWeek
                                .setPinnedHeaderView(getLayoutInflater().inflate(
                                        layoutId, listViewWeek, false));

                        // The week list uses this activity's onLoadMore, while the month list gets
                        // its own anonymous listener below.
                        listViewWeek
                                .setListViewListener(PaymentCenterConsumeRecord.this);
                        // 10 matches the page size. A first page of 7 rows, for example, cannot
                        // have a next page, so pull-to-load is turned off.
                        if (adapter.getCount() < 10) {
                            listViewWeek.setPullLoadEnable(false);
                        } else {
                            listViewWeek.setPullLoadEnable(true);
                        }
                        loadingWeek.setVisibility(View.GONE);
                        // The month request is chained here so it starts only after the first week
                        // reply. isFirst is raised so later week failures or empty replies do not
                        // start it again.
                        initData(GET_MONTH_DATA_SUCCESS, "2");
                        isFirst++;
                        break;
                    case LOAD_MORE_WEEK_DATA_SUC:
                        adapter.notifyDataSetChanged();
                        listViewWeek.stopLoadMore();
                        loadingWeek.setVisibility(View.GONE);
                        // A count that is not a multiple of offset means the last page came back
                        // short. For example, 10 rows plus 6 more gives 16 % 10 = 6, so loading
                        // stops. With exactly 20 rows it stays on, and the next request ends in
                        // the null or empty path.
                        if ((list.size() > 0)
                                && (adapter.getCount() % offset != 0)) {
                            listViewWeek.setPullLoadEnable(false);
                        }
                        break;
                    case LOAD_WEEK_DATA_FAIL:
                        // Shows the error tip over the week page. Rows that were already loaded
                        // stay in the list.
                        tv_tip_week.setVisibility(View.VISIBLE);
                        img_tip_week.setVisibility(View.VISIBLE);
                        tv_tip_week.setText("数据加载错误!");
                        listViewWeek.stopLoadMore();
                        loadingWeek.setVisibility(View.GONE);

                        // isFirst counts week replies, so the month load is started only on the
                        // first one. Later failures from pulling to load more do not
                        // start it again.
                        if (isFirst == 0) {
                            initData(GET_MONTH_DATA_SUCCESS, "2");
                        }
                        isFirst++;
                        break;
                    case WEEK_DATA_NULL_FLAG:
                        listViewWeek.stopLoadMore();
                        loadingWeek.setVisibility(View.GONE);
                        // The empty tip appears only when nothing has been loaded; a null reply to
                        // a load-more request just ends loading.
                        if (list == null || list.size() <= 0) {
                            tv_tip_week.setVisibility(View.VISIBLE);
                            img_tip_week.setVisibility(View.VISIBLE);
                            tv_tip_week.setText("这段时间还没有消费过哦~");
                        }

                        // list.size() is checked first. If the first week reply is null, no
                        // adapter exists yet and list is empty, so the short-circuit keeps adapter
                        // from being read.
                        if (list.size() > 0 && (adapter.getCount() % offset != 0)) {
                            listViewWeek.setPullLoadEnable(false);
                        }
                        if (isFirst == 0) {
                            initData(GET_MONTH_DATA_SUCCESS, "2");
                        }
                        isFirst++;
                        break;
                    case GET_MONTH_DATA_SUCCESS:
                        // Mirrors the week setup for the month page, which has its own adapter,
                        // pinned header and list.
                        adapterMonth = new RecordAdapter(listMonth);
                        sectionAdapterMonth = new SectionListAdapter(getLayoutInflater(),
                                adapterMonth, Constants.CONSUME_RECORD_FLAG);
                        listViewMonth.setAdapter(sectionAdapterMonth, 1);
                        listViewMonth.setOnScrollListener(sectionAdapterMonth);
                        layoutId = getViewId("layout", "paycenter_list_section");
                        listViewMonth
                                .setPinnedHeaderView(getLayoutInflater().inflate(
                                        layoutId, listViewMonth, false));

                        listViewMonth
                                .setListViewListener(new PinnedHeaderListView.ListViewListener() {
                                    @Override
                                    public void onLoadMore() {
                                        // Continues after the rows already shown, so with 10 month
                                        // rows the next request asks for start "10" and count
                                        // "10".
                                        startIndexMonth = adapterMonth.getCount();
                                        offsetMonth = 10;
                                        initData(LOAD_MORE_MONTH_DATA_SUC, "2");

                                    }
                                });
                        // Uses the same threshold of 10 as the week page: a short first page turns
                        // off pull-to-load.
                        if (adapterMonth.getCount() < 10) {
                            listViewMonth.setPullLoadEnable(false);
                        } else {
                            listViewMonth.setPullLoadEnable(true);
                        }
                        loadingMonth.setVisibility(View.GONE);
                        break;
                    case LOAD_MORE_MONTH_DATA_SUC:
                        adapterMonth.notifyDataSetChanged();
                        listViewMonth.stopLoadMore();
                        loadingMonth.setVisibility(View.GONE);
                        if ((listMonth.size() > 0)
                                && (adapterMonth.getCount() % offsetMonth != 0)) {
                            listViewMonth.setPullLoadEnable(false);
                        }
                        break;
                    // Month failures start no further request, because nothing is chained after
                    // the month page.
                    case LOAD_MONTH_DATA_FAIL:
                        tv_tip_month.setVisibility(View.VISIBLE);
                        img_tip_month.setVisibility(View.VISIBLE);
                        tv_tip_month.setText("数据加载错误!");
                        listViewMonth.stopLoadMore();
                        loadingMonth.setVisibility(View.GONE);
                        break;
                    case MONTH_DATA_NULL_FLAG:
                        listViewMonth.stopLoadMore();
                        loadingMonth.setVisibility(View.GONE);
                        if (listMonth == null || listMonth.size() <= 0) {
                            tv_tip_month.setVisibility(View.VISIBLE);
                            img_tip_month.setVisibility(View.VISIBLE);
                            tv_tip_month.setText("这段时间还没有消费过哦~");
                        }

                        // The same short-circuit guard as the week page keeps adapterMonth from
                        // being read when listMonth is empty.
                        if (listMonth.size() > 0
                                && (adapterMonth.getCount() % offsetMonth != 0)) {
                            listViewMonth.setPullLoadEnable(false);
                        }
                        break;
                    default:
                        super.handleMessage(msg);
                        break;
                }
            }
        };
        // Issued last, so myHandler already exists when the callback posts its message code.
        initData(GET_WEEK_DATA_SUCCESS, "1");
    }

    Handler myHandler;
    /**
     * Counts week replies handled through the first-success, fail and null paths.
     * LOAD_MORE_WEEK_DATA_SUC does not raise it.
     */
    int isFirst;
    private int startIndex;

    // 加载更多数据
    @Override
    public void onLoadMore() {
        // Starts the next week request after the rows already in the adapter; for example, 20 rows
        // shown gives start "20" and count "10".
        startIndex = adapter.getCount();
        offset = 10;
        initData(LOAD_MORE_WEEK_DATA_SUC, "1");
    }

    /**
     * Raw list shared by the parse callback, which appends to it, and by RecordAdapter, which
     * displays it.
     */
    List list = new ArrayList();
    /**
     * The page size sent with each week request, also used as the divisor that detects a short
     * last page.
     */
    int offset = 10;
    Loading loadingWeek = null;
    TextView tv_tip_week = null;
    ImageView img_tip_week = null;
    RecordAdapter adapter;
    PinnedHeaderListView listViewWeek;

    /**
     * Tab taps go through the same select used for swipes, so both inputs update the tab and the
     * screen the same way.
     */
    final class MyTabOnClickListener implements TabLayout.OnClickListener {
        @Override
        public void onClick(int position, View v) {
            select(position);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false so touch events are not consumed here and ScrollLayout keeps its own
        // handling.
        return false;
    }

    SectionListAdapter sectionAdapter;

    public void select(int position) {
        tb_charge_record.setSeletc(position);
        // The tab highlight always updates, but the snap is skipped when the ScrollLayout is
        // already on that screen.
        if (position != scrollLayout.getCurScreen()) {
            scrollLayout.snapToScreen(position);
            PaymentLog.getInstance().d(
                    "position : " + position);
        }
    }

    /**
     * Month paging state mirrors the week fields and is kept separate so each page pages on its
     * own.
     */
    int startIndexMonth;
    List listMonth = new ArrayList();
    int offsetMonth = 10;
    Loading loadingMonth = null;
    TextView tv_tip_month = null;
    ImageView img_tip_month = null;
    RecordAdapter adapterMonth;
    PinnedHeaderListView listViewMonth;
    SectionListAdapter sectionAdapterMonth;
}
