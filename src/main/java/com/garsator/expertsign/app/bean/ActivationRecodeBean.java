package com.garsator.expertsign.app.bean;

/**
 * One activation-code record of the activation history; same fields as a looked-up code.
 */
public class ActivationRecodeBean extends KeyBean {
}
