package data.sys.app.mail.exchange;

import com.tektools.datamodel.DataModel;
import com.tektools.datamodel.TekObject;

/**
 * WinMessageDO represents an Exchange 2003 and Exchange 2007
 * message; its delivery date is given to the attachments that follow it.
 */
public class WinMessageDO extends DataModel implements TekObject
{
	private static final long 	serialVersionUID 	= 4712508735196400227L;

		private long 		msg_del_date;

		/**
		 * This is the default Constructor for the WinMessageDO Object.
		 */
	public WinMessageDO()
		{
		}

		public DataModel populateFrom( TekObject obj )
		{
			DataModel retVal=null;
			retVal=populate(true,obj);
			return retVal;
		}

		public String  getKey()
		{
			return Long.toString(hashCode());
		}

		public long getMsg_del_date()
		{
			return msg_del_date;
		}

		public void setMsg_del_date(long msg_del_date)
		{
			this.msg_del_date=msg_del_date;
		}
}
