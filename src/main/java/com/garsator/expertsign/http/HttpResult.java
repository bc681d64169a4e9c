/*
 * Generic envelope for API responses: a header with a string return code and message, plus a typed
 * data payload. The three boolean methods classify the return code. transform() repackages data
 * and header as an Optional for RxUtil.handle_Result.
 */
package com.garsator.expertsign.http;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 网络请求返回结果
 *
 */
public class HttpResult<T> implements Parcelable {

    /**
     * header : {"returnCode":"string","msg":"string","size":0}
     * data :
     */

    public HeaderBean header;
    public T data;

    /**
     * Reads header.returnCode directly, so header must be non-null; RxUtil checks that before
     * calling this, isSuccess or isNeedUpdate. A null return code makes all three return false.
     */
    public boolean isTokenInvalid(){
        if (header.returnCode!=null){
            return header.returnCode.equals("5000");
        }
        return false;
    }
    public boolean isSuccess(){
        if (header.returnCode!=null){
            // Example: returnCode "0" is success, while "5000" or "2000" is not, which is why
            // RxUtil tests those two codes before isSuccess.
            return header.returnCode.equals("0");
        }
        return false;
    }

    public boolean isNeedUpdate(){
        if (header.returnCode!=null){
            return header.returnCode.equals("2000");
        }
        return false;
    }

    public T getData() {
        return data;
    }

    public static class HeaderBean {
        /**
         * returnCode : string
         * msg : string
         * size : 0
         */

        public String returnCode;
        public String msg;
        public Object size;
    }

    public static final Creator<HttpResult> CREATOR = new Creator<HttpResult>() {

        @Override
        public HttpResult createFromParcel(Parcel pc) {
            return new HttpResult(pc);
        }

        @Override
        public HttpResult[] newArray(int size) {
            return new HttpResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    protected HttpResult(Parcel pc) {
    }

    public HeaderBean getHeader() {
        return header;
    }

    public void setHeader(HeaderBean header) {
        this.header = header;
    }

    public void setData(T data) {
        this.data = data;
    }

    public Optional<T> transform() {
        return new Optional<>(data, header);
    }
}
