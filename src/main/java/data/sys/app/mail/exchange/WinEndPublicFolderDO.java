package data.sys.app.mail.exchange;

import com.tektools.datamodel.DataModel;
import com.tektools.datamodel.TekObject;

/**
 * WinEndPublicFolderDO holds an end public folder string, which also serves as its key.
 */
public class WinEndPublicFolderDO extends DataModel implements TekObject
{
	private static final long 	serialVersionUID 	= 90724942484989456L;
	
		private String 		end_pf_str;
		/** 
		 * This is the default Constructor for the WinEndPublicFolderDO Object.
		 */
	public WinEndPublicFolderDO()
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
			return end_pf_str;
		}

		public String getEnd_pf_str()
		{
			return this.end_pf_str;
		}
		
		public void setEnd_pf_str(String end_pf_str)
		{
			this.end_pf_str=end_pf_str;
		}
}
