package com.garsator.expertsign.app.bean;

/**
 * ID-card OCR result (the outputValue JSON of the OCR service). type marks the side read.
 */
public class IdCardBean {
    private String name;
    private String num;
    private String end_date;
    private int type;

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setType(int type) {
        this.type = type;
    }
}
