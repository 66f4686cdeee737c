package mod.sys.app.mail.exchange.utils;

import com.tektools.agent.rule.Rule;
import com.tektools.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import mod.sys.app.mail.exchange.ExchangeRulesStore;
import mod.sys.app.mail.exchange.ExchangeUser;
import mod.sys.app.mail.exchange.data.ExchangeRuleInfo;
import mod.sys.app.mail.exchange.rule.AttachmentOwner;
import mod.sys.app.mail.exchange.rule.AttachmentSize;
import mod.sys.app.mail.exchange.rule.AttachmentType;
import mod.sys.app.mail.exchange.rule.ExchangeRulesEngine;
import mod.sys.app.mail.exchange.rule.MessageDeliveryDate;

import org.apache.log4j.Logger;

/**
 * Builds the list of ExchangeRulesEngine objects once, at construction, from the rules held in
 * ExchangeRulesStore. Changes made to the store later are not seen.
 */
public class ExchangeRules {

	private Logger m_Logger = Logger.getLogger(ExchangeRules.class.getName());
	private List m_ConfiguredRulesList = new ArrayList();

	public ExchangeRules() {
		// Now load rules
		loadRules();
	}

	/**
	 * Obtain the list of ExchangeRulesEngine objects
	 * 
	 * @return configured rules
	 */
	public List getConfiguredRules() {
		// Returns the internal list itself, so changes made by callers affect this object.
		return m_ConfiguredRulesList;
	}

