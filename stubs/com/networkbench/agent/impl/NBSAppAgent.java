/*
 * Stand-in for the Tingyun APM agent (com.networkbench.agent.impl.NBSAppAgent). It monitors
 * nothing; start() only records that the agent was started, with its key.
 */
package com.networkbench.agent.impl;

import android.content.Context;

public final class NBSAppAgent {
    private static String startedKey;

    private final String licenseKey;

    private NBSAppAgent(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public static NBSAppAgent setLicenseKey(String licenseKey) {
        return new NBSAppAgent(licenseKey);
    }

    /**
     * The flag is ignored here, while Tingyun's agent uses it to turn location collection on.
     */
    public NBSAppAgent withLocationServiceEnabled(boolean enabled) {
        return this;
    }

    public void start(Context context) {
        startedKey = licenseKey;
    }

    /** The key of the last agent started, or null when none was. */
    public static String getStartedKey() {
        return startedKey;
    }
}
