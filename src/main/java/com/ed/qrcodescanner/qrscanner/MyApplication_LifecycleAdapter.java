/*
 * Passes process lifecycle events on to MyApplication, forwarding only ON_START to
 * onMoveToForeground. Calls marked onAny are ignored. When a MethodCallsLogger is supplied, it
 * decides whether the call goes ahead, so the method runs at most once per event.
 */
package com.ed.qrcodescanner.qrscanner;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;


public class MyApplication_LifecycleAdapter implements GeneratedAdapter {
    public final MyApplication app;

    @Override
    public final void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger methodCallsLogger) {
        // With a null logger there is no check for repeats, and every ON_START reaches the
        // application.
        boolean hasLogger = methodCallsLogger != null;
        // The observer has no ON_ANY method, so onAny calls do nothing.
        if (onAny) {
            return;
        }
        if (event != Lifecycle.Event.ON_START) {
            return;
        }
        if (hasLogger) {
            // Bit 1 marks onMoveToForeground as already called for this event.
            boolean alreadyCalled = !methodCallsLogger.approveCall("onMoveToForeground", 1);
            // The observer method is invoked only once per event.
            if (alreadyCalled) {
                return;
            }
        }
        this.app.onMoveToForeground();
    }

    public MyApplication_LifecycleAdapter(MyApplication myApplication) {
        this.app = myApplication;
    }
}
