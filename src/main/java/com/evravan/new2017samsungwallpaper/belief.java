/*
 * Plain mutable holder for eleven values, each with a getter and setter that read or assign the
 * public field directly, with no checks, so brett's direct field writes and the accessors share
 * the same state.
 */
package com.evravan.new2017samsungwallpaper;

/**
 * Holder for values that brett.onCreate reads from shared preferences by writing the public fields
 * directly. Counts stay 0 when their keys are absent; target, mode and role are then empty, and
 * the other strings null.
 */
public class belief {

    public String token;
    /**
     * Must stay non-null for brett, which calls equals on it; an empty value blocks the ad load.
     */
    public String target;
    public long installs;
    public long bundleCount;
    public long engagedCount;
    /**
     * brett loads an ad only when this is nonzero.
     */
    public long marchCount;
    /**
     * brett's conditions need setCount strictly above this; with the default 0, one set is enough.
     */
    public long sessionThreshold;
    /**
     * Compared case-sensitively with "RATE" and "AD", so it must not be null.
     */
    public String mode;
    /**
     * Lowercased before comparing with "both" or "publisher", so case does not matter, but null
     * would throw.
     */
    public String role;
    public String label;
    public String developerId;

    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }

    public String getTarget() { return target; }
    public void setTarget(String target) { this.target = target; }

    public long getInstalls() { return installs; }
    public void setInstalls(long installs) { this.installs = installs; }

    public long getBundleCount() { return bundleCount; }
    public void setBundleCount(long bundleCount) { this.bundleCount = bundleCount; }

    public long getEngagedCount() { return engagedCount; }
    public void setEngagedCount(long engagedCount) { this.engagedCount = engagedCount; }

    public long getMarchCount() { return marchCount; }
    public void setMarchCount(long marchCount) { this.marchCount = marchCount; }

    public long getSessionThreshold() { return sessionThreshold; }
    public void setSessionThreshold(long sessionThreshold) { this.sessionThreshold = sessionThreshold; }

    public String getMode() { return mode; }
    public void setMode(String mode) { this.mode = mode; }

    public String getRole() { return role; }
    public void setRole(String role) { this.role = role; }

    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }

    public String getDeveloperId() { return developerId; }
    public void setDeveloperId(String developerId) { this.developerId = developerId; }

}
