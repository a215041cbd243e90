/*
 * Collects a feedback message and a contact handle, checks both, and submits them through the
 * account factory's sendFQSToServer while a progress dialog shows. Tapping the contact label opens
 * a list dialog. Its adapter reports the picked row to MyHandler with the row index in arg1. The
 * handler stores that index in the static CANCEL_CONTACT_TYPE and shows the chosen label. On send,
 * MyOnClickListener uses that index to pick a regex and an error text, then posts the request. The
 * server callbacks send SEND_FQS_SUCCESS or SEND_FQS_FAIL to the same handler, which shows a toast
 * and closes the progress dialog. The activity registers with PaymentActivityManager on create,
 * and the back key, exit and cancel pop it again.
 */
package com.pelvodex.paymentcenter.ui.usercenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvodex.paymentcenter.business.ResponseCallBack;
import com.pelvodex.paymentcenter.business.dao.IAccountDao;
import com.pelvodex.paymentcenter.business.factory.AccountFactory;
import com.pelvodex.paymentcenter.model.UserBean;
import com.pelvodex.paymentcenter.ui.util.MyDialogFactory;
import com.pelvodex.paymentcenter.ui.util.PrePaidCradAdapter;
import com.pelvodex.paymentcenter.ui.util.view.MyDialogContentView;
import com.pelvodex.paymentcenter.ui.util.view.MyProgressDialog;
import com.pelvodex.paymentcenter.util.PaymentActivityManager;
import com.pelvodex.paymentcenter.util.PaymentConstants;
import com.pelvodex.paymentcenter.util.PaymentLog;
import com.pelvodex.paymentcenter.util.PaymentResourceFileUtil;
import com.pelvodex.paymentcenter.util.PaymentScreenUtil;
import com.pelvodex.paymentcenter.util.PaymentToast;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 问题反馈页面
 *
 */
public class PaymentCenterFeedBack extends Activity {
    /**
     * These codes and PrePaidCradAdapter.ADAPTER_TYPE_CONTACT are case labels in one switch in
     * MyHandler, so a duplicate value would fail to compile.
     */
    private static final int SEND_FQS_SUCCESS = 1;
    private static final int SEND_FQS_FAIL = 2;
    Context context;
    private IAccountDao accountDao = null;
    private String name;
    private String pass;
    private TextView tv_regist_title = null;
    /**
     * Created in initUtil on the UI thread. It receives both the server results and the
     * contact-type selections.
     */
    MyHandler myHandler = null;
    /**
     * Shown during a send. The handler dismisses it and sets it back to null.
     */
    MyProgressDialog dialog = null;
    EditText txtContent = null;
    LinearLayout btn_fqs_exit;
    Button btn_send_fqs;
    Button btn_fqs_cancel = null;

    // 新的联系方式
    private String[] connectList = { "QQ", "电话", "邮箱" };
    EditText et_connect = null;
    /**
     * This is an index into type_List (0 QQ, 1 phone, 2 mail), not one of the CONNECT_ constants.
     * Because it is static, a pick carries over to later instances in the same process. Before any
     * pick it is 0, so QQ is the default.
     */
    static int CANCEL_CONTACT_TYPE = 0;// 选中的联系方式类型
    /**
     * These are the values checkIsValid tests. Mail is 1 and phone is 2, while type_List has phone
     * at 1 and mail at 2, which is why onClick maps one to the other.
     */
    int CONNECT_QQ = 0;// QQ账号类型
    int CONNECT_MAIL = 1;// 邮箱账号类型
    int CONNECT_PHONE = 2;// 电话账号类型

    /**
     * The field is kept so a new dialog can dismiss the old one, and so the handler only accepts a
     * pick while this dialog is showing.
     */
    Dialog dialog_choose_contact_type = null;// 点击弹出联系方式对话框
    List type_List = null;
    TextView tv_contact = null;

