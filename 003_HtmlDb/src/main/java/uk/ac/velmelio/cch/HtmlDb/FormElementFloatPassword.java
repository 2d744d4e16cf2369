package uk.ac.velmelio.cch.HtmlDb;

/**
 * Just a FormElementFloat with the <code>toString()</code> method so that
 * it just uses <code>AsPassword()</code> to format a float value.
 * @see FormElementFloat
 * @see FormElementBase
 * @see uk.ac.velmelio.cch.HtmlDB
 **/
 
public class FormElementFloatPassword extends FormElementFloat 
  { 
    public FormElementFloatPassword() {super();}
    public FormElementFloatPassword(String nme) {super(nme);}
    public FormElementFloatPassword(String nme, float val) {super(nme, val);}    
    public FormElementFloatPassword(String nme, Float val) {super(nme, val);}  
    
    /**
     * toString gives a password input field. The String constructor of FormElementFloat is not
     * offered here.
     */
    public String toString()
      {return this.AsPassword();}
  }
