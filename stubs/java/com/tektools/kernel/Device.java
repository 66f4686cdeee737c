/* Stand-in for the product's host framework (com.tektools), which is not served anywhere. */
package com.tektools.kernel;

/** A monitored device; its bean properties are set from the options <device>.<property>. */
public class Device
{
    private String deviceIP;
    private String deviceIdent;
    private String deviceType;

    public String getDeviceIP()
    {
        return deviceIP;
    }

    public void setDeviceIP(String deviceIP)
    {
        this.deviceIP = deviceIP;
    }

    public String getDeviceIdent()
    {
        return deviceIdent;
    }

    public void setDeviceIdent(String deviceIdent)
    {
        this.deviceIdent = deviceIdent;
    }

    public String getDeviceType()
    {
        return deviceType;
    }

    public void setDeviceType(String deviceType)
    {
        this.deviceType = deviceType;
    }
}
