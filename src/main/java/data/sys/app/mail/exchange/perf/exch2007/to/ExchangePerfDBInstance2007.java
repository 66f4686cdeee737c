/*
 * Holds one record of database-instance counters: a timestamp, four names and seven measured
 * values. The values cover log checkpoint depth, read and write latency, log stalls, waiting log
 * threads, log bytes written and version buckets. Every accessor pair simply stores or returns its
 * field with no checks, and the instance name is what getKey returns.
 */
package data.sys.app.mail.exchange.perf.exch2007.to;

import com.tektools.datamodel.TekObject;

public class ExchangePerfDBInstance2007 implements TekObject
{

	/**
	 * Stays 0 until setTime is called, since a primitive long has no null state.
	 */
	private long time;
	private String rec_name;
	/**
	 * getKey returns this field unchanged, so renaming an instance through
	 * setExch_db_instance_name also changes its key, and an unset name gives a null key.
	 */
	private String exch_db_instance_name;
	private String storage_group_name;
	private String store_name;
	/**
	 * All seven metric fields are boxed Float, so any of them may be null when that counter was
	 * never set. Code that unboxes one to a primitive float would then throw a
	 * NullPointerException.
	 */
	private Float log_generation_checkpoint_depth;
	private Float io_database_reads_average_latency;
	private Float io_database_writes_average_latency;
	private Float log_record_stalls_per_sec;
	private Float log_threads_waiting;
	private Float log_bytes_write_per_sec;
	private Float version_buckets_allocated;

	/**
	 * Same key rule as the mail-submission record: the instance name alone. Records that share a
	 * name but differ in storage group, store or time therefore yield equal keys.
	 */
	public String getKey()
	{
		return exch_db_instance_name;
	}

	public String getExch_db_instance_name()
	{
		return exch_db_instance_name;
	}

	public void setExch_db_instance_name( String exch_db_instance_name )
	{
		this.exch_db_instance_name = exch_db_instance_name;
	}

	public Float getIo_database_reads_average_latency()
	{
		return io_database_reads_average_latency;
	}

	public void setIo_database_reads_average_latency( Float io_database_reads_average_latency )
	{
		this.io_database_reads_average_latency = io_database_reads_average_latency;
	}

	public Float getIo_database_writes_average_latency()
	{
		return io_database_writes_average_latency;
	}

	public void setIo_database_writes_average_latency( Float io_database_writes_average_latency )
	{
		this.io_database_writes_average_latency = io_database_writes_average_latency;
	}

	public Float getLog_bytes_write_per_sec()
	{
		return log_bytes_write_per_sec;
	}

	public void setLog_bytes_write_per_sec( Float log_bytes_write_per_sec )
	{
		this.log_bytes_write_per_sec = log_bytes_write_per_sec;
	}

	public Float getLog_generation_checkpoint_depth()
	{
		return log_generation_checkpoint_depth;
	}

	public void setLog_generation_checkpoint_depth( Float log_generation_checkpoint_depth )
	{
		this.log_generation_checkpoint_depth = log_generation_checkpoint_depth;
	}

	public Float getLog_record_stalls_per_sec()
	{
		return log_record_stalls_per_sec;
	}

	public void setLog_record_stalls_per_sec( Float log_record_stalls_per_sec )
	{
		this.log_record_stalls_per_sec = log_record_stalls_per_sec;
	}

	public Float getLog_threads_waiting()
	{
		return log_threads_waiting;
	}

	public void setLog_threads_waiting( Float log_threads_waiting )
	{
		this.log_threads_waiting = log_threads_waiting;
	}

	public Float getVersion_buckets_allocated()
	{
		return version_buckets_allocated;
	}

	public void setVersion_buckets_allocated( Float version_buckets_allocated )
	{
		this.version_buckets_allocated = version_buckets_allocated;
	}

	public String getRec_name()
	{
		return rec_name;
	}

	public void setRec_name( String rec_name )
	{
		this.rec_name = rec_name;
	}
	
	public String getStorage_group_name()
	{
		return storage_group_name;
	}

	public void setStorage_group_name( String storage_group_name )
	{
		this.storage_group_name = storage_group_name;
	}

	public String getStore_name()
	{
		return store_name;
	}

	public void setStore_name( String store_name )
	{
		this.store_name = store_name;
	}

	public long getTime()
	{
		return time;
	}

	/**
	 * Stores the value as given, with no range check and no comparison against a time set earlier.
	 */
	public void setTime( long time )
	{
		this.time = time;
	}
}
