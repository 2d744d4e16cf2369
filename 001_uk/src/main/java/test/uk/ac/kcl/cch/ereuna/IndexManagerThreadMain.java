package test.uk.ac.kcl.cch.ereuna;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import uk.ac.velmelio.cch.ereuna.Ereuna;
import uk.ac.velmelio.cch.ereuna.IndexManagerThread;

/**
 * Starts the index manager thread from ereuna.properties, lets it run briefly and stops it;
 * nothing happens if the file is missing.
 */
public class IndexManagerThreadMain {
	
	public static void main(String[] args) throws Exception {
		Properties p = new Properties();
		File pFile = new File(new File("").getAbsolutePath(), "ereuna.properties");
		if(pFile != null && pFile.exists()) {
			p.load(new FileInputStream(pFile));
			// configure the logger with the properties file so we get the logging we want
	        Ereuna.configureLogger(p);
	        
	        // create a new index manager thread
	        IndexManagerThread imt = IndexManagerThread.getInstance(p);

	        // run
	        imt.start();
	        
	        // wait a while
	        for(int i=0; i<=500000; i++) {}
	        
	        // stop
	        imt.stop();
		}
	}
}
