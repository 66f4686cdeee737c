/*
 * Carries public-folder store performance counters copied from an ExchangePerfPubMailbox2007
 * transfer object, keyed by the public instance name. populateFrom copies the source's properties
 * into this object with the inherited copyProperties. It then flags the "_Total" instance as
 * system level and splits the instance name at its first dash into storage group and store names.
 * The steps match WinExchangeMailBoxPerf2007DO; only the source type and the counter fields
 * differ. Everything else is getters and setters.
 */
package data.sys.app.mail.exchange.perf.exch2007.dmo;

import com.tektools.datamodel.DataModel;
import com.tektools.datamodel.TekObject;
import com.tektools.datamodel.dmo.perf.PerfDO;

import data.sys.app.mail.exchange.perf.exch2007.to.ExchangePerfPubMailbox2007;

import org.apache.log4j.Logger;

public class WinExchangePubMailboxPerf2007DO extends PerfDO
{
	private static final long serialVersionUID = -4257634904845476466L;
	private Logger m_Logger = Logger.getLogger(WinExchangePubMailboxPerf2007DO.class.getName());

	
	private String  rec_name;
	
	/* ID Property */
	private String   exch_pub_instance_name;
	
	/**
	 * Derived in populateFrom: the trimmed instance name's text before the first dash, or the
	 * untrimmed full name when there is no dash.
	 */
	private String   storage_group_name;
	
	/**
	 * Derived together with storage_group_name: the text after the first dash, or the untrimmed
	 * full name when there is no dash.
	 */
	private String   store_name;
	
	/**
	 * Counters are boxed Float and stay null until copied or set.
	 */
	private Float   average_time_for_delivery;
	
	private Float   pub_average_delivery_time;	

	private Float   folder_opens_per_sec;
	
	private Float   message_opens_per_sec;
	
	private Float   messages_delivered_per_sec;

	private Float   messages_sent_per_sec;
	
	private Float   pub_messages_submitted_per_sec;
	
	private Float   messages_submitted_per_sec;
	
	private Float   messages_queued_for_submission;
	
	private Float   replication_receive_queue_size;

	public WinExchangePubMailboxPerf2007DO() {
	}
	
	/**
	 * Returns this object when given an ExchangePerfPubMailbox2007 and null otherwise, including
	 * for a null argument.
	 */
	@SuppressWarnings("unused")
	public DataModel populateFrom(TekObject obj) {
		
		if (obj instanceof ExchangePerfPubMailbox2007) {
			m_Logger.info("WinExchangePubMailboxPerf2007DO received ExchangePerfPubMailbox2007 TekObject");
			ExchangePerfPubMailbox2007 pubMbPerf = (ExchangePerfPubMailbox2007) obj;
			// The name checks that follow read exch_pub_instance_name after this call, so they
			// rely on the copy having filled it.
			copyProperties(this, pubMbPerf);
			
			// The comparison ignores case but not surrounding spaces, so " _Total" counts as an
			// ordinary instance; a null name also gives false.
			if (exch_pub_instance_name != null && exch_pub_instance_name.equalsIgnoreCase("_Total"))
				setIsSystemLevel( new Boolean(true) );
			else
				setIsSystemLevel( new Boolean(false) );
			
			// A null or empty name leaves both derived names untouched.
			if (exch_pub_instance_name != null && exch_pub_instance_name.length() > 0) {
				storage_group_name = exch_pub_instance_name;
				store_name = exch_pub_instance_name;
				// Example: "First Storage Group-Public Folder Database" splits at index 19 into
				// "First Storage Group" and "Public Folder Database"; a name without a dash keeps
				// its untrimmed value in both fields.
				String instance = exch_pub_instance_name.trim();
				int loc = instance.indexOf("-");
				if (loc != -1) {

					storage_group_name = instance.substring(0, loc);
					store_name = instance.substring(loc + 1);
				}
				m_Logger.info("storage_group_name-->" + storage_group_name);
				m_Logger.info("store_name-->" + store_name);
			}

			return this;
		} else {
			m_Logger.warn("WinExchangePubMailboxPerf2007DO not able to handle TekObject-->" + obj);
			return null;
		}
	}

	/**
	 * Returns the public instance name as the record key, which may be null.
	 */
	@Override
	public String getKey() {
		return exch_pub_instance_name;
	}
		
	public String getRec_name() {
		return rec_name;
	}
	
	public void setRec_name(String rec_name) {
		this.rec_name = rec_name;
	}
	
	public Float getAverage_time_for_delivery() {
		return average_time_for_delivery;
	}
	
	public void setAverage_time_for_delivery(Float average_time_for_delivery) {
		this.average_time_for_delivery = average_time_for_delivery;
	}
	
	public String getExch_pub_instance_name() {
		return exch_pub_instance_name;
	}
	
	public void setExch_pub_instance_name(String exch_pub_instance_name) {
		this.exch_pub_instance_name = exch_pub_instance_name;
	}
	
	public Float getFolder_opens_per_sec() {
		return folder_opens_per_sec;
	}
	
	public void setFolder_opens_per_sec(Float folder_opens_per_sec) {
		this.folder_opens_per_sec = folder_opens_per_sec;
	}
	
	public Float getMessage_opens_per_sec() {
		return message_opens_per_sec;
	}
	
	public void setMessage_opens_per_sec(Float message_opens_per_sec) {
		this.message_opens_per_sec = message_opens_per_sec;
	}
	
	public Float getPub_average_delivery_time() {
		return pub_average_delivery_time;
	}

	public void setPub_average_delivery_time(Float pub_average_delivery_time) {
		this.pub_average_delivery_time = pub_average_delivery_time;
	}

	public String getStorage_group_name() {
		return storage_group_name;
	}

	public void setStorage_group_name(String storage_group_name) {
		this.storage_group_name = storage_group_name;
	}

	public String getStore_name() {
		return store_name;
	}

	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}

	public Float getMessages_delivered_per_sec() {
		return messages_delivered_per_sec;
	}

	public void setMessages_delivered_per_sec(Float messages_delivered_per_sec) {
		this.messages_delivered_per_sec = messages_delivered_per_sec;
	}

	public Float getMessages_queued_for_submission() {
		return messages_queued_for_submission;
	}

	public void setMessages_queued_for_submission(
			Float messages_queued_for_submission) {
		this.messages_queued_for_submission = messages_queued_for_submission;
	}

	public Float getMessages_sent_per_sec() {
		return messages_sent_per_sec;
	}

	public void setMessages_sent_per_sec(Float messages_sent_per_sec) {
		this.messages_sent_per_sec = messages_sent_per_sec;
	}

	public Float getMessages_submitted_per_sec() {
		return messages_submitted_per_sec;
	}

	public void setMessages_submitted_per_sec(Float messages_submitted_per_sec) {
		this.messages_submitted_per_sec = messages_submitted_per_sec;
	}

	public Float getPub_messages_submitted_per_sec() {
		return pub_messages_submitted_per_sec;
	}

	public void setPub_messages_submitted_per_sec(
			Float pub_messages_submitted_per_sec) {
		this.pub_messages_submitted_per_sec = pub_messages_submitted_per_sec;
	}

	public Float getReplication_receive_queue_size() {
		return replication_receive_queue_size;
	}

	public void setReplication_receive_queue_size(
			Float replication_receive_queue_size) {
		this.replication_receive_queue_size = replication_receive_queue_size;
	}
	
}
