package uk.ac.velmelio.cch.ereuna.sax.handlers;

import org.apache.lucene.document.DateTools;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.dom4j.Element;
import org.dom4j.ElementHandler;
import org.dom4j.ElementPath;

/**
 * DocumentHandler:  handle the nodes within a <lucene-document> element.
 * The main function of the class is to create a new {@link org.apache.lucene.document.Document} and populate it
 * from the lower-level XML DOM tree associated with the node concerned.
 */
public class DocumentHandler implements ElementHandler {
    private Document document = null;

    private String id = null;

    private long modified = 0;

    /**
     * Construct the new Lucene Document and remember the id & modified values for it.
     * @param id String which defines the unique identifier of the document.
     * @param modified long value representing the modified date time for the document
     */
    public DocumentHandler(String id, long modified) {
        // A fresh Document per handler, so one DocumentHandler serves exactly one
        // <lucene-document> element; a new handler is needed for the next one.
        document = new Document();

        this.id = id;
        this.modified = modified;
    }

    /**
     * Remove the sub-handlers and detach the current element.  This method is invoked when the SAX parser
     * reaches the end of the element this handler is registered for.
     * @param elementPath ElementPath  the elementPath (within the SAXReader's ElementStack) at the point that the
     * end of the element is encountered.
     */
    @Override
    public void onEnd(ElementPath elementPath) {
        // Detaching the finished branch keeps the DOM from growing as the file is read, since each
        // sub-handler has already copied what it needs.
        Element element = elementPath.getCurrent();

        elementPath.removeHandler("/lucene-document/header");
        elementPath.removeHandler("/lucene-document/fields/field");

        element.detach();  //  remove this branch of the DOM tree
    }

    /**
     * Define what to do when the <lucene-document> element is encountered, this is just about adding the id & modified fields
     * to the document and then setting up the sub-handlers.
     * @param elementPath  ElementPath  the elementPath (within the SAXReader's ElementStack) at the point that the <lucene-document>
     * element is encountered.
     */
    @Override
    public void onStart(ElementPath elementPath) {
        document.add(new Field("id", this.id, Field.Store.YES, Field.Index.UN_TOKENIZED,  Field.TermVector.NO ));
        // Stored at second resolution and not indexed, so it can be read back but not searched;
        // e.g. a time in ms loses its millisecond part.
        document.add(new Field("modified", DateTools.timeToString(this.modified, DateTools.Resolution.SECOND),
                                Field.Store.YES  ,  Field.Index.NO  ));

        // Handlers are registered here so they apply only inside this element; the sort handler is
        // added but not removed in onEnd, so it stays registered for later elements.
        elementPath.addHandler( "/lucene-document/header",   new DocumentHeaderHandler() );
        elementPath.addHandler( "/lucene-document/fields/sort",   new DocumentSortHandler() );
        elementPath.addHandler( "/lucene-document/fields/field",  new DocumentFieldHandler() );
    }

    /**
     * Getter for constructed Document object.
     * @return {@link org.apache.lucene.document.Document}
     */
    public Document getDocument() {
        return document;
    }

    /**
     * Getter for document id.
     * @return String
     */
    public String getId() {
        return this.id;
    }

    /**
     * Getter for file modified date.
     * @return long
     */
    public long getModified() {
        return this.modified;
    }

    private class DocumentHeaderHandler implements ElementHandler {
        public void onEnd(ElementPath elementPath) {
            Element element = elementPath.getCurrent();

            // Assumes the header has a <tei> child; without one, asXML() is called on null and
            // throws.
            Element teiElement = element.element("tei");

            // The whole tei fragment is kept as XML text, stored for display but not indexed.
            document.add(new Field("tei", teiElement.asXML(),
                Field.Store.YES, Field.Index.NO)  );

            element.detach();
        };

        public void onStart(ElementPath elementPath) { }
    }

    private class DocumentSortHandler implements ElementHandler {

        public void onEnd(ElementPath elementPath) {
            Element element = elementPath.getCurrent();

            // The name attribute becomes the field name, so it must be present.
            String nameAttr = element.attributeValue("name");

            String value = element.getTextTrim();

            // getTextTrim gives an empty string for an element with no text, so an empty sort
            // value is still added.
            if (value != null) {
                document.add(new Field(nameAttr, value,
                    Field.Store.YES, Field.Index.UN_TOKENIZED)  );
            }
            element.detach();
        };

        public void onStart(ElementPath elementPath) { }
    }
      
    private class DocumentFieldHandler implements ElementHandler {

        public void onEnd(ElementPath elementPath) {
            Element element = elementPath.getCurrent();

            String nameAttr = element.attributeValue("name");
            String indexedAttr = element.attributeValue("indexed");
            String storedAttr = element.attributeValue("stored");
            String vectorAttr = element.attributeValue("vector");
            String xpathAttr = element.attributeValue("xpath");

            String value = element.getTextTrim();

            // Empty or whitespace-only values add no field at all, though the element is still
            // detached.
            if (value != null && value.length() > 0) {
                Field.Index index = null;
                Field.Store store = null;
                Field.TermVector vector = null;

                // Each of indexed, stored and vector must be present; a missing attribute throws,
                // and an unmatched value leaves that setting null when the Field is built.
                if (indexedAttr.equalsIgnoreCase("no")) {
                    index = Field.Index.NO;
                } else if (indexedAttr.equalsIgnoreCase("no-norms")) {
                    index = Field.Index.NO_NORMS;
                } else if (indexedAttr.equalsIgnoreCase("tokenized")) {
                    index = Field.Index.TOKENIZED;
                } else if (indexedAttr.equalsIgnoreCase("un-tokenized")) {
                    index = Field.Index.UN_TOKENIZED;
                }

                if (storedAttr.equalsIgnoreCase("compress")) {
                    store = Field.Store.COMPRESS;
                } else if (storedAttr.equalsIgnoreCase("no")) {
                    store = Field.Store.NO;
                } else if (storedAttr.equalsIgnoreCase("yes")) {
                    store = Field.Store.YES;
                }

                if (vectorAttr.equalsIgnoreCase("no")) {
                    vector = Field.TermVector.NO;
                } else if (vectorAttr.equalsIgnoreCase("with-offsets")) {
                    vector = Field.TermVector.WITH_OFFSETS;
                } else if (vectorAttr.equalsIgnoreCase("with-positions")) {
                    vector = Field.TermVector.WITH_POSITIONS;
                } else if (vectorAttr.equalsIgnoreCase("with-positions-offsets")) {
                    vector = Field.TermVector.WITH_POSITIONS_OFFSETS;
                } else if (vectorAttr.equalsIgnoreCase("yes")) {
                    vector = Field.TermVector.YES;
                }

                // The combination passed here must be one Lucene accepts, for example a field that
                // is neither stored nor indexed is refused.
                document.add(new Field(nameAttr, value,
                    store, index, vector));

                // also keep the value under a name that records its xpath, when it is stored
                if (xpathAttr != null && xpathAttr.length() > 0 && store != Field.Store.NO) {
                    document.add(new Field( nameAttr + "_" + xpathAttr, value,
                        store, Field.Index.NO, Field.TermVector.NO ));
                }
            }
            element.detach();
        };

        public void onStart(ElementPath elementPath) { }
    }

}
