/*
 * Command-line entry point that loads the properties file named by the first argument and runs one
 * IndexManager pass over it, then prints the boolean result after "ricc index". A missing or empty
 * argument, a nonexistent file or a load error each prints a message and exits with status -1
 * before indexing.
 */
package uk.ac.velmelio.cch.ereuna.projects.ricc;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;

import uk.ac.velmelio.cch.ereuna.IndexManager;

public class RiccIndexManagerMain {
	static Logger logger = Logger.getLogger(RiccIndexManagerMain.class);

	public static void main(String[] args) {
		BasicConfigurator.configure();

		// Only args[0] is read; any further arguments are ignored.
		if (args==null || args.length<1) {
			System.out.println("invalid number of arguments");
			System.out.println("usage: RiccIndexManagerMain path_ricc_properties");
			System.exit(-1);
		}
		String pathr = args[0];
		if (pathr==null || pathr.length()<1) {
			System.out.println("invalid path: "+pathr);
			System.out.println("usage: RiccIndexManagerMain path_ricc_properties");
			System.exit(-1);
		}
		
		File filer = new File(pathr);
		if (filer==null || !filer.exists()) {
			System.out.println("invalid file: "+filer);
			System.out.println("usage: RiccIndexManagerMain path_ricc_properties");
			System.exit(-1);
		}
		
		Properties propertiesr = new Properties();
		try (FileInputStream in = new FileInputStream(filer)) {
			propertiesr.load(in);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			System.exit(-1);
		} catch (IOException e) {
			e.printStackTrace();
			System.exit(-1);
		}

		// Whether manage() returns true or false, the program goes on to print "end!" and return
		// normally.
		IndexManager managerr = new IndexManager(propertiesr);
		boolean status = managerr.manage();
		System.out.println("ricc index: " + status);

		System.out.println("end!");
	}

}
