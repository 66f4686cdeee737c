/*
 * Turns a mail-submission performance record into a data model object. populateFrom accepts only
 * an ExchangeMailSub2007 and copies its properties into this object. It then marks the "_Total"
 * instance as system level and splits the instance name into storage group and store names. The
 * same instance name is the key, and plain getters and setters expose each field.
 */
package data.sys.app.mail.exchange.perf.exch2007.dmo;

import com.tektools.datamodel.DataModel;
import com.tektools.datamodel.TekObject;
import com.tektools.datamodel.dmo.perf.PerfDO;

import data.sys.app.mail.exchange.perf.exch2007.to.ExchangeMailSub2007;

import org.apache.log4j.Logger;

public class WinExchangeMailSub2007DO extends PerfDO
{
	private static final long serialVersionUID = 8753708891200496390L;
	private Logger m_Logger = Logger.getLogger(WinExchangeMailSub2007DO.class.getName());

	private String  rec_name;
	
	/* ID Property */
	private String   exch_mailsub_name;
	
	private String   storage_group_name;
	
	private String   store_name;
	
	private Float   successful_submissions_per_sec;

	private Float   failed_submissions_per_sec;

	private Float   temporary_submission_failures_per_sec;
	
	public WinExchangeMailSub2007DO() {
	}
	
	@SuppressWarnings("unused")
	public DataModel populateFrom(TekObject obj) {
		
		// Any other input, including null, is logged as a warning and yields null rather than this
		// object.
		if (obj instanceof ExchangeMailSub2007) {
			m_Logger.info("WinExchangeMailSub2007DO received ExchangeMailSub2007 TekObject");
			ExchangeMailSub2007 mailSubPerf = (ExchangeMailSub2007) obj;
			// The name checks below read exch_mailsub_name, so they have to run after this copy.
			copyProperties(this, mailSubPerf);
			
			// The comparison ignores case, so "_total" also counts as system level; a null name is
			// marked not system level.
			if (exch_mailsub_name != null && exch_mailsub_name.equalsIgnoreCase("_Total"))
				setIsSystemLevel( new Boolean(true) );
			else
				setIsSystemLevel( new Boolean(false) );
			
			// Both names start as the untrimmed instance name, so a name without a hyphen, such as
			// "_Total", gives "_Total" for both. A null or empty name leaves both fields as the
			// copy left them.
			if (exch_mailsub_name != null && exch_mailsub_name.length() > 0) {
				storage_group_name = exch_mailsub_name;
				store_name = exch_mailsub_name;
				String instance = exch_mailsub_name.trim();
				int loc = instance.indexOf("-");
				// Only the first hyphen splits the trimmed name: "SG1-Store-A" gives storage group
				// "SG1" and store "Store-A". Surrounding spaces are dropped only on this path.
				if (loc != -1) {

					storage_group_name = instance.substring(0, loc);
					store_name = instance.substring(loc + 1);
				}
				m_Logger.info("storage_group_name-->" + storage_group_name);
				m_Logger.info("store_name-->" + store_name);
			}

			return this;
		} else {
			m_Logger.warn("WinExchangeMailSub2007DO not able to handle TekObject-->" + obj);
			return null;
		}
	}

	@Override
	public String getKey() {
		// Returns the raw instance name, which is null if no name was set.
		return exch_mailsub_name;
	}		
	
	public String getExch_mailsub_name() {
		return exch_mailsub_name;
	}

	public void setExch_mailsub_name(String exch_mailsub_name) {
		this.exch_mailsub_name = exch_mailsub_name;
	}

	public Float getFailed_submissions_per_sec() {
		return failed_submissions_per_sec;
	}

	public void setFailed_submissions_per_sec(Float failed_submissions_per_sec) {
		this.failed_submissions_per_sec = failed_submissions_per_sec;
	}

	public String getRec_name() {
		return rec_name;
	}

	public void setRec_name(String rec_name) {
		this.rec_name = rec_name;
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

	public Float getSuccessful_submissions_per_sec() {
		return successful_submissions_per_sec;
	}

	public void setSuccessful_submissions_per_sec(
			Float successful_submissions_per_sec) {
		this.successful_submissions_per_sec = successful_submissions_per_sec;
	}

	public Float getTemporary_submission_failures_per_sec() {
		return temporary_submission_failures_per_sec;
	}

	public void setTemporary_submission_failures_per_sec(
			Float temporary_submission_failures_per_sec) {
		this.temporary_submission_failures_per_sec = temporary_submission_failures_per_sec;
	}	
	
}
