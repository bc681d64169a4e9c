/*
 * Holds one labelled output value from ID card data, with an int data type and a string value.
 */
package com.garsator.expertsign.app.bean;

public class IdCardData {

    public String outputLabel;
    public OutputValueBean outputValue;

    public static class OutputValueBean {
        public int dataType;
        public String dataValue;
    }
}
