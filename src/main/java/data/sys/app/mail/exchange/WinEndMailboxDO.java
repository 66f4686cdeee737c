package data.sys.app.mail.exchange;

import com.tektools.datamodel.DataModel;
import com.tektools.datamodel.TekObject;

/**
 * WinEndMailboxDO holds an end mailbox string, which also serves as its key.
 */
public class WinEndMailboxDO extends DataModel implements TekObject
{
	private static final long 	serialVersionUID 	= -2900880233718587099L;
	
		private String 		end_mb_str;
		/** 
		 * This is the default Constructor for the WinEndMailboxDO Object.
		 */
	public WinEndMailboxDO()
		{
		}
		/**
		 * Returns a new DataModel object, populated with the values in the
		 * obj parameter.
		 */
		public DataModel populateFrom( TekObject obj )
		{
			DataModel retVal=null;
			retVal=populate(true,obj);
			return retVal;
		}
		
		/**
		 * getKey returns an unique ID for this object.
		 */
		public String  getKey()
		{
			return end_mb_str;
		}

		public String getEnd_mb_str()
		{
			return this.end_mb_str;
		}
		
		public void setEnd_mb_str(String end_mb_str)
		{
			this.end_mb_str=end_mb_str;
		}
}
