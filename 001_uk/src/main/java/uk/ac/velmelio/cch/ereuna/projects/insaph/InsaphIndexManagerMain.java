/*
 * Command-line entry point that builds two indexes in turn, one from each properties file named by
 * the first and second arguments. Both paths are checked and both files are loaded before either
 * IndexManager runs, so a bad second file stops the program before the first index is touched. Any
 * failed check or load exits with status -1.
 */
package uk.ac.velmelio.cch.ereuna.projects.insaph;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;

import uk.ac.velmelio.cch.ereuna.IndexManager;

public class InsaphIndexManagerMain {
	static Logger logger = Logger.getLogger(InsaphIndexManagerMain.class);

	public static void main(String[] args) {
		BasicConfigurator.configure();

		// Any arguments after the second are ignored.
		if (args==null || args.length<2) {
			System.out.println("invalid number of arguments");
			System.out.println("usage: InsaphIndexManagerMain path_insaph_properties path_iaph_properties");
			System.exit(-1);
		}
		String pathi = args[0];
		if (pathi==null || pathi.length()<1) {
			System.out.println("invalid path: "+pathi);
			System.out.println("usage: InsaphIndexManagerMain path_insaph_properties path_iaph_properties");
			System.exit(-1);
		}
		String patha = args[1];
		if (patha==null || patha.length()<1) {
			System.out.println("invalid path: "+patha);
			System.out.println("usage: InsaphIndexManagerMain path_insaph_properties path_iaph_properties");
			System.exit(-1);
		}
		
		File filei = new File(pathi);
		if (filei==null || !filei.exists()) {
			System.out.println("invalid file: "+pathi);
			System.out.println("usage: InsaphIndexManagerMain path_insaph_properties path_iaph_properties");
			System.exit(-1);
		}
		File filea = new File(patha);
		if (filea==null || !filea.exists()) {
			System.out.println("invalid file: "+patha);
			System.out.println("usage: InsaphIndexManagerMain path_insaph_properties path_iaph_properties");
			System.exit(-1);
		}
		
		Properties propertiesi = new Properties();
		// try-with-resources closes each stream after loading, and also does so when load throws.
		try (FileInputStream in = new FileInputStream(filei)) {
			propertiesi.load(in);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			System.exit(-1);
		} catch (IOException e) {
			e.printStackTrace();
			System.exit(-1);
		}

		// Each file gets its own Properties object, so keys from the two configurations never mix.
		Properties propertiesa = new Properties();
		try (FileInputStream in = new FileInputStream(filea)) {
			propertiesa.load(in);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			System.exit(-1);
		} catch (IOException e) {
			e.printStackTrace();
			System.exit(-1);
		}

		// The second manager runs whatever the first one returns; a false status is only printed
		// and does not stop the second run.
		IndexManager manageri = new IndexManager(propertiesi);
		boolean status = manageri.manage();
		System.out.println("insaph index: " + status);

		IndexManager managera = new IndexManager(propertiesa);
		status = managera.manage();
		System.out.println("iaph index: " + status);

		System.out.println("end!");
	}

}
