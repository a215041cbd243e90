/*
 * Keeps each user as a separate file in a per-package directory under StoragePaths.userDataDir on
 * external storage, with UserProperties writing and reading the file contents. File names come
 * from the user name through userFileOf, which refuses names that resolve outside that directory.
 * getInstance returns one shared object but replaces the static context on each call. Every method
 * builds the directory from that context's package name and creates it if absent. Errors are
 * logged and reported as false or null.
 */
package com.pelvodex.paymentcenter.dao.http;

import android.content.Context;
import android.os.Environment;

import com.pelvodex.paymentcenter.dao.dao.IUserDao;
import com.pelvodex.paymentcenter.dao.util.StoragePaths;
import com.pelvodex.paymentcenter.dao.util.UserProperties;
import com.pelvodex.paymentcenter.model.UserBean;
import com.pelvodex.paymentcenter.util.PaymentLog;
import com.pelvodex.paymentcenter.util.PaymentUserInfoUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SdcardUserDao implements IUserDao {
	private static SdcardUserDao instance = null;
	private static Context appContext = null;

	private SdcardUserDao() {

	}

	/**
	 * The context is replaced on every call even when the instance exists, which changes the
	 * directory later calls use.
	 */
	public static SdcardUserDao getInstance(Context context) {
		appContext = context;
		if (instance == null) {
			instance = new SdcardUserDao();
		}
		return instance;
	}

	/**
	 * Maps a user name to its file inside dir by adding the fixed extension, so a name "bob" gives
	 * dir/bob plus that extension.
	 */
	private static File userFileOf(File dir, String name) throws IOException {
		File file = new File(dir.getAbsoluteFile() + "/" + name + ".paymumayi");
		String base = dir.getCanonicalPath() + File.separator;
		// Canonical paths resolve "..", so a name like "../x" lands outside dir and is rejected.
		// Callers catch the IOException, log it and return false or null.
		if (!file.getCanonicalPath().startsWith(base)) {
			throw new IOException("Invalid user file name: " + name);
		}
		return file;
	}

	@Override
	public boolean addUser(List users) {
		boolean isSuccess = false;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		try {
			// 插入记录
			if (sdCardExist) {
				int lenth = users.size();
				if (users != null && lenth > 0) {
					for (int i = 0; i < lenth; i++) {
						// The directory is StoragePaths.userDataDir followed directly by the
						// package name, and it is created when missing.
						File sdDir = new File(StoragePaths.userDataDir
								+ appContext.getPackageName());
						boolean sdCardDirExist = sdDir.exists() && sdDir.isDirectory();
						if (!sdCardDirExist) {
							sdCardDirExist = sdDir.mkdirs();
						}
						if (sdCardDirExist) {
							// 存入数据
							Object obj = users.get(i);
							if (obj!=null) {
								UserBean user=(UserBean) users.get(i);
								// Files are keyed by user name, so two users with the same name
								// share one file and the later save wins.
								File userFile = userFileOf(sdDir, user.getName());
								boolean isExist = userFile.exists()
										&& userFile.isFile();
								if (!isExist) {
									// A missing file is created empty first, and saveUser then
									// writes the user's data to that path.
									isExist = userFile.createNewFile();
								}
								if (isExist) {
									UserProperties.getInstance(appContext).saveUser(userFile.getAbsolutePath(),
											user);
									// Success means at least one user was saved, even if others
									// were skipped as null.
									isSuccess = true;
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			PaymentLog.getInstance().E("DataManageSdcardImpl", e);
		}
		return isSuccess;
	}

	@Override
	public boolean deleteAllUser() {
		boolean isSuccess = false;
		try {
			File sdDir = new File(StoragePaths.userDataDir
					+ appContext.getPackageName());
			boolean sdCardDirExist = sdDir.exists() && sdDir.isDirectory();
			if (!sdCardDirExist) {
				sdCardDirExist = sdDir.mkdirs();
			}
			if (sdCardDirExist) {
				// 删除所有帐号文件
				File[] files = sdDir.listFiles();
				for (File file : files) {
					boolean isExist = file.exists() && file.isFile();
					if (!isExist) {
						isExist = file.createNewFile();
					}
					if (isExist) {
						isSuccess = file.delete();
					}
				}
			}
		} catch (Exception e) {
			PaymentLog.getInstance().E("DataManageSdcardImpl", e);
		}
		return isSuccess;
	}

	/**
	 * Finds the user's file by name alone and deletes it, returning true whenever the file existed
	 * or could be created.
	 */
	@Override
	public boolean deleteUser(UserBean user) {

		boolean isSuccess = false;
		try {
			File sdDir = new File(StoragePaths.userDataDir
					+ appContext.getPackageName());
			boolean sdCardDirExist = sdDir.exists() && sdDir.isDirectory();
			if (!sdCardDirExist) {
				sdCardDirExist = sdDir.mkdirs();
			}
			if (sdCardDirExist) {
				File userFile = userFileOf(sdDir, user.getName());
				boolean isExist = userFile.exists() && userFile.isFile();
				if (!isExist) {
					isExist = userFile.createNewFile();
				}
				if (isExist) {
					userFile.delete();
					isSuccess = true;
				}
			}
		} catch (Exception e) {
			PaymentLog.getInstance().E("DataManageSdcardImpl", e);
		}
		return isSuccess;
	}

	/**
	 * Loads every file in the directory and keeps users with a non-blank name. It returns null
	 * when storage is not mounted or any error occurs, and an empty list when no file yields a
	 * user.
	 */
	@Override
	public List queryAllUser() {
		PaymentLog.getInstance().d("sdcard 寻找");
		List<UserBean> userList = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		try {
			if (sdCardExist) {
				File sdDir = new File(StoragePaths.userDataDir
						+ appContext.getPackageName());
				boolean sdCardDirExist = sdDir.exists() && sdDir.isDirectory();
				if (!sdCardDirExist) {
					sdCardDirExist = sdDir.mkdirs();
				}
				if (sdCardDirExist) {
					File[] files = sdDir.listFiles();
					userList = new ArrayList<UserBean>();
					for (File f : files) {
						boolean isExist = f.exists() && f.isFile();
						if (!isExist) {
							isExist = f.createNewFile();
						}
						if (isExist) {
							UserBean user = UserProperties.getInstance(appContext).loadUser(
									f);
							if (user != null && user.getName() != null
									&& user.getName().trim().length() > 0) {
								userList.add(user);
							}
						}
					}
					PaymentUserInfoUtil.filterUserLoginTime(userList);
				}
			}
		} catch (Exception e) {
			PaymentLog.getInstance().E("DataManageSdcardImpl", e);
			userList = null;
		}
		return userList;
	}

	/**
	 * Ignores selection and scans every file for a user whose uid equals selectionArgs[0],
	 * stopping at the first match.
	 */
	@Override
	public UserBean queryUser(String selection, String[] selectionArgs) {
		UserBean user = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		try {
			if (sdCardExist) {
				File sdDir = new File(StoragePaths.userDataDir
						+ appContext.getPackageName());
				boolean sdCardDirExist = sdDir.exists() && sdDir.isDirectory();
				if (!sdCardDirExist) {
					sdCardDirExist = sdDir.mkdirs();
				}
				if (sdCardDirExist) {
					File[] files = sdDir.listFiles();
					List<UserBean> userList = new ArrayList<UserBean>();
					for (File f : files) {
						boolean isExist = f.exists() && f.isFile();
						if (!isExist) {
							isExist = f.createNewFile();
						}
						if (isExist) {
							user = UserProperties.getInstance(appContext).loadUser(
									f);
							if (user != null && user.getName() != null
									&& user.getName().trim().length() > 0) {
								// A match breaks out while user still holds the loaded bean, so it
								// becomes the result.
								if (user.getUid().equals(selectionArgs[0])) {
									break;
								}
							}
							// 不匹配时不返回该帐号
							user = null;
						}
					}
					PaymentUserInfoUtil.filterUserLoginTime(userList);
				}
			}
		} catch (Exception e) {
			PaymentLog.getInstance().E("DataManageSdcardImpl", e);
			user = null;
		}
		return user;
	}

	@Override
	public List queryUserListByCondition(String selection,
			String[] selectionArgs) {
		return null;
	}

	@Override
	public List queryUserListByCondition(String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy) {
		return null;
	}

	/**
	 * Overwrites, or creates, the file named after user.getName(). Because the name picks the
	 * file, a user whose name changed is written to a new file and the old file stays.
	 */
	@Override
	public boolean updateUser(UserBean user) {
		boolean isSuccess = false;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		try {
			if (sdCardExist && user != null) {
				File sdDir = new File(StoragePaths.userDataDir
						+ appContext.getPackageName());
				boolean sdCardDirExist = sdDir.exists() && sdDir.isDirectory();
				if (!sdCardDirExist) {
					sdCardDirExist = sdDir.mkdirs();
				}
				if (sdCardDirExist && user != null) {
					File userFile = userFileOf(sdDir, user.getName());
					boolean isExist = userFile.exists() && userFile.isFile();
					if (!isExist) {
						isExist = userFile.createNewFile();
					}
					if (isExist) {
						UserProperties.getInstance(appContext).saveUser(userFile.getAbsolutePath(),
								user);
						isSuccess = true;
					}
				}
			}
		} catch (Exception e) {
			isSuccess = false;
			PaymentLog.getInstance().E("DataManageSdcardImpl", e);
		}
		return isSuccess;
	}

}