	private void loadRules() {
		List rulesList = null;

		// Now load all the current Exchange Rules
		rulesList = ExchangeRulesStore.getInstance().getExchangeRules();

		if (rulesList == null) {
			m_Logger.debug("ExchangeRules no Exchange Rules defined");
			return;
		}

		for (Iterator rulesIterator = rulesList.iterator(); rulesIterator
				.hasNext();) {

			ExchangeRuleInfo ruleInfo = (ExchangeRuleInfo) rulesIterator
					.next();

			String s = ruleInfo.getRule();

			/*
			 * Rule format (':' separated):
			 * ruleId:limit:limitType:minSizeMB:minAgeDays[:type1|type2|...][:owners=...]
			 */
			int countTokens = 0;
			// Every rule must have at least five fields, since fields[1] to fields[4] are read
			// without checking the count.
			countTokens = new StringTokenizer(s, ":").countTokens();

			String[] fields = null;
			fields = StringUtils.getFieldSetFromString(s, countTokens, ":");

			// A rule whose id is not an integer is skipped entirely.
			if ( (fields != null) && (StringUtils.isInteger(fields[0])) ) {

				int ruleId = Integer.parseInt(fields[0]);

				ExchangeRulesEngine re = new ExchangeRulesEngine(ruleId);

				// A limit that is not an integer leaves the engine's own limit unchanged.
				if ( (StringUtils.isInteger(fields[1])) ) {
					int limit = Integer.parseInt(fields[1]);
					re.setLimitSize(limit);
                }
                String limitType = fields[2];
				re.setLimitType(limitType);

				// "Attachment Size".
				if (StringUtils.isInteger(fields[3])) {
					// The size field is in megabytes. A negative result is clamped to 0, so a
					// numeric field always adds a size rule.
					long minSizeBytes = Long.parseLong(fields[3]) * ExchangeUser.MB_TO_BYTES;

					// Make sure minimum and maximum size values are within the
					// correct limits.
					minSizeBytes = (minSizeBytes >= 0) ? minSizeBytes : 0;

					if (minSizeBytes >= 0) {
						Rule sizeRule = new AttachmentSize(minSizeBytes,
								Long.MAX_VALUE);
						re.addRule(sizeRule);
					}
				}

				// "Message Delivery Date".
				if (StringUtils.isInteger(fields[4])) {
					int minAgeDays = Integer.parseInt(fields[4]);

					// Make sure minimum and maximum age values are within the
					// correct limits.
					minAgeDays = (minAgeDays <= 0) ? 0 : minAgeDays;

					// Get range of dates corresponding to minimum and maximum age.
					Calendar cal = Calendar.getInstance();
					Date curDate = cal.getTime();
					// With minAgeDays 30, maxDate is now minus 30 days and minDate is now minus
					// 100 years. The rule then covers messages delivered at least 30 days ago.
					cal.add(Calendar.DAY_OF_MONTH, 0 - minAgeDays);
                    long maxDate = cal.getTime().getTime();
					// Reset to the current date so that the 100 years are counted from now, not
					// from maxDate.
					cal.setTime(curDate);
					cal.add(Calendar.YEAR, -100);
                    long minDate = cal.getTime().getTime();

					// An age of zero or less adds no date rule.
					if (minAgeDays > 0) {
						Rule dateRule = new MessageDeliveryDate(minDate,  maxDate);
						re.addRule(dateRule);
					}
				}

				// now only can have either 5 tokens, 
				// 6 when a file type is added
				// 7 when a file type and one or more of owner are added
				
				if (countTokens > 5) {
					String fileTypes = null;
					String fileOwners = null;	
					boolean isFirstFileTypesToken = true;
					boolean isFirstFileOwnersToken = true;
					boolean isOwnersStringSeen = false;
					
					// Tokens before the first one containing "owners" are file types, and that
					// token and every later one are owners. Both parts are rejoined with ':'
					// because the split used ':'. For example, "1:10:t:5:30:doc|pdf:owners=a|b"
					// gives types "doc|pdf" and owners "a|b".
					for (int index = 5; index < countTokens; index++) {
						// Get the word
						String thisToken = fields[index];
						if (thisToken.indexOf("owners") != -1 ){
							isOwnersStringSeen = true;
							// strip the string "owners=" and get the owners within	
							thisToken = StringUtils.getStringBetweenStrings(thisToken, "owners=", null);
						}
						if (!isOwnersStringSeen){
							if (isFirstFileTypesToken){
								fileTypes = thisToken;
								isFirstFileTypesToken = false;
							}else{
								fileTypes = fileTypes+":"+thisToken;
							}
						}else{
							if (isFirstFileOwnersToken){
								fileOwners = thisToken;
								isFirstFileOwnersToken = false;
							}else{
								fileOwners = fileOwners+":"+thisToken;
							}
						}
					}
					
					if (fileTypes !=null){
						// From here countTokens no longer holds the field count.
						countTokens = StringUtils.getNumberOfTokens(fileTypes, "|");
						if (countTokens > 0){
							String[] fieldTypesArray = StringUtils.getFieldSetFromString(fileTypes, countTokens,"|");
							Map types = new HashMap();
							for (int m = 0; m < fieldTypesArray.length; m++) {
								String tmp = fieldTypesArray[m];
								// Types are matched in lower case and duplicates collapse. Owners
								// below keep their case.
								types.put(tmp.toLowerCase(), tmp.toLowerCase());
							}
							if (!types.isEmpty()) {
								Rule typeRule = new AttachmentType(types);
								re.addRule(typeRule);
							}
						}
					}

					if (fileOwners !=null){
						countTokens = StringUtils.getNumberOfTokens(fileOwners, "|");
						if (countTokens > 0){
							String[] fieldOwnersArray = StringUtils.getFieldSetFromString(fileOwners, countTokens,"|");
							Map owners = new HashMap();
							for (int m = 0; m < fieldOwnersArray.length; m++) {
								String tmp = fieldOwnersArray[m];
								owners.put(tmp, tmp);
							}
							if (!owners.isEmpty()) {
								Rule ownerRule = new AttachmentOwner(owners);
								re.addRule(ownerRule);
							}
						}
					}
			
				}

				// The engine is added even when no size, date, type or owner rule was attached.
				m_ConfiguredRulesList.add(re);
			} // end if (fields != null)
		} // end for loop
	} // end method

} // end class
