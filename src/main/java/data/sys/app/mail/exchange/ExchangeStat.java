package data.sys.app.mail.exchange;

/**
 * a simple class that encapsulates exchange analysis statistics
 * @see ExchangeStatBean
 * 
 */
public class ExchangeStat {
    private Long      m_StartTime;
    private Long      m_EndTime;
    private String    m_Status;
    private Long      m_Time;
    private String    m_Type;
    private Long      m_MailboxesAnalyzed;
    private Long      m_AttachmentsAnalyzed;

    /**
     * @return Returns the endTime.
     */
    public final Long getEndTime() {
        return m_EndTime;
    }

    /**
     * @param endTime The endTime to set.
     */
    public final void setEndTime(Long endTime) {
        m_EndTime = endTime;
    }

    /**
     * @return Returns the startTime.
     */
    public final Long getStartTime() {
        return m_StartTime;
    }

    /**
     * @param startTime The startTime to set.
     */
    public final void setStartTime(Long startTime) {
        m_StartTime = startTime;
    }

    /**
     * @return Returns the status.
     */
    public final String getStatus() {
        return m_Status;
    }

    /**
     * @param status The status to set.
     */
    public final void setStatus(String status) {
        m_Status = status;
    }

    /**
     * @return Returns the time.
     */
    public final Long getTime() {
        return m_Time;
    }

    /**
     * @param time The time to set.
     */
    public final void setTime(Long time) {
        m_Time = time;
    }

    public final Long getMailboxesAnalyzed() {
        return m_MailboxesAnalyzed;
    }

    public final void setMailboxesAnalyzed(Long mailboxesAnalyzed) {
        m_MailboxesAnalyzed = mailboxesAnalyzed;
    }

    public final Long getAttachmentsAnalyzed() {
        return m_AttachmentsAnalyzed;
    }

    public final void setAttachmentsAnalyzed(Long attachmentsAnalyzed) {
        m_AttachmentsAnalyzed = attachmentsAnalyzed;
    }

    /**
     * @return Returns the type.
     */
    public String getType() {
        return m_Type;
    }

    /**
     * @param type The type to set.
     */
    public void setType(String type) {
        m_Type = type;
    }

}
