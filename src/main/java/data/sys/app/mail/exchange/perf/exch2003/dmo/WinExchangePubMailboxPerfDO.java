package data.sys.app.mail.exchange.perf.exch2003.dmo;

import com.tektools.datamodel.DataModel;
import com.tektools.datamodel.TekObject;
import com.tektools.datamodel.dmo.perf.PerfDO;

import data.sys.app.mail.exchange.perf.exch2003.to.ExchangePerfPubMailbox;

import org.apache.log4j.Logger;

public class WinExchangePubMailboxPerfDO extends PerfDO
{
	private static final long serialVersionUID = -4257634904845476466L;
	private Logger m_Logger = Logger.getLogger(WinExchangePubMailboxPerfDO.class.getName());
	
	
	private String rec_name;
	private String exch_pub_instance_name;
	private String storage_group_name;
	private String store_name;
	private Float average_time_for_delivery;
	private Float pub_average_delivery_time;
	private Float folder_opens_per_sec;
	private Float message_opens_per_sec;
	private Float messages_delivered_per_min;
	private Float messages_sent_per_min;
	private Float pub_messages_submitted_per_min;
	private Float messages_submitted_per_min;
	
	public DataModel populateFrom(TekObject obj) {
		if (obj instanceof ExchangePerfPubMailbox) {
			m_Logger.info("WinExchangePubMailboxPerfDO received ExchangePerfMailbox TekObject");
			ExchangePerfPubMailbox pubMbPerf = (ExchangePerfPubMailbox) obj;
			copyProperties(this, pubMbPerf);
			if (this.exch_pub_instance_name != null && this.exch_pub_instance_name.equalsIgnoreCase("_Total")) {
				setIsSystemLevel(new Boolean(true));
			} else {
				setIsSystemLevel(new Boolean(false));
			}
			
			if(exch_pub_instance_name !=null && exch_pub_instance_name.length()>0) {
				storage_group_name = exch_pub_instance_name;
				store_name=exch_pub_instance_name;
				// instance names look like "<storage group>-<store>"
				String instance = exch_pub_instance_name.trim();
				int loc = instance.indexOf("-");
				
				if(loc != -1) {
					storage_group_name=instance.substring(0,loc);
					store_name = instance.substring(loc+1);
					
				}
				m_Logger.info("storage_group_name-->"+storage_group_name);
				m_Logger.info("store_name-->"+store_name);
			}
			return this;
		} else {
			m_Logger.warn("WinExchangePubMailboxPerfDO not able to handle TekObject-->" + obj);
			return null;
		}
	}

	/**
	 * returns the key for the DMO
	 */
	public String getKey() {
		return exch_pub_instance_name;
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
	 * @return the average_time_for_delivery
	 */
	public Float getAverage_time_for_delivery() {
		return average_time_for_delivery;
	}

	/**
	 * @param averageTimeForDelivery the average_time_for_delivery to set
	 */
	public void setAverage_time_for_delivery(Float averageTimeForDelivery) {
		average_time_for_delivery = averageTimeForDelivery;
	}

	/**
	 * @return the exch_pub_instance_name
	 */
	public String getExch_pub_instance_name() {
		return exch_pub_instance_name;
	}

	/**
	 * @param exchPubInstanceName the exch_pub_instance_name to set
	 */
	public void setExch_pub_instance_name(String exchPubInstanceName) {
		exch_pub_instance_name = exchPubInstanceName;
	}

	/**
	 * @return the folder_opens_per_sec
	 */
	public Float getFolder_opens_per_sec() {
		return folder_opens_per_sec;
	}

	/**
	 * @param folderOpensPerSec the folder_opens_per_sec to set
	 */
	public void setFolder_opens_per_sec(Float folderOpensPerSec) {
		folder_opens_per_sec = folderOpensPerSec;
	}

	
	/**
	 * @return the message_opens_per_sec
	 */
	public Float getMessage_opens_per_sec() {
		return message_opens_per_sec;
	}

	/**
	 * @param messageOpensPerSec the message_opens_per_sec to set
	 */
	public void setMessage_opens_per_sec(Float messageOpensPerSec) {
		message_opens_per_sec = messageOpensPerSec;
	}

	/**
	 * @return the messages_delivered_per_min
	 */
	public Float getMessages_delivered_per_min() {
		return messages_delivered_per_min;
	}

	/**
	 * @param messagesDeliveredPerMin the messages_delivered_per_min to set
	 */
	public void setMessages_delivered_per_min(Float messagesDeliveredPerMin) {
		messages_delivered_per_min = messagesDeliveredPerMin;
	}

	/**
	 * @return the messages_sent_per_min
	 */
	public Float getMessages_sent_per_min() {
		return messages_sent_per_min;
	}

	/**
	 * @param messagesSentPerMin the messages_sent_per_min to set
	 */
	public void setMessages_sent_per_min(Float messagesSentPerMin) {
		messages_sent_per_min = messagesSentPerMin;
	}

	/**
	 * @return the messages_submitted_per_min
	 */
	public Float getMessages_submitted_per_min() {
		return messages_submitted_per_min;
	}

	/**
	 * @param messagesSubmittedPerMin the messages_submitted_per_min to set
	 */
	public void setMessages_submitted_per_min(Float messagesSubmittedPerMin) {
		messages_submitted_per_min = messagesSubmittedPerMin;
	}
	
	/**
	 * @return the pub_messages_submitted_per_min
	 */
	public Float getPub_Messages_submitted_min() {
		return pub_messages_submitted_per_min;
	}

	/**
	 * @param pubMessagesSubmittedMin the pub_messages_submitted_per_min to set
	 */
	public void setPub_Messages_submitted_min(Float pubMessagesSubmittedMin) {
		pub_messages_submitted_per_min = pubMessagesSubmittedMin;
	}

	/**
	 * @return the pub_average_delivery_time
	 */
	public Float getPub_average_delivery_time() {
		return pub_average_delivery_time;
	}

	/**
	 * @param pubAverageDeliveryTime the pub_average_delivery_time to set
	 */
	public void setPub_average_delivery_time(Float pubAverageDeliveryTime) {
		pub_average_delivery_time = pubAverageDeliveryTime;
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
