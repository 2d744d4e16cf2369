/*
 * Keeps one static table that maps numeric criteria type codes, stored as decimal String keys, to
 * type names, and looks entries up in either direction.
 */
package uk.ac.velmelio.cch.webTools;

import java.util.Enumeration;
import java.util.Hashtable;

public class CriteriaTypeManager {
	protected static Hashtable cTypes=buildCHash();

	public static Hashtable buildCHash() {
		Hashtable cTypes=new Hashtable();    
		
		cTypes.put(202+"","Activity");
		cTypes.put(6+"","Dignity/Office");
		cTypes.put(8+"","Ethnicity");
		cTypes.put(12+"","Location");
		cTypes.put(9+"","FamilyName");
		cTypes.put(10+"","Kinship");
		cTypes.put(11+"","LanguageSkill");
		cTypes.put(15+"","Religion");
		cTypes.put(13+"","Occupation");
		cTypes.put(17+"","VariantName");
		cTypes.put(50+"","KinshipUnspecific");
		cTypes.put(200+"","Source");
		cTypes.put(201+"","PDescription");
		cTypes.put(203+"","allFactoids");
		cTypes.put(51+"","Figure");
		return cTypes;
	}
	
	/**
	 * Scans every entry until a name matches exactly. For example, "Location" gives 12, and an
	 * unknown name gives 0.
	 */
	public static int getCTypeKey(String cName) {
		Enumeration keys=cTypes.keys();
		
		while (keys.hasMoreElements()) {
			int cType=Integer.parseInt((String)keys.nextElement());
			String cn=(String)cTypes.get(cType+"");
			if (cn.compareTo(cName)==0) return cType;
			
		}
		
		return 0;
	}
	
	public static String getCName(int cType) {
		// An unknown code gives an empty string instead of null.
		if (cTypes.get(cType+"")!=null) return (String) cTypes.get(cType+"");
		return "";
		
	}

	/**
	 * @return Returns the type hash.
	 */
	public static Hashtable getCTypeHash() {
		// Returns the shared table itself, so changes to it affect both lookups.
		return cTypes;
	}
}
