/*
 * Maps a store performance record onto a data model object. populateFrom takes an
 * ExchangeStore2007 and copies its properties into this object. It then derives the system-level
 * flag and the storage group and store names from exch_store_name, and getKey returns that same
 * name. The RPC and ROP figures are held as Float values, reached through plain getters and
 * setters.
 */
package data.sys.app.mail.exchange.perf.exch2007.dmo;

import com.tektools.datamodel.DataModel;
import com.tektools.datamodel.TekObject;
import com.tektools.datamodel.dmo.perf.PerfDO;

import data.sys.app.mail.exchange.perf.exch2007.to.ExchangeStore2007;

import org.apache.log4j.Logger;

public class WinExchangeStore2007DO extends PerfDO
{
	private static final long serialVersionUID = -9148879067203214518L;
	private Logger m_Logger = Logger.getLogger(WinExchangeStore2007DO.class.getName());

	private String  rec_name;
	
	/* ID Property */
	private String   exch_store_name;
	
	private String   storage_group_name;
	
	private String   store_name;
	
	private Float   rpc_latency_average;

	private Float   rpc_requests_outstanding;
	
	private Float   rop_requests_outstanding;
	
	private Float   rpc_requests_failed;
	
	private Float   rpc_requests_sent_per_sec;
	
	private Float   rpc_slow_requests;
	
	private Float   rpc_slow_requests_latency_average;
	
	public WinExchangeStore2007DO() {
	}

	@SuppressWarnings("unused")
	public DataModel populateFrom(TekObject obj) {
		
		// A null or any other type fails this test, gets a warning log and a null result, and no
		// field of this object changes.
		if (obj instanceof ExchangeStore2007) {
			m_Logger.info("WinExchangeStore2007DO received ExchangeStore2007 TekObject");
			ExchangeStore2007 storePerf = (ExchangeStore2007) obj;
			// The flag and the name split below depend on exch_store_name, so they follow this
			// copy.
			copyProperties(this, storePerf);
			
			// Matching ignores case, so "_Total" or "_TOTAL" marks the record as system level,
			// while any other name, or null, sets the flag false.
			if (exch_store_name != null && exch_store_name.equalsIgnoreCase("_Total"))
				setIsSystemLevel( new Boolean(true) );
			else
				setIsSystemLevel( new Boolean(false) );
			
			// Both derived names default to the full untrimmed name. A null or empty
			// exch_store_name skips this block, so storage_group_name and store_name keep whatever
			// the copy gave them.
			if (exch_store_name != null && exch_store_name.length() > 0) {
				storage_group_name = exch_store_name;
				store_name = exch_store_name;
				String instance = exch_store_name.trim();
				// With the name " SG2-Public Store ", trimming leaves the hyphen at index 3,
				// giving storage group "SG2" and store "Public Store". A leading hyphen, as in
				// "-X", gives an empty storage group name.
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
			m_Logger.warn("WinExchangeStore2007DO not able to handle TekObject-->" + obj);
			return null;
		}
	}

	@Override
	public String getKey() {
		// The key is the untrimmed exch_store_name, so two names that differ only in surrounding
		// spaces give different keys.
		return exch_store_name;
	}	
	
	public String getExch_store_name() {
		return exch_store_name;
	}

	public void setExch_store_name(String exch_store_name) {
		this.exch_store_name = exch_store_name;
	}
	
	public String getRec_name() {
		return rec_name;
	}
	
	public void setRec_name(String rec_name) {
		this.rec_name = rec_name;
	}

	public Float getRop_requests_outstanding() {
		return rop_requests_outstanding;
	}

	public void setRop_requests_outstanding(Float rop_requests_outstanding) {
		this.rop_requests_outstanding = rop_requests_outstanding;
	}

	public Float getRpc_latency_average() {
		return rpc_latency_average;
	}

	public void setRpc_latency_average(Float rpc_latency_average) {
		this.rpc_latency_average = rpc_latency_average;
	}

	public Float getRpc_requests_failed() {
		return rpc_requests_failed;
	}

	public void setRpc_requests_failed(Float rpc_requests_failed) {
		this.rpc_requests_failed = rpc_requests_failed;
	}

	public Float getRpc_requests_outstanding() {
		return rpc_requests_outstanding;
	}

	public void setRpc_requests_outstanding(Float rpc_requests_outstanding) {
		this.rpc_requests_outstanding = rpc_requests_outstanding;
	}

	public Float getRpc_requests_sent_per_sec() {
		return rpc_requests_sent_per_sec;
	}

	public void setRpc_requests_sent_per_sec(Float rpc_requests_sent_per_sec) {
		this.rpc_requests_sent_per_sec = rpc_requests_sent_per_sec;
	}

	public Float getRpc_slow_requests() {
		return rpc_slow_requests;
	}

	public void setRpc_slow_requests(Float rpc_slow_requests) {
		this.rpc_slow_requests = rpc_slow_requests;
	}

	public Float getRpc_slow_requests_latency_average() {
		return rpc_slow_requests_latency_average;
	}

	public void setRpc_slow_requests_latency_average(
			Float rpc_slow_requests_latency_average) {
		this.rpc_slow_requests_latency_average = rpc_slow_requests_latency_average;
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
