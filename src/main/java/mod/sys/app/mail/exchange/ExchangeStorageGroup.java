package mod.sys.app.mail.exchange;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

public class ExchangeStorageGroup {

	private String		m_Name;
	private String		m_LogFilePath;
	private List		m_StoreList = null;
	
	public ExchangeStorageGroup(String name) {
		m_StoreList = new ArrayList();
		m_Name		= name;
	}
	
	public String getName() { return m_Name;}
	public void setName(String name) { m_Name = name;}
	
	public void addStore(ExchangeStoreData store) {
		// setStoreList can make the list null, and then the store is silently dropped.
		if (m_StoreList != null) {
			m_StoreList.add(store);
		}
	}//End of addStore()
	public List getStoreList() { return m_StoreList;}
	public void setStoreList(List stores) { m_StoreList = stores;}
	
	public String getLogFilePath() { return m_LogFilePath;}
	
	//Sum of the sizes of the log files in the log directory
	public long getLogFileSize() {
		long logFileSize = 0L;
		// The size is 0 when no path is set or the path is not a directory.
		if (m_LogFilePath == null)
			return logFileSize;
		
		//Create A File to represent a directory
		File file = new File(m_LogFilePath);
		
		if (file.isDirectory()) {
			FilenameFilter logFilter = new FilenameFilter() {
				// substring(1) turns "*.log" into ".log", so a name such as "trans.log" matches.
				// Directories with that ending are excluded by the isFile check.
				private static final String pattern = "*.log";
				public boolean accept(File dir, String name) {
					// match names ending in ".log" (the pattern without its wildcard)
					return (name.endsWith(pattern.substring(1))  
						&& (new File(dir,name).isFile()));
				}
			};
			
			// Only the top level is listed. listFiles returns null on an I/O error, which the loop
			// treats as no files.
			File[] files = file.listFiles(logFilter);
			 
			//File found
			for (int i = 0; files != null && i < files.length; i++) {
				//Now getting log file one by one
				File logFile = files[i];
				
				logFileSize += logFile.length(); 
			}
		}
		
		return logFileSize;
	}//End of getLogFileSize
	
	public void setLogFilePath(String logFilePath) { 
		m_LogFilePath = logFilePath;
	}//End of setLogFilePath
}
