/*
 * Holds arrays of from, join and control fragments together with a key and a selected value.
 * getControls adds key + selected as one extra control. getFroms and getJoins return the stored
 * arrays themselves.
 */
package uk.ac.velmelio.cch.webTools;

import java.util.Arrays;

public class SearchCriteria {
   
   private String[] froms = null;
   private String[] joins = null;
   private String[] wheres = null;
   private String[] controls = null;
   private String key ="";
   private String selected = "";
   
   public SearchCriteria( String[] Froms, String[] Joins, String[] Controls, String Key, String Selected ) {
      froms = Froms;
      joins = Joins;
      controls = Controls;
      key = Key; 
      selected = Selected;
   }

   public String getSelected() {
      return selected;
   }
   
   public void setSelected( String S ) {
      selected = S;
   }
   
   public String[] getFroms() {
      return froms;
   }
   
   public String[] getJoins(){
      return joins;
   }
   
   /**
    * Builds a new array one element longer than controls, which must not be null. For example,
    * {"a","b"} with key "k=" and selected "3" gives {"a","b","k=3"}, and the stored array stays
    * unchanged.
    */
   public String[] getControls() {
      String[] Controls = Arrays.copyOf( controls, controls.length + 1 );
      Controls[controls.length] = key + selected;
      return Controls;
   }
}
