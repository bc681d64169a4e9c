/*
 * Describes one filter group: its type, description, selection type, whether it is single-choice,
 * and options that each track a committed selection and a preview selection.
 */
package com.garsator.expertsign.app.bean;

import java.util.List;

public class FilterConditionBean {
    public String conditionType;
    public String desc;
    public String selectType;
    public List<ListBean> list;

    public boolean isRadio;//是否单选

    public static class ListBean {
        public String type;  //类型
        public String field1;
        public String typeValue;
        public boolean isSelected;
        public boolean isSelectedPreview;

    }
}
