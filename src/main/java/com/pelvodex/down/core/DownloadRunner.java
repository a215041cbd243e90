/*
 * Drives one download for a DownloadTask. run announces a first download when no resume record
 * exists and calls runDownload, which makes an attempt and, on failure, goes through retryDownload
 * back into runDownload until retryCount passes maxRetries. Each attempt picks a source by
 * classifying the current url against the task's host lists, connects, checks for hijacking and a
 * supported suffix, reuses or resets the local file, splits it into blocks and starts one
 * Cancellable per block, then polls them each second, restarting stalled or slow ones on other
 * sources. A finished file is verified by md5 or as an apk.
 */
package com.pelvodex.down.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.pelvodex.down.bean.DownloadBean;
import com.pelvodex.down.bean.DownloadSlot;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 执行一个下载任务，该任务可以被其它线程取消。
 */

public class DownloadRunner  implements Runnable{

    /**
     * Attempt results: runDownload retries after STATUS_FAIL and reports cancellation for
     * STATUS_STOPPED.
     */
    private final int STATUS_OK = 1;
    private final int STATUS_STOPPED = 2;
    private final int STATUS_FAIL = 3;

    final DownloadTask controller;
    /**
     * Counts retries across the nested runDownload calls and also picks mirrors by modulo in
     * switchSource, createThreads and checkHijack.
     */
    private int retryCount = 0; // 记载重试次数
    private int networkFailCount = 0; // 记录网络不通的次数
    /**
     * Set once a mirror is substituted; then the resource's own md5 is recorded as the server md5
     * and the listener gets standby events. Cleared only at the end of run.
     */
    private boolean standbyMode = false; // 备用下载模式
    /**
     * Decided per attempt from the response headers; when false a single thread downloads the
     * whole file.
     */
    private boolean rangeSupported = false;

    protected DownloadRunner(DownloadTask controller) {
        this.controller = controller;
    }

    /**
     * 执行一次下载，返回本次下载的结果状态
     */
    private int attemptDownload(int retry) {
        // Order matters here: the source is switched before connecting, the redirect target
        // becomes the request url only after the hijack and suffix checks pass, and the file is
        // set on the request before checkLocalFile and createThreads read it. Any exception
        // cancels every started segment and gives STATUS_FAIL.
        HttpURLConnection conn = null;
        DownloadSlot[] slots = null;
        int result = STATUS_STOPPED;

        try {
            switchSource(retry, controller.request);

            // 打开连接，获取下载的文件长度
            conn = openConnection(controller.request);

            if (controller.isCancelled()) {
                // 取消后直接回调取消操作
                result = STATUS_STOPPED;
            } else {
                URL url = conn.getURL();
                // doRequest already rejected a non-positive length, so fileLength is at least 1
                // here.
                int fileLength = conn.getContentLength();
                controller.request.setFileSize(fileLength);

                // 创建文件的存储目录
                File fileDir = new File(controller.request.getSaveDir());
                fileDir.mkdirs();

                // 此地址为最终的地址
                String downloadUrl = url.toString();
                String path = url.getPath();
                controller.request.setAfterJumpUrl(downloadUrl);

                // Must be set before resolveThreadCount and before any Cancellable is created,
                // since both read it.
                rangeSupported = supportsRange(conn, controller.request);
                controller.logMessage(controller.request.getId() + "  " + "得到的长地址路径：" + path);
                controller.logMessage(controller.request.getId() + "  " + "得到的长地址: " + downloadUrl);
                controller.logMessage(controller.request.getId() + "  " + "得到的数据大小：" + fileLength);
                controller.logMessage(controller.request.getId() + "  " + "检测地址是否被劫持");
                // 检测跳转后的地址是否被劫持
                checkHijack(controller.request, false);
                // 检测由短地址 返回的 长地址是否符合 下载文件的格式
                checkSuffix(downloadUrl);
                // From here the request url is the redirect target, so a retry's switchSource
                // classifies that address rather than the one first requested.
                controller.request.setUrl(downloadUrl);
                // 设置 存储文件
                File file = new File(fileDir, controller.request.getFileName());
                controller.logMessage(controller.request.getId() + "   " + "存储文件地址：" + file.getAbsolutePath());
                if (!file.exists()) {
                    file.createNewFile();
                }

                controller.request.setFile(file);
                // A file already complete on disk returns at once without starting any segment;
                // otherwise checkLocalFile may have deleted and recreated it before the download
                // continues.
                int checkState = checkLocalFile(file, fileLength, downloadUrl);
                if (checkState == STATUS_OK) {
                    return STATUS_OK;
                } else {
                    controller.request.setFile(file);
                }

                // Started before the segments so the md5 lookup can run alongside the download.
                queueMd5Fetch(controller.request, downloadUrl);

                String[] urls = getSourceList(downloadUrl);

                int threadCount = resolveThreadCount(downloadUrl, fileLength);
                controller.logMessage(controller.request.getId() + "  " + "本次任务为：" + threadCount + "线程下载");
                int blockSize = calcBlockSize(downloadUrl, threadCount, fileLength);

                slots = createThreads(retry, threadCount, urls, downloadUrl, fileLength, blockSize);
                // Blocks this thread until all segments complete, the task is cancelled or an
                // exception is thrown.
                monitorProgress(fileLength, blockSize, urls, threadCount, slots);

                if (controller.isCancelled()) {
                    result = STATUS_STOPPED;
                } else if (checkLocalFile(file, fileLength, downloadUrl) == STATUS_OK) {
                    result = STATUS_OK;
                } else {
                    result = STATUS_STOPPED;
                }
            }

        } catch (Exception e) {
            if (slots != null && slots.length > 0) {
                int i;
                for (i = 0; i < slots.length; i++) {
                    if (slots[i] != null && slots[i].getTask() != null) {
                        slots[i].getTask().setCancelled(true);
                    }
                }
            }
            result = STATUS_FAIL;
            controller.logMessage("下载最外层捕获到的异常: ");
            controller.logMessage("下载错误类型： " + controller.request.getErrorType());
            controller.reportError(e);
            if (e != null && e.getMessage() != null) {
                // A device-busy message replaces whatever error type was set before with 8.
                if (e.getMessage().toLowerCase().contains("device or resource busy")) {
                    controller.request.setErrorType(8);
                    controller.logMessage("下载错误类型修正为： " + controller.request.getErrorType());
                }
            }
        }
        return result;
    }

