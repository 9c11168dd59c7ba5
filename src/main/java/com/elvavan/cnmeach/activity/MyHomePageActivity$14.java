/*
 * Switch listener that stores the inverse of the checked state as the display setting and saves
 * the settings straight away.
 */
package com.elvavan.cnmeach.activity;

import android.widget.CompoundButton;

import com.elvavan.cnmeach.App;

import net.dalrira.AccountManager;

class MyHomePageActivity$14 implements CompoundButton.OnCheckedChangeListener {
    final MyHomePageActivity activity;

    MyHomePageActivity$14(MyHomePageActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton paramCompoundButton,
                                 boolean paramBoolean) {
        // Checked means display off: checking disables it and unchecking enables it, and both
        // paths save the whole settings object.
        if (paramBoolean) {
            App.settings.setDisplayEnabled(false);
            AccountManager.saveSettings(App.settings);
            return;
        }
        App.settings.setDisplayEnabled(true);
        AccountManager.saveSettings(App.settings);
    }
}
