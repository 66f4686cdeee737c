/* Stand-in for the product's host framework (com.tektools), which is not served anywhere. */
package com.tektools.utils;

/** One archive handed to the server for a device. */
public class Collectible
{
    private final int m_DeviceId;
    private final String m_ArchiveName;
    private String m_DataType;

    public Collectible(int deviceId, String archiveName)
    {
        m_DeviceId = deviceId;
        m_ArchiveName = archiveName;
    }

    public int getDeviceId()
    {
        return m_DeviceId;
    }

    public String getArchiveName()
    {
        return m_ArchiveName;
    }

    public void setDataType(String dataType)
    {
        m_DataType = dataType;
    }
}
