/*
 * Holds one set of mailbox-store performance counters taken from an ExchangePerfMailbox2007
 * transfer object, keyed by its instance name. populateFrom is the entry point: it copies the
 * source's properties into this object with the inherited copyProperties. It then derives the
 * system-level flag and the storage group and store names from the instance name. The rest are
 * plain accessors over the same fields. The derived fields only hold meaning after populateFrom or
 * explicit setter calls.
 */
package data.sys.app.mail.exchange.perf.exch2007.dmo;

import com.tektools.datamodel.DataModel;
import com.tektools.datamodel.TekObject;
import com.tektools.datamodel.dmo.perf.PerfDO;

import data.sys.app.mail.exchange.perf.exch2007.to.ExchangePerfMailbox2007;

import org.apache.log4j.Logger;

public class WinExchangeMailBoxPerf2007DO extends PerfDO
{
	private static final long serialVersionUID = 6372682463396285500L;
	private Logger m_Logger = Logger.getLogger(WinExchangeMailBoxPerf2007DO.class.getName());

	private String  rec_name;
	
	/* ID Property */
	private String   exch_mb_instance_name;
	
	/**
	 * Set by populateFrom from the trimmed instance name: the text before the first dash, or the
	 * untrimmed full name when there is no dash.
	 */
	private String   storage_group_name;
	
	/**
	 * Set together with storage_group_name: the text after the first dash, or the untrimmed full
	 * name when there is no dash; any later dashes stay in it.
	 */
	private String   store_name;
	
	/**
	 * Counters are boxed Float, so a counter that was never filled reads as null rather than zero.
	 */
	private Float   average_delivery_time;	

	private Float   folder_opens_per_sec;
	
	private Float   local_delivery_rate;
	
	private Float   message_opens_per_sec;
	
	private Float   messages_delivered_per_sec;

	private Float   messages_sent_per_sec;
	
	private Float   messages_submitted_per_sec;
	
	private Float   messages_queued_for_submission;
	
	private Float   receive_queue_size;
	
	private Float   slow_findrow_rate;
	
	private Float   search_task_rate;
	
	private Float   categorization_count;
	
    
	public WinExchangeMailBoxPerf2007DO() {
	}
	
	/**
	 * Returns this object on success and null for any other type, including a null argument, since
	 * instanceof is false for null.
	 */
	@SuppressWarnings("unused")
	public DataModel populateFrom(TekObject obj) {
		
		if (obj instanceof ExchangePerfMailbox2007) {
			m_Logger.info("WinExchangeMailBoxPerf2007DO received ExchangePerfMailbox2007 TekObject");
			ExchangePerfMailbox2007 mbPerf = (ExchangePerfMailbox2007) obj;
			// The checks below read exch_mb_instance_name as it stands after this call, so they
			// depend on the copy having filled it from the source.
			copyProperties(this, mbPerf);
			
			// Only the aggregate instance counts as system level. The match ignores case but not
			// surrounding spaces, so "_total" qualifies and " _Total" does not; a null name gives
			// false.
			if (exch_mb_instance_name != null && exch_mb_instance_name.equalsIgnoreCase("_Total"))
				setIsSystemLevel( new Boolean(true) );
			else
				setIsSystemLevel( new Boolean(false) );
			
			// With a null or empty name both derived names keep whatever the copy or an earlier
			// call left there.
			if (exch_mb_instance_name != null && exch_mb_instance_name.length() > 0) {
				// Defaults are the raw, untrimmed name, so a name without a dash keeps any
				// surrounding spaces in both fields.
				storage_group_name = exch_mb_instance_name;
				store_name = exch_mb_instance_name;
				// Example: "SG1-Store A" trims unchanged and the dash is at index 3, so
				// storage_group_name becomes "SG1" and store_name "Store A"; "A-B-C" splits into
				// "A" and "B-C", and a leading dash gives an empty storage group name.
				String instance = exch_mb_instance_name.trim();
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
			m_Logger.warn("WinExchangeMailBoxPerfDO not able to handle TekObject-->" + obj);
			return null;
		}
	}

	/**
	 * The instance name is the record key; it is null when the source supplied none.
	 */
	@Override
	public String getKey() {
		return exch_mb_instance_name;
	}
		
	public String getRec_name() {
		return rec_name;
	}
	
	public void setRec_name(String rec_name) {
		this.rec_name = rec_name;
	}
	
	public Float getAverage_delivery_time() {
		return average_delivery_time;
	}
	
	public void setAverage_delivery_time(Float average_delivery_time) {
		this.average_delivery_time = average_delivery_time;
	}
	
	public String getExch_mb_instance_name() {
		return exch_mb_instance_name;
	}
	
	public void setExch_mb_instance_name(String exch_mb_instance_name) {
		this.exch_mb_instance_name = exch_mb_instance_name;
	}
	
	public Float getFolder_opens_per_sec() {
		return folder_opens_per_sec;
	}
	
	public void setFolder_opens_per_sec(Float folder_opens_per_sec) {
		this.folder_opens_per_sec = folder_opens_per_sec;
	}
	
	public Float getLocal_delivery_rate() {
		return local_delivery_rate;
	}
	
	public void setLocal_delivery_rate(Float local_delivery_rate) {
		this.local_delivery_rate = local_delivery_rate;
	}
	
	public Float getMessage_opens_per_sec() {
		return message_opens_per_sec;
	}
	
	public void setMessage_opens_per_sec(Float message_opens_per_sec) {
		this.message_opens_per_sec = message_opens_per_sec;
	}
	
	public Float getMessages_delivered_per_sec() {
		return messages_delivered_per_sec;
	}
	
	public void setMessages_delivered_per_sec(Float messages_delivered_per_sec) {
		this.messages_delivered_per_sec = messages_delivered_per_sec;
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
	
	public Float getReceive_queue_size() {
		return receive_queue_size;
	}
	
	public void setReceive_queue_size(Float receive_queue_size) {
		this.receive_queue_size = receive_queue_size;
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

	public Float getCategorization_count() {
		return categorization_count;
	}

	public void setCategorization_count(Float categorization_count) {
		this.categorization_count = categorization_count;
	}

	public Float getSearch_task_rate() {
		return search_task_rate;
	}

	public void setSearch_task_rate(Float search_task_rate) {
		this.search_task_rate = search_task_rate;
	}

	public Float getSlow_findrow_rate() {
		return slow_findrow_rate;
	}

	public void setSlow_findrow_rate(Float slow_findrow_rate) {
		this.slow_findrow_rate = slow_findrow_rate;
	}

	public Float getMessages_queued_for_submission() {
		return messages_queued_for_submission;
	}

	public void setMessages_queued_for_submission(
			Float messages_queued_for_submission) {
		this.messages_queued_for_submission = messages_queued_for_submission;
	}
}
