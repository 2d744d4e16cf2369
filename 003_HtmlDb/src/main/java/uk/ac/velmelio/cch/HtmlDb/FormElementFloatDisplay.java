package uk.ac.velmelio.cch.HtmlDb;

/**
 * Just a FormElementFloat with the <code>toString()</code> method so that
 * it just uses <code>AsDisplay()</code> to format a float value.
 * @see FormElementFloat
 * @see FormElementBase
 * @see uk.ac.velmelio.cch.HtmlDB
 **/
public class FormElementFloatDisplay extends FormElementFloat 
  { 
    public FormElementFloatDisplay() {super();}
    public FormElementFloatDisplay(String nme) {super(nme);}
    public FormElementFloatDisplay(String nme, float val) {super(nme, val);}    
    public FormElementFloatDisplay(String nme, Float val) {super(nme, val);}  
    
    /**
     * toString gives the display text, with no input tag. The String constructor of
     * FormElementFloat is not offered here.
     */
    public String toString()
      {return this.AsDisplay();}
  }
