/*
 * Turns an ExchangePerfDBInstance2007 sample into this PerfDO record for one database instance.
 * populateFrom copies the source object's properties onto this object, then reads the copied
 * instance name. It marks the record as system level when the name is _Total and derives storage
 * group and store names by splitting at the first hyphen. It logs what it derives. Everything else
 * is plain accessors, and getKey returns the instance name, so the instance name drives both
 * identity and the derived names.
 */
package data.sys.app.mail.exchange.perf.exch2007.dmo;

import com.tektools.datamodel.DataModel;
import com.tektools.datamodel.TekObject;
import com.tektools.datamodel.dmo.perf.PerfDO;

import data.sys.app.mail.exchange.perf.exch2007.to.ExchangePerfDBInstance2007;

import org.apache.log4j.Logger;

public class WinExchangeDBInstance2007DO extends PerfDO {

	/**
	 * Fixed serial version, so adding or removing fields does not change this number.
	 */
	private static final long serialVersionUID = -6952705388589389015L;
	/**
	 * Logger is held per instance, not as a static field.
	 */
	private Logger m_Logger = Logger.getLogger(WinExchangeDBInstance2007DO.class.getName());
	
	private String rec_name;
	private String exch_db_instance_name;
	/**
	 * Filled by populateFrom from the instance name, but the setters below can overwrite it
	 * afterwards.
	 */
	private String storage_group_name;
	private String store_name;
    /**
     * Seven Float metrics follow; boxed values let null stand for a counter that was never filled
     * in.
     */
    private Float log_generation_checkpoint_depth; 
    private Float io_database_reads_average_latency;
    private Float io_database_writes_average_latency;
    private Float log_record_stalls_per_sec;
    private Float log_threads_waiting;
    private Float log_bytes_write_per_sec;
    private Float version_buckets_allocated;
    
    
    
	public WinExchangeDBInstance2007DO() {
		super();
	}
  
    /**
     * Accepts only ExchangePerfDBInstance2007; anything else, including null, fails instanceof, is
     * logged as a warning and returns null. On success it mutates and returns this same object.
     */
    public DataModel populateFrom(TekObject obj)
    {
		if(obj instanceof ExchangePerfDBInstance2007) {
			m_Logger.info("WinExchangeDBInstance2007DO received ExchangePerfDBInstance2007 TekObject");
			ExchangePerfDBInstance2007 dbInstancePerf = (ExchangePerfDBInstance2007) obj;
			// Must come first: the system-level test and the name split below both read
			// exch_db_instance_name, which they expect this copy to have set.
			copyProperties(this, dbInstancePerf);
			
			// equalsIgnoreCase makes "_TOTAL" count too; a null name falls to the else branch and
			// sets the flag false.
			if(exch_db_instance_name != null && exch_db_instance_name.equalsIgnoreCase("_Total")) {
				setIsSystemLevel(new Boolean(true));
			} else {
				setIsSystemLevel(new Boolean(false));
			}
			
			// parse out storage group name and store name
			if (exch_db_instance_name !=null && exch_db_instance_name.length() > 0) {
				
				// Both fields start as the raw, untrimmed name, which is what they keep when no
				// hyphen exists. Because "_Total" has no hyphen, the total row gets "_Total" for
				// both. An empty name skips this block and leaves both fields unchanged.
				storage_group_name = exch_db_instance_name;
				store_name = exch_db_instance_name;
				// Trimming happens only on this local copy, so the hyphen search and substrings
				// ignore outer spaces while the fallback values above keep them.
				String instance = exch_db_instance_name.trim();
				
				// Only the first hyphen counts: "SG2-DB-01" gives storage group "SG2" and store
				// "DB-01", and "-DB" gives an empty storage group and store "DB".
				int loc = instance.indexOf("-");
				
				if (loc != -1) {
					storage_group_name = instance.substring(0, loc);
					store_name = instance.substring(loc + 1);
				}
                
                // Logged at info level on every successful call that has a non-empty name.
                m_Logger.info("storage_group_name-->" + storage_group_name);
                m_Logger.info("store_name-->" + store_name);
			}
			
			return this;
		} else {
			m_Logger.warn("WinExchangeDBInstance2007DO not able to handle TekObject-->" + obj);
			// A mismatch is reported through the warning log and a null return rather than an
			// exception.
			return null;
		}
    	
    }
    
    
    
    
    /**
     * Returns the full, untrimmed instance name rather than the split parts, so records sharing an
     * instance name share a key.
     */
    public String getKey() {
		return exch_db_instance_name;
	}