    /**
     * 检测数据有效性
     *
     * @return
     */
    final boolean checkData() {
        boolean flag = true;
        // Trimming makes whitespace-only input such as "   " count as empty, so it gets the toast.
        String content = txtContent.getText().toString().trim();// 产品问题咨询内容

        if (content.length() == 0) {
            flag = false;
            PaymentToast.ToastLong(context, "请填写反馈信息~");
        }

        return flag;
    }

    /**
     * 按联系方式类型检测联系方式的有效性
     *
     * @return
     */
    final boolean checkIsValid(int CONTACT_TYPE) {
        boolean flag = false;
        // 定义验证手机号的正则表达式
        String reg = "^((\\(\\d{3}\\))|(\\d{3}\\-))?(1[3-9]\\d{9}|15[89]\\d{8})$";
        // The text is not trimmed, so a trailing space makes every pattern fail.
        String con = et_connect.getText().toString();// 联系方式内容
        if (CONTACT_TYPE == CONNECT_MAIL) {
            reg = "^[\\w-]+(\\.[\\w-]+)*@[\\w-]+(\\.[\\w-]+)+$";
        } else if (CONTACT_TYPE == CONNECT_QQ) {
            // QQ needs 5 to 11 digits with no leading zero. "10001" passes; "01234" and "1234"
            // fail.
            reg = "^[1-9][0-9]{4,10}$";
        }

        Pattern pattern = Pattern.compile(reg);
        // find() is used, but the ^ and $ anchors still require the whole input to match.
        flag = pattern.matcher(con).find();

        return flag;
    }

    /**
     * 按物理键
     */
    private void clickReturnForResult() {
        PaymentActivityManager.getActivityManager().popActivity(this);
    }

    /**
     * 创建联系方式类型选择对话框
     */
    final void createContactTypeDialog() {
        MyDialogContentView content = new MyDialogContentView(context);
        content.setTitle("请选择联系方式类型");
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is looked up by name through PaymentResourceFileUtil, not through generated R
        // ids.
        LinearLayout ll_description_prepaid_card = (LinearLayout) inflater
                .inflate(
                        PaymentResourceFileUtil.GetXML(context, "layout",
                                "paycenter_layout_prepaid_choice"), null);
        ListView lv_description_prepaid_card = (ListView) ll_description_prepaid_card
                .findViewById(PaymentResourceFileUtil.GetXML(context, "id",
                        "lv_prepaid_card_choice"));

        // The adapter gets the same handler and the three-entry type_List.
        PrePaidCradAdapter adapter = new PrePaidCradAdapter(context,
                PrePaidCradAdapter.ADAPTER_TYPE_CONTACT, type_List,
                myHandler);
        lv_description_prepaid_card.setAdapter(adapter);

        content.addView(ll_description_prepaid_card);
        // The old dialog is closed before the field is overwritten. Otherwise it would stay on
        // screen with no reference left to dismiss it, and the handler's isShowing check would
        // only see the new one.
        if (dialog_choose_contact_type != null
                && dialog_choose_contact_type.isShowing()) {
            dialog_choose_contact_type.dismiss();
        }

        dialog_choose_contact_type = MyDialogFactory.createMyAlertDialog(context,
                content);
        // The dialog takes 80% of the screen width, e.g. 1080 px gives 864.
        int width = (int) (0.8 * PaymentScreenUtil.getScreenWidth(context));// 对话框显示的宽度
        // 设置对话框显示的参数
        Window dialogWindow = dialog_choose_contact_type.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.y = 0; // 设置Y轴偏移量
        lp.width = width;// 设置窗口宽度

        // The edited LayoutParams take effect only once they are written back here.
        dialogWindow.setAttributes(lp);
        // Touching outside does not close the list. A pick closes it through the handler.
        dialog_choose_contact_type.setCanceledOnTouchOutside(false);
        dialog_choose_contact_type.show();
    }

