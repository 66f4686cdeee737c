package mod.sys.app.mail.exchange.utils;

import com.tektools.kernel.Device;

public class ExchangeInfo extends Device{
    private String exchVirtualName=null;
    private Integer eaStartMin=null;
    private String status=null;
    private Boolean eaPublicFolders;
    private Boolean exchStats;
    private String eaFrequency=null;
    private Boolean exchangeCluster;
    private Integer eaStartHour=null;
    
    private Long aggregationFreqInSecs=null;
    private Long esFreqInSecs=null;
    private Integer mbRefreshRate=null;
    
    //attachment category ages
    private String attachmentAgeCats=null;
    
    //server and device name
    private String serverName=null;
    private String deviceName=null;
    private Boolean noattachments;
    private String casservername=null;
    
    /**
     * @return the mbRefreshRate
     */
    public final Integer getMbRefreshRate() {
        return mbRefreshRate;
    }
    /**
     * @param mbRefreshRate the mbRefreshRate to set
     */
    public final void setMbRefreshRate(Integer mbRefreshRate) {
        this.mbRefreshRate = mbRefreshRate;
    }
    /**
     * @return the aggregationFreqInSecs
     */
    public final Long getAggregationFreqInSecs() {
        return aggregationFreqInSecs;
    }
    /**
     * @param aggregationFreqInSecs the aggregationFreqInSecs to set
     */
    public final void setAggregationFreqInSecs(Long aggregationFreqInSecs) {
        this.aggregationFreqInSecs = aggregationFreqInSecs;
    }
    /**
     * @return the eaFrequency
     */
    public final String getEaFrequency() {
        return eaFrequency;
    }
    /**
     * @param eaFrequency the eaFrequency to set
     */
    public final void setEaFrequency(String eaFrequency) {
        this.eaFrequency = eaFrequency;
    }
    
    /**
     * @return the eaStartHour
     */
    public final Integer getEaStartHour() {
        return eaStartHour;
    }
    /**
     * @param eaStartHour the eaStartHour to set
     */
    public final void setEaStartHour(Integer eaStartHour) {
        this.eaStartHour = eaStartHour;
    }
    /**
     * @return the eaStartMin
     */
    public final Integer getEaStartMin() {
        return eaStartMin;
    }
    /**
     * @param eaStartMin the eaStartMin to set
     */
    public final void setEaStartMin(Integer eaStartMin) {
        this.eaStartMin = eaStartMin;
    }
    /**
     * @return the esFreqInSecs
     */
    public final Long getEsFreqInSecs() {
        return esFreqInSecs;
    }
    /**
     * @param esFreqInSecs the esFreqInSecs to set
     */
    public final void setEsFreqInSecs(Long esFreqInSecs) {
        this.esFreqInSecs = esFreqInSecs;
    }
    /**
     * @return the exchVirtualName
     */
    public final String getExchVirtualName() {
        return exchVirtualName;
    }
    /**
     * @param exchVirtualName the exchVirtualName to set
     */
    public final void setExchVirtualName(String exchVirtualName) {
        this.exchVirtualName = exchVirtualName;
    }
    /**
     * @return the status
     */
    public final String getStatus() {
        return status;
    }
    /**
     * @param status the status to set
     */
    public final void setStatus(String status) {
        this.status = status;
    }
    /**
     * @return the eaPublicFolders
     */
    public final Boolean getEaPublicFolders() {
        return eaPublicFolders;
    }
    /**
     * @param eaPublicFolders the eaPublicFolders to set
     */
    public final void setEaPublicFolders(Boolean eaPublicFolders) {
        this.eaPublicFolders = eaPublicFolders;
    }
    /**
     * @return the exchStats
     */
    public final Boolean getExchStats() {
        return exchStats;
    }
    /**
     * @param exchStats the exchStats to set
     */
    public final void setExchStats(Boolean exchStats) {
        this.exchStats = exchStats;
    }
    /**
     * @return the exchangeCluster
     */
    public final Boolean getExchangeCluster() {
        return exchangeCluster;
    }
    /**
     * @param exchangeCluster the exchangeCluster to set
     */
    public final void setExchangeCluster(Boolean exchangeCluster) {
        this.exchangeCluster = exchangeCluster;
    }
    
    public final String getAttachmentAgeCats() {
        return attachmentAgeCats;
    }
    /**
     * @param attachmentAgeCats the attachmentAgeCats to set
     */
    public final void setAttachmentAgeCats(String attachmentAgeCats) {
        this.attachmentAgeCats = attachmentAgeCats;
    }
    /**
     * @return the serverName
     */
    public final String getServerName() {
        return serverName;
    }
    /**
     * @param serverName the serverName to set
     */
    public final void setServerName(String serverName) {
        this.serverName = serverName;
    }
    /**
     * @return the deviceName
     */
    public final String getDeviceName() {
        return deviceName;
    }
    /**
     * @param deviceName the deviceName to set
     */
    public final void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
    

    /**
     * @return the noattachments
     */
    public final Boolean getNoattachments() {
        return noattachments;
    }
    /**
     * @param noattachments the noattachments to set
     */
    public final void setNoattachments(Boolean noattachments) {
        this.noattachments = noattachments;
    }
    /**
     * @return the casservername
     */
    public final String getCasservername() {
        return casservername;
    }
    /**
     * @param casservername the casservername to set
     */
    public final void setCasservername(String casservername) {
        this.casservername = casservername;
    }
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        
        buffer.append(super.toString())
              .append("deviceIP -> ").append(getDeviceIP()).append("\n")
              .append("deviceIdent -> ").append(getDeviceIdent()).append("\n")
              .append("deviceType -> ").append(getDeviceType()).append("\n")
              .append("deviceName -> ").append(getDeviceName()).append("\n")
              .append("serverName -> ").append(getServerName()).append("\n")
              .append("casserverName -> ").append(getCasservername()).append("\n")
              .append("status -> ").append(getStatus()).append("\n")
              .append("exchangeCluster -> ").append(getExchangeCluster()).append("\n")
              .append("attachmentAgeCats -> ").append(getAttachmentAgeCats()).append("\n")
              .append("aggregationFreqInSecs -> ").append(getAggregationFreqInSecs()).append("\n")
              .append("eaFrequency -> ").append(getEaFrequency()).append("\n")
              .append("eaPublicFolders -> ").append(getEaPublicFolders()).append("\n")
              .append("eaStartHour> -> ").append(getEaStartHour()).append("\n")
              .append("eaStartMin -> ").append(getEaStartMin()).append("\n")
              .append("esFreqInSecs -> ").append(getEsFreqInSecs()).append("\n")
              .append("exchStats -> ").append(getExchStats()).append("\n")
              .append("exchVirtualName -> ").append(getExchVirtualName()).append("\n")
              .append("refreshMBRate -> ").append(getMbRefreshRate()).append("\n")
              .append("noattachments -> ").append(getNoattachments()).append("\n");
         
        return buffer.toString();
    }

    
    
}
