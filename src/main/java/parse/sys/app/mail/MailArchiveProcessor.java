/*
 * Builds a delegating archive processor from a SAX XML processor and a data-model processor,
 * handed to the superclass in that order.
 */
package parse.sys.app.mail;

import com.tektools.kernel.persist.ArchiveProcessor;
import com.tektools.kernel.persist.DelegatingArchiveProcessor;

public class MailArchiveProcessor extends DelegatingArchiveProcessor
{
   public MailArchiveProcessor()
   {
      super(new ArchiveProcessor[] {
               new MailXmlArchiveProcessor(),
               new MailDataModelArchiveProcessor()
            });
   }
}
