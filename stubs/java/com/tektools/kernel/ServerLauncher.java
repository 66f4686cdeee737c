/* Stand-in for the product's host framework (com.tektools), which is not served anywhere. */
package com.tektools.kernel;

import com.tektools.kernel.persist.DelegatingArchiveProcessor;
import com.tektools.kernel.persist.PersistorProvider;
import com.tektools.utils.Collectible;

import java.io.File;
import java.util.Arrays;

/**
 * The server host's part: hands each archive file of a folder, in the order they were
 * written, to the module's archive processor for a device.
 *
 * Usage: ServerLauncher <archive folder> <device id> [archive processor class]
 */
public class ServerLauncher
{
    public static void main(String[] args) throws Exception
    {
        String processorClass = args.length > 2 ? args[2] : "parse.sys.app.mail.MailArchiveProcessor";
        DelegatingArchiveProcessor processor = (DelegatingArchiveProcessor) Class.forName(processorClass)
                .getDeclaredConstructor().newInstance();
        File[] archives = new File(args[0]).listFiles(File::isFile);
        Arrays.sort(archives);
        int loaded = 0;
        for (File archive : archives) {
            loaded += processor.process(archive, new Collectible(Integer.parseInt(args[1]), PersistorProvider.getArchiveName(archive)));
        }
        System.out.println(archives.length + " archives, " + loaded + " loaded");
    }
}
