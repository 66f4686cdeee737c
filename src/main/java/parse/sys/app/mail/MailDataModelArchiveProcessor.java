/*
 * Tags each collectible with a data type taken from its device's host OS list, then lets the
 * inherited data-model handling process the bean; licensing depends only on a storage license
 * check.
 */
package parse.sys.app.mail;

import com.tektools.datamodel.utils.DataModelArchiveProcessor;
import com.tektools.datamodel.utils.DeviceUtils;
import com.tektools.utils.Collectible;
import com.tektools.utils.license.LicenseUtils;

import data.sys.app.mail.exchange.AppMailModuleConstants;

import java.util.ArrayList;

import org.apache.log4j.Logger;

public class MailDataModelArchiveProcessor
   extends DataModelArchiveProcessor
   implements AppMailModuleConstants
{
   private Logger m_Logger = Logger.getLogger(
               MailDataModelArchiveProcessor.class.getName());

   public int handleBean(Object object, Collectible collectible)
   {
      int deviceId=collectible.getDeviceId();
      ArrayList osList = (ArrayList)DeviceUtils.getHostOSList(deviceId);
      if(osList!=null){
	      // The first string is checked first, so a device listing both gets the first type; a
	      // list with neither leaves the data type unchanged.
	      if(osList.contains("Exchange Server 2003")){
	         collectible.setDataType("Exchange Server 2003");
	      } else if (osList.contains("Exchange Server 2007")){
	         collectible.setDataType("Exchange Server 2007");
	      }
      } else {
         m_Logger.info("OSList in MailDataModelArchiveProcessor returns NULL");
	      }
      m_Logger.info("Handling beans for Exchange Performance data");
      return super.handleBean(object, collectible);
   }

   public boolean isLicensed(Collectible collectible, Object object)
   {
      // Ignores both arguments; the result comes solely from the storage license query.
      return LicenseUtils.getInstance().isStorageLicensed(-1L);
   }

}
