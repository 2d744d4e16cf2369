package uk.ac.velmelio.cch.ereuna.sax.handlers;

import org.dom4j.Element;
import org.dom4j.ElementHandler;
import org.dom4j.ElementPath;

/**
 * Sub-element handler for the Lucene-document element
 */
public class LuceneDocumentHandler implements ElementHandler{
  private String id = null;

  /**
   * The id is read at the end of the element, so getId returns null until then.
   */
  public void onEnd(ElementPath elementPath) {
    Element element = elementPath.getCurrent();

    id = element.attributeValue("id");
    // The branch is dropped once the id is read, so the tree does not keep it.
    element.detach();  //  remove lucene-document branch of DOM tree
  }

  public void onStart(ElementPath elementPath) {
  }

  public String getId() { return this.id; }
}