    /**
     * 计算平均速度的函数
     */
    private int averageSpeedOf(int time, int realValue, Map<String, Integer> value) {
        // Stores this second's bytes under key time % 5, so at most five samples are kept, then
        // averages them. With five samples the loop reads keys 0, 4, 3, 2, 1 once each. Example:
        // 100, 200 and 300 bytes at times 1, 2 and 3 go under keys 1, 2 and 3; size is 3, the sum
        // 600 and the result 200.
        int averageSpeed = 0;
        long k = 0;
        try {
            value.put(String.valueOf(time % 5), realValue);
            int size = value.size();
            int count = 0;
            int sum = 0;
            int lastSize = size;
            while (lastSize > 0 && count < 10) {
                k = lastSize % 5;
                Integer temp = value.get(String.valueOf(k));

                if (temp == null) {
                    temp = 0;
                    controller.logMessage("************  ahahaahahahahahahah  ****i="
                            + lastSize + "** times = " + time + "**********" + k);
                }

                sum += temp;
                lastSize--;
                count++;
            }

            averageSpeed = (count == 0) ? (sum / 1) : (sum / count);
        } catch (Exception e) {
            controller.logMessage("出错的key = " + k);
            controller.reportError(e);
        }
        return averageSpeed;
    }

    /**
     * 检测本地的文件是否存在
     */
    private int checkLocalFile(File file, int fileLength, String url) throws IOException {
        // Returns STATUS_OK only when the file has exactly the remote length, the dao holds a
        // finished record and the spec is not a forced redownload (mode 3). Mode 3 or an oversized
        // file wipes the record and the file and sets mode 1, so the force applies once. A
        // zero-length file loses its record so old positions are not reused. Every other case
        // returns -1 and the download resumes.
        long localFileLength = file.length();
        if (fileLength == localFileLength && localFileLength > 0
                && controller.dao.hasFinishedRecord(controller.request.getId(), controller.request.getRecordKey())
                && controller.spec.getMode() != 3) {
            controller.logMessage(controller.request.getId() + "   " + "本地已经存在，该文件："
                    + file.getAbsolutePath());
            // 若为备用地址，则直接取资源携带的md5 作为文件的md5
            if (standbyMode) {
                controller.logMessage("属于备用下载模式： md5 等于资源downBean 携带的md5 "
                        + controller.request.getMd5());
                return STATUS_OK;
            }
            // the file is eligible, but still need to validate
            fetchServerMd5(controller.request, url);
            return STATUS_OK;
        }

        if (controller.spec.getMode() == 3
                || localFileLength > fileLength) {
            // 本地文件过大或强制重新下载，则删除重建
            controller.spec.setMode(1);
            controller.dao.deleteRecord(controller.request.getId(), controller.request.getRecordKey());
            file.delete();
            file.createNewFile();
            return -1;
        } else {
            if (localFileLength == 0) {
                controller.dao.deleteRecord(controller.request.getId(), controller.request.getRecordKey());
            }
            return -1;
        }
    }

    private int resolveThreadCount(String downloadUrl, int fileLength) {
        // 不支持分段下载则直接单线程下载
        if (!rangeSupported) {
            return 1;
        }
        // 按照来源和文件大小决定下载线程的多少
        return resolveThreadsBySize(downloadUrl, fileLength);
    }

    private int calcBlockSize(String downloadUrl, int threadCount, int fileLength) {
        // Ceiling division: 10 bytes over 3 threads gives blocks of 4.
        return (fileLength % threadCount == 0) ? (fileLength / threadCount)
                : (fileLength / threadCount + 1);
    }

    private int findIndex(String url, String[] urls) {
        // Returns the last match, or 0 when the url is not in the list, so an unknown url rotates
        // as if it were the first.
        int index = 0;
        for (int i = 0; i < urls.length; i++) {
            if (url.equals(urls[i])) {
                index = i;
            }
        }
        return index;
    }

    private String resolveHostIp(URL url) {
        // Only used for logging in doRequest; a failed lookup gives null.
        String ip = null;
        try {
            InetAddress address = InetAddress.getByName(url.getHost());
            ip = address.getHostAddress();
        } catch (Exception e) {
            controller.logMessage("获取 ip 地址时 异常");
            controller.reportError(e);
        }
        return ip;
    }

