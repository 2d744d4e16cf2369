/*
 * Command-line entry point that takes the path of a properties file as its only argument. It
 * checks that the argument exists and names an existing file, loads the properties, and hands them
 * to an IndexManager whose manage() call does the indexing. Each failed check or load error prints
 * a message and exits with -1.
 */
package uk.ac.velmelio.cch.ereuna.projects.ncse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;

import uk.ac.velmelio.cch.ereuna.IndexManager;

public class NCSEIndexManagerMain {
	static Logger logger = Logger.getLogger(NCSEIndexManagerMain.class);

	public static void main(String[] args) {
		// Sets log4j up with a console appender, so log output appears before any properties are
		// read.
		BasicConfigurator.configure();
		
		if(args == null || args.length < 1) {
			System.out.println("invalid number of arguments");
			System.out.println("usage: NCSEIndexManagerMain path_ncse_properties");
			System.exit(-1);
		}
		// Only the first argument is used; any further arguments are ignored.
		String ncsePath = args[0];
		if(ncsePath == null || ncsePath.length() < 1) {
			System.out.println("invalid path: " + ncsePath);
			System.out.println("usage: NCSEIndexManagerMain path_ncse_properties");
			System.exit(-1);
		}
		File ncseFile = new File(ncsePath);
		if(ncseFile.exists() == false) {
			System.out.println("invalid file: " + ncseFile);
			System.out.println("usage: NCSEIndexManagerMain path_ncse_properties");
			System.exit(-1);
		}
		Properties ncseProp = new Properties();
		try (FileInputStream in = new FileInputStream(ncseFile)) {
			ncseProp.load(in);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			System.exit(-1);
		} catch (IOException e) {
			e.printStackTrace();
			System.exit(-1);
		}
		
		IndexManager manager = new IndexManager(ncseProp);
		// The boolean from manage() is printed, but the program ends normally whether it is true
		// or false.
		boolean status = manager.manage();
		System.out.println("ncse index: " + status);
		System.out.println("end!");
	}
}
