/*
 * Runs a SELECT against the table and index column named by the request parameters "table" and
 * "indexBy". The filter is chosen by which request parameter is present: "range", then "letter",
 * then "key". The caller supplies the field list, the extra tables, an extra condition and the
 * ORDER BY text. The result set is kept in a field and returned by makeList, and it belongs to the
 * caller's connection.
 */
package uk.ac.velmelio.cch.webTools;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

public class SQLList {

   /**
    * Holds the most recent result. It stays null if no branch ran or the query failed, and a later
    * makeList call without any of the three parameters returns the earlier result again.
    */
   private ResultSet List = null;
   private Connection conn = null;
   private HttpServletRequest request = null;

   String table = "";
   String indexBy = "";

   public SQLList( Connection Conn, HttpServletRequest Request ) {
      conn = Conn;
      request = Request;
   }

   /**
    * moreWhere and displayTable must not be null, and an empty string means none. For example,
    * "x=1" becomes " and x=1" and "b" becomes ",b", which is appended directly after the table
    * name.
    */
   public ResultSet makeList( String displayFields, String displayTable, String moreWhere, String order ) {

      table = request.getParameter( "table" );
      indexBy = request.getParameter( "indexBy" );

      if( moreWhere.compareTo("") != 0 ) moreWhere = " and " + moreWhere;
      if( displayTable.compareTo("") != 0 ) displayTable = "," + displayTable;

      // If several parameters are present, range wins over letter, and letter wins over key.
      if( request.getParameter( "range" ) != null )
         makeRangeList( displayFields, displayTable, moreWhere, order );

      else if( request.getParameter( "letter" ) != null )
         makeAlphabetList( displayFields, displayTable, moreWhere, order );

      else if( request.getParameter( "key" ) != null )
         makeAuthorityList( displayFields, displayTable, moreWhere, order );
      return List;
   }

   /**
    * Matches rows where the first character of indexBy equals the letter parameter, for example
    * letter=M binds 'M' to substring(name,1,1)=?. Only the letter is bound; every other part
    * enters the SQL text as given.
    */
   private void makeAlphabetList( String displayFields, String displayTable, String moreWhere, String order ) {

      String letter = request.getParameter( "letter" );
      String aSQL = "SELECT " + displayFields + " FROM " + table + displayTable + " WHERE substring(" + indexBy + ",1,1)=?" + moreWhere + " ORDER BY " + order;
      // now lets run the query
      try {
         PreparedStatement alpha = conn.prepareStatement( aSQL );
         alpha.setString( 1, letter );

         // On SQLException the stack trace is printed and List keeps its previous value.
         List = alpha.executeQuery();

      } catch( SQLException SQLE ) { SQLE.printStackTrace(); }
   }

   /**
    * Matches rows where the indexBy column equals the key parameter exactly.
    */
   private void makeAuthorityList( String displayFields, String displayTable, String moreWhere, String order ) {

      String key = request.getParameter( "key" );
      String aSQL = "SELECT " + displayFields + " FROM " + table + displayTable + " WHERE " + indexBy + "=?" + moreWhere + " ORDER BY " + order;
      // now lets run the query
      try {
         PreparedStatement auth = conn.prepareStatement( aSQL );
         auth.setString( 1, key );
         List = auth.executeQuery();
      } catch( SQLException SQLE ) { SQLE.printStackTrace(); }
   }

   /**
    * "A-F" binds 'A' and 'F' to an inclusive BETWEEN. A value without '-' leaves range[1] out of
    * bounds, and the resulting ArrayIndexOutOfBoundsException is not caught, because only
    * SQLException is handled.
    */
   private void makeRangeList( String displayFields, String displayTable, String moreWhere, String order ) {

      // the range names two letters, e.g. A-F
      String[] range = request.getParameter( "range" ).split( "-" );
      String aSQL = "SELECT " + displayFields + " FROM " + table + displayTable + " WHERE substring(" + indexBy + ",1,1) BETWEEN ? AND ?" + moreWhere + " ORDER BY " + order;
      // now lets run the query
      try {
         PreparedStatement between = conn.prepareStatement( aSQL );
         between.setString( 1, range[0] );
         between.setString( 2, range[1] );
         List = between.executeQuery();
      } catch( SQLException SQLE ) { SQLE.printStackTrace(); }
   }

}
