/*
 * Picks a SAX content handler for a collectible by its archive name, after tagging the collectible
 * with a data type from its device's host OS list. Four archive names each map to their own
 * handler class, and each handler is given the collectible so it can read the device id while it
 * receives the parser's events.
 */
package parse.sys.app.mail;

import com.tektools.datamodel.utils.DeviceUtils;
import com.tektools.kernel.persist.xml.SaxArchiveProcessor;
import com.tektools.utils.Collectible;
import com.tektools.utils.license.LicenseUtils;

import data.sys.app.mail.exchange.AppMailModuleConstants;

import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.xml.sax.ContentHandler;

import parse.sys.app.mail.exchange.ExchangeAttachmentAgeCatsContentHandler;
import parse.sys.app.mail.exchange.ExchangeDetailAttachmentsContentHandler;
import parse.sys.app.mail.exchange.ExchangeStoresContentHandler;
import parse.sys.app.mail.exchange.MailboxContentHandler;

public class MailXmlArchiveProcessor
   extends SaxArchiveProcessor
   implements AppMailModuleConstants
{
   private static Logger m_Logger = Logger.getLogger(MailXmlArchiveProcessor.class.getName());

   public ContentHandler createContentHandler(Collectible collectible)
   {
      ContentHandler result = null;

      String lookup = collectible.getArchiveName();
      m_Logger.info("MailXmlArchiveProcessor creating content handler for: " + lookup);

      int deviceId=collectible.getDeviceId();
      ArrayList osList = (ArrayList)DeviceUtils.getHostOSList(deviceId);
      // Same tagging as the data-model processor: a null list is only logged, and when both
      // strings are present the first check wins.
      if(osList!=null){
	      if(osList.contains("Exchange Server 2003")){
	         collectible.setDataType("Exchange Server 2003");
	      } else if (osList.contains("Exchange Server 2007")){
	         collectible.setDataType("Exchange Server 2007");
	      }
      } else {
         m_Logger.info("OSList in MailXmlArchiveProcessor returns NULL");
	      }

      // Exact, case-sensitive matches; e.g. "exchange_storage_monitoring" yields a
      // MailboxContentHandler.
      if (lookup.equals("exchange_storage_stores")) {
			result = new ExchangeStoresContentHandler(collectible);
		}
	  else if (lookup.equals("exchange_storage_monitoring")) {
			result = new MailboxContentHandler(collectible);
		}
	  else if (lookup.equals("exchange_detail_attachments")) {
			result = new ExchangeDetailAttachmentsContentHandler(collectible);
		}
	  else if (lookup.equals("exchange_attachment_agecats")) {
			result = new ExchangeAttachmentAgeCatsContentHandler(collectible);
		}
      // Null when the archive name matches none of the four names.
      return result;
   }

   public boolean isLicensed(Collectible collectible, Object object)
   {
      // Neither argument affects the result; only the storage license query decides it.
      return LicenseUtils.getInstance().isStorageLicensed(-1L);
   }

}
