/*
 * Holds one sample of web mail performance rates for a named instance: a time value, a record
 * name, the instance name and six per-second counters. Each field is read and written through a
 * plain getter and setter pair with no checks. getKey exposes the instance name as the object's
 * key, so samples from the same instance share a key whatever their time.
 */
package data.sys.app.mail.exchange.perf.exch2003.to;

import com.tektools.datamodel.TekObject;

public class ExchangePerfWebMail implements TekObject {
	/**
	 * Stored exactly as passed to setTime; the class applies no unit or epoch of its own.
	 */
	private  long time;
	private String rec_name;
	private String exch_web_mail_instance_name;
    /**
     * The six rates are stored as given; no setter rejects negative, infinite or NaN values.
     */
    private double	message_attachment_edits_per_sec;
    private double	message_moves_per_copies_per_sec;
    private double	message_opens_per_sec;
    private double	message_saves_per_sec;
    private double	message_sends_per_sec;
    private double	posts_submitted_per_sec;
	

	
	
	

	/**
	 * Leaves every field at its Java default (0 for time, 0.0 for each rate, null for both names)
	 * until the setters fill it.
	 */
	public ExchangePerfWebMail() {
		super();
		
	}
	
	/**
	 * Returns the instance name rather than rec_name or time, so it is null until
	 * setExch_web_mail_instance_name is called.
	 */
	public String getKey() {

		return exch_web_mail_instance_name;
	}
	
	public String getExch_web_mail_instance_name() {
		return exch_web_mail_instance_name;
	}

	public void setExch_web_mail_instance_name(String exch_web_mail_instance_name) {
		this.exch_web_mail_instance_name = exch_web_mail_instance_name;
	}

	public double getMessage_attachment_edits_per_sec() {
		return message_attachment_edits_per_sec;
	}

	public void setMessage_attachment_edits_per_sec(
			double message_attachment_edits_per_sec) {
		this.message_attachment_edits_per_sec = message_attachment_edits_per_sec;
	}

	public double getMessage_moves_per_copies_per_sec() {
		return message_moves_per_copies_per_sec;
	}

	public void setMessage_moves_per_copies_per_sec(
			double message_moves_per_copies_per_sec) {
		this.message_moves_per_copies_per_sec = message_moves_per_copies_per_sec;
	}

	public double getMessage_opens_per_sec() {
		return message_opens_per_sec;
	}

	public void setMessage_opens_per_sec(double message_opens_per_sec) {
		this.message_opens_per_sec = message_opens_per_sec;
	}

	public double getMessage_saves_per_sec() {
		return message_saves_per_sec;
	}

	public void setMessage_saves_per_sec(double message_saves_per_sec) {
		this.message_saves_per_sec = message_saves_per_sec;
	}

	public double getMessage_sends_per_sec() {
		return message_sends_per_sec;
	}

	public void setMessage_sends_per_sec(double message_sends_per_sec) {
		this.message_sends_per_sec = message_sends_per_sec;
	}

	public double getPosts_submitted_per_sec() {
		return posts_submitted_per_sec;
	}

	public void setPosts_submitted_per_sec(double posts_submitted_per_sec) {
		this.posts_submitted_per_sec = posts_submitted_per_sec;
	}
	
	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
	
	public String getRec_name() {
		return rec_name;
	}

	public void setRec_name(String rec_name) {
		this.rec_name = rec_name;
	}
	
	
	
	
	

}
