package com.peldetec.yuanzi.Bean;

/**
 * A third-party app registered for sign-in with this app: its name, logo, the scopes it asks
 * for ("|" between them) and isEnabled (1 enabled).
 */
public class AuthAppInfo {
    private String applicationName;
    private String logoUrl;
    private String scopeInfo;
    private int isEnabled;

    public String getApplicationName() {
        return applicationName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getScopeInfo() {
        return scopeInfo;
    }

    public int getIsEnabled() {
        return isEnabled;
    }
}
