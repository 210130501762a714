package com.netease.eplay.open;

/**
 * Settings the host passes to EPlayManager.init. A server is used only when both its url and
 * port are set; the default sets neither.
 */
public class EPlayConfiguration {
    public String serverUrl;
    public Integer serverPort;
    public String resServerUrl;
    public Integer resServerPort;
    public boolean isLogOn;
    public boolean disableUserNameModify;
    public boolean disableEmailModify;
    public boolean disablePhoneModify;
    public boolean disableSexModify;
    public boolean disablePhotoModify;

    public static EPlayConfiguration createDefaultConfiguration() {
        return new EPlayConfiguration();
    }
}
