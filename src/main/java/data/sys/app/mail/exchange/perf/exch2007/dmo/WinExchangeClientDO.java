/*
 * Turns an ExchangePerfClient sample into this PerfDO record. populateFrom copies the source
 * object's properties onto this object. It then uses the copied instance name for two jobs: it
 * flags the record as system level when the name is _Total, and it splits the name at its first
 * hyphen into storage group and store. The rest of the class is plain accessors, and getKey
 * returns the instance name.
 */
package data.sys.app.mail.exchange.perf.exch2007.dmo;

import com.tektools.datamodel.DataModel;
import com.tektools.datamodel.TekObject;
import com.tektools.datamodel.dmo.perf.PerfDO;

import data.sys.app.mail.exchange.perf.exch2007.to.ExchangePerfClient;

import org.apache.log4j.Logger;

public class WinExchangeClientDO extends PerfDO {
	/**
	 * Fixed serial version, so edits to the fields do not change this number.
	 */
	private static final long serialVersionUID = 5533575105314366482L;
	/**
	 * Logger is an instance field, so each object holds its own reference.
	 */
	private Logger m_Logger = Logger.getLogger(WinExchangeClientDO.class
			.getName());
	private String rec_name;
	private String exch_client_instance_name; // proper instance name
	/**
	 * Storage group and store are filled by populateFrom from the instance name, though their
	 * setters can also overwrite them directly.
	 */
	private String storage_group_name;
	private String store_name;

	private Float rpc_average_latency;
	private Float rpc_operations_per_sec;
	private Float jet_log_records_per_sec;
	private Float jet_pages_read_per_sec;
	private Float directory_access_ldap_reads_per_sec;
	private Float directory_access_ldap_searches_per_sec;

	public WinExchangeClientDO() {
		super();
	}

	/**
	 * Accepts only ExchangePerfClient; any other object, null included, fails the instanceof test,
	 * is logged as a warning and yields null. On success it returns this same object, not a copy.
	 */
	public DataModel populateFrom(TekObject obj) {
		if (obj instanceof ExchangePerfClient) {
			m_Logger.info("WinExchangeClientDO received ExchangePerfClient TekObject");
			ExchangePerfClient clientPerf = (ExchangePerfClient) obj;
			// Runs before the checks below because they read exch_client_instance_name, which they
			// expect this copy to have filled in.
			copyProperties(this, clientPerf);

			// Case-insensitive match, so "_Total" and "_total" both mark the record as system
			// level; a null or any other name marks it false.
			if (exch_client_instance_name != null
					&& exch_client_instance_name
							.equalsIgnoreCase("_Total")) {
				setIsSystemLevel(new Boolean(true));
			} else {
				setIsSystemLevel(new Boolean(false));
			}

			// parse out storage group name and store name
			if (exch_client_instance_name != null
					&& exch_client_instance_name.length() > 0) {

				// Both names start as the untrimmed instance name, so if there is no hyphen, for
				// example "First Store", the storage group and the store are both "First Store".
				// An empty name skips this whole block, leaving both fields as they were.
				storage_group_name = exch_client_instance_name;
				store_name = exch_client_instance_name;
				String instance = exch_client_instance_name.trim();

				// indexOf finds only the first hyphen: "SG1-Store-A" splits into "SG1" and
				// "Store-A".
				int loc = instance.indexOf("-");

				// The split is taken from the trimmed copy, so " SG1-Mail " gives "SG1" and
				// "Mail".
				if (loc != -1) {
					storage_group_name = instance.substring(0, loc);
					store_name = instance.substring(loc + 1);
				}

				m_Logger.info("storage_group_name-->" + storage_group_name);
				m_Logger.info("store_name-->" + store_name);
			}

			return this;
		} else {
			m_Logger.warn("WinExchangeClientDO not able to handle TekObject-->"
					+ obj);
			// The warning is logged and null is returned instead of an exception, so callers must
			// test the result.
			return null;
		}

	}

	/**
	 * Key is the instance name as copied, untrimmed and unsplit.
	 */
	@Override
	public String getKey() {
		return exch_client_instance_name;
	}

	public Float getDirectory_access_ldap_reads_per_sec() {
		return directory_access_ldap_reads_per_sec;
	}

	public void setDirectory_access_ldap_reads_per_sec(
			Float directory_access_ldap_reads_per_sec) {
		this.directory_access_ldap_reads_per_sec = directory_access_ldap_reads_per_sec;
	}

	public Float getDirectory_access_ldap_searches_per_sec() {
		return directory_access_ldap_searches_per_sec;
	}

	public void setDirectory_access_ldap_searches_per_sec(
			Float directory_access_ldap_searches_per_sec) {
		this.directory_access_ldap_searches_per_sec = directory_access_ldap_searches_per_sec;
	}

	public String getExch_client_instance_name() {
		return exch_client_instance_name;
	}

	public void setExch_client_instance_name(String exch_client_instance_name) {
		this.exch_client_instance_name = exch_client_instance_name;
	}

	public Float getJet_log_records_per_sec() {
		return jet_log_records_per_sec;
	}

	public void setJet_log_records_per_sec(Float jet_log_records_per_sec) {
		this.jet_log_records_per_sec = jet_log_records_per_sec;
	}

	public Float getJet_pages_read_per_sec() {
		return jet_pages_read_per_sec;
	}

	public void setJet_pages_read_per_sec(Float jet_pages_read_per_sec) {
		this.jet_pages_read_per_sec = jet_pages_read_per_sec;
	}

	public String getRec_name() {
		return rec_name;
	}

	public void setRec_name(String rec_name) {
		this.rec_name = rec_name;
	}

	public Float getRpc_average_latency() {
		return rpc_average_latency;
	}

	public void setRpc_average_latency(Float rpc_average_latency) {
		this.rpc_average_latency = rpc_average_latency;
	}

	public Float getRpc_operations_per_sec() {
		return rpc_operations_per_sec;
	}

	public void setRpc_operations_per_sec(Float rpc_operations_per_sec) {
		this.rpc_operations_per_sec = rpc_operations_per_sec;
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

}
