package com.welsalia.comm.model.update;

/**
 * Payload of UpdateEntity. No accessors are declared here.
 */
public class UpdateData {
    private String content;

    private boolean updateStatus;

    private boolean forceStatus;
}
