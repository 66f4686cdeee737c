/*
 * Wraps one rule string, which the constructor sets and setRule replaces; null is accepted.
 */
package mod.sys.app.mail.exchange.data;

public class ExchangeRuleInfo 
{
	private String m_Rule = null;

	
	public ExchangeRuleInfo(String rule) 
	{
		m_Rule = rule;
	}
	
	public String getRule() 
	{
		return m_Rule;
	}

	public void setRule(String rule) 
	{
		m_Rule = rule;
	}

	
}
