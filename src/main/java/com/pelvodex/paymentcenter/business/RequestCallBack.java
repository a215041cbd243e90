/*
 * Reports a request's result: the success body, or the error response or exception.
 */
package com.pelvodex.paymentcenter.business;

public interface RequestCallBack{
    /**
     * @params responseObject 请求的成功返回体
     * **/
    void onSuccess(Object responseObject);

    /**
     * @params err 请求失败的时候返回的错误响应或者异常信息
     * **/
    void onFail(Object err);
}
