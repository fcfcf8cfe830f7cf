package com.zebra.mdna.enterprisekeyboard;

import android.app.Application;

import app.keyboard.AppContextHolder;
import app.keyboard.HeartbeatTask;
import app.keyboard.KeyboardServices;

public class KeyboardApplication extends Application {
    // ================================================================================
    // This is the first class that is invoked when the enterprise keyboard is loaded
    // ================================================================================
    @Override
    public void onCreate() {
        AppContextHolder.application = this;
        HeartbeatTask.reportStatus();
        KeyboardServices.init(this);
        super.onCreate();
    }

}
