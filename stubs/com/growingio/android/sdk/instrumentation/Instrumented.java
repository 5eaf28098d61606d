/* Stand-in for the GrowingIO instrumentation marker annotation; it marks a method and does nothing. */
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface Instrumented {
}
