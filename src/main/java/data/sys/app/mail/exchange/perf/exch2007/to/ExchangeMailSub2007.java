/*
 * Holds one record of mail-submission counters: a timestamp, four names and three per-second
 * rates. Each is read and written through a plain getter and setter pair, with no checks or
 * derived values. The submission name also serves as the record key.
 */
package data.sys.app.mail.exchange.perf.exch2007.to;

import com.tektools.datamodel.TekObject;

public class ExchangeMailSub2007 implements TekObject
{

	/**
	 * Primitive, so a record whose time was never set reads as 0 rather than null.
	 */
	private long time;
	private String rec_name;
	/**
	 * getKey returns this same field, so renaming through setExch_mailsub_name also changes the
	 * key, and an unset name gives a null key.
	 */
	private String exch_mailsub_name;
	private String storage_group_name;
	private String store_name;
	/**
	 * The rate fields are boxed Float, so a rate that was never set stays null and can be told
	 * apart from a measured 0.0.
	 */
	private Float successful_submissions_per_sec;
	private Float failed_submissions_per_sec;
	private Float temporary_submission_failures_per_sec;

	/**
	 * Returns the submission name itself rather than a composite, so two records with the same
	 * name share a key even when their store, storage group or time differ.
	 */
	public String getKey()
	{
		return exch_mailsub_name;
	}

	public String getExch_mailsub_name()
	{
		return exch_mailsub_name;
	}

	public void setExch_mailsub_name( String exch_mailsub_name )
	{
		this.exch_mailsub_name = exch_mailsub_name;
	}

	public Float getFailed_submissions_per_sec()
	{
		return failed_submissions_per_sec;
	}

	public void setFailed_submissions_per_sec( Float failed_submissions_per_sec )
	{
		this.failed_submissions_per_sec = failed_submissions_per_sec;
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

	public Float getSuccessful_submissions_per_sec()
	{
		return successful_submissions_per_sec;
	}

	public void setSuccessful_submissions_per_sec( Float successful_submissions_per_sec )
	{
		this.successful_submissions_per_sec = successful_submissions_per_sec;
	}

	public Float getTemporary_submission_failures_per_sec()
	{
		return temporary_submission_failures_per_sec;
	}

	public void setTemporary_submission_failures_per_sec( Float temporary_submission_failures_per_sec )
	{
		this.temporary_submission_failures_per_sec = temporary_submission_failures_per_sec;
	}

	public long getTime()
	{
		return time;
	}

	public void setTime( long time )
	{
		this.time = time;
	}
}
