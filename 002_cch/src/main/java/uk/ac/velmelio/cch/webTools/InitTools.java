/*
 * Provides helpers for servlet start-up and simple HTML rendering. vectorToHash turns a Vector of
 * AuthorityListItem objects into a Hashtable from id strings to HTML strings. printHash renders
 * such a table through a template after sorting its entries, and the two wrappers supply a
 * comparator on value or on key. loadDirFromContext reads a directory from a context init
 * parameter, with a "default"-prefixed parameter as fallback; the file helpers build on it to list
 * files with one extension and to key them by name.
 */
package uk.ac.velmelio.cch.webTools;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.servlet.ServletContext;

import uk.ac.velmelio.cch.HtmlDb.AuthorityListItem;

public class InitTools {

   /**
    * Returns null, not an empty table, when source is null or empty. Every element must be an
    * AuthorityListItem or the cast throws ClassCastException, and each ALID is turned into a
    * String key by concatenation with "".
    */
   public static Hashtable vectorToHash( Vector source ) {

      if (source == null) return null;
      if (source.size() == 0) return null;

      // Initial capacity is the item count times 1.25, rounded, so 8 items give a capacity of 10.
      Float f = new Float( source.size() * 1.25 );
      Hashtable hash = new Hashtable( Math.round( f.floatValue() ) );

      AuthorityListItem listItem;
      for( int x = 0; x < source.size(); x++ ) {
         listItem = (AuthorityListItem)source.get( x );
         hash.put( listItem.getALID() + "" ,listItem.getALItem().getHTMLString() );
      }
      return hash;
   }

   // print the hashtable entries through the template, sorted by value

   public static String printHashByValue( Hashtable hash, String template ) {
      // Values must be mutually Comparable, and printHash then casts them to String, so the order
      // is String natural order, which is case-sensitive.
      Comparator c = new Comparator() {
         public int compare( Object o1, Object o2 ) {
            Object v1 = ((Map.Entry)o1).getValue();
            Object v2 = ((Map.Entry)o2).getValue();
            return ((Comparable)v1).compareTo(v2);
         }
      };
      return printHash( hash, template, c);
   }

   // print the hashtable entries through the template, sorted by key

   public static String printHashByKey( Hashtable hash, String template ) {
      // Keys compare lexicographically as Strings, so a numeric id "10" sorts before "9".
      Comparator c = new Comparator() {
         public int compare( Object o1, Object o2 ) {
            Object v1 = ((Map.Entry)o1).getKey();
            Object v2 = ((Map.Entry)o2).getKey();
            return ((Comparable)v1).compareTo(v2);
         }
      };
      return printHash( hash, template, c );
   }

   // ::key:: and ::item:: in the template are replaced for each entry
   public static String printHash( Hashtable hash, String template, Comparator c ) {

      String output = "";
      Set set = hash.entrySet();
      // Copying the entries into an array allows them to be sorted, because Hashtable iteration
      // order is unspecified.
      Map.Entry[] entries = (Map.Entry[]) set.toArray(new Map.Entry[set.size()]);
      Arrays.sort(entries, c);

      for( int x = 0;x < entries.length; x++ ) {
         String key = (String)entries[x].getKey();
         String item = (String)entries[x].getValue();

         String line = template;
         // Key and item are used as regex replacement strings, so any '$' or '\' in them keeps its
         // special meaning for replaceAll. An empty table gives "".
         line = line.replaceAll( "::key::",key );
         line = line.replaceAll( "::item::",item );
         output += line;
      }
      return output;
   }


   /**
    * Returns null when the named parameter is absent. If its path does not exist, "default" +
    * paramName is tried instead, so "imageDir" falls back to "defaultimageDir". The result is null
    * unless the chosen path exists, and a plain file also passes that test.
    */
   public static File loadDirFromContext( ServletContext context, String paramName ) {

      String dirName = context.getInitParameter( paramName );
      if( dirName == null ) return null;
      File dir = new File(dirName);
      if(!dir.exists())
      {
         dirName = context.getInitParameter( "default" + paramName );
         if( dirName == null ) return null;
         dir = new File(dirName);
      }
      if( dir.exists() ) return dir;
      return null;
   }


   /**
    * extension must not be null. Matching is a case-sensitive suffix test, and "xml" is first
    * turned into ".xml". The result is null when no directory is found, and File.listFiles also
    * returns null if the path is not a directory.
    */
   public static File[] loadFilesFromContext( ServletContext context, String paramName, String extension ) {

      File dir = loadDirFromContext( context, paramName );
      if( dir != null ) {
         // ensure the extension always begins with a .
         if( !extension.startsWith(".") ) extension = "." + extension;
         final String e = extension;

         FilenameFilter compatFilter = new FilenameFilter() {
            public boolean accept(File dir, String name)  {
               return name.endsWith(e);
            }
         };

         File[] children = dir.listFiles( compatFilter );
         return children;
      } else {
         return null;
      }
   }



   /**
    * Always returns a table, which is empty when nothing matches. Each file name maps to its File,
    * and names within one directory are unique, so no entry is overwritten.
    */
   public static Hashtable preLoadFiles( ServletContext context, String paramName, String extension ) {

      Hashtable hash = new Hashtable();
      File[] files = loadFilesFromContext( context, paramName, extension );

      if( files != null && files.length > 0 ) {
         for( int x = 0; x < files.length; x++ ) {
            hash.put( files[x].getName(),files[x] );
         }
      }
      return hash;
   }
}
