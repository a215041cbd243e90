/*
 * Declares local storage of UserBean records: batch insert from a raw List, deletion, update, and
 * queries filtered by a condition string with positional arguments.
 */
package com.pelvodex.paymentcenter.dao.dao;

import com.pelvodex.paymentcenter.model.UserBean;

import java.util.List;

public interface IUserDao {

    //add
    boolean addUser(List user);

    //delete
    boolean deleteAllUser();

    //delete
    boolean deleteUser(UserBean user);

    //update
    boolean updateUser(UserBean user);

    //query
    List queryAllUser();

    //query
    UserBean queryUser(String condition, String[] arg);

    public List queryUserListByCondition(String condition, String[] arg);

    /**
     * Adds grouping, having and ordering clauses to the two-argument condition query.
     */
    public List queryUserListByCondition(String condition, String[] arg, String groupBy, String having, String orderBy);
}
