/*
 * Chooses an Exchange storage sub-module at construction from the configured device type, then
 * hands start and stop calls to it. When rule conditions arrive, each rule's text is added to the
 * shared ExchangeRulesStore singleton and the ids of the configured rule engines are logged,
 * before the list is passed on to the superclass.
 */
package mod.sys.app.mail;

import com.tektools.agent.parser.GenericParserModule;
import com.tektools.agent.parser.GenericParserSubModule;
import com.tektools.agent.policy.Query;
import com.tektools.kernel.Module;
import com.tektools.kernel.config.ConfigurationException;
import com.tektools.utils.UnsupportedPlatformException;
import com.tektools.utils.os.OSUtils;

import data.sys.app.mail.exchange.AppMailModuleConstants;

import java.util.Iterator;
import java.util.List;

import mod.sys.app.mail.exchange.ExchangeRulesStore;
import mod.sys.app.mail.exchange.rule.ExchangeRulesEngine;
import mod.sys.app.mail.exchange.utils.ExchangeInfo;
import mod.sys.app.mail.exchange.utils.ExchangeRules;
import mod.sys.app.mail.exchange2003.WinExchange2003;
import mod.sys.app.mail.exchange2007.WinExchange2007;

import org.apache.log4j.Logger;

public class Mail extends GenericParserModule implements AppMailModuleConstants
{
    /**
     * Prefix for the start-up log messages.
     */
    private static final String CN = "AppMailExchange";
    private Logger m_Logger = Logger.getLogger(Mail.class.getName());
    /**
     * Set only when the device type is one of the two recognised strings; otherwise it stays null
     * and starting or stopping does nothing.
     */
    private GenericParserSubModule m_GenericParserSubModule;

    public Mail() throws Exception
    {
        super("Devices");
        // The "Devices" option gives a prefix, and the type is read from "<prefix>.deviceType";
        // for example, a prefix of "dev1" reads "dev1.deviceType".
        String paramName = Module.getOption("Devices");
        String opt = Module.getOption(paramName + ".deviceType");

        if (opt == null) {
            throw new  ConfigurationException("No 'deviceType' option specified in configuration");
        }

        // A non-Windows host is logged and rejected with an exception. A Windows host with an
        // unrecognised type still builds, but with no sub-module.
        if ( OSUtils.isOSType("win") ) {
            if (opt.equals("Exchange Server 2007")) {
                m_Logger.info("Mail gathering Mail storage data for Exchange 2007 server on Windows");
                this.m_GenericParserSubModule = new WinExchange2007(this, this, m_ParserMgr);
            } else if (opt.equals("Exchange Server 2003")) {
                m_Logger.info("Mail gathering Mail storage data Exchange 2003 on Windows");
                this.m_GenericParserSubModule = new WinExchange2003(this, this, m_ParserMgr);
            }
        }else{

            UnsupportedPlatformException upe = new UnsupportedPlatformException();
            m_Logger.error("Mail module not gathering Exchange data-->" + upe.toString(), upe);
            throw upe;
        }
    }

    protected String getDeviceClass(String type)
    {
        // Every type maps to the same device class, whatever the argument is.
        return ExchangeInfo.class.getName();
    }

    protected void startGenericParserModule() throws Exception
    {
        if (this.m_GenericParserSubModule != null) {
            m_Logger.warn(CN + " module starting sub module in thread-->" + Thread.currentThread().getName());
            this.m_GenericParserSubModule.startSubModule();
            m_Logger.warn(CN + " module done starting sub module from thread-->" + Thread.currentThread().getName());
        }
    }

    protected void stopGenericParserModule() throws Exception
    {
        if (this.m_GenericParserSubModule != null) {
            this.m_GenericParserSubModule.stopSubModule();
        }
    }
    
    @Override
    protected void handleConditions(List exchangeRules) {

        // A null or empty list skips the store update, but it still reaches the superclass below.
        if (exchangeRules != null ){
           
            if (!exchangeRules.isEmpty()){
                populateExchangeStore(exchangeRules);
            }else{
               
                m_Logger.info("Mail empty rules list!.");
            }
        }else{
            
            m_Logger.info("Mail list of Exchange Rules null!");
        }
        
        super.handleConditions(exchangeRules);
    }
    
    private void populateExchangeStore(List exchangeRules) {
        
        if (exchangeRules != null && !exchangeRules.isEmpty()){
            
            // Refresh is called once per batch, before any rule from that batch is added.
            ExchangeRulesStore.getInstance().refresh();
            
            Iterator elIter = exchangeRules.iterator();
   
            while (elIter.hasNext()) {

                // Each rule has its own try block, so a failing entry (a non-Query element, or a
                // failed lookup) is logged and the rest are still added.
                try{
                    Query qDef = (Query) elIter.next();
                    String newRule = qDef.getValue("rule");
                    m_Logger.info("Mail adding rule -> " + newRule);
                    m_Logger.info("Mail query isNew value -> " + qDef.getIsNew());
                    ExchangeRulesStore.getInstance().add(newRule);                    
                }catch(Exception e){
                    m_Logger.error("Mail unable to add rule to ExchangeRulesStore:", e);
                }                
            }
            
            // A new ExchangeRules reads the configured engines after the adds. This loop only logs
            // their ids and changes nothing.
            List tmpRulesEnginesList = new ExchangeRules().getConfiguredRules();
            
            for(int index = 0; index < tmpRulesEnginesList.size(); index++){
                
                ExchangeRulesEngine engine = (ExchangeRulesEngine)tmpRulesEnginesList.get(index);
                m_Logger.info("Mail ruleID -> " + engine.getId());
            }   
        }
    }
}
