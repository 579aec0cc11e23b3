/*
 * Listener with a single no-argument callback, onPrivacyPolicy, for privacy-policy actions.
 */
package com.welsalia.comm.myinterface;

public interface PrivacyPolicyInterface {
    public void onPrivacyPolicy();
}
