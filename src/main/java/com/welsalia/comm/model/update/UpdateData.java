/*
 * Result of an update check: release text plus two flags. The boolean getters use the is-prefix
 * (isUpdateStatus, isForceStatus), and both flags default to false when never set.
 */
package com.welsalia.comm.model.update;

/**
 * Payload of UpdateEntity.
 */
public class UpdateData {
    private String content;

    private boolean updateStatus;

    private boolean forceStatus;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(boolean updateStatus) {
        this.updateStatus = updateStatus;
    }

    public boolean isForceStatus() {
        return forceStatus;
    }

    public void setForceStatus(boolean forceStatus) {
        this.forceStatus = forceStatus;
    }
}
