/*
 * Reads and writes one user's account record as a Java properties file, with every value encoded
 * by AccountEncryUtil except the password of users whose type is auto. saveUser fills a single
 * shared DefaultingProperties and rewrites the whole file, and loadUser reads that plain key=value
 * format back. loadUserFromXml reads an XML-format record instead: it keeps the stored identity
 * fields but resets login time and type and recomputes the user type from the name.
 */
package com.pelvodex.paymentcenter.dao.util;

import android.content.Context;

import com.pelvodex.paymentcenter.model.UserBean;
import com.pelvodex.paymentcenter.util.PaymentLog;
import com.pelvodex.paymentcenter.util.PaymentStringFilter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class UserProperties {
	
	private static UserProperties instance=null;
	
	private static Properties properties=null;
	
	private static Context appContext=null;
	
	private UserProperties(){
		super();
		// Assigns the static store, so it is created once together with the singleton and reused
		// by every saveUser.
		properties=new DefaultingProperties(this);
	}
	
	public static UserProperties getInstance(Context context){
		appContext=context;
		if(instance==null){
			instance=new UserProperties();
		}
		return instance;
	}
	
	/**
	 * Returns null instead of throwing when the file is missing or unreadable, which loadUser
	 * treats as no user.
	 */
	private Properties loadProperties(String path){
		Properties properties=null;
		try{
			properties=new Properties();
			properties.load(new FileInputStream(path));
		}catch(Exception e){
			PaymentLog.getInstance().E("UserProperties", e);
			properties=null;
		}
		return properties;
	}
	
	private boolean storeProperties(String path,Properties propertie){

		boolean isSucess=false;
		
		try{
			// Opening with append false truncates the file, so each store replaces the whole
			// record.
			propertie.store(new FileOutputStream(path, false), "");
			isSucess=true;
		}catch(Exception e){
			PaymentLog.getInstance().E("UserProperties", e);
		}
		
		return isSucess;
	}
	
	public UserBean loadUser(File f){
		UserBean bean=null;
		AccountEncryUtil aeu=null;
		try{
			Properties properties=loadProperties(f.getAbsolutePath());
			if(properties!=null){
				aeu=AccountEncryUtil.getInstance();
				bean=new UserBean();

                // The type is decoded first because it decides whether the stored password must be
                // decoded too.
                String userType = aeu.decrypt(properties.getProperty("userType", ""));
                String uName = aeu.decrypt(properties.getProperty("name", ""));
                // passwords of auto-registered users are stored unencoded
                if(userType.equals("auto")){
                    bean.setToken(properties.getProperty("upass",""));
                } else {
                    bean.setToken(aeu.decrypt(properties.getProperty("upass", "")));
                }
                bean.setName(uName);

                // Keys absent from the file read as an empty string, so every field is filled,
                // possibly with empty text.
                bean.setUid(aeu.decrypt(properties.getProperty("uid", "")));
				bean.setLoginTime(aeu.decrypt(properties.getProperty("loginTime", "")));
				bean.setLoginType(aeu.decrypt(properties.getProperty("loginType", "")));
				bean.setPhone(aeu.decrypt(properties.getProperty("phone", "")));
                bean.setSessionId(aeu.decrypt(properties.getProperty("session_id", "")));
                bean.setUserType(userType);
				bean.setAvatar(aeu.decrypt(properties.getProperty("logo", "")));
			}
			
		}catch(Exception e){
			PaymentLog.getInstance().E("UserProperties", e);
			bean=null;
		}
		return bean;
	}
	
	/**
	 * The bean's user type must be non-null, since equals is called on it below; other null fields
	 * encode to an empty string.
	 */
	public void saveUser(String sdcardPath, UserBean bean) {
		AccountEncryUtil aeu = AccountEncryUtil.getInstance();

		// The store is shared between calls, but all nine keys are rewritten each time, so a
		// previous user's values are replaced.
		properties.put("uid", aeu.encrypt(bean.getUid()));
		properties.put("name", aeu.encrypt(bean.getName()));
		properties.put("userType", aeu.encrypt(bean.getUserType()));
		properties.put("phone", aeu.encrypt(bean.getPhone()));
		properties.put("loginTime", aeu.encrypt(bean.getLoginTime()));
		properties.put("loginType", aeu.encrypt(bean.getLoginType()));
        properties.put("session_id", aeu.encrypt(bean.getSessionId()));
        properties.put("logo", aeu.encrypt(bean.getAvatar()));
        properties.put("upass",aeu.encrypt(bean.getToken()));

		//保存密码
        String pwd = bean.getToken();
		// Auto users keep the raw token, matching loadUser; others store it encoded, so a
		// three-character ASCII token becomes six characters.
		if(bean.getUserType().equals("auto")){
			properties.put("upass", pwd);
		}else{
			pwd = aeu.encrypt(pwd);
			properties.put("upass", pwd);
		}
		
		// A failed write is only logged; the caller isn't told.
		storeProperties(sdcardPath, properties);
	}
	
	public UserBean loadUserFromXml(File f){
		UserBean bean=null;
		AccountEncryUtil aeu=null;
		String upass=null;
		String userType=null;
		String uname=null;
		try{
			Properties properties=new Properties();
			properties.loadFromXML(new FileInputStream(f));
			if(properties!=null){
				aeu=AccountEncryUtil.getInstance();
				uname=aeu.decrypt(properties.getProperty("name", ""));

				bean=new UserBean();
				bean.setName(uname);
				bean.setUid(aeu.decrypt(properties.getProperty("uid", "")));
				// Login time is reset to the current milliseconds and login type to loginin,
				// rather than read from the file.
				bean.setLoginTime(String.valueOf(System.currentTimeMillis()));
				bean.setLoginType("loginin");
				bean.setPhone(aeu.decrypt(properties.getProperty("phone", "")));
                bean.setSessionId(aeu.decrypt(properties.getProperty("session_id", "")));
                bean.setAvatar(aeu.decrypt(properties.getProperty("logo", "")));

				upass=properties.getProperty("upass", "");
				// A missing userType stays null. The password is decoded only when the decoded
				// type is normal, unlike loadUser, which decodes every type except auto.
				userType = properties.getProperty("userType");
				if(userType != null){
					userType = aeu.decrypt(userType);
				}
				if(uname != null && userType != null && userType.equals("normal")){
					upass=aeu.decrypt(upass);
				}
				bean.setToken(upass);

				// e: e-mail, p: 11-digit phone number starting with 1, u: plain user name
				userType = PaymentStringFilter.checkEmail(bean.getName())?"e":(bean.getName().length() == 11 && (bean.getName().indexOf("1")==0) && PaymentStringFilter.checkNumber(bean.getName()))? "p":"u";
				bean.setUserType(userType);
				
				// decrypt never returns null, so this discards records whose decoded name is empty
				// or blank.
				if(uname==null||uname.trim().length()<=0){
					bean=null;
				}
			}
			
		}catch(Exception e){
			PaymentLog.getInstance().E("UserProperties", e);
			bean=null;
		}
		return bean;
	}
}
