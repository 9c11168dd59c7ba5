/*
 * Holds notification preferences in a SystemSettings object and turns them, together with the
 * current hour, into one SystemSettingsState. getCurSystemNoticeState checks the mute window first
 * and then combines the sound and vibration flags. The shared instance creates its SystemSettings
 * once, and every caller of getSystemSettings changes that same mutable object.
 */
package com.elvavan.cnmeach.newpack.util.android;

import java.util.Date;

/**
 * 管理和获取系统通知(声音，震动等)条件配置
 */
public class SystemNotificationEnvConfig {
    
    /**
     * 系统通知启用状态:
     * @see SOUND_AND_VIBRATION_ALL_ON     声音，震动都启用
     * @see SOUND_ONLY                     声音启用，震动关闭
     * @see VIBRATION_ONLY                 震动启用，声音关闭
     * @see SOUND_AND_VIBRATION_ALL_OFF      声音，震动都关闭
     * @see MUTE_TIME                      静音时间
     * */
    public static enum SystemSettingsState{
        /**
         * RingAndVibratorController acts on SOUND_AND_VIBRATION_ALL_ON, SOUND_ONLY and
         * VIBRATION_ONLY; the other two states make it play nothing.
         */
        MUTE_TIME,SOUND_ONLY,VIBRATION_ONLY,SOUND_AND_VIBRATION_ALL_ON,SOUND_AND_VIBRATION_ALL_OFF
    }
    
    private static SystemNotificationEnvConfig instance;
    
    public static SystemNotificationEnvConfig getInstance(){
        if(instance == null){
            instance = new SystemNotificationEnvConfig();
        }
        return instance;
    }
    
    /**
     * The constructor is public, so an instance built here has its own settings, apart from the
     * one getInstance returns.
     */
    public SystemNotificationEnvConfig(){
        mSysSettings = new SystemSettings();
    }
    
    private SystemSettings mSysSettings;
    
    public SystemSettings getSystemSettings(){
        return mSysSettings;
    }
    
    /**
     * 系统通知声音是否启用
     * @return
     */
    public boolean isSoundEnable(){
        // Returns true without reading mSysSettings; the stored flags affect only
        // getCurSystemNoticeState.
        return true;
    }
    
    /**
     * 系统通知震动是否启用
     * @return
     */
    public boolean isVbrationEnable(){
        return true;
    }
    
    /**
     * 获取当前系统通知状态
     * @return
     */
    public SystemSettingsState getCurSystemNoticeState(){
        // Mute has priority: inside the window the state is MUTE_TIME even with sound on. Outside
        // it, sound on with vibration off gives SOUND_ONLY, and both off gives
        // SOUND_AND_VIBRATION_ALL_OFF.
        return isInMuteTime() ? SystemSettingsState.MUTE_TIME : 
               (mSysSettings.getSoundState() && mSysSettings.getVbrationState() ? SystemSettingsState.SOUND_AND_VIBRATION_ALL_ON  : 
               (mSysSettings.getSoundState() ? SystemSettingsState.SOUND_ONLY : 
               (mSysSettings.getVbrationState() ? SystemSettingsState.VIBRATION_ONLY : SystemSettingsState.SOUND_AND_VIBRATION_ALL_OFF)));
    }
    
    /**
     * 是否处于免打扰时间
     * @return
     */
    public boolean isInMuteTime(){
        boolean isMuteTime = false;
        if(mSysSettings.getMuteState()){
            Date d = new Date(System.currentTimeMillis());
            // The hour of the day, 0 to 23, in the default time zone; the window is compared in
            // whole hours only.
            int now = d.getHours();
            int startTime = mSysSettings.getMuteStartTime();
            int endTime = mSysSettings.getMuteEndTime();
            boolean ret;
            // Equal start and end mean muted all day; with the default 0 and 0, turning mute on
            // silences every hour.
            if(startTime == endTime){
                ret = true;
            }else if(startTime < endTime){
                // Same-day window, start included and end excluded: with 9 to 17, hour 9 is muted
                // and hour 17 is not.
                ret = now >= startTime && now < endTime;
            }else{
                // Window crossing midnight, for example 22 to 7. At hour 23 the test is !(false &&
                // ...) = muted; at 12 it is !(true && true) = not muted; at 7 it is !(true &&
                // false) = muted, so here the end hour itself also counts.
                ret = !(now < startTime && now > endTime);
            }
            isMuteTime = ret;
        }
        
        return isMuteTime;
    }
    
    /**
     * 系统通知设置
     */
    public class SystemSettings {
        /**
         * Defaults: sound and vibration on, mute off, window 0 to 0.
         */
        private boolean soundState = true;
        private boolean vbrationState = true;
        
        private boolean muteState = false;
        private int muteStart = 0;
        private int muteEnd = 0;
        
        /**
         * 设置免打扰开关状态
         * @param mute 
         */
        public void setMuteState(boolean mute){
            this.muteState = mute;
        }
        
        /**
         * 获取免打扰开关状态
         * @return
         */
        public boolean getMuteState(){
            return this.muteState;
        }
        
        /**
         * 设置免打扰开始时间
         * @param muteStart
         */
        public void setMuteStartTime(int muteStart){
            this.muteStart = muteStart;
        }
        
        /**
         * 获取免打扰开始时间
         * @return
         */
        public int getMuteStartTime(){
            return this.muteStart;
        }
        
        /**
         * 设置免打扰结束时间
         * @param muteEnd
         */
        public void setMuteEndTime(int muteEnd){
            this.muteEnd = muteEnd;
        }
        
        /**
         * 获取免打扰结束时间
         * @return
         */
        public int getMuteEndTime(){
            return this.muteEnd;
        }
        
        /**
         * 设置声音状态
         * @param state
         */
        public void setSoundState(boolean state){
            soundState = state;
        }
        
        /**
         * 获取声音状态
         * @return
         */
        public boolean getSoundState(){
            return soundState;
        }
        
        /**
         * 设置震动状态
         * @param state
         */
        public void setVbrationState(boolean state){
            vbrationState = state;
        }
        
        /**
         * 获取震动状态
         * @return
         */
        public boolean getVbrationState(){
            return vbrationState;
        }
    }
}
