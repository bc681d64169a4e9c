/*
 * Wraps a list of CaBean entries held in caTypeUserList.
 */
package com.garsator.expertsign.app.bean;

import java.util.List;

public class PlatformSupportCaListBean {
    public List<CaBean> caTypeUserList;
}
