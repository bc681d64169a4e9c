/*
 * Kinds of install request: normal, remain or update.
 */
package com.garsator.expertsign.signfile.bean;

public enum InstallCaType {
    TYPE_NORMAL,
    TYPE_REMAIN,
    TYPE_UPDATE
}