    /**
     * the main control logic
     */
    private void monitorProgress(int fileLength, int blockSize, String urls[], int threadCount,
            DownloadSlot[] slots) throws Exception {
        // Runs once a second on the attempt thread. Each pass sums progress, restarts segments
        // that finished without completing, checks whether all are complete, then measures speed
        // and lets updateSlots stop slow segments so the next pass restarts them on another
        // source. The loop ends on completion, cancellation or a lost network; every task is then
        // cancelled, and an exception follows when it stopped neither complete nor cancelled.
        boolean complete = false;
        // 已经下载的 数据大小
        int downloadSize = 0;
        int tem_downloadSize = downloadSize;
        int handledSec = 0;
        // Each pass's total starts from this remainder and adds every segment's progress; for 10
        // bytes over 3 threads it starts at 1.
        int tempLoadedLength = fileLength % threadCount;
        // A network already lost here skips the loop and ends in the incomplete-download exception
        // below.
        boolean networkError = !NetworkUtil.isNetworkAvailable(controller.service);
        // These live on the DownloadTask and are cleared per attempt so a retry does not inherit
        // the last attempt's samples or fastest source.
        controller.speedSamples.clear();
        controller.fastestUrlMap.clear();

        // 3. now, control threads
        while (!complete && !controller.isCancelled() && !networkError) {
            handledSec++;
            tem_downloadSize = downloadSize;
            downloadSize = tempLoadedLength;
            for (int i = 0; i < slots.length; i++) {
                // A segment that stopped on an unknown host forces the hijack path, which switches
                // to a fallback mirror and throws unless the hijack retry limit is reached and the
                // last path segment is unchanged.
                if (slots[i].getTask().isHijacked()) {
                    controller.request.setAfterJumpUrl(slots[i].getTask().getAfterJumpUrl());
                    checkHijack(controller.request, true);
                }
                if (i == 0) {
                    downloadSize += (slots[i].getTask().getPosition() - 0);
                    slots[i].setPosition(slots[i].getTask().getPosition());
                } else {
                    // 比较上个线程 的下载大小
                    downloadSize += (slots[i].getTask().getPosition() - slots[i - 1].getTask().getEndPosition());
                    slots[i].setPosition(slots[i].getTask().getPosition());
                }

                // A task that finished without completing stopped on an error, a hijack or a stop
                // from updateSlots; it is restarted from its saved position unless the network is
                // down or the slot has failed more than ten times, either of which throws and
                // fails the attempt.
                if (!controller.isCancelled() && slots[i].getTask().isFinished()
                        && !slots[i].getTask().isCompleted()) {
                    networkError = !NetworkUtil.isNetworkAvailable(controller.service);
                    if (networkError) {
                        throw new Exception(controller.request.getId() + "   " + "网络不通，请稍后再试");
                    }
                    long[] ranges = controller.dao.queryPositions(controller.request.getId(),
                            controller.request.getRecordKey());
                    // Equals i, because createThreads builds slot i with a task of index i.
                    int index = slots[i].getTask().getIndex();
                    slots[index].setErrorCount(slots[index].getErrorCount() + 1);
                    if (slots[index].getErrorCount() > 10) {
                        throw new Exception(
                                controller.request.getId()
                                        + "   "
                                        + index
                                        + " 号线程，错误次数太多了，算了吧，放弃！！等待整个任务重启!\n引用的下载地址："
                                        + slots[index].getTask().getUrl().toString());
                    }
                    long tem_startPos = ((index == 0) ? 0 : (index * blockSize + 1));
                    // Resumes from the later of the block start and the position the dao saved for
                    // this index.
                    long startPos = tem_startPos >= ranges[index] ? tem_startPos : ranges[index];
                    // 确定结束 位置
                    long endPos = ((index + 1) * blockSize);
                    // 看是否超过最大数据量
                    endPos = (endPos > fileLength ? fileLength : endPos);

                    // 如果 该起始位置比 最终 位置小的话，即该线程任务还 没有完成
                    if (startPos < endPos) {
                        // 该url 为上一个 地址的 下一个
                        controller.logMessage(controller.request.getId()
                                + "   "
                                + index
                                + "号线程，错误次数： "
                                + slots[index].getErrorCount()
                                + " 未完成分配的下载任务提前停止，现重新开启，继续下载..\n");
                        String url = slots[index].getTask().getUrl().toString();
                        int urlIndex = findIndex(url, urls);
                        // Rotates to the next source: with three urls, a failure on urls[2]
                        // restarts on urls[0].
                        urlIndex = ((urlIndex + 1) % (urls.length));
                        String tem_url = urls[urlIndex];
                        // 判断 如果 高速下载地址有数据的话 tem_url=高速地址
                        String keyUrl = controller.fastestUrlMap.get("url");
                        // A recorded fastest source overrides the rotation unless it is the one
                        // that just failed.
                        if (keyUrl != null && keyUrl.length() > 0 && !url.equals(keyUrl)) {
                            tem_url = keyUrl;
                            String message = index + "号线程，使用高速地址...\n";
                            controller.logMessage(message);
                        }
                        controller.logMessage(controller.request.getId() + "   " + index
                                + "号线程，数据源 \n-> " + tem_url + "\n");
                        // The new task's current position is also startPos, and times is reset so
                        // the next speed check waits a full interval.
                        Cancellable cancellable = new Cancellable(this.controller, this, controller.request,
                                rangeSupported, index, new URL(tem_url), controller.request.getFile(),
                                startPos,
                                endPos, startPos);
                        slots[index].setSamplePosition(startPos);
                        slots[index].setTask(cancellable);
                        slots[index].setTimes(0);
                        controller.executor.execute(slots[index].getTask());
                    } else {
                        // 这时分配的数据已经完成
                        slots[i].getTask().setCompleted(true);
                    }
                }
            }// end for

            // 需要重复检测其中的线程状态 ，查看每个线程的 状态，如果都完成了就直接 结束
            for (int i = 0; i < slots.length; i++) {
                // One incomplete slot is enough to keep the loop going.
                if (!slots[i].getTask().isCompleted()) {
                    complete = false;
                    break;
                } else {
                    complete = true;
                }
            }// end for

            if (complete) {
                // Records the download as finished (2), which checkLocalFile later requires before
                // trusting the file on disk.
                controller.dao.updateLoadFinish(2, controller.request.getId(),
                        controller.request.getRecordKey());
                break;
            }
            // Bytes gained since the previous pass; the first pass counts zero because there is no
            // earlier total, and a negative difference is clamped to zero.
            int curDownSize = downloadSize - (handledSec == 1 ? downloadSize : tem_downloadSize);
            if (curDownSize < 0) {
                curDownSize = 0;
            }
            int speed = averageSpeedOf(handledSec, curDownSize, controller.speedSamples);
            updateSlots(slots, controller.fastestUrlMap);
            // The percentage uses long math because downloadSize * 100 would overflow an int once
            // downloadSize passes about 21 million bytes.
            controller.logMessage(controller.request.getId() + "下载进度：" + (downloadSize * 100L / fileLength)
                    + "  下载速度：  " + SpeedFormatter.formatSpeed(speed));
            controller.request.setSpeed(speed);
            controller.request.setDownloadedSize(downloadSize);
            // 刷新进度和速度
            controller.listener.onDownProgressChange(this.controller, speed, downloadSize, fileLength);
            // The sleep makes each pass, and each times tick in updateSlots, one second long, so
            // speedCheckInterval is in seconds.
            Thread.sleep(1000);

        }// end while

        for (int i = 0; i < slots.length; i++) {
            // Stops every task once the loop exits; an exception thrown inside the loop skips
            // this, and the catch in attemptDownload cancels the tasks instead.
            slots[i].getTask().setCancelled(true);
        }

        controller.logMessage(controller.request.getId() + ": 消耗了：" + handledSec + "秒");

        if (!complete && !controller.isCancelled()) {
            // 这时下载线程状态发生了问题
            throw new Exception(controller.request.getId() + " 检测到下载已经结束，但是任务却没有完成!!");
        }
    }// end monitorProgress()

