/*
 * Shows an update prompt dialog, downloads the update package through a bound download service,
 * saves the progress, and then installs the package, either directly or after patching it into a
 * new APK. The flow runs getInstance, then init(), which builds the handler, preferences, views,
 * texts and click listeners, and then starts and binds DownService. Once the service connects, its
 * handle is stored in PaymentCenterInstance.downService and the dialog is shown with any saved
 * progress. The submit button's text is the download state: a click either starts the download
 * through down() or pauses it. Download callbacks update the views only through the main-looper
 * mHandler, and the MD5 success callback chooses between installing, patching or showing an error
 * toast.
 */
package com.pelvodex.paymentcenter.ui;

import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvodex.down.core.DownloadTask;
import com.pelvodex.down.listener.DownLoadListener;
import com.pelvodex.down.bean.DownloadBean;
import com.pelvodex.down.bean.DownloadSpec;
import com.pelvodex.down.service.DownBinder;
import com.pelvodex.down.service.DownService;
import com.pelvodex.paymentcenter.ui.util.PatchUtils;
import com.pelvodex.paymentcenter.ui.util.PatchUtils.IPatchApk;
import com.pelvodex.paymentcenter.util.Constants;
import com.pelvodex.paymentcenter.util.PaymentConstants;
import com.pelvodex.paymentcenter.util.PaymentFileUtil;
import com.pelvodex.paymentcenter.util.PaymentLog;
import com.pelvodex.paymentcenter.util.PaymentResourceFileUtil;
import com.pelvodex.paymentcenter.util.PaymentScreenUtil;
import com.pelvodex.paymentcenter.util.PaymentSharedPerferenceUtil;
import com.pelvodex.paymentcenter.util.PaymentToast;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentCenterDownLoadService extends Service implements android.view.View.OnClickListener {

    static {
        // Runs once when the class is first loaded, before any instance exists, so the native
        // library "apkpatch" must be packaged or class loading fails.
        System.loadLibrary("apkpatch");
    }

    JSONObject jsonObject;
    Context context;
    private Handler handler;
    Button btn_submit;
    private Button btn_cancel;
    Dialog dialog;
    View layout;
    TextView tv_remond;
    private TextView tv_title;
    ProgressBar pb;
    TextView paycenter_down_tip;
    /**
     * Holds the instance most recently made by getInstance; it is set back to null on cancel and
     * when MD5 verification succeeds.
     */
    static PaymentCenterDownLoadService payService;
    /**
     * Static and shared by all instances; several methods create it lazily when it is null,
     * because init() may not have set it yet.
     */
    static PaymentSharedPerferenceUtil sharedUtil;
    /**
     * Main-looper handler set by initTools(); every download callback posts its view changes
     * through it, so init() must run before the service can connect.
     */
    static MyHandler mHandler = null;
    WindowManager wm = null;
    private WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
    private String updateFileSize;
    private String update_url;
    /**
     * Download folder on external storage, ending with a slash; down() creates it when it is
     * missing.
     */
    String savePath = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/download/";
    public static ServiceConnection conn = null;
    private DownloadBean downBean;

    /**
     * The Service is built by hand with a caller's context, so all resource lookups, dialogs and
     * preferences use this context field and not the Service's own.
     */
    public PaymentCenterDownLoadService(Context context) {
        this.context = context;
        System.out.println("oncreate.............");
    }

    /**
     * Starts DownService so it keeps running on its own, then binds to it with BIND_AUTO_CREATE;
     * the dialog appears only after the connection succeeds.
     */
    private void bindService(JSONObject jsonObject) {
        Intent DownIntent = new Intent(context, DownService.class);
        context.startService(DownIntent);
        conn = new ServiceConnection() {
            public void onServiceConnected(ComponentName name,
                                           IBinder binder) {
                PaymentLog.getInstance().d("PaymentCenterInstance+绑定下载服务成功");
                // Casts the binder to DownBinder and keeps the handle that setDownType(4) returns;
                // down(), onClick and the listeners all read this shared field.
                PaymentCenterInstance.downService = (((DownBinder) binder)
                        .setDownType(4));

                // Posts dialog creation to the main-looper handler, so it runs after this callback
                // returns and touches views on the UI thread.
                mHandler.post(new Runnable() {
                    public void run() {
                        createWindowView();
                    }
                });
            }

            public void onServiceDisconnected(ComponentName componentname) {
                PaymentLog.getInstance().d("PaymentCenterInstance+绑定下载服务失败");
                // Clearing the handle makes down() skip enqueuing and makes cancel skip
                // stopDownload.
                PaymentCenterInstance.downService = null;
            }
        };
        context.bindService(DownIntent, conn, Context.BIND_AUTO_CREATE);
    }

    /**
     * Wipes the whole download-record store, so the next dialog does not offer to resume a
     * finished download.
     */
    final void clearUpdateSet() {
        sharedUtil.clear();
    }

    final void createWindowView() {
        // Resolves the dialog theme by resource name through the resource util instead of a
        // compiled R id.
        int id = getViewId("style", "paycenter_dialogstyle");
        dialog = new Dialog(context, id);

        dialog.setContentView(layout);
        int width = PaymentScreenUtil.getScreenWidth(context);
        int height = PaymentScreenUtil.getScreenHeight(context);
        // Uses 80% of the width in portrait and 60% in landscape; for example, 1080x1920 gives 864
        // and 1920x1080 gives 1152.
        int defaultWidth = height > width ? (int) (width * 0.8)
                : (int) (width * 0.6);

        Window dialogWindow = dialog.getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.y = 0;
        lp.width = defaultWidth;
        dialogWindow.setAttributes(lp);

        // Touching outside does not close the dialog, so the user must choose one of its two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Runs after show() so the saved progress replaces the default reminder layout in a dialog
        // that is already visible.
        getLastDownData();
    }

    /**
     * Switches the dialog to progress mode and enqueues a new DownloadBean; if the service handle
     * is null, only the views change.
     */
    private void down() {

        tv_remond.setVisibility(View.GONE);
        pb.setVisibility(View.VISIBLE);
        paycenter_down_tip.setVisibility(View.VISIBLE);
        if (PaymentCenterInstance.downService != null) {
            setDownListener();
            // Stays null when "increment" or "increment_filemd5" is missing; the exception is
            // printed and the download still goes ahead.
            String md5 = null;
            try {
                JSONObject increment = jsonObject.getJSONObject("increment");
                md5 = increment.getString("increment_filemd5");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            File file = new File(savePath);
            if (!file.exists()) {
                file.mkdirs();
            }
            downBean = new DownloadBean();
            downBean.setTag("1000");
            downBean.setPackageName(context.getPackageName());
            downBean.setSuffix(".apk");
            downBean.setSavePath(savePath);
            downBean.setAppName(PaymentConstants.MMY_APP_NAME);

            downBean.setUrl(update_url);
            downBean.setDownloadMode("1");
            // Any value shorter than five characters, including null, becomes an empty string; for
            // example "abc" is stored as "".
            if (md5 == null || md5.length() < 5) {
                md5 = "";
            }
            downBean.setMd5(md5);// 文件的MD5值;
            String appName = context.getPackageManager()
                    .getApplicationLabel(context.getApplicationInfo()).toString();
            // The file name is the app's label, an underscore, the bean's soft id and ".apk", for
            // example "Game_12.apk" for soft id 12.
            downBean.setFileName(appName + "_" + downBean.getSoftId()
                    + downBean.getSuffix());
            // Progress and the final result come back through the listener registered by
            // setDownListener() above.
            PaymentCenterInstance.downService.addDownload(downBean);
        }
    }

    /**
     * Builds a new instance on every call and overwrites payService, so callers must keep the
     * returned object and call init() on it.
     */
    public static PaymentCenterDownLoadService getInstance(Context context) {
        payService = new PaymentCenterDownLoadService(context);
        return payService;
    }

    /**
     * Reads the saved path, total size and downloaded size, and changes the views only if a file
     * still exists at the saved path; otherwise the reminder layout from initValue stays.
     */
    private void getLastDownData() {
        if (sharedUtil == null) {
            sharedUtil = new PaymentSharedPerferenceUtil(context,
                    Constants.DOWN_RECORD_FILE_NAME);
        }
        final String path = sharedUtil.getString(Constants.SDCARD_POSI, null);

        int fileSize = sharedUtil.getInteger(Constants.FILE_SIZE, 0);
        int downSize = sharedUtil.getInteger(Constants.DOWN_SIZE, 0);
        if (path != null && new File(path).exists()) {
            // A known total shows the saved progress; for example, 2,000,000 of 5,000,000 shows
            // 40% with the resume message.
            if (fileSize > 0) {
                tv_remond.setVisibility(View.GONE);
                pb.setVisibility(View.VISIBLE);
                paycenter_down_tip.setVisibility(View.VISIBLE);
                pb.setMax(fileSize);
                pb.setProgress(downSize);
                paycenter_down_tip.setText("继续上次下载");
            } else {
                tv_remond.setVisibility(View.GONE);
                pb.setVisibility(View.VISIBLE);
                // With no saved size, the bar is shown with the start message and keeps the
                // placeholder maximum of 100.
                paycenter_down_tip.setVisibility(View.VISIBLE);
                paycenter_down_tip.setText("开始下载...");
            }
        }

    }

    /**
     * Resolves a resource id from its type and name, such as "style" and "paycenter_dialogstyle".
     */
    private int getViewId(String typeString, String nameString) {
        return PaymentResourceFileUtil.GetXML(context, typeString, nameString);
    }

    private void initListener() {
        btn_cancel.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    /**
     * Replaces the static handler and preference store every time init() runs.
     */
    private void initTools() {
        mHandler = new MyHandler(context);
        sharedUtil = new PaymentSharedPerferenceUtil(context,
                Constants.DOWN_RECORD_FILE_NAME);

    }

    /**
     * Fills the texts before the download starts; the bar's maximum of 100 is a placeholder until
     * real byte counts arrive.
     */
    private void initValue() {
        paycenter_down_tip.setVisibility(View.GONE);
        pb.setMax(100);
        tv_remond.setVisibility(View.VISIBLE);
        btn_submit.setText(PaymentResourceFileUtil.GetXML(context, "string",
                "str_paycenter_update_submit"));
        btn_cancel.setText(PaymentResourceFileUtil.GetXML(context, "string",
                "str_paycenter_login_exit"));
        tv_remond.setText(PaymentResourceFileUtil.GetXML(context, "string",
                "str_paycenter_update_dialog"));
        updateFileSize = PaymentCenterInstance.getInstance(context).getUpdateFileSize();
        // Replaces the resource text set just above with a message that includes the update size
        // in MB.
        tv_remond.setText("哇,游戏有新内容了选择更新会下载" + updateFileSize + "MB的更新包,也可以选择暂时不更新~");

        tv_title.setText(PaymentResourceFileUtil.GetXML(context, "string",
                "str_paycneter_update_title"));

        update_url = PaymentCenterInstance.getInstance(context).getUpdateUrl();
        jsonObject = PaymentCenterInstance.getInstance(context).getJsonObject();
        try {
            // close_status "1" means that cancelling quits the game; onClick makes the same check,
            // and the message here warns about it.
            if (jsonObject.has("close_status")
                    && jsonObject.getString("close_status").equals("1")) {
                tv_remond
                        .setText("哇,游戏有新内容了,选择更新会下载"
                                + updateFileSize
                                + "MB的更新包,选择取消将会退出游戏~");

            }
        } catch (JSONException e) {
            PaymentLog.getInstance().E("PaymentCenterDownLoadService", e);
        }

    }

    /**
     * Inflates the layout with no parent and looks up each view by resource name; it must run
     * before initValue and initListener, which use these views.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = (RelativeLayout) inflater
                .inflate(PaymentResourceFileUtil.GetXML(context, "layout",
                        "paycenter_update_dialog"), null);
        btn_submit = (Button) layout.findViewById(PaymentResourceFileUtil
                .GetXML(context, "id", "btn_update_submit"));
        btn_cancel = (Button) layout.findViewById(PaymentResourceFileUtil
                .GetXML(context, "id", "btn_update_cancel"));
        tv_remond = (TextView) layout.findViewById(PaymentResourceFileUtil
                .GetXML(context, "id", "tv_paycenter_update_dialog_remond"));
        tv_title = (TextView) layout.findViewById(PaymentResourceFileUtil
                .GetXML(context, "id", "tv_paycenter_update_dialog_title"));
        pb = (ProgressBar) layout.findViewById(PaymentResourceFileUtil.GetXML(
                context, "id", "pb_update_download"));
        paycenter_down_tip = (TextView) layout.findViewById(PaymentResourceFileUtil
                .GetXML(context, "id", "paycenter_down_tip"));
    }

    /**
     * Registers the callbacks that drive the dialog during a download; their bodies change views
     * only inside runnables posted to mHandler.
     */
    private void setDownListener() {
        PaymentCenterInstance.downService
                .setDownLoadListener(new DownLoadListener() {

                    @Override
                    public void onDownError(DownloadTask task, int retryCount,
                                            int errorType) {
                        // On error the reminder comes back, the bar is hidden and the button
                        // becomes "重试", so the next click calls down() again; the service download
                        // is also stopped.
                        mHandler.post(new Runnable() {
                            public void run() {
                                tv_remond.setVisibility(View.VISIBLE);
                                pb.setVisibility(View.GONE);
                                paycenter_down_tip
                                        .setVisibility(View.GONE);
                                tv_remond.setText("下载失败,请稍后重试");
                                btn_submit.setText("重试");
                                PaymentCenterInstance.downService.stopDownload();
                            }
                        });
                    }

                    @Override
                    public void onDownStart(DownloadTask task) {
                        PaymentLog.getInstance().i(task.getRequest().getTag() + "开始下载...");
                        mHandler.post(new Runnable() {
                            public void run() {
                                // Setting the label to "暂停" makes the next click pause instead of
                                // starting again.
                                btn_submit.setText("暂停");
                            }
                        });

                    }

                    @Override
                    public void onDownCanceled(DownloadTask task,
                                               DownloadSpec spec) {

                    }

                    @Override
                    public void onDownQueueOffer(DownloadSpec spec) {

                    }

                    @Override
                    public void onDownProgressChange(
                            DownloadTask task, final int downSpeed,
                            final int downSize, final int fileSize) {
                        // Reads the bean before posting so the runnable uses the request of the
                        // task that reported this progress.
                        final DownloadBean bean = task.getRequest();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                String downloadSpeed = (downSpeed / 1024)
                                        + "KB/S";
                                PaymentLog.getInstance().d(downloadSpeed);

                                // Falls back to a store named "downloadrecord" if the shared store
                                // was never created.
                                if (sharedUtil == null) {
                                    sharedUtil = new PaymentSharedPerferenceUtil(
                                            context, "downloadrecord");
                                }
                                // Each update saves the sizes, full path and soft id, which
                                // getLastDownData uses to show resume progress the next time the
                                // dialog opens.
                                sharedUtil.putInteger(Constants.DOWN_SIZE,
                                        downSize);
                                sharedUtil.putInteger(Constants.FILE_SIZE,
                                        fileSize);
                                sharedUtil.putString(Constants.SDCARD_POSI,
                                        bean.getSavePath() + File.separator
                                                + bean.getFileName());
                                sharedUtil.putString(Constants.SOFT_ID, bean.getSoftId());
                                // The bar's maximum is the file size in bytes, and it replaces the
                                // placeholder of 100 from initValue.
                                pb.setMax(fileSize);
                                pb.setProgress(downSize);

                            }
                        });

                    }

                    // Everything outside the posted runnables runs on whatever thread the download
                    // service calls from, including the JSON reads and the patch call.
                    @Override
                    public void onVerifyMd5Success(
                            DownloadTask task) {
                        System.out.println("onVerifyMd5Success...................");
                        payService = null;
                        final DownloadBean bean = task.getRequest();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Fills the bar completely, because the last progress update may
                                // not have reached the full size.
                                pb.setProgress(pb.getMax());
                            }
                        });
                        // Joins the bean's save path and file name with no separator; the default
                        // savePath already ends with a slash.
                        final String path = bean.getSavePath() + bean.getFileName();
                        final File file = new File(path);
                        final String fileName = file.getName();
                        // Takes the text after the last dot, so "Game_12.apk" gives "apk"; a name
                        // with no dot gives lastIndexOf -1, and the whole name is returned.
                        final String extension = fileName.substring(fileName
                                .lastIndexOf(".") + 1);
                        try {
                            // With an "increment" section, Constants.IS_INCREMENT and an MD5 match
                            // pick the path; without one, only files ending in .apk are installed.
                            if (jsonObject.has("increment")) {

                                JSONObject increment = jsonObject
                                        .getJSONObject("increment");
                                // A missing "increment_history_apkmd5" throws, the catch at the
                                // end logs it, and nothing is installed.
                                String apkMd5 = increment
                                        .getString("increment_history_apkmd5");
                                System.out.println("md5:" + Constants.FILE_MD5);
                                // A value of 0 installs the downloaded file as it is after closing
                                // the dialog; a value of 1 patches only when Constants.FILE_MD5
                                // equals the expected APK MD5.
                                if (Constants.IS_INCREMENT == 0) {
                                    mHandler.post(new Runnable() {
                                        public void run() {
                                            if (dialog != null) {
                                                dialog.dismiss();
                                                dialog = null;
                                            }
                                            PaymentFileUtil
                                                    .getInstance()
                                                    .installAPK(context,
                                                            file);
                                        }
                                    });

                                } else if (Constants.IS_INCREMENT == 1 && Constants.FILE_MD5.equals(apkMd5)) {
                                    // 进行合包处理;
                                    PatchUtils.getInstance(context).patchFile(
                                            context, path,
                                            bean.getPatchSource(),
                                            savePath + "newpatch_"
                                                    + bean.getFileName(),
                                            new IPatchApk() {
                                                // Changes views directly without posting, and
                                                // switches the button to "重试" so the user can
                                                // download again.
                                                @Override
                                                public void onPatchFail() {
                                                    PaymentLog.getInstance().d("apk合成失败...");
                                                    tv_remond.setVisibility(View.VISIBLE);
                                                    pb.setVisibility(View.GONE);
                                                    paycenter_down_tip.setVisibility(View.GONE);
                                                    tv_remond.setText("下载的包异常,请重新下载~");
                                                    btn_submit.setText("重试");
                                                }

                                                // Posts the status update and the install as two
                                                // runnables on the same handler, so the status is
                                                // set before the install starts.
                                                @Override
                                                public void onPatchSuccess(
                                                        final String patchedPath) {
                                                    mHandler.post(new Runnable() {
                                                        public void run() {
                                                            // Clears the saved progress so the finished patch is
                                                            // not offered again as a resume.
                                                            clearUpdateSet();
                                                            tv_remond
                                                                    .setVisibility(View.VISIBLE);
                                                            pb.setVisibility(View.GONE);
                                                            paycenter_down_tip
                                                                    .setVisibility(View.GONE);
                                                            tv_remond
                                                                    .setText("下载成功");
                                                            try {
                                                                // When is_increment is "1", the success text is
                                                                // replaced with the patching message.
                                                                if (jsonObject
                                                                        .getJSONObject(
                                                                                "increment")
                                                                        .getString(
                                                                                "is_increment")
                                                                        .equals("1")) {
                                                                    tv_remond
                                                                            .setText("正在合成新包...");
                                                                    // 增量更新;
                                                                }

                                                            } catch (JSONException e) {
                                                                PaymentLog.getInstance().E("PaymentCenterDownLoadService", e);
                                                            }
                                                        }

                                                    });
                                                    // Installs the patched file, named "newpatch_" plus
                                                    // the downloaded name, and not the downloaded patch
                                                    // itself.
                                                    final File file = new File(
                                                            patchedPath);
                                                    mHandler.post(new Runnable() {

                                                        @Override
                                                        public void run() {
                                                            if (dialog != null) {
                                                                dialog.dismiss();
                                                                dialog = null;

                                                            }
                                                            PaymentFileUtil
                                                                    .getInstance()
                                                                    .installAPK(
                                                                            context,
                                                                            file);
                                                        }
                                                    });
                                                }

                                            });

                                } else {
                                    // If the MD5 does not match or IS_INCREMENT has another value,
                                    // a toast is shown, the dialog stays open and nothing is
                                    // installed.
                                    mHandler.post(new Runnable() {
                                        public void run() {
                                            PaymentToast
                                                    .ToastLong(
                                                            context,
                                                            "下载的包异常,请重新下载~");
                                        }
                                    });
                                }
                            } else {
                                // Files without an apk extension are left in place and the dialog
                                // stays open.
                                if (extension.equals("apk")) {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            PaymentFileUtil.getInstance()
                                                    .installAPK(context,
                                                            file);
                                            if (dialog != null) {
                                                dialog.dismiss();
                                                dialog = null;

                                            }
                                        }
                                    });

                                }
                            }

                        } catch (JSONException e) {
                            PaymentLog.getInstance().E("PaymentCenterDownLoadService", e);
                        }
                    }

                    @Override
                    public void onAppDownFirst(DownloadTask task) {

                    }

                    @Override
                    public void onHijackedIsGood(DownloadTask task) {

                    }

                    @Override
                    public void onRequestHijacked(DownloadTask task) {

                    }

                    // Only logs; a failed check leaves the dialog in its current progress state.
                    @Override
                    public void onVerifyMd5Fail(DownloadTask task) {
                        System.out.println("onVerifyMd5Fail...................");
                    }

                    @Override
                    public void onVerifyMd5(DownloadTask task) {
                        // Only logs that verification has begun.
                        System.out.println("onVerifyMd5...................");
                    }
                });
    }

    /**
     * The order matters: views must exist before values and listeners are set, and binding comes
     * last because its connect callback posts createWindowView, which uses the layout and
     * mHandler.
     */
    public void init() {
        handler = new Handler(context.getMainLooper());
        initTools();
        initView();
        initValue();
        initListener();
        bindService(null);

    }

    @Override
    public android.os.IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind to this class; it is driven through init() and
        // onClick instead.
        return null;
    }

    /**
     * Handles both dialog buttons; exceptions from JSON or the service are logged and the click
     * then does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == btn_cancel) {
            try {
                // When close_status is "1", cancelling ends the whole process with System.exit(0).
                if (jsonObject.has("close_status")
                        && jsonObject.getString("close_status").equals("1")) {
                    payService = null;
                    System.exit(0);
                } else {
                    payService = null;
                    // Otherwise the download is stopped, the shared handle is cleared so later
                    // calls skip the service, the dialog is closed, and control returns to the
                    // game with the same JSON.
                    if (PaymentCenterInstance.downService != null) {
                        PaymentCenterInstance.downService.stopDownload();
                        PaymentCenterInstance.downService = (null);
                    }
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    PaymentCenterInstance.getInstance(context).gotoGame(jsonObject);
                }
            } catch (Exception e) {
                PaymentLog.getInstance().E("PaymentCenterDownLoadService", e);
            }
        } else if (v == btn_submit) {
            // The button label is the state machine: "暂停" pauses and shows "升级", while "升级" and
            // "重试" show "暂停" and call down(); any other label does nothing.
            String stagetext = btn_submit.getText().toString();
            if (stagetext.equals("暂停")) {
                btn_submit.setText("升级");
                // Pausing only stops the service; resuming calls down(), which builds and enqueues
                // a new bean.
                PaymentCenterInstance.downService.stopDownload();
            } else if (stagetext.equals("升级")) {
                btn_submit.setText("暂停");
                down();
            } else if (stagetext.equals("重试")) {
                btn_submit.setText("暂停");
                down();
            }

        }
    }

    /**
     * Used mostly for post(); a message with what 1 is ignored, and any other message goes to the
     * default handling.
     */
    class MyHandler extends Handler {

        public MyHandler(Context context) {
            // Bound to the context's main looper, so posted runnables change views on the UI
            // thread whatever thread posts them.
            super(context.getMainLooper());
        }

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        // Closes a showing dialog so it does not stay attached after the service is destroyed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

}
