package com.garsator.expertsign.app.bean;

import java.util.List;

/**
 * One page of activation-code records (listActivationCodeManagementPages), in the PagingBean shape.
 */
public class ActivationBean extends PagingBean<ActivationRecodeBean> {
    public List<ActivationRecodeBean> getRecords() {
        return records;
    }
}
