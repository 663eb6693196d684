/*
 * Defers installing the app's content providers by using reflection on android.app.ActivityThread.
 * lazyInitContentProvider gets the current ActivityThread, saves the providers list from its
 * bound-application record, and looks up installContentProviders. It then sets that list field to
 * null. initProvider later passes a Context and the saved list to that method on the same
 * ActivityThread. initProvider relies on all three static fields filled by
 * lazyInitContentProvider; if they are unset, the invocation throws and the exception is only
 * printed.
 */
package com.ixlefen.game.base.api.utils;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class YWHookUtil {

    /**
     * Holds the list removed from the bound-application record until initProvider hands it back.
     */
    private static Object providers = null;
    private static Method installContentProvidersMethod = null;
    private static Object currentActivityThread = null;

    public static void initProvider(Context context) {
        try {
            // Any failure is caught and printed, including null fields when the lazy setup never
            // ran, so nothing is installed in that case.
            installContentProvidersMethod.invoke(currentActivityThread, context, providers);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * hook ActivityThread的 installContentProviders方法
     */
    public static void lazyInitContentProvider() throws Exception {
        Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");

        Method currentActivityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread");
        currentActivityThreadMethod.setAccessible(true);
        // currentActivityThread is static, so it is invoked with a null receiver.
        currentActivityThread = currentActivityThreadMethod.invoke(null);

        hookInstallContentProvider(activityThreadClass);
    }

    private static void hookInstallContentProvider(Class<?> activityThreadClass) throws Exception {
        Field mBoundApplicationField = activityThreadClass.getDeclaredField("mBoundApplication");
        mBoundApplicationField.setAccessible(true);

        // Reading an instance field needs a non-null receiver, so a missing thread fails here with
        // a clear message.
        if (currentActivityThread == null) {
            throw new IllegalStateException("currentActivityThread is null");
        }
        Object mBoundApplication = mBoundApplicationField.get(currentActivityThread);
        Field providersField = mBoundApplication.getClass().getDeclaredField("providers");

        providersField.setAccessible(true);
        providers = providersField.get(mBoundApplication);
        // Looked up by its (Context, List) signature before the list is cleared; this throws if
        // the platform lacks it, and the providers then install as usual.
        installContentProvidersMethod = activityThreadClass.getDeclaredMethod("installContentProviders", Context.class, List.class);
        installContentProvidersMethod.setAccessible(true);
        // The list is cleared only after it is saved and the method is found, so a failure in any
        // earlier step leaves the providers untouched.
        providersField.set(mBoundApplication, null);
    }


}
