package data.sys.app.mail.exchange.perf.exch2003.dmo;

import com.tektools.datamodel.DataModel;
import com.tektools.datamodel.TekObject;
import com.tektools.datamodel.dmo.perf.PerfDO;

import data.sys.app.mail.exchange.perf.exch2003.to.ExchangePerfMailbox;

import org.apache.log4j.Logger;

public class WinExchangeMailBoxPerfDO extends PerfDO
{
	private static final long serialVersionUID = 6372682463396285500L;
	private Logger m_Logger = Logger.getLogger(WinExchangeMailBoxPerfDO.class.getName());
	
	
	private String rec_name;
	private String exch_mb_instance_name;
	private String storage_group_name;
	private String store_name;
	private Float average_delivery_time;
	private Float folder_opens_per_sec;
	private Float local_delivery_rate;
	private Float message_opens_per_sec;
	private Float messages_delivered_per_min;
	private Float messages_sent_per_min;
	private Float messages_submitted_per_min;
	private Float receive_queue_size;
	private Float send_queue_size;
	
	public DataModel populateFrom(TekObject obj) {
		if (obj instanceof ExchangePerfMailbox) {
			m_Logger.info("WinExchangeMailBoxPerfDO received ExchangePerfMailbox TekObject");
			ExchangePerfMailbox mbPerf = (ExchangePerfMailbox) obj;
			copyProperties(this, mbPerf);
			if (this.exch_mb_instance_name != null && this.exch_mb_instance_name.equalsIgnoreCase("_Total")) {
				setIsSystemLevel(new Boolean(true));
			} else {
				setIsSystemLevel(new Boolean(false));
			}

			if(exch_mb_instance_name !=null && exch_mb_instance_name.length()>0) {
				storage_group_name = exch_mb_instance_name;
				store_name=exch_mb_instance_name;
				
				// instance names look like "<storage group>-<store>"
				String instance = exch_mb_instance_name.trim();
				int loc = instance.indexOf("-");
				
				if(loc != -1) {
					storage_group_name=instance.substring(0,loc);
					store_name=instance.substring(loc+1);
				}
				
				m_Logger.info("storage_group_name-->"+storage_group_name);
				m_Logger.info("store_name-->"+store_name);
			}
			return this;
		} else {
			m_Logger.warn("WinExchangeMailBoxPerfDO not able to handle TekObject-->" + obj);
			return null;
		}
	}

	/**
	 * returns the key for the DMO
	 */
	public String getKey() {
		return exch_mb_instance_name;
	}

	/**
	 * @return Returns the rec_name.
	 */
	public String getRec_name() {
		return rec_name;
	}

	/**
	 * @param recName The rec_name to set.
	 */
	public void setRec_name(String recName) {
		rec_name = recName;
	}

	/**
	 * @return Returns the average_delivery_time.
	 */
	public Float getAverage_delivery_time() {
		return average_delivery_time;
	}

	/**
	 * @param averageDeliveryTime The average_delivery_time to set.
	 */
	public void setAverage_delivery_time(Float averageDeliveryTime) {
		average_delivery_time = averageDeliveryTime;
	}

	

	/**
	 * @return Returns the exch_mb_instance_name.
	 */
	public String getExch_mb_instance_name() {
		return exch_mb_instance_name;
	}

	/**
	 * @param exchMbInstanceName The exch_mb_instance_name to set.
	 */
	public void setExch_mb_instance_name(String exchMbInstanceName) {
		exch_mb_instance_name = exchMbInstanceName;
	}

	/**
	 * @return Returns the folder_opens_per_sec.
	 */
	public Float getFolder_opens_per_sec() {
		return folder_opens_per_sec;
	}

	/**
	 * @param folderOpensPerSec The folder_opens_per_sec to set.
	 */
	public void setFolder_opens_per_sec(Float folderOpensPerSec) {
		folder_opens_per_sec = folderOpensPerSec;
	}

	/**
	 * @return Returns the local_delivery_rate.
	 */
	public Float getLocal_delivery_rate() {
		return local_delivery_rate;
	}

	/**
	 * @param localDeliveryRate The local_delivery_rate to set.
	 */
	public void setLocal_delivery_rate(Float localDeliveryRate) {
		local_delivery_rate = localDeliveryRate;
	}

	/**
	 * @return Returns the message_opens_per_sec.
	 */
	public Float getMessage_opens_per_sec() {
		return message_opens_per_sec;
	}

	/**
	 * @param messageOpensPerSec The message_opens_per_sec to set.
	 */
	public void setMessage_opens_per_sec(Float messageOpensPerSec) {
		message_opens_per_sec = messageOpensPerSec;
	}

	/**
	 * @return Returns the messages_delivered_per_min.
	 */
	public Float getMessages_delivered_per_min() {
		return messages_delivered_per_min;
	}

	/**
	 * @param messagesDeliveredPerMin The messages_delivered_per_min to set.
	 */
	public void setMessages_delivered_per_min(Float messagesDeliveredPerMin) {
		messages_delivered_per_min = messagesDeliveredPerMin;
	}

	/**
	 * @return Returns the messages_sent_per_min.
	 */
	public Float getMessages_sent_per_min() {
		return messages_sent_per_min;
	}

	/**
	 * @param messagesSentPerMin The messages_sent_per_min to set.
	 */
	public void setMessages_sent_per_min(Float messagesSentPerMin) {
		messages_sent_per_min = messagesSentPerMin;
	}

	/**
	 * @return Returns the messages_submitted_per_min.
	 */
	public Float getMessages_submitted_per_min() {
		return messages_submitted_per_min;
	}

	/**
	 * @param messagesSubmittedPerMin The messages_submitted_per_min to set.
	 */
	public void setMessages_submitted_per_min(Float messagesSubmittedPerMin) {
		messages_submitted_per_min = messagesSubmittedPerMin;
	}

	/**
	 * @return Returns the receive_queue_size.
	 */
	public Float getReceive_queue_size() {
		return receive_queue_size;
	}

	/**
	 * @param receiveQueueSize The receive_queue_size to set.
	 */
	public void setReceive_queue_size(Float receiveQueueSize) {
		receive_queue_size = receiveQueueSize;
	}

	/**
	 * @return Returns the send_queue_size.
	 */
	public Float getSend_queue_size() {
		return send_queue_size;
	}

	/**
	 * @param sendQueueSize The send_queue_size to set.
	 */
	public void setSend_queue_size(Float sendQueueSize) {
		send_queue_size = sendQueueSize;
	}

	/**
	 * @return Returns the storage_group_name.
	 */
	public String getStorage_group_name() {
		return storage_group_name;
	}

	/**
	 * @param storageGroupName The storage_group_name to set.
	 */
	public void setStorage_group_name(String storageGroupName) {
		storage_group_name = storageGroupName;
	}

	/**
	 * @return Returns the store_name.
	 */
	public String getStore_name() {
		return store_name;
	}

	/**
	 * @param storeName The store_name to set.
	 */
	public void setStore_name(String storeName) {
		store_name = storeName;
	}
}
