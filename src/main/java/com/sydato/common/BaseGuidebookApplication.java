/*
 * Publishes the running Application in INSTANCE from onCreate; it is null until then.
 */
package com.sydato.common;

import android.app.Application;

public class BaseGuidebookApplication extends Application {

    public static BaseGuidebookApplication INSTANCE;

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
    }
}