    /**
     * 根据错误次数和地址类型切换下载地址
     * 
     * @param index
     * @param downloadBean
     */
    private void switchSource(int index, DownloadBean downloadBean) {

        // Retry 0 keeps the address, adding the channel suffix once; later retries on a
        // download-list address swap the host for primaryUrls[retry % length] and set standby
        // mode. For a primary address the retry equal to maxRetries moves to the first secondary
        // host, and other retries rotate through the primary list reordered with the current url
        // first: three primary hosts and retry 4 give index 1.
        switch (classify(downloadBean)) {
            case 0:
                if (index == 0) {
                    // 首次 设置短地址，有渠道标识的加上，以供统计
                    if (downloadBean.getUrl() != null && controller.service.getChannel() != null
                            && controller.service.getChannel().length() > 0
                            && !downloadBean.getUrl().contains(controller.service.getChannel())) {
                        // The contains check keeps a second suffix off when the same bean is run
                        // again.
                        downloadBean.setUrl(downloadBean.getUrl() + "-" + controller.service.getChannel());
                    }
                } else {
                    if (downloadBean.getUrlPath() != null) {
                        // 取模得到 特定的地址
                        standbyMode = true;
                        downloadBean.setUrl(controller.primaryUrls[index
                                % controller.primaryUrls.length]
                                + downloadBean.getUrlPath());
                    }
                }
                break;
            case 1:
                if (index == controller.maxRetries) {
                    // With no secondary hosts the url stays as it is and the attempt reuses it.
                    if (controller.secondaryUrls == null || controller.secondaryUrls.length <= 0) {
                        controller.logMessage("继续下载,错误次数→" + index + " 启动源站下载域名 为 null,无法转到启动源站域名: "
                                + downloadBean.getUrl());
                    } else {
                        // 设置域名为源站
                        String fastSourceUrl[] = reorderSources(controller.secondaryUrls,
                                downloadBean.getUrl());
                        String url = fastSourceUrl[0];
                        downloadBean.setUrl(url);
                        controller.logMessage("继续下载,错误次数→" + index + " 启动源站下载域名: "
                                + downloadBean.getUrl());
                        controller.listener.onRequestSourceStation(this.controller);
                    }
                } else {
                    String url = null;
                    // 根据错误次数，获取下一个下载地址
                    String fastSourceUrl[] = reorderSources(controller.primaryUrls, downloadBean.getUrl());
                    // 按次数获取下一个地址
                    int urlIndex = (index) % (fastSourceUrl.length);
                    url = fastSourceUrl[urlIndex];
                    downloadBean.setUrl(url);
                    controller.logMessage("继续下载,错误次数→" + index + "  " + downloadBean.getUrl());
                }
                break;
            case 3:
                controller.logMessage("打到源站," + "错误次数→" + index + "  " + downloadBean.getUrl());
                break;
            case 4:
                // The url is left unchanged here; the listener is asked to change the domain.
                standbyMode = true;
                controller.logMessage("指定ip," + "错误次数→" + index + "  " + downloadBean.getUrl());
                // 请求回调，让服务器进行换域名
                controller.listener.onRequestIpDown(this.controller);
                break;
            case 2:
                controller.logMessage("未知类型，继续下载→ 正常资源：" + downloadBean.getUrl());
                break;
            default:
                break;
        }
    }

    /**
     * 记录资源的md5，或在后台向服务端获取md5
     */
    private void queueMd5Fetch(DownloadBean downloadBean, String url) {
        // In standby mode the resource's own md5 is recorded as the server md5; otherwise a
        // background Md5FetchRunnable starts only when the map holds no non-empty md5 for this id,
        // so retries do not fetch again.
        if (standbyMode) {
            controller.serverMd5Map.put(downloadBean.getId(), downloadBean.getMd5());
        } else {
            String serverMd5 = controller.serverMd5Map.get(downloadBean.getId());
            controller.logMessage(downloadBean.getId() + ":  获取服务端md5");
            if (serverMd5 != null && !serverMd5.equals("")) {
                controller.logMessage("md5 已经有了,别在找见哥了");
            } else {
                Md5FetchRunnable task = new Md5FetchRunnable(this, downloadBean, url);
                controller.executor.execute(task);
            }
        }
    }

    /**
     * 所有的线程 需要用同一个url 才行
     */
    private void updateSlots(DownloadSlot[] slots, Map<String, String> fastestUrlMap) {
        // 更新状态并检查哪个线程速度最快
        // 从而更换线程的数据来源
        // 如果 该线程下载地址不是 下载最快的地址，则需要 暂停更换数据源
        for (int i = 0; i < slots.length; i++) {
            // Each call ticks times on every incomplete slot, and a slot whose count before the
            // tick is a nonzero multiple of speedCheckInterval is checked. A slot that gained
            // fewer than minSampleBytes since its sample position is stopped; otherwise the
            // fastest slot's url is recorded and a slot under 60% of the fastest average on
            // another url is stopped too. Stopped slots are finished but not completed, so the
            // next monitor pass restarts them, preferring the recorded url.
            int times = slots[i].getTimes();
            if (!slots[i].getTask().isCompleted()) {
                // 增加 定时次数
                slots[i].setTimes(slots[i].getTimes() + 1);
            }

            // 定时检测一次下载速度,各个线程分开统计下载速度
            if (times != 0 && (times % controller.speedCheckInterval) == 0) {
                long downedSize = slots[i].getPosition();
                long tempDownSize = downedSize - slots[i].getSamplePosition();
                controller.logMessage(i + " 号，下载时间已到 检测的时间  tempDownSize = " + tempDownSize);
                // Uses raw bytes since the sample, not a rate: with interval 10 and minSampleBytes
                // 100000, a slot that moved 50000 bytes over those ten seconds is stopped.
                if (tempDownSize < controller.minSampleBytes) {
                    // 下载到的数据小于要求的 最小数据，即假定 该更换源的时候
                    controller.logMessage(i + " 号，下载速度不及格,未达到最小数据要求，暂停 → 来自每10秒的速度检测");
                    slots[i].getTask().setFinished(true);
                    slots[i].getTask().setCancelled(true);
                    slots[i].setTimes(0);// 此时 的线程满足不了最小速度要求，需要立即更改
                    // 再来把最快的线程，挑出来
                    long fastestData[] = findFastestSlot(slots);
                    int fastest = (int) fastestData[1];
                    String url = slots[fastest].getTask().getUrl().toString();
                    controller.logMessage(fastest + " 号下载最快，下载数据为：" + fastestData[0]
                            + "  数据源：" + url);
                    // 得到地址之后，对每个线程控制地址
                    fastestUrlMap.put("url", url);
                } else {
                    long fastestData[] = findFastestSlot(slots);

                    int fastest = (int) fastestData[1];
                    long fastestSpeed = fastestData[0];
                    String url = slots[fastest].getTask().getUrl().toString();
                    controller.logMessage(fastest + " 号下载最快，下载数据为：" + fastestData[0]
                            + "  数据源：" + url);
                    // 得到地址之后，对每个线程控制地址
                    fastestUrlMap.put("url", url);

                    // 本条线程就是最快的，只记录采样位置
                    if (i == fastest) {
                        slots[i].setSamplePosition(downedSize);
                    } else {
                        String tem_url = slots[i].getTask().getUrl().toString();

                        // 平均速度低于最快线程的60%，需要更换数据源
                        int curSpeed = (int) (tempDownSize / times);
                        int speedFloor = (int) (fastestSpeed * 0.60);
                        controller.logMessage("size * 0.6 = " + speedFloor + "     "
                                + curSpeed);
                        if (speedFloor > curSpeed && speedFloor > controller.minSampleBytes
                                && !url.equals(tem_url)) {
                            controller.logMessage(i + " 号，下载速度不及格,平均速度小于最快线程的60%，暂停 → 来自每10秒的速度检测");
                            slots[i].getTask().setFinished(true);
                            slots[i].getTask().setCancelled(true);
                            // Offsets the increment the monitor applies when it restarts this
                            // slot, so speed-based stops do not count toward the ten-error limit.
                            slots[i].setErrorCount(slots[i].getErrorCount() - 1);
                            slots[i].setTimes(0);// 控制更改 的频率
                        } else if (url.equals(tem_url)) {
                            controller.logMessage(i + " 号，下载速度不及格,平均速度小于最快线程的60%，但是已经使用了最快的地址，无需暂停 → 来自每10秒的速度检测");
                            slots[i].setSamplePosition(downedSize);
                        } else if (controller.minSampleBytes > speedFloor) {
                            controller.logMessage(i + " 号，下载速度不及格,平均速度小于最快线程的60%，但是大家下载其实都很慢，算了吧，继续下载");
                            slots[i].setSamplePosition(downedSize);

                        } else {
                            // 更新上次采样的下载位置
                            slots[i].setSamplePosition(downedSize);
                        }
                    }

                }
            }
        }// end for
    }

