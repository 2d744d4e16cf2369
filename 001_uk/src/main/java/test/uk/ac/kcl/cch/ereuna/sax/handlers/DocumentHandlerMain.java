/*
 * Command-line check that parses etc/xml/insaph/insaph.xml with dom4j. A DocumentHandler builds a
 * Lucene Document from the /lucene-document element, and each of its fields is printed; any
 * exception is printed too.
 */
package test.uk.ac.kcl.cch.ereuna.sax.handlers;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.dom4j.io.SAXReader;

import uk.ac.velmelio.cch.ereuna.sax.handlers.DocumentHandler;

public class DocumentHandlerMain {

    public static void main(String[] args) {
		
    	try {
    		String filename = "etc/xml/insaph/insaph.xml";
			File file = new File(filename);
		
			SAXReader saxReader = new SAXReader();
			// substring(0,9) passes "etc/xml/i" as the first argument; lastModified gives 0 if the
			// file does not exist.
			DocumentHandler handler = new DocumentHandler(filename.substring(0,9), file.lastModified());
		
			saxReader.addHandler("/lucene-document", handler);		
		
			saxReader.read(file);
		
			Document luceneDoc = handler.getDocument();
			List<Field> fields = luceneDoc.getFields();
		
			if (fields != null) {
				Iterator<Field> it = fields.iterator();
				while (it.hasNext()) {
					System.out.println(it.next());
				}
			}
    	} catch (Exception e) {
    		e.printStackTrace();
		}   	
	}

}
