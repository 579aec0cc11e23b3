/*
 * Element of AdData's operation list: five string-valued status and operation fields with plain
 * accessors and no validation. Even numValue is kept as a String, so any numeric parsing, and the
 * handling of its failures, is left to the code that reads it.
 */
package com.welsalia.comm.model.ad;

public class AdOpList {
    private String auditStatus;

    private String memberStatus;

    private String numValue;

    private String onlineStatus;

    private String operation;

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getMemberStatus() {
        return memberStatus;
    }

    public void setMemberStatus(String memberStatus) {
        this.memberStatus = memberStatus;
    }

    public String getNumValue() {
        return numValue;
    }

    public void setNumValue(String numValue) {
        this.numValue = numValue;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }
}
