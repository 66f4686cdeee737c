package data.sys.app.mail.exchange;

import com.tektools.datamodel.DataModel;
import com.tektools.datamodel.TekObject;

/**
 * WinEndDataDO holds an end data string, which also serves as its key.
 */
public class WinEndDataDO extends DataModel implements TekObject
{
	private static final long 	serialVersionUID 	= -4529672278377589742L;
	
		private String 		end_data_str;
		/** 
		 * This is the default Constructor for the WinEndDataDO Object.
		 */
	public WinEndDataDO()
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
			return end_data_str;
		}

		public String getEnd_data_str()
		{
			return this.end_data_str;
		}
		
		public void setEnd_data_str(String end_data_str)
		{
			this.end_data_str=end_data_str;
		}
}
