/*
 * Seal record of public Strings naming user, org, person, platform and seal, with sign start and
 * end times and operation fields; Serializable, so every field is written.
 */
package com.garsator.expertsign.app.bean;

import java.io.Serializable;

public class SealRecordBean implements Serializable {
	public String id;
	public String userId;
	public String userName;
	public String orgId;
	public String orgName;
	public String personName;
	public String headPortraitUrl;
	public String platformName;
	public String platformCode;
	public String sealId;
	public String sealTypeDesc;
	public String signStartTime;
	public String signEndTime;
	public String sealImageUrl;
	public String sealType;
	public String operation;
	public String operationType;
	public String createTime;
}
