/*
 * Command-line entry point that loads one properties file, named by the first argument, and runs a
 * single IndexManager pass over it, then prints whether the pass succeeded. Each check on the
 * argument, the path and the file load exits with status -1 before any indexing starts.
 */
package uk.ac.velmelio.cch.ereuna.projects.hofmeister;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;

import uk.ac.velmelio.cch.ereuna.IndexManager;

public class HofmeisterIndexManagerMain {
	static Logger logger = Logger.getLogger(HofmeisterIndexManagerMain.class);

	public static void main(String[] args) {
		// Sets up log4j console logging before IndexManager runs.
		BasicConfigurator.configure();

		if (args==null || args.length<1) {
			System.out.println("invalid number of arguments");
			System.out.println("usage: HofmeisterIndexManagerMain path_properties");
			System.exit(-1);
		}
		String path = args[0];
		if (path==null || path.length()<1) {
			System.out.println("invalid path: "+path);
			System.out.println("usage: HofmeisterIndexManagerMain path_properties");
			System.exit(-1);
		}
		
		File file = new File(path);
		if (file==null || !file.exists()) {
			System.out.println("invalid file: "+file);
			System.out.println("usage: HofmeisterIndexManagerMain path_properties");
			System.exit(-1);
		}
		
		Properties properties = new Properties();
		try (FileInputStream in = new FileInputStream(file)) {
			properties.load(in);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			System.exit(-1);
		} catch (IOException e) {
			e.printStackTrace();
			System.exit(-1);
		}

		IndexManager manager = new IndexManager(properties);
		boolean status = manager.manage();
		System.out.println("index: " + status);

		System.out.println("end!");
	}
}