    /**
     * 获取资源文件中的id
     *
     * @param type
     *            布局资源文件中的id标识方式定义在string、drawable、id
     * @param name
     *            布局资源文件中的控件的名字
     * @return
     */
    private int getViewId(String type, String name) {
        return PaymentResourceFileUtil.GetXML(this, type, name);
    }

    /**
     * 初始化工具
     */
    private void initUtil() {
        // The order here fixes the indexes: 0 QQ, 1 phone, 2 mail. The handler, the regex mapping
        // in onClick and the value sent to the server all rely on it.
        type_List = new ArrayList<String>();
        type_List.add(0, connectList[0]);
        type_List.add(1, connectList[1]);
        type_List.add(2, connectList[2]);

        accountDao = AccountFactory.createFactory(this);
        // Built on the UI thread, so the handler binds to that thread's looper and handleMessage
        // runs there.
        myHandler = new MyHandler(this);
        // This is paired with popActivity on back, exit and cancel.
        PaymentActivityManager.getActivityManager().pushActivity(this);
    }

    /**
     * 初始化组件
     */
    private void initView() {
        btn_fqs_exit = (LinearLayout) findViewById(getViewId("id", "la_top_title"));
        btn_send_fqs = (Button) findViewById(getViewId("id", "btn_fqs_send"));
        txtContent = (EditText) findViewById(getViewId("id", "et_fqs_content"));// 反馈消息
        tv_regist_title = (TextView) findViewById(getViewId("id", "tv_top_title"));
        btn_fqs_cancel = (Button) findViewById(getViewId("id", "btn_fqs_cancel"));
        et_connect = (EditText) findViewById(getViewId("id", "et_connect"));
        tv_contact = (TextView) findViewById(getViewId("id", "tv_connect"));

        MyOnClickListener listener = new MyOnClickListener(this);

        tv_contact.setOnClickListener(listener);
        btn_fqs_exit.setOnClickListener(listener);
        btn_send_fqs.setOnClickListener(listener);
        btn_fqs_cancel.setOnClickListener(listener);
    }

