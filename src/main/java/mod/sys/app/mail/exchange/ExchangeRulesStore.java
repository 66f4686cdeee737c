package mod.sys.app.mail.exchange;

import java.util.ArrayList;
import java.util.List;

import mod.sys.app.mail.exchange.data.ExchangeRuleInfo;

import org.apache.log4j.Logger;

/**
 * Class to store Exchange rules,
 * implemented as a singleton
 */
public class ExchangeRulesStore {

	private List						m_ExchangeRules	= null;
	private static ExchangeRulesStore	m_Ref			= null;
	private Logger						m_Logger		= null;

	static {
		m_Ref = new ExchangeRulesStore();
	}

	/*
		Private Constructor
	*/
	private ExchangeRulesStore() {
	
		// Allocate memory space
		m_ExchangeRules	= new ArrayList();
		m_Logger		= Logger.getLogger(ExchangeRulesStore.class.getName());
	} //end of ExchangeRulesStore() 

	
	/*
		Get the instance of the class
	*/
	public static ExchangeRulesStore getInstance() {
		return m_Ref;
	} //end of getInstance() function
	
	public Object clone() throws CloneNotSupportedException {
			throw new CloneNotSupportedException();
	} //end of clone() function

	
	public synchronized void add(String rule) {
		if (rule != null)
			m_ExchangeRules.add(new ExchangeRuleInfo(rule));
	} //end of add() function

	
	public synchronized boolean IsEmpty() {
		return m_ExchangeRules.isEmpty();
	} //end of IsEmpty() function
	
	public synchronized void refresh() {m_ExchangeRules.clear();}//end of refresh() function

	public List getExchangeRules() { return m_ExchangeRules;}
	
} //end of ExchangeRulesStore class
