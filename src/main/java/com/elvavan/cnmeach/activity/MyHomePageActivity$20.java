/*
 * Switch listener that turns the checked state into its inverse for the remind setting and saves
 * all settings after each change.
 */
package com.elvavan.cnmeach.activity;

import android.widget.CompoundButton;

import com.elvavan.cnmeach.App;

import net.dalrira.AccountManager;

class MyHomePageActivity$20 implements CompoundButton.OnCheckedChangeListener {
    final MyHomePageActivity activity;

    MyHomePageActivity$20(MyHomePageActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton paramCompoundButton,
                                 boolean paramBoolean) {
        // Checking the switch turns reminders off, and unchecking it turns them on.
        if (paramBoolean) {
            App.settings.setRemindEnabled(false);
            AccountManager.saveSettings(App.settings);
            return;
        }
        App.settings.setRemindEnabled(true);
        AccountManager.saveSettings(App.settings);
    }
}
