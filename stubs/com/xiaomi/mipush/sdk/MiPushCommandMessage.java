/* Stand-in for the Xiaomi push SDK's command result: its code (0 succeeded) and arguments. */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class MiPushCommandMessage implements Serializable {
    private final long resultCode;
    private final String argument;

    public MiPushCommandMessage(long resultCode, String argument) {
        this.resultCode = resultCode;
        this.argument = argument;
    }

    public long getResultCode() {
        return resultCode;
    }

    public List<String> getCommandArguments() {
        return Collections.singletonList(argument);
    }
}
