package uk.ac.velmelio.cch.HtmlDb;

/**
 * Just a FormElementFloat with the <code>toString()</code> method so that
 * it just uses <code>AsHidden()</code> to format a float value.
 * @see FormElementFloat
 * @see FormElementBase
 * @see uk.ac.velmelio.cch.HtmlDB
 **/
public class FormElementFloatHidden extends FormElementFloat 
  { 
    public FormElementFloatHidden() {super();}
    public FormElementFloatHidden(String nme) {super(nme);}
    public FormElementFloatHidden(String nme, float val) {super(nme, val);}    
    public FormElementFloatHidden(String nme, Float val) {super(nme, val);}  
    
    /**
     * toString gives a hidden input field. The String constructor of FormElementFloat is not
     * offered here.
     */
    public String toString()
      {return this.AsHidden();}
  }
