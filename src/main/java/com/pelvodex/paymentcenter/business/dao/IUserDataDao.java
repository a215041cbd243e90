/*
 * Operations on local user records; insert, update and delete take an int type code and return a
 * boolean result.
 */
package com.pelvodex.paymentcenter.business.dao;

import com.pelvodex.paymentcenter.model.UserBean;

import java.util.List;

public interface IUserDataDao {

	public void getUsers();
	public void getUser();
	public void gotoLogin();
	public boolean insertUser(List<UserBean> data,int type);
	public boolean updateUser(UserBean user,int type);
	public boolean deleteUser(UserBean user,int type);

}
