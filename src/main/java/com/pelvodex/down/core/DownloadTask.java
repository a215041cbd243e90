/*
 * Holds one numbered downloader's settings and its run state. The constructor opens a
 * ThreadInfoDao, passing the service as its Context. start copies the bean from a DownloadSpec,
 * takes the listener from the service and fetches a DownloadConfig from DownloaderFactory for the
 * service's downType. It then hands the task itself to a DownloadRunner on its own thread pool.
 * The runner therefore reaches the copied settings and the cancel flag through this object. cancel
 * only sets that flag, and nothing here stops the queued work.
 */
package com.pelvodex.down.core;

import com.pelvodex.down.bean.DownloadBean;
import com.pelvodex.down.bean.DownloadSpec;
import com.pelvodex.down.db.ThreadInfoDao;
import com.pelvodex.down.listener.DownLoadListener;
import com.pelvodex.down.service.DownService;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadTask {

    String[] types = null;

    String[] primaryUrls = null;// 初始镜像
    String[] secondaryUrls = null;// 备用镜像
    String[] downloadUrls = null;// 最终下载镜像

    Map<String, String> serverMd5Map = new HashMap<String, String>();
    Map<String, Integer> speedSamples = new HashMap<String, Integer>();
    Map<String, String> fastestUrlMap = new HashMap<String, String>();
    String[] fallbackUrls = null;// 下载失败备用镜像

    /**
     * Like the other copied settings, this stays 0 until start applies a config; the builder
     * default reaches it only through applyConfig.
     */
    int speedCheckInterval = 0; //测速间隔秒数，默认15

    int maxRetries = 0;//最大重试次数，默认5

    int threadCount = 0;// 大文件使用的线程数，默认5


    int minSampleBytes = 0;//每次测速至少应下载的字节数


    public final int stateIdle = 0;
    public final int stateRunning = 1;
    public final int stateStopped = 3;
    public final int stateDone = 4;

    private int index = 0;

    /**
     * Set by start and never cleared in this class, so it tells whether start was ever called, not
     * whether a run is still active.
     */
    boolean started = false;

    private boolean cancelled = false; // 是否停止传输

    DownloadSpec spec = null;

    DownloadBean request = null;

    /**
     * Each task owns its own cached pool, and every call to start queues one more DownloadRunner
     * on it.
     */
    ExecutorService executor = Executors.newCachedThreadPool();

    DownService service = null;

    public ThreadInfoDao dao = null;

    DownLoadListener listener = null;

    /**
     * The resume database is opened here, so dao can be used before the first start.
     */
    public DownloadTask(int index, DownService service, DownLoadListener listener) {
        this.index = index;
        this.service = service;
        this.listener = listener;
        this.dao = new ThreadInfoDao(service);
        this.dao.openDatabase();
    }

    /**
     * 全局配置 设置规则
     */
    private void applyConfig(DownloadConfig downloadConfig) {
        this.types = downloadConfig.types;
        this.primaryUrls = downloadConfig.primaryMirrors;//初始镜像
        this.secondaryUrls = downloadConfig.secondaryMirrors;//备用镜像
        this.downloadUrls = downloadConfig.downloadMirrors;//最终下载镜像
        this.fallbackUrls = downloadConfig.fallbackMirrors;//下载失败备用镜像
        this.speedCheckInterval = downloadConfig.speedCheckInterval;
        this.maxRetries = downloadConfig.maxRetries;
        this.threadCount = downloadConfig.threadCount;
        this.minSampleBytes = downloadConfig.minSampleBytes;
    }

    public int getMaxRetries() {
        return this.maxRetries;
    }

    /**
     * A redirect to a host outside the mirror lists is refused until the retries reach this
     * limit, the same one that ends the retries.
     */
    public int getHijackRetryLimit() {
        return this.maxRetries;
    }

    /**
     * 执行下载任务
     */
    public void start(DownloadSpec downloadSpec) {
        // Clears the cancel flag and reloads the listener and the config for the current
        // service.downType before queuing work, so a task can be started again with another bean.
        this.spec = downloadSpec;
        this.listener = this.service.listener;
        this.request = downloadSpec.getBean();
        this.started = true;
        this.cancelled = false;
        // createConfig returns null for a downType other than 1 to 4, and applyConfig then throws
        // a NullPointerException before any runner is queued.
        applyConfig(DownloaderFactory.createConfig(this.service.downType, this.request));
        DownloadRunner task = new DownloadRunner(this);
        this.executor.execute(task);
    }

    public void logMessage(String message) {
        this.service.log(String.valueOf(getIndex()) + "号下载器 : " + message);
    }

    public void reportError(Throwable throwable) {
        this.service.logError(throwable);
    }

    public DownloadBean getRequest() {
        return this.request;
    }

    /**
     * Takes the text after the last dot, or the whole string if there is none, lowercases it and
     * looks for an exact match in types. For example, "Game.APK" becomes "apk" and matches the
     * {"apk"} list from DownloaderFactory.
     */
    public boolean isSupportedExtension(String ext) {
        String currentExt = ext.substring(ext.lastIndexOf(".") + 1, ext.length());
        currentExt = currentExt.toLowerCase();
        for (int i = 0; i < this.types.length; i++) {
            if (currentExt.equals(this.types[i])) {
                return true;
            }
        }
        return false;
    }

    public void cancel() {
        this.cancelled = true;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    public boolean isStarted() {
        return this.started;
    }

    public int getIndex() {
        return this.index;
    }
}
