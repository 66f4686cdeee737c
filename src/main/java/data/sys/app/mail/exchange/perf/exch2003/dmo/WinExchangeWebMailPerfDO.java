package data.sys.app.mail.exchange.perf.exch2003.dmo;

import com.tektools.datamodel.DataModel;
import com.tektools.datamodel.TekObject;
import com.tektools.datamodel.dmo.perf.PerfDO;

import data.sys.app.mail.exchange.perf.exch2003.to.ExchangePerfWebMail;

public class WinExchangeWebMailPerfDO extends PerfDO
{
	private static final long serialVersionUID = 3067141306655895480L;
	
	private String rec_name;
	private String exch_web_mail_instance_name;
	private String storage_group_name;
	private String store_name;
	private Double message_attachment_edits_per_sec;
	private Double message_moves_per_copies_per_sec;
	private Double message_opens_per_sec;
	private Double message_saves_per_sec;
	private Double message_sends_per_sec;
	private Double posts_submitted_per_sec;
	
	public DataModel populateFrom(TekObject obj) {
		if (obj instanceof ExchangePerfWebMail) {
			ExchangePerfWebMail webMail = (ExchangePerfWebMail) obj;
			copyProperties(this, webMail);
			if (this.exch_web_mail_instance_name != null && this.exch_web_mail_instance_name.equalsIgnoreCase("_Total")) {
				setIsSystemLevel(new Boolean(true));
			} else {
				setIsSystemLevel(new Boolean(false));
			}
			this.store_name = exch_web_mail_instance_name;
			this.storage_group_name="NA";
			return this;			
		}
		return null;
	}

	/**
	 * returns the key for the DMO
	 */
	public String getKey() {
		return exch_web_mail_instance_name;
	}

	/**
	 * @return the rec_name
	 */
	public String getRec_name() {
		return rec_name;
	}

	/**
	 * @param recName the rec_name to set
	 */
	public void setRec_name(String recName) {
		rec_name = recName;
	}

	/**
	 * @return the exch_web_mail_instance_name
	 */
	public String getExch_web_mail_instance_name() {
		return exch_web_mail_instance_name;
	}

	/**
	 * @param exchWebMailInstanceName the exch_web_mail_instance_name to set
	 */
	public void setExch_web_mail_instance_name(String exchWebMailInstanceName) {
		exch_web_mail_instance_name = exchWebMailInstanceName;
	}

	/**
	 * @return the message_attachment_edits_per_sec
	 */
	public Double getMessage_attachment_edits_per_sec() {
		return message_attachment_edits_per_sec;
	}

	/**
	 * @param messageAttachmentEditsPerSec the message_attachment_edits_per_sec to set
	 */
	public void setMessage_attachment_edits_per_sec(
			Double messageAttachmentEditsPerSec) {
		message_attachment_edits_per_sec = messageAttachmentEditsPerSec;
	}

	/**
	 * @return the message_moves_per_copies_per_sec
	 */
	public Double getMessage_moves_per_copies_per_sec() {
		return message_moves_per_copies_per_sec;
	}

	/**
	 * @param messageMovesPerCopiesPerSec the message_moves_per_copies_per_sec to set
	 */
	public void setMessage_moves_per_copies_per_sec(
			Double messageMovesPerCopiesPerSec) {
		message_moves_per_copies_per_sec = messageMovesPerCopiesPerSec;
	}

	/**
	 * @return the message_opens_per_sec
	 */
	public Double getMessage_opens_per_sec() {
		return message_opens_per_sec;
	}

	/**
	 * @param messageOpensPerSec the message_opens_per_sec to set
	 */
	public void setMessage_opens_per_sec(Double messageOpensPerSec) {
		message_opens_per_sec = messageOpensPerSec;
	}

	/**
	 * @return the message_saves_per_sec
	 */
	public Double getMessage_saves_per_sec() {
		return message_saves_per_sec;
	}

	/**
	 * @param messageSavesPerSec the message_saves_per_sec to set
	 */
	public void setMessage_saves_per_sec(Double messageSavesPerSec) {
		message_saves_per_sec = messageSavesPerSec;
	}

	/**
	 * @return the message_sends_per_sec
	 */
	public Double getMessage_sends_per_sec() {
		return message_sends_per_sec;
	}

	/**
	 * @param messageSendsPerSec the message_sends_per_sec to set
	 */
	public void setMessage_sends_per_sec(Double messageSendsPerSec) {
		message_sends_per_sec = messageSendsPerSec;
	}

	/**
	 * @return the posts_submitted_per_sec
	 */
	public Double getPosts_submitted_per_sec() {
		return posts_submitted_per_sec;
	}

	/**
	 * @param postsSubmittedPerSec the posts_submitted_per_sec to set
	 */
	public void setPosts_submitted_per_sec(Double postsSubmittedPerSec) {
		posts_submitted_per_sec = postsSubmittedPerSec;
	}

	/**
	 * @return the storage_group_name
	 */
	public String getStorage_group_name() {
		return storage_group_name;
	}

	/**
	 * @param storageGroupName the storage_group_name to set
	 */
	public void setStorage_group_name(String storageGroupName) {
		storage_group_name = storageGroupName;
	}

	/**
	 * @return the store_name
	 */
	public String getStore_name() {
		return store_name;
	}

	/**
	 * @param storeName the store_name to set
	 */
	public void setStore_name(String storeName) {
		store_name = storeName;
	}
}
