package uk.ac.velmelio.cch.HtmlDb;

/**
 * Just a FormElementFloat with the <code>toString()</code> method so that
 * it just uses <code>AsField()</code> to format a float value.
 * @see FormElementFloat
 * @see FormElementBase
 * @see uk.ac.velmelio.cch.HtmlDB
 **/
public class FormElementFloatField extends FormElementFloat 
  { 
    public FormElementFloatField() {super();}
    public FormElementFloatField(String nme) {super(nme);}
    public FormElementFloatField(String nme, float val) {super(nme, val);}    
    public FormElementFloatField(String nme, Float val) {super(nme, val);}  
    
    /**
     * toString gives a text input field. The String constructor of FormElementFloat is not offered
     * here.
     */
    public String toString()
      {return this.AsField();}
  }
