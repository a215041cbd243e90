/*
 * Loads drawables for list positions on background threads and delivers each result through
 * OnImageLoadListener on the handler's thread, which is the thread that built the loader. Images
 * are cached in memory by URL through soft references and, when external storage is mounted, also
 * on disk. lock(), unlock(), restore() and setLoadLimit gate which requests actually load: lock
 * pauses new work, and waiting threads block on a shared monitor until unlock wakes them.
 */
package com.pelvodex.paymentcenter.ui.usercenter;

import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SyncImageLoader {

	/**
	 * Monitor that loader threads wait on while loading is paused and that unlock notifies.
	 */
	Object lock = new Object();

	boolean mAllowLoad = true;

	/**
	 * While set, every request loads regardless of the position window; lock clears it and restore
	 * sets it again.
	 */
	boolean firstLoad = true;

	/**
	 * Inclusive position window; both bounds start at 0, so only position 0 passes the window
	 * check until setLoadLimit is called.
	 */
	int mStartLoadLimit = 0;
	int mStopLoadLimit = 0;
	final Handler handler = new Handler();
	// SoftReference 是软引用，是为了更好的为了系统回收变量
	private Map imageCache = Collections.synchronizedMap(new HashMap());

	private void loadImage(final String imageUrl, final Integer position, final OnImageLoadListener listener, String imageName) {
		// 先查找缓存 如果缓存不为空则 返回图片
		if (imageCache.containsKey(imageUrl)) {
			// 得到软引用
			SoftReference softReference = (SoftReference) imageCache.get(imageUrl);
			// 通过软引用 得到 缓存的Drawable对象
			final Drawable drawable = (Drawable) softReference.get();
			// 判断缓存是否为空
			if (drawable != null) {
				//缓存中有就不需要从网上获取
				handler.post(new Runnable() {
					public void run() {
						// mAllowLoad is checked at delivery too, so results finishing after lock()
						// are dropped, while errors are still reported.
						if (mAllowLoad) {
							listener.onImageLoad(position, drawable);
						}
					}
				});
				return;
			}
		}
		try {
			//如果缓存为空，就去网上获取
			final Drawable drawable = loadImageFromUrl(imageUrl, imageName);
			if (drawable != null) {
				// A null drawable is not cached but is still passed to the listener.
				imageCache.put(imageUrl, new SoftReference(drawable));
			}
			handler.post(new Runnable() {
				public void run() {
					if (mAllowLoad) {
						//通过接口回调 回复数据
						listener.onImageLoad(position, drawable);
					}
				}
			});
		} catch (IOException e) {
			handler.post(new Runnable() {
				public void run() {
					listener.onError(position);
				}
			});
			e.printStackTrace();
		}

	}

	public static Drawable loadImageFromUrl(String url, String imageName) throws IOException {
		String file = "";
		Drawable drawable = null;
		File SDCardRoot;
		// With external storage mounted, the image is saved to disk under imageName plus ".jpg" and
		// then read back. Otherwise it is decoded straight from the network and never written to
		// disk.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			SDCardRoot = Environment.getExternalStorageDirectory();
			file = SDCardRoot + "/usercenter/cache";
			// 如果指定目录不存在则创建
			File file_path = new File(file);
			if (!file_path.exists()) {
				file_path.mkdirs();
			}
			// The directory path is directly followed by imageName and ".jpg" with no separator
			// added, so imageName "/a" gives ".../usercenter/cache/a.jpg".
			file = file + imageName + ".jpg";
			File myFile = new File(file);
			if (!myFile.exists()) {
				URL source;
				InputStream input;
				// 如果SD卡可用,存在外置存储卡,把图片转换成输入流保存


				source = new URL(url);
				input = (InputStream) source.getContent();
				DataInputStream in = new DataInputStream(input);
				FileOutputStream fout = new FileOutputStream(myFile);
				byte[] buff = new byte[1024];
				int bytesRead = 0;
				try {
					// The download is copied in 1024-byte chunks; on failure the partial file is
					// closed and deleted so a later call does not treat it as cached, and the
					// error is rethrown.
					while ((bytesRead = in.read(buff)) != -1) {
						fout.write(buff, 0, bytesRead);
					}
				} catch (IOException e) {
					fout.close();
					myFile.delete();
					throw e;
				}
				in.close();
				fout.close();
				drawable = Drawable.createFromStream(input, "src");
				// The file exists now, so this call takes the else branch and decodes the image
				// from disk.
				return loadImageFromUrl(url, imageName);
			} else {
				FileInputStream fin = new FileInputStream(myFile);
				drawable = Drawable.createFromStream(fin, "src");
				fin.close();
			}
		} else {
			// Without mounted external storage, the image is decoded straight from the connection
			// and nothing is stored.
			URL source = new URL(url);
			InputStream input = (InputStream) source.getContent();
			drawable = Drawable.createFromStream(input, "src");
		}
		return drawable;
	}

	// 在新线程中加载图片，加载被锁定时等待解锁
	public void loadImage(final Integer position, final String imageUrl, final OnImageLoadListener listener, final String imageName) {

		new Thread(new Runnable() {
			public void run() {
				// The thread blocks here until unlock calls notifyAll; the flag is read under the lock,
				// so an unlock between the check and the wait is not missed.
				synchronized (lock) {
					if (!mAllowLoad) {
						try {
							lock.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				// With firstLoad set, any position loads; after lock() only positions in the
				// window load once unlocked, e.g. with a window of 3 to 8, position 5 loads and 9
				// is skipped.
				if (mAllowLoad && firstLoad) {
					loadImage(imageUrl, position, listener, imageName);
				}
				if (mAllowLoad && position <= mStopLoadLimit && position >= mStartLoadLimit) {
					loadImage(imageUrl, position, listener, imageName);
				}
			}
		}).start();

	}

	public void lock() {
		mAllowLoad = false;
		firstLoad = false;
	}

	/**
	 * This sets both flags but does not notify waiting threads; only unlock wakes them.
	 */
	public void restore() {
		mAllowLoad = true;
		firstLoad = true;
	}

	public void setLoadLimit(int startLoadLimit, int stopLoadLimit) {
		// Reversed bounds are ignored and the previous window is kept.
		if (startLoadLimit > stopLoadLimit) {
			return;
		}
		mStartLoadLimit = startLoadLimit;
		mStopLoadLimit = stopLoadLimit;
	}

	public void unlock() {
		// The flag is set before notifyAll, so woken threads read true when they recheck it.
		mAllowLoad = true;
		synchronized (lock) {
			lock.notifyAll();
		}
	}

	public interface OnImageLoadListener {

		public void onImageLoad(Integer position, Drawable drawable);

		public void onError(Integer position);
	}
}