    /**
     * 验证 下载地址是否被劫持，若被劫持则切换地址并抛出异常
     * 
     * @param downloadBean
     * @param force
     *            为 true 时直接按被劫持处理
     * @throws Exception
     */
    private void checkHijack(DownloadBean downloadBean, boolean force) throws Exception {
        // Type 2 means the redirect host is in none of the lists. While retryCount is below the
        // task's hijack retry limit, or the last path segment differs from the requested one, the
        // url becomes fallbackUrls[retryCount % length] plus the path and an exception fails the
        // attempt; otherwise the redirect is accepted as a cache and the download goes on.
        if (getSourceType(downloadBean.getAfterJumpUrl()) == 2 || force) {
            controller.listener.onRequestHijacked(this.controller);
            if (getRetryCount() < controller.getHijackRetryLimit() || !isSameLink(downloadBean)) {
                if (downloadBean.getUrlPath() != null) {
                    standbyMode = true;
                    downloadBean.setUrl(controller.fallbackUrls[retryCount % controller.fallbackUrls.length]
                            + downloadBean.getUrlPath());
                }
                String message = "下载被劫持，劫持后的地址为：" + downloadBean.getAfterJumpUrl()
                        + "\n修正后的地址为：" + downloadBean.getUrl();
                throw new Exception(message);
            }
            String message = "下载被劫持，劫持前地址:" + downloadBean.getUrl()
                    + "  \n劫持后的地址为：" + downloadBean.getAfterJumpUrl()
                    + "\n标识为善意的缓存，继续下载";
            controller.logMessage(message);
        }
    }

    /**
     * 验证下载得到的文件是否被替换，即是md5 或是apk校验
     * 
     * @param context
     * @param downloadBean
     * @param file
     * @return
     */
    private boolean verifyMd5(Context context, DownloadBean downloadBean, File file) {
        // Passes when the file's md5 matches the expected md5 or the server md5, ignoring case.
        // With no server md5 at all the file falls back to a parse check for .apk, and an .mpk
        // passes. Failing here still ends the download without a retry.
        boolean result = false;
        // 由服务器获取 的文件 md5
        String serverFileMd5 = controller.serverMd5Map.get(downloadBean.getId());
        // 下载文件的 md5
        String downFileMd5 = FileMd5Util.getFileMd5(file.getAbsolutePath());
        downloadBean.setFileMd5(downFileMd5);
        downloadBean.setServerMd5(serverFileMd5);
        controller.logMessage(downloadBean.getId() + ":predictFileMd5 = " + downloadBean.getPredictFileMd5()
                + " serverMd5 = " + serverFileMd5 + "\n" + "fileMd5 = " + downFileMd5 + "\n ");
        if (downFileMd5 != null && downloadBean.getPredictFileMd5() != null
                && downFileMd5.toLowerCase().equals(downloadBean.getPredictFileMd5().toLowerCase())) {
            result = true;
        } else if (serverFileMd5 != null && downFileMd5 != null
                && downFileMd5.toLowerCase().equals(serverFileMd5.toLowerCase())) {
            result = true;
        } else if (downloadBean.getPredictFileMd5() != null && downloadBean.getPredictFileMd5().equals("")
                && (serverFileMd5 == null || serverFileMd5.equals(""))) {
            result = true;
        } else if (serverFileMd5 == null) {
            controller.logMessage("该文件：" + file.getAbsolutePath()
                    + "\n,无法获取服务端，md5值仅做简单 apk验证");
            if (downloadBean.getExtension().equals(".apk")) {
                result = verifyApk(context, file);
            }
            if (downloadBean.getExtension().equals(".mpk")) {
                result = true;
            }
        }

        return result;
    }

