/*
 * Wraps one page of records of any type, with total, size, current page and page count kept as
 * strings.
 */
package com.garsator.expertsign.app.bean;

import java.util.List;

public class PagingBean<T> {
    public String total;
    public String size;
    public String current;
    public List<T> records;
    public String pages;
}
