package uk.ac.velmelio.cch.ereuna.projects.frh3;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;

import uk.ac.velmelio.cch.ereuna.IndexManager;

/**
 * main class for the Java app managing the index
 * <p>
 * requires in input from args the path of frh3 properties
 *
 */
public class FRH3IndexManagerMain {

	static Logger logger = Logger.getLogger(FRH3IndexManagerMain.class);
	
	
	/**
	 * @param args the path of the frh3 properties file
	 */
	public static void main(String[] args) {

		BasicConfigurator.configure();
		
		// path props
		
		if (args == null || args.length < 1) {
			System.out.println("invalid number of arguments");
			System.out.println("usage: FRH3IndexManagerMain path_frh3_properties");
			System.exit(-1);
		}
		
		String frh3Path = args[0];
		
		if (frh3Path == null || frh3Path.length() < 1) {
			System.out.println("invalid path: " + frh3Path);
			System.out.println("usage: FRH3IndexManagerMain path_frh3_properties");
			System.exit(-1);
		}
		
		//frh3 file props
		File frh3File = new File(frh3Path);
		
		if (frh3File == null || !frh3File.exists()) {
			System.out.println("invalid file: " + frh3File);
			System.out.println("usage: FRH3IndexManagerMain path_frh3_properties");
			System.exit(-1);
		}
		
		Properties frh3Prop = new Properties();
		
		try (FileInputStream in = new FileInputStream(frh3File)) {
			frh3Prop.load(in);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			System.exit(-1);
		} catch (IOException e) {
			e.printStackTrace();
			System.exit(-1);
		}
		
		IndexManager manager = new IndexManager(frh3Prop);
		boolean status = manager.manage();
		
		System.out.println("frh3 index: " + status);
		System.out.println("end!");
	}
}