    /**
     * 通过apk文件 与系统进行匹配 进行apk文件完整性的验证
     * 
     * @param file
     * @return
     */
    private boolean verifyApk(Context context, File file) {
        // An archive PackageManager cannot parse gives null info and fails; any exception fails as
        // well.
        boolean result = true;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(file.getAbsolutePath(),
                    PackageManager.GET_ACTIVITIES);
            if (info == null) {
                result = false;
            }
        } catch (Exception e) {
            // ignore & report
            controller.reportError(e);
            result = false;
        }
        return result;
    }

    /**
     * 是否支持分段下载
     * 
     * @param conn
     * @return
     */
    private boolean supportsRange(URLConnection conn, DownloadBean downloadBean) {
        // Any header value containing bytes counts, so Accept-Ranges: bytes enables segmented
        // download.
        boolean result = false;
        Map<String, List<String>> headerFields = conn.getHeaderFields();
        for (Map.Entry<String, List<String>> headerField : headerFields.entrySet()) {
            String key = headerField.getKey();
            List<String> value = headerField.getValue();
            controller.logMessage(downloadBean.getId() + ": " + key + " = " + value);
            if (value != null && value.toString().contains("bytes")) {
                controller.logMessage(downloadBean.getId() + ": " + downloadBean.getAfterJumpUrl()
                        + "  支持分断数据包下载");
                result = true;
                break;
            }
        }
        return result;
    }

    private long[] findFastest(long[] data) {
        // Returns {max, index}, keeping the first of equal values; when every value is 0 or below
        // it returns {0, 0}, so slot 0 counts as fastest.
        long max = 0;
        long index = 0;
        long[] result = new long[2];
        for (int i = 0; i < data.length; i++) {
            if (max < data[i]) {
                max = data[i];
                index = i;
                result[0] = max;
                result[1] = index;
            }
        }
        return result;
    }

    /**
     * 已经统计的 速度，暂时 以数据量计
     * 
     * @param slots
     * @return
     */
    private long[] findFastestSlot(DownloadSlot[] slots) {
        // 按每个线程从开始统计到现在的平均下载量计算
        long[] speedArray = new long[slots.length];
        for (int i = 0; i < slots.length; i++) {
            int times = slots[i].getTimes();
            long downedSize = slots[i].getTask().getPosition()
                    - slots[i].getTask().getStartPosition();
            if (times != 0) {
                // 统计总平均下载大小
                speedArray[i] = downedSize / times;
            }
        }
        return findFastest(speedArray);
    }

    private DownloadSlot[] createThreads(int index, int threadCount, String[] urls,
            String downloadUrl, int fileLength, int blockSize) throws MalformedURLException {
        // Builds slot i for the range from i*blockSize+1 to (i+1)*blockSize, with slot 0 starting
        // at 0 and the last ending at fileLength, moved forward to a saved position when one
        // exists. Example: 10 bytes, 3 threads and block 4 give 0-4, 5-8 and 9-10. Each slot uses
        // urls[(i + retry) % urls.length], so a retry shifts the source every block uses; a range
        // already done gets a completed task that never runs.
        long[] ranges = controller.dao.queryPositions(controller.request.getId(), controller.request.getRecordKey());
        DownloadSlot[] slots = new DownloadSlot[threadCount];
        for (int i = 0; i < threadCount; i++) {
            // 得到数据 开始 位置
            long tem_startPosition = ((i == 0) ? 0 : (i * blockSize + 1));
            // 若已经进行了断点续传，则应该与 其记录的位置进行比较
            long startPosition = tem_startPosition >= ranges[i] ? tem_startPosition : ranges[i];
            // 确定结束 位置
            long endPosition = ((i + 1) * blockSize);
            // 看是否超过最大数据量
            endPosition = (endPosition > fileLength ? fileLength : endPosition);
            // 对于最后一个 线程，其值 应该是 最大的 数据量
            if (i == threadCount - 1) {
                endPosition = fileLength;
            }

            controller.logMessage(controller.request.getId() + "   " + i + " 号，线程"
                    + "下载到的数据大小为 -> " + (startPosition - tem_startPosition)
                    +
                    "  tem_startPosition = " + tem_startPosition + "  startPosition =  "
                    + startPosition + "    endPosition = " + endPosition);

            // 地址采用对应的 取模地址
            String tem_url = urls[(i + index) % urls.length];
            Cancellable cancellable = new Cancellable(this.controller, this, controller.request,
                    rangeSupported, i, new URL(tem_url), controller.request.getFile(), startPosition,
                    endPosition, startPosition);
            slots[i] = new DownloadSlot(i, 0, cancellable);

            if (endPosition > startPosition) {
                // 分配进度在区间内则开始下载，同时修改进度起始位置
                slots[i].setSamplePosition(startPosition);
                controller.executor.execute(slots[i].getTask());
            } else {
                // 这时 分配的数据已经完成
                slots[i].getTask().setCompleted(true);
            }
            controller.logMessage(controller.request.getId() + "   " + i + "号线程，数据源  \n-> " + tem_url
                    + "\n");
        }
        return slots;
    }

    /**
     * 调整 数据源地址的 顺序，使得传入的地址位于最前
     * 
     * @param firstSources
     * @param firstUrl
     * @return
     */
    private String[] reorderSources(String[] firstSources, String firstUrl) {
        // The path is taken from the first slash at or after index 10, past the scheme's slashes
        // and the host's start, and appended to each trimmed host; the entry equal to firstUrl is
        // swapped to position 0. Example: hosts A and B with firstUrl equal to B plus the path
        // give B plus path, then A plus path.
        String nextUrls[] = new String[firstSources.length];
        // 将下载列表中的缓存域名 匹配上 对应的地址
        String path = firstUrl.substring(firstUrl.indexOf("/", 10), firstUrl.length());
        int first = 0;
        for (int j = 0; j < nextUrls.length; j++) {
            nextUrls[j] = firstSources[j].trim() + path;
            if (nextUrls[j].equals(firstUrl)) {
                first = j;
            }
        }
        if (first != 0) {
            String first_url = nextUrls[first];
            nextUrls[first] = nextUrls[0];
            nextUrls[0] = first_url;
        }
        return nextUrls;
    }

    /**
     * 执行下载操作，返回本次下载的结果状态
     * 
     * @return
     */
    private int runDownload() {
        // Announces the start, makes one attempt with the current retryCount and reports the
        // result: OK runs md5 verification, FAIL reports the error and retries unless cancelled,
        // STOPPED reports cancellation. Retries nest through retryDownload, so the returned status
        // is this attempt's own even when a nested retry ends differently.
        int status = -1;

        try {
            // 1. 告诉 DownloadListener 开始下载
            controller.listener.onDownStart(this.controller);
            status = attemptDownload(retryCount);
            switch (status) {
                case STATUS_OK:
                    controller.listener.onVerifyMd5(this.controller);
                    boolean verifyStatus = verifyMd5(controller.service, controller.request,
                            controller.request.getFile());
                    if (verifyStatus) {
                        controller.listener.onVerifyMd5Success(this.controller);
                    } else {
                        // md5检测失败算 正常完成 下载任务，发送md5检测失败的监听
                        controller.listener.onVerifyMd5Fail(this.controller);
                    }
                    break;
                case STATUS_FAIL:
                    controller.logMessage("下载错误类型： " + controller.request.getErrorType());
                    controller.listener.onDownError(this.controller, retryCount, controller.request.getErrorType());
                    if (controller.isCancelled()) {
                        // 主动取消停止
                        controller.listener.onDownCanceled(this.controller, controller.spec);
                        controller.logMessage(controller.getIndex() + " 下载器已经取消 ： "
                                + controller.spec.getDownloadBean().getId() + " 任务， 该任务结束时为： " + "异常恢复时");
                    } else {
                        retryDownload();
                    }
                    break;
                case STATUS_STOPPED:
                    controller.listener.onDownCanceled(this.controller, controller.spec);
                    controller.logMessage(controller.getIndex() + " 下载器已经取消 ： "
                            + controller.spec.getDownloadBean().getId() + " 任务 ，该认为结束时为：" + "正常");
                    break;
                default:
            }
        } catch (Exception e) {
            controller.logMessage("down() 下载异常！！！！！！！ ");
            controller.reportError(e);
        }
        return status;
    }

    /**
     * 根据文件的大小确定线程数量
     * 
     * @param url
     * @param size
     * @return 不同的下载地址 的分割线程控制
     */
    private int resolveThreadsBySize(String url, int size) {
        // Only primary, secondary and fallback hosts (types 1, 3 and 4) are split: under 1 MB one
        // thread, 1 to 8 MB three, 9 MB and above the configured threadCount. Example: a 5 MB file
        // gets 3 threads.
        int typeThreadsCount = 1;
        int vType = getSourceType(url);
        switch (vType) {
            case 1:
            case 3:
            case 4: {
                int sizeInMb = size / 1024 / 1024;
                // 少于1m 单线程，少于9m 三线程
                if (1 <= sizeInMb) {
                    typeThreadsCount = 9 > sizeInMb ? 3 : controller.threadCount;
                }
                break;
            }
            default:
                break;
        }
        return typeThreadsCount;
    }

    /**
     * 使用自己的网络连接逻辑， 主要是把一些网络请求的相关错误记录整理交给其它模块
     * 
     * @param request
     * @return
     * @throws Exception
     */
    private HttpURLConnection openConnection(DownloadBean request) throws Exception {
        // Chooses the start and error events by the url's type: a download-list address gets the
        // plain request events, a primary one the standby or continue events, and other types
        // none. The exception is rethrown unchanged.
        int downloadType = -1;
        try {
            // 根据网络请求的结果来上报网络连接的统计
            downloadType = classify(request);
            switch (downloadType) {
                case 0:
                    // 请求下载短地址
                    controller.listener.onRequestDownStart(this.controller);
                    break;
                case 1:
                    if (standbyMode) {
                        controller.listener.onRequestStandbyDownStart(this.controller);
                    } else {
                        controller.listener.onRequestContinueDownStart(this.controller);
                    }
                    break;
                default:
                    break;
            }
            HttpURLConnection conn = doRequest(request);
            return conn;
        } catch (Exception e) {
            switch (downloadType) {
                case 0:
                    // 请求下载短地址
                    controller.listener.onRequestDownError(this.controller);
                    break;
                case 1:
                    if (standbyMode) {
                        controller.listener.onRequestStandbyDownError(this.controller);
                    } else {
                        controller.listener.onRequestContinueDownError(this.controller);
                    }
                    break;
                default:
                    break;
            }
            throw e;
        }
    }

    /**
     * 获取该文件正确的md5值
     * 
     * @param request
     * @param url
     * @return
     */
    boolean fetchServerMd5(DownloadBean request, String url) {
        // Posts id, appid and url up to five times, stopping at the first response that parses.
        // Status 1 stores data.md5 for this id and returns true; any other status stores null and
        // returns false. If all five tries throw, false is returned and the map is left as it was.
        boolean result = true;
        for (int i = 0; i < 5; i++) {
            try {
                String key[] = {
                        "id", "appid", "url"
                };
                String content[] = {
                        request.getId(), request.getAppId(), url
                };
                controller.logMessage("请求获取服务端md5");
                for (int j = 0; j < key.length; j++) {
                    controller.logMessage("请求md5值：" + key[j] + " → " + content[j]);
                }
                String serverMD5Str = HttpRequester.getInstance().post(
                        "http://md5service.example/md5.php", key, content);
                controller.logMessage(request.getId() + ": appid → " + request.getAppId()
                        + "   获取服务端md5,结果：" + serverMD5Str);
                JSONObject json = new JSONObject(serverMD5Str);

                int status = json.getInt("status");
                if (status == 1) {
                    JSONObject data = json.getJSONObject("data");
                    String serverMD5 = data.getString("md5");

                    controller.serverMd5Map.put(request.getId(), serverMD5);
                    result = true;
                } else {
                    controller.serverMd5Map.put(request.getId(), null);
                    result = false;
                }
                break;
            } catch (Exception e) {
                result = false;
                controller.reportError(e);
            }
        }
        return result;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * 检测是属于源站，还是长地址 分流等
     * 
     * @param url
     * @return
     */
    public int getSourceType(String url) {
        // Lists are checked in a fixed order, so a host in several lists takes the first: primary
        // 1, secondary 3, fallback 4, download 0, anything else 2. A null or malformed url matches
        // no list and gives 2.
        int type = 0;
        if (isHostInList(controller.primaryUrls, url)) {
            type = 1;
        } else if (isHostInList(controller.secondaryUrls, url)) {
            type = 3;
        } else if (isHostInList(controller.fallbackUrls, url)) {
            type = 4;
        } else if (isHostInList(controller.downloadUrls, url)) {
            type = 0;
        } else {
            type = 2;
        }
        return type;
    }

    /**
     * 验证和域名列表是否相同
     * 
     * @param domainLists
     * @param url
     * @return
     */
    private boolean isHostInList(String[] domainLists, String url) {
        boolean isHostInList = false;
        try {
            URL vUrl = new URL(url);
            String host = "http://" + vUrl.getHost();
            for (String domain : domainLists) {
                controller.logMessage("host = " + host + "  address = " + domain);
                if (domain.equals(host)) {
                    isHostInList = true;
                    break;
                }
            }
        } catch (Exception e) {
            controller.reportError(e);
        }
        return isHostInList;
    }

    /**
     * 判断 是否为 源站，分情况分配，返回不同的更换线程的 数据源
     * 
     * @param downloadUrl
     * @return
     */
    private String[] getSourceList(String downloadUrl) {
        // Primary and secondary addresses get every host of their list with the current address
        // first; any other address, fallback included, gets only itself, so restarted segments
        // stay on that address.
        String[] vUrls = null;
        switch (getSourceType(downloadUrl)) {
            case 1:
                vUrls = reorderSources(controller.primaryUrls, downloadUrl);
                break;
            case 3:
                vUrls = reorderSources(controller.secondaryUrls, downloadUrl);
                break;
            case 4:
                reorderSources(controller.fallbackUrls, downloadUrl);
                // fall through
            default: {
                // 对于其他地址, 只下载相应的 资源
                vUrls = new String[1];
                vUrls[0] = downloadUrl;
                break;
            }
        }
        return vUrls;
    }

    private int classify(DownloadBean downBean) {
        // Classifies the request's current url, which switchSource and attemptDownload replace
        // during an attempt, so the result can change between calls.
        return getSourceType(downBean.getUrl());
    }

    /**
     * With the network up each call uses one retry; with it down the call waits 3 seconds and also
     * counts a network failure, giving up when either count passes maxRetries. Because runDownload
     * calls back into here, retries nest one stack level per attempt.
     */
    private void retryDownload() {
        // 失败后再进行重试操作，需要检查网络情况，错误次数等
        // 1. 网络检测
        if (NetworkUtil.isNetworkAvailable(controller.service)) {
            // 2. 错误次数
            retryCount++;
            if (retryCount <= controller.maxRetries) {
                // 3. 重新下载
                runDownload();
            }
        } else {
            // 设置 网络错误计数
            networkFailCount++;
            if (networkFailCount <= controller.maxRetries) {
                try {
                    Thread.sleep(3000);
                } catch (Exception err) {
                    controller.reportError(err);
                }
                retryCount++;
                if (retryCount <= controller.maxRetries) {
                    // 3. 重新下载
                    runDownload();
                }
            }
        }
    }

    /**
     * 根据请求到的 跳转地址，重新对地址验证其地址是个适合下载的文件
     * 
     * @param downloadUrl
     * @throws Exception
     */
    private void checkSuffix(String downloadUrl) throws Exception {
        // 判断地址是否 以支持的文件后缀结尾，不是 将不符合下载要求，退出下载
        if (!controller.isSupportedExtension(downloadUrl)) {
            // 添加 404 检测
            if (downloadUrl != null && downloadUrl.contains("404.html")) {
                // Type 1 marks a redirect to a 404 page and type 4 any other address without a
                // supported suffix; both throw and fail the attempt.
                controller.request.setErrorType(1);
            } else {
                controller.request.setErrorType(4);
            }
            throw new Exception(controller.request.getId() + "   " + "错误类型：后缀不匹配\n"
                    + "请求地址：" + controller.request.getUrl() + "\n" + "返回的长地址为："
                    + downloadUrl);
        }
    }

    /***
     * 请求下载地址 ，既要获取跳转之后的地址，还要判断 得到的是正确的 长地址
     * 
     * @param downloadBean
     * @throws Exception
     */
    private HttpURLConnection doRequest(DownloadBean downloadBean) throws Exception {

        // Reading the response code sends the request; the final response must have status 200, a
        // positive content length and a supported suffix on its path, or an exception fails the
        // attempt, with error type 1 for a 404 status or a 404 page.
        controller.logMessage(downloadBean.getId() + ": 请求下载地址：" + downloadBean.getUrl());
        HttpURLConnection conn = NetworkUtil.openConnection(downloadBean.getUrl());

        // 获取响应地址
        int responseCode = conn.getResponseCode();
        controller.logMessage(downloadBean.getId() + "      响应的ip："
                + resolveHostIp(conn.getURL()));
        controller.logMessage(downloadBean.getId() + "      服务器放回状态码：" + responseCode);
        if (responseCode != 200 || conn.getContentLength() <= 0
                || !controller.isSupportedExtension(conn.getURL().getPath())) {
            // 如果是404 则设置状态
            if (responseCode == HttpURLConnection.HTTP_NOT_FOUND
                    || conn.getURL().getPath().contains("404.html")) {
                downloadBean.setErrorType(1);
            }
            throw new Exception(downloadBean.getId() + ": 请求地址：" + downloadBean.getUrl()
                    + "\n 跳转后的地址：" + conn.getURL() + " \n " + "返回状态码：" + responseCode + "数据长度："
                    + conn.getContentLength());
        }

        return conn;
    }

    public boolean isSameLink(DownloadBean downloadBean) {
        // Compares only the text after the last slash of the requested and redirected urls, query
        // included, so a redirect to another host that keeps the file name counts as the same
        // link.
        boolean sameLink = false;
        String originLink, afterJumpLink;
        String url = downloadBean.getUrl(), afterUrl = downloadBean.getAfterJumpUrl();
        int first = url.lastIndexOf("/");
        originLink = url.substring(first + 1);
        afterJumpLink = afterUrl.substring(afterUrl.lastIndexOf("/") + 1);
        controller.logMessage("link = " + originLink + "\n afterJumpLink = " + afterJumpLink);
        sameLink = originLink.equals(afterJumpLink);
        return sameLink;
    }
    
    @Override
    public void run() {
        // The first-download event fires only when the dao has no record for this id and record
        // key.
        if (!controller.dao.hasRecord(controller.request.getId(), controller.request.getRecordKey())) {
            // 1. 没有断点记录，则告知开始一个新的任务
            controller.listener.onAppDownFirst(this.controller);
        }
        // 2. 重置重试次数
        this.retryCount = 0;
        runDownload();
        // Runs after runDownload and all its nested retries return, so the next run starts without
        // standby mode and with the task's started flag cleared.
        this.standbyMode = false;
        controller.started = false;
    }
}
