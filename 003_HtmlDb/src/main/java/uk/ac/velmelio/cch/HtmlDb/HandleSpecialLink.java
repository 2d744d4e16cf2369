/*
 * Callback that maps a special link's target and text to a string.
 */
package uk.ac.velmelio.cch.HtmlDb;

public interface HandleSpecialLink {

    public String handleSpecialLink(String reallink, String text);
}
