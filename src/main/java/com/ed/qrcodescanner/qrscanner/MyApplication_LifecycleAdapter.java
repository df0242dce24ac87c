package com.ed.qrcodescanner.qrscanner;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MethodCallsLogger;

import java.util.Map;

/**
 * Dispatches process lifecycle events to MyApplication without reflection. Only ON_START is
 * delivered.
 */
public class MyApplication_LifecycleAdapter implements GeneratedAdapter {
    public final MyApplication app;

    @Override
    public final void callMethods(Lifecycle.Event event, boolean onAny, MethodCallsLogger methodCallsLogger) {
        boolean hasLogger = methodCallsLogger != null;
        // There is no ON_ANY observer method, so the onAny pass has nothing to call.
        if (onAny) {
            return;
        }
        if (event != Lifecycle.Event.ON_START) {
            return;
        }
        if (hasLogger) {
            // A missing entry counts as 0. Bit 1 marks onMoveToForeground as already called for
            // this event.
            Integer num = (Integer) ((Map) methodCallsLogger.v).get("onMoveToForeground");
            int intValue = num != null ? num : 0;
            boolean alreadyCalled = (intValue & 1) != 0;
            ((Map) methodCallsLogger.v).put("onMoveToForeground", intValue | 1);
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
