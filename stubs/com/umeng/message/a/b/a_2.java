/* Stand-in for the Umeng push SDK's backend type, which SdkSingleton loads by name. */
package com.umeng.message.a.b;

public interface a_2 {
}
