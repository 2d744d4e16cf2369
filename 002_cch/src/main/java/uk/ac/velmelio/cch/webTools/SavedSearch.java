/*
 * Serializable holder for a stored search: the SQL text, a search string, a size, WHERE and FROM
 * fragments, and a title. The six-argument constructor fills every field, and the getters only
 * read them. The two-argument constructor leaves the defaults in place, which are empty strings
 * and zero.
 */
package uk.ac.velmelio.cch.webTools;

import java.io.Serializable;

public class SavedSearch implements Serializable {
   
   protected String sql = "";
   protected int size = 0;
   protected String wheres = "";
   protected String froms = "";
   protected String title = "";
   protected String sString = "";
   
    public SavedSearch( String Sql, String SString, int Size, String Wheres, String Froms, String Title ) {
        title = Title;
        sql = Sql;
        size = Size;
        wheres = Wheres;
        froms = Froms;
        title = Title;
        sString = SString;
    }  

    public SavedSearch( String cString, CriteriaTypeManager cType ) {

    }      

    public int getSize() {return size;}
    public String getFroms() {return froms;}
    public String getWheres() {return wheres;}
    public String getTitle() {return title;}
    public String getSql() {return sql;}
    public String getSString() {return sString;}
    
}