    /**
     * 初始化组件的值
     */
    private void initViewValue() {
        tv_regist_title.setText("问题反馈");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        // The layout must be set before initView, because findViewById needs it.
        setContentView(getViewId("layout", "paycenter_activity_feed_back"));

        initUtil();
        initView();
        initViewValue();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 重写这个按键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The activity is popped from the manager, then super still handles the back key.
                clickReturnForResult();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    static class MyHandler extends Handler {
        PaymentCenterFeedBack feedBack;

        public MyHandler(PaymentCenterFeedBack feedBack) {
            this.feedBack = feedBack;
            feedBack.getMainLooper();
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SEND_FQS_SUCCESS:
                    PaymentToast.ToastLong(feedBack.context, "问题已反馈至木蚂蚁");
                    // The dialog is nulled after dismissing, so the next send creates a fresh one
                    // and a late second message does nothing.
                    if (feedBack.dialog != null) {
                        feedBack.dialog.dismiss();
                        feedBack.dialog = null;
                    }
                    break;
                case SEND_FQS_FAIL:
                    PaymentToast.ToastLong(feedBack.context, "问题反馈有些问题，再试一次吧");
                    if (feedBack.dialog != null) {
                        feedBack.dialog.dismiss();
                        feedBack.dialog = null;
                    }
                    break;
                // arg1 is used as an index into type_List, so it must be 0–2.
                case PrePaidCradAdapter.ADAPTER_TYPE_CONTACT:// 联系方式类型已选择
                    // A selection that arrives after the dialog has closed is ignored.
                    if (feedBack.dialog_choose_contact_type != null && feedBack.dialog_choose_contact_type.isShowing()) {
                        feedBack.dialog_choose_contact_type.dismiss();
                        CANCEL_CONTACT_TYPE = msg.arg1;
                        feedBack.tv_contact.setText((CharSequence) feedBack.type_List.get(CANCEL_CONTACT_TYPE));
                        PaymentLog.getInstance().d("联系方式 : " + CANCEL_CONTACT_TYPE);
                    }
                    break;

                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    /**
     * One instance serves all four views and tells them apart by reference.
     */
    static class MyOnClickListener implements View.OnClickListener {
        PaymentCenterFeedBack feedBack;

        MyOnClickListener(PaymentCenterFeedBack feedBack) {
            this.feedBack = feedBack;
        }

        @Override
        public void onClick(View v) {
            if (v == feedBack.btn_send_fqs) {// 发送问题反馈


                // Checks run in order: content, blank contact, contact format. Each one shows a
                // toast and returns, so only the first failure appears.
                boolean flag = feedBack.checkData();
                if (!flag) {// 检测反馈内容的有效性
                    return;
                }

                Editable eb = feedBack.et_connect.getText();
                // Only this blank check trims the text.
                if (eb == null || eb.toString().trim().equals("")) {
                    PaymentToast.ToastLong(feedBack.context, "请填写联系方式~");
                    return;
                }
                // 联系方式的有效性验证
                String str = "";
                // The list index is mapped to checkIsValid's constants: 0→QQ (0), 1→phone (2),
                // 2→mail (1). Any other index keeps its raw value and an empty message, and
                // checkIsValid applies the phone pattern to anything that is not 0 or 1.
                int CONNECT_TYPE = CANCEL_CONTACT_TYPE;
                if (CANCEL_CONTACT_TYPE == 0) {
                    CONNECT_TYPE = feedBack.CONNECT_QQ;
                    str = "请填入合法QQ号~";
                } else if (CANCEL_CONTACT_TYPE == 1) {
                    CONNECT_TYPE = feedBack.CONNECT_PHONE;
                    str = "请填入合法的手机号~";
                } else if (CANCEL_CONTACT_TYPE == 2) {
                    CONNECT_TYPE = feedBack.CONNECT_MAIL;
                    str = "请填入合法的邮箱地址~";
                }

                boolean vasid = feedBack.checkIsValid(CONNECT_TYPE);
                if (!vasid) {
                    PaymentToast.ToastLong(feedBack.context, str);
                    return;
                }

                // The dialog is shown before the request and only closed when the handler gets a
                // result message.
                feedBack.dialog = new MyProgressDialog(feedBack.context);
                feedBack.dialog.setMessage("问题反馈中...");
                feedBack.dialog.show();

                UserBean user = PaymentConstants.NOW_LOGIN_USER;// 用户账号
                // The list index is sent (sendFQSToServer names 0 qq, 1 phone, 2 email). The contact
                // text goes out untrimmed, while the blank check above used the trimmed text.
                AccountFactory.createFactory(feedBack.context).sendFQSToServer(user.getUid(),
                        feedBack.txtContent.getText().toString(), CANCEL_CONTACT_TYPE, eb.toString(),
                        new ResponseCallBack() {

                            // The callbacks only post a message, so the toast and dialog work runs
                            // on the handler's thread whichever thread calls them.
                            @Override
                            public void onFail(Object object) {
                                feedBack.myHandler.sendEmptyMessage(SEND_FQS_FAIL);
                            }

                            @Override
                            public void onSuccess(Object object) {
                                feedBack.myHandler.sendEmptyMessage(SEND_FQS_SUCCESS);
                            }
                        });

            } else if (v == feedBack.btn_fqs_exit) {// 退出反馈Activity
                // Exit and cancel do the same thing.
                PaymentActivityManager.getActivityManager().popActivity(feedBack);
            } else if (v == feedBack.btn_fqs_cancel) {// 取消反馈Activity
                PaymentActivityManager.getActivityManager().popActivity(feedBack);
            } else if (v == feedBack.tv_contact) {
                // The dialog is rebuilt on each tap.
                feedBack.createContactTypeDialog();
            }
        }
    }
}
