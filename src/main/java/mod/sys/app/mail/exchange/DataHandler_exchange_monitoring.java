package mod.sys.app.mail.exchange;

import com.tektools.agent.parser.Callback;
import com.tektools.agent.parser.DataHandler;
import com.tektools.agent.parser.DataPath;
import com.tektools.agent.parser.GenericParserModule;
import com.tektools.agent.parser.ParserMgr;
import com.tektools.agent.parser.ParserNotFoundException;

import data.sys.app.mail.exchange.AppMailModuleConstants;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * This class collects per-mailbox figures into ExchangeUser and attachment objects. That state
 * carries over between calls until clearData runs.
 */
public class DataHandler_exchange_monitoring extends DataHandler 
		implements AppMailModuleConstants {

	//Logger
	private Logger m_Logger = 
		Logger.getLogger(DataHandler_exchange_monitoring.class.getName());

	//List of users, plus the current user
	// and attachment
	private List	m_UserList;
	private ExchangeUser		m_User;
	private ExchangeAttachment	m_Attachment;
	private long	m_MsgDelTime;
	private boolean m_IsMailboxDataComplete;
	private boolean m_IsPubFolDataComplete;

	
	public DataHandler_exchange_monitoring(GenericParserModule gpm,
			ParserMgr parserMgr, Callback cb) throws ParserNotFoundException {
		super(gpm, parserMgr, cb, "DataHandler_exchange_monitoring");
		m_Logger.info("DataHandler_exchange_monitoring " 
				+ getName() + " instantiated");
		m_UserList = new ArrayList();
	}

	/**
	 * An absent field leaves the matching state unchanged. A non-numeric value makes
	 * Long.parseLong throw NumberFormatException, which skips every later step of the call.
	 */
	protected void handleParsedData() {
		m_Logger.info("DataHandler_exchange_monitoring handling " +
				"parsed data in handler");

		DataPath dp;
		DataPath dpDownstream;
		String mailboxName		= "";
		String email			= "";
		String ntUser			= "";
		long	lastLogonTime	= 0L;
		long	size			= 0L;
		long	storageLimit	= 0L;
		long	count			= 0L;
		
		dp =  m_Parser.getValueOfFirstNonNull(null, "mailbox_name");
		if (dp != null && dp.getValue() != null) {
			mailboxName = dp.getValue();
			m_Logger.info("DataHandler_exchange_monitoring MailboxName-->" + mailboxName);
			//Create ExchangeUser
			 m_User = new ExchangeUser(mailboxName);

			//Handling NTUser
			dpDownstream = m_Parser.getValue(dp.getRecordName(), dp.getPrimaryKeyName(), "ntuser");
			if (dpDownstream != null && dpDownstream.getValue() != null) {
				ntUser = dpDownstream.getValue();
				m_Logger.info("DataHandler_exchange_monitoring ntUser-->" 
						+ ntUser);
			}//End of ntUser check

			//Handling last_logon_time and other values
			if (dpDownstream != null)
				dp = dpDownstream;
			// Each lookup uses the record and key of the last field found, so the fields chain
			// down from mailbox_name. When a field is missing, the next one is still looked up on
			// the previous record.
			dpDownstream = m_Parser.getValue( dp.getRecordName(), 
						dp.getPrimaryKeyName(), "last_logon_time");
			if (dpDownstream != null && dpDownstream.getValue() != null) {
				lastLogonTime = Long.parseLong(dpDownstream.getValue());
				m_Logger.info("DataHandler_exchange_monitoring lastLogTime-->" 
						+ lastLogonTime);
				if (m_User != null)
					m_User.setLastLogonTime(lastLogonTime);
			}

			if (dpDownstream != null)
				dp = dpDownstream;
			dpDownstream = m_Parser.getValue( dp.getRecordName(), 
					dp.getPrimaryKeyName(), "mailbox_size");
			if (dpDownstream != null && dpDownstream.getValue() != null) {
				size = Long.parseLong(dpDownstream.getValue());
				m_Logger.info("DataHandler_exchange_monitoring size-->" 
						+ size);
				if (m_User != null)
					m_User.setMailBoxSize(size);
			}

			if (dpDownstream != null)
				dp = dpDownstream;
			dpDownstream = m_Parser.getValue( dp.getRecordName(), 
					dp.getPrimaryKeyName(), "storage_limit");
			if (dpDownstream != null && dpDownstream.getValue() != null) {
				storageLimit = Long.parseLong(dpDownstream.getValue());
				m_Logger.info("DataHandler_exchange_monitoring storageLimit-->" 
						+ storageLimit);
				if (m_User != null)
					m_User.setStorageLimit(storageLimit);
			}

			if (dpDownstream != null)
				dp = dpDownstream;
			dpDownstream = m_Parser.getValue( dp.getRecordName(), 
					dp.getPrimaryKeyName(), "count");
			if (dpDownstream!= null && dpDownstream.getValue() != null) {
				count = Long.parseLong(dpDownstream.getValue());
				m_Logger.info("DataHandler_exchange_monitoring count-->" 
						+ count);
				if (m_User != null) {
					m_User.setMessageCount(count);
					// The user is listed only once its count arrives. A mailbox without a count is
					// built but never added to m_UserList.
					m_UserList.add(m_User);
				}
			}//End of count
			
		} //End of mailbox_name handling
		
		//Handling Msg Delivery Date
		dp = m_Parser.getValueOfFirstNonNull(null, "msg_del_date");
		if (dp != null && dp.getValue() != null) {
			// This is kept in a field, so a delivery date seen in an earlier call still applies to
			// attachments parsed later.
			m_MsgDelTime = Long.parseLong(dp.getValue());
			m_Logger.info("DataHandler_exchange_monitoring Message Delivery Date-->" 
					+ m_MsgDelTime);
		}//End of msg_del_date

		//Handling File Name and other attachments related
		dp = m_Parser.getValueOfFirstNonNull(null, "file_name");
		if (dp != null && dp.getValue() != null) { 
			// An attachment is built only when a delivery date above zero and a current user with
			// a common name already exist. Otherwise the size is read but not stored.
			String fileName = dp.getValue();
			m_Logger.info("DataHandler_exchange_monitoring Attachment Name-->" 
					+ fileName);
			//size is added later
			if (m_MsgDelTime > 0L 
				&& m_User != null 
				&& m_User.getUserCommonName() != null)
					m_Attachment = new ExchangeAttachment(fileName, 
						m_MsgDelTime, m_User.getUserCommonName());
			//Now fetch the size from downstream
			dpDownstream = m_Parser.getValue(dp.getRecordName(), 
						dp.getPrimaryKeyName(), "size");
			if (dpDownstream != null && dpDownstream.getValue() != null) {
				long attachSize = Long.parseLong(dpDownstream.getValue());
				m_Logger.info("DataHandler_exchange_monitoring Attachment size-->"
					+ attachSize);
				// Only a built attachment gets its size and is added to the user. The delivery
				// date and mailbox name are then written back under the record and key where the
				// size was found.
				if (m_Attachment != null) {
					m_Attachment.setSize(attachSize);

					//Add this attachment to User
					m_User.addAttachment(m_Attachment);

					//Add msg_del_date and mailbox name now
					m_Parser.addValue(dpDownstream.getRecordName(), 
							dpDownstream.getPrimaryKeyName(), 
							"msg_del_date",
							""+m_Attachment.getMsgDeliveryTime(), 
							false);
					m_Parser.addValue(dpDownstream.getRecordName(), 
							dpDownstream.getPrimaryKeyName(), 
							"mailbox_name",
							m_User.getUserCommonName(), 
							false);
				}
			}//End of size lookup
		}//End of file_name

		//Check for end_mb_msg
		dp = m_Parser.getValueOfFirstNonNull(null, "end_mb_msg");
		// At the end of a mailbox, clearData drops all users and the current attachment, and the
		// key map for this record is removed. m_MsgDelTime is not reset.
		if (dp != null && dp.getValue() != null) {
			//Set the boolean
			m_IsMailboxDataComplete = true;

			//Clear the handler and PK stack
			//also
			clearData();
			m_Parser.removePkMapForRecord(dp.getRecordName(), null);
		}//End of end_mb_msg

		//End for end_pub_fol_msg
		dp = m_Parser.getValueOfFirstNonNull(null, "end_pub_fol_msg");
		if (dp != null && dp.getValue() != null) {
			// This only raises the flag and clears no data. Nothing in this class sets either
			// completion flag back to false.
			m_IsPubFolDataComplete = true;
		}//End of end_pub_fol_msg
	}//end of handleParsedData(() function

	/**
	 * This function returns the current status of 
	 * mailbox gathered data.
	 * @return true once the end of mailbox data has been seen
	 */
	public boolean isMailboxDataComplete() { return m_IsMailboxDataComplete;}

	public boolean isPublicFoldersDataComplete() { return m_IsPubFolDataComplete;}
	public void clearData() {

		//code to clear first
		for (int i = 0; i < m_UserList.size(); i++) {
			ExchangeUser user = (ExchangeUser)m_UserList.get(i);
			if (user != null) {
				user.clear();
				user = null;
			}
		}//End of loop
		m_UserList.clear();

		//clear var 
		if (m_User != null) {
			m_User.clear();
		}
		// From here on, no attachment is built until a new mailbox_name creates a user.
		m_User = null;
		m_Attachment = null;
	}//End of clearData() function
	
}//End of class
