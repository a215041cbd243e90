/*
 * Declares the account operations an implementation must provide; apart from the boolean
 * credential lookup, every result comes back as a String whose content the implementation decides.
 */
package com.pelvodex.paymentcenter.dao.dao;

public interface IUserAccountDao {

    public boolean findUser(String aimName, String aimPW);

    //验证用户名称是否被占用
    public String checkUserName(String uName);

    public String login(String uName, String uPW);


    public String regist(String uName, String uPW, String providerId);

    public String autoRegist();

    public String loginOut(String uid);

    public String completeUserInfo(String uid,String uPW,String uType,String Email,String phoneNum);
}
