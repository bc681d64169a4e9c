/*
 * Holds a CA status record (CA type, effective status, user id and CA organization type) as
 * Serializable public strings.
 */
package com.garsator.expertsign.app.bean;

import java.io.Serializable;

public class CaStatusBean implements Serializable {

    public String caType;
    public String effectiveStatus;
    public String userId;
    public String caOrgType;

}