	/**
	 * @return the exch_db_instance_name
	 */
	public String getExch_db_instance_name() {
		return exch_db_instance_name;
	}
	/**
	 * @param exch_db_instance_name the exch_db_instance_name to set
	 */
	public void setExch_db_instance_name(String exch_db_instance_name) {
		// Setting this directly does not recompute storage_group_name, store_name or the
		// system-level flag; only populateFrom derives those.
		this.exch_db_instance_name = exch_db_instance_name;
	}
	/**
	 * @return the io_database_reads_average_latency
	 */
	public Float getIo_database_reads_average_latency() {
		return io_database_reads_average_latency;
	}
	/**
	 * @param io_database_reads_average_latency the io_database_reads_average_latency to set
	 */
	public void setIo_database_reads_average_latency(
			Float io_database_reads_average_latency) {
		this.io_database_reads_average_latency = io_database_reads_average_latency;
	}
	/**
	 * @return the io_database_writes_average_latency
	 */
	public Float getIo_database_writes_average_latency() {
		return io_database_writes_average_latency;
	}
	/**
	 * @param io_database_writes_average_latency the io_database_writes_average_latency to set
	 */
	public void setIo_database_writes_average_latency(
			Float io_database_writes_average_latency) {
		this.io_database_writes_average_latency = io_database_writes_average_latency;
	}
	/**
	 * @return the log_generation_checkpoint_depth
	 */
	public Float getLog_generation_checkpoint_depth() {
		return log_generation_checkpoint_depth;
	}
	/**
	 * @param log_generation_checkpoint_depth the log_generation_checkpoint_depth to set
	 */
	public void setLog_generation_checkpoint_depth(
			Float log_generation_checkpoint_depth) {
		this.log_generation_checkpoint_depth = log_generation_checkpoint_depth;
	}
	/**
	 * @return the rec_name
	 */
	public String getRec_name() {
		return rec_name;
	}
	/**
	 * @param rec_name the rec_name to set
	 */
	public void setRec_name(String rec_name) {
		this.rec_name = rec_name;
	}
	/**
	 * @return the storage_group_name
	 */
	public String getStorage_group_name() {
		return storage_group_name;
	}
	/**
	 * @param storage_group_name the storage_group_name to set
	 */
	public void setStorage_group_name(String storage_group_name) {
		// Overrides the value derived in populateFrom; a later populateFrom with a non-empty
		// instance name derives it again.
		this.storage_group_name = storage_group_name;
	}
	/**
	 * @return the store_name
	 */
	public String getStore_name() {
		return store_name;
	}
	/**
	 * @param store_name the store_name to set
	 */
	public void setStore_name(String store_name) {
		// Like the storage group setter, this value is replaced whenever populateFrom runs with a
		// non-empty instance name.
		this.store_name = store_name;
	}

	public Float getLog_bytes_write_per_sec() {
		return log_bytes_write_per_sec;
	}

	public void setLog_bytes_write_per_sec(Float log_bytes_write_per_sec) {
		this.log_bytes_write_per_sec = log_bytes_write_per_sec;
	}

	public Float getLog_record_stalls_per_sec() {
		return log_record_stalls_per_sec;
	}

	public void setLog_record_stalls_per_sec(Float log_record_stalls_per_sec) {
		this.log_record_stalls_per_sec = log_record_stalls_per_sec;
	}

	public Float getLog_threads_waiting() {
		return log_threads_waiting;
	}

	public void setLog_threads_waiting(Float log_threads_waiting) {
		this.log_threads_waiting = log_threads_waiting;
	}

	public Float getVersion_buckets_allocated() {
		return version_buckets_allocated;
	}

	public void setVersion_buckets_allocated(Float version_buckets_allocated) {
		this.version_buckets_allocated = version_buckets_allocated;
	}
}
