package uk.ac.velmelio.cch.ereuna;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import net.sf.saxon.OutputURIResolver;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.DateTools;
import org.apache.lucene.document.Document;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.Term;
import org.apache.lucene.index.TermDocs;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;

import uk.ac.velmelio.cch.ereuna.io.XMLFilter;
import uk.ac.velmelio.cch.ereuna.sax.handlers.DocumentHandler;
import uk.ac.velmelio.cch.ereuna.sax.handlers.LuceneDocumentHandler;

/**
 * Manager which creates and updates the Lucene Index.
 */
public class IndexManager
{
    Logger logger = LogManager.getLogger("uk.ac.velmelio.cch.ereuna");

    /** The Properties used by this class. */
    private Properties properties = null;

    /**
     * Constructor.
     *
     * @param properties The Properties used by this class.
     */
    public IndexManager(Properties properties)
    {
        this.properties = properties;
    }

    /**
     * Methods to exec based on the properties.
     * @return boolean true if the manage operations succeed, false otheriwse.
     */
    public boolean manage()
    {
        // This starts true, and any failed step sets it false. Later steps still run after a
        // failure, so callers get a single pass/fail result for the whole cycle.
        boolean status = true;

        // generate full text xml
        if(isIndexGenerateXml())
        {
            try
            {
                logger.info("generating index xml");

                // This step runs only when index.generate.xml is true. If it fails, both indexes
                // are still built from whatever files are already in the index files directory.
                generateIndexXml();
            }
            catch (FileNotFoundException e)
            {
                status = false;

                logger.error("generating index xml");

                e.printStackTrace();
            }
        }

        logger.info("finished generating the index xml");

        // create the primary index
        try
        {
            logger.info("creating/updating the primary index");

            // The primary index is always processed, whether or not the xml was generated in this
            // cycle.
            createPrimaryIndex();
        }
        catch (FileNotFoundException e)
        {
            status = false;

            logger.error("creating/updating the primary index");

            e.printStackTrace();
        }
        catch (IOException e)
        {
            status = false;

            logger.error("creating/updating the primary index");

            e.printStackTrace();
        }

        logger.info("finished creating/updating the primary index");

        // create the secondary index
        try
        {
            logger.info("creating/updating the secondary index");

            // The secondary index reads the same index files as the primary one. It writes to its
            // own directory and can use a different analyzer.
            createSecondaryIndex();
        }
        catch (FileNotFoundException e)
        {
            status = false;

            logger.error("creating/updating the secondary index");

            e.printStackTrace();
        }
        catch (IOException e)
        {
            status = false;

            logger.error("creating/updating the secondary index");

            e.printStackTrace();
        }

        logger.info("finished creating/updating the secondary index");

        return status;
    }

/* ---------------------------------------------------------------------- */
/* generate the index xml */

    /**
     * Check is the index is to be generated based on the available properties.
     * @return boolean true if the index xml is to be generated, false
     * otherwise.
     */
    public boolean isIndexGenerateXml()
    {
        // Boolean.valueOf returns true only for the text "true" in any case. A missing or misspelt
        // property gives false.
        return Boolean.valueOf(properties.getProperty("index.generate.xml")).booleanValue();
    }

    /**
     * Generate the input xml for the Lucene index.
     * Perform some basic validation on properties used during the generate
     * index xml operation.
     *
     * @throws FileNotFoundException Thrown if there are errors with the
     * actual existence of the required resources.
     */
    public void generateIndexXml()
    throws FileNotFoundException
    {
        // Every check below throws before any file is written, so a bad setting leaves the index
        // files untouched.
        String sourceXml = getSourceXml();

        if(sourceXml == null)
        {
            logger.error("invalid source xml directory: " + sourceXml);

            throw new FileNotFoundException("invalid source xml directory");
        }

        File sourceXmlDir = new File(sourceXml);

        if(sourceXmlDir == null || !sourceXmlDir.exists())
        {
            logger.error("invalid source xml directory: " + sourceXml);

            throw new FileNotFoundException("invalid source xml directory");
        }

        String indexXslt = getIndexXslt();

        if(indexXslt == null)
        {
            logger.error("invalid index xslt: " + indexXslt);

            throw new FileNotFoundException("invalid index xslt");
        }

        File indexXsltFile = new File(indexXslt);

        if(indexXsltFile == null || !indexXsltFile.exists())
        {
            logger.error("invalid index xslt: " + indexXslt);

            throw new FileNotFoundException("invalid index xslt");
        }

        String indexFiles = getIndexFiles();

        if(indexFiles == null)
        {
            logger.error("invalid index files directory: " + indexFiles);

            throw new FileNotFoundException("invalid index files directory");
        }

        File indexFilesDir = new File(indexFiles);

        // Only the output directory is created on demand. The source directory and the xslt must
        // already exist.
        if(!indexFilesDir.exists())
        {
            logger.warn("index files directory doesn't exist, creating");

            if(!indexFilesDir.mkdirs())
            {
                logger.error("error creating index files directory: " + indexFiles);

                throw new FileNotFoundException("error creating index files directory");
            }
        }

        generateIndexXml(sourceXmlDir, indexXsltFile, indexFilesDir);
    }
    
    /**
     * Get the source xml directory based on the available properties.
     * @return String the source xml directory.
     */
    public String getSourceXml()
    {
        return properties.getProperty("source.xml");
    }
    
    /**
     * Get the xslt used to transform the source xml to the index xml.
     * @return String the index xslt to use during the index generate xml
     * operation.
     */
    public String getIndexXslt()
    {
        return properties.getProperty("index.xslt");
    }
    
    /**
     * Get the index files directory.
     * @return String the index files directory to use during the index generate
     * xml operation.
     */
    public String getIndexFiles()
    {
        return properties.getProperty("index.files.directory");
    }
    
    /**
     * Generate the xml used for indexing using Lucene.
     *
     * @param sourceDir The directory where the source xml documents are located.
     * @param xsltFile The xslt file used to transform the source xml.
     * @param destDir The destination directory where the input xml files are placed.
     */
    private void generateIndexXml(File sourceDir, File xsltFile, File destDir)
    {
        logger.debug("generateIndexXml");

        // File.list returns null when the path is not a readable directory, and both directories
        // are looped over below.
        String[] sourceList = sourceDir.list(new XMLFilter());
        String sourceAbsPath = sourceDir.getAbsolutePath();
        
        String[] destList = destDir.list(new XMLFilter());
        String destAbsPath = destDir.getAbsolutePath();

        // check if each desination file exists in source list
        // if yes, then just check the timestamp of the source file
        // if no, then remove the desination file
        for(int idx = 0; idx < destList.length; idx++)
        {
            String curDestFilename = destList[idx];

            if(contains(curDestFilename, sourceList))
            {
                // check file timestamp

                File sourceFile = new File(sourceAbsPath, curDestFilename);
                File destFile = new File(destAbsPath, curDestFilename);

                // The output is rebuilt only when the source is strictly newer. For example, a
                // source at 2000 ms and an output at 1500 ms gives a rebuild, while equal times
                // keep the output.
                if(sourceFile.lastModified() > destFile.lastModified())
                {
                    logger.debug("generating index xml file: " + curDestFilename);

                    // replace existing index xml file
                    transform(sourceFile, xsltFile, destDir);
                }
            }
            else
            {
                // delete existing index xml file
                logger.debug("removing index xml file: " + curDestFilename);

                File destFile = new File(destAbsPath, curDestFilename);

                // The delete result is not checked, so an output that cannot be removed stays and
                // is indexed later.
                destFile.delete();
            }
        }

        // check if each source file exists in destination list
        // if no, then add source file
        for(int idx = 0; idx < sourceList.length; idx++)
        {
            String curSourceFilename = sourceList[idx];

            if(!contains(curSourceFilename, destList))
            {
                // add source file

                logger.debug("generating index xml file: " + curSourceFilename);

                transform(new File(sourceDir, curSourceFilename), xsltFile, destDir);
            }
        }
    }

    /**
     * Check if a value exists in the list, ignoring case.
     *
     * @param value The name of the file to check if it exists.
     * @param values The list of file names to check against.
     * @return boolean true if the file name exists in the list.
     */
    private boolean contains(String value, String[] values)
    {
        // This is a linear scan, so both passes cost sources times outputs comparisons.
        for(int idx = 0; idx < values.length; idx++)
        {
            String v = values[idx];

            if(value.equalsIgnoreCase(v))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Transform the source file using the xslt file and place the result in the
     * destination directory.
     *
     * @param sourceFile The source file to transform using the xslt.
     * @param xsltFile The xslt file.
     * @param destDir The destination directory of the transformed output.
     */
    private void transform(File sourceFile, File xsltFile, File destDir)
    {
        logger.debug("transform: " + sourceFile.getName());

        try
        {
            // Each output keeps its source's file name, which is what lets the next run pair them
            // by name.
            File output = new File(destDir, sourceFile.getName());

            // This is a JVM-wide system property, so every later TransformerFactory.newInstance in
            // the process returns Saxon, not just this one.
            System.setProperty("javax.xml.transform.TransformerFactory",
            "net.sf.saxon.TransformerFactoryImpl");

            TransformerFactory tfactory = TransformerFactory.newInstance();
            // Saxon sends secondary result documents to this resolver, which points them at the
            // same output file.
            tfactory.setAttribute("http://saxon.sf.net/feature/outputURIResolver",
            new UserOutputResolver(output));

            // The stylesheet is compiled again for every file transformed.
            Transformer transformer = tfactory.newTransformer(new StreamSource(xsltFile));
            transformer.transform(new StreamSource(sourceFile),new StreamResult(output));
        }
        catch (TransformerConfigurationException e)
        {
            // Transform errors are only logged and never rethrown, so a failed file does not set
            // manage's status to false.
            logger.error(e.getMessage());

            e.printStackTrace();
        }
        catch (TransformerFactoryConfigurationError e)
        {
            logger.error(e.getMessage());

            e.printStackTrace();
        }
        catch (TransformerException e)
        {
            logger.error(e.getMessage());

            e.printStackTrace();
        }
    }

    /**
     * Helper class used by Saxon in the transform operation.
     * This is required to manipulate the output of the transformation.
     */
    public static class UserOutputResolver implements OutputURIResolver
    {
        Logger logger = LogManager.getLogger("uk.ac.velmelio.cch.ereuna");

        private File output = null;

        /**
         * Constructor.
         *
         * @param output The output file for the transform operation.
         */
        public UserOutputResolver(File output)
        {
            this.output = output;
        }

        /**
         * Any href ending in .xml is written to the single output file for the current source.
         * Other hrefs are logged and null is returned.
         */
        public Result resolve(String href, String base) throws TransformerException
        {
            if(href.endsWith(".xml"))
            {
                logger.debug("href: " + href);

                StreamResult res = new StreamResult(output);

                // The href is kept as the system id so that close can log which result was
                // written.
                res.setSystemId(href);

                return res;
            }
            else
            {
                logger.error("href: " + href);
            }

            return null;
        }

        public void close(Result result) throws TransformerException
        {
            // This only logs the result; the StreamResult holds a File, not an open stream.
            logger.debug(result.getSystemId());
        }
    }

/* ---------------------------------------------------------------------- */
/* create the index xml */

    /**
     * Create the primary Lucene index
     *
     * @throws FileNotFoundException Thrown if there are errors with the
     * actual existence of the required resources.
     * @throws IOException Thrown if there are errors related to IO.
     */
    public void createPrimaryIndex()
    throws FileNotFoundException, IOException
    {
        logger.info("primary index");

        String indexFiles = getIndexFiles();

        if(indexFiles == null)
        {
            logger.error("invalid index files directory: " + indexFiles);

            throw new FileNotFoundException("invalid index files directory");
        }

        File indexFilesDir = new File(indexFiles);

        // Unlike the generation step, this does not create the index files directory; it must
        // already exist.
        if(indexFilesDir == null || !indexFilesDir.exists())
        {
            logger.error("invalid index files directory: " + indexFiles);

            throw new FileNotFoundException("invalid index files directory");
        }

        String index = getPrimaryIndexDirectory();

        if(index == null)
        {
            logger.error("invalid index directory: " + index);

            throw new FileNotFoundException("invalid index directory");
        }


        File indexDir = new File(index);

        // The index directory itself is created when missing, so the first run can start from
        // nothing.
        if(!indexDir.exists())
        {
            logger.warn("index directory doesn't exist, creating");

            if(!indexDir.mkdirs())
            {
                logger.error("error creating index directory: " + index);

                throw new FileNotFoundException("error creating index directory");
            }
        }

        boolean create = isPrimaryIndexCreate();

        // In update mode, stale documents are marked deleted before indexing. Closing this reader
        // saves those deletions before the writer opens the same directory.
        if(!create)
        {
            // removed out-of-date documents

            logger.info("updating the index");

            IndexReader indexReader = IndexReader.open(indexDir);

            delete(indexReader, indexFilesDir);

            indexReader.close();
        }
        else
        {
            logger.info("creating the index");
        }

        // index the documents

        IndexWriter indexWriter = new IndexWriter(indexDir, getPrimaryIndexAnalyzer(), create);
        // A merge factor of 2 keeps the segment count low, and compound files reduce the number of
        // open files per segment.
        indexWriter.setMergeFactor(2);
        indexWriter.setUseCompoundFile(true);

        // This reader is opened after the deletions above were saved, so in update mode it finds
        // only the documents that are still up to date.
        IndexReader indexReader = IndexReader.open(indexDir);

        indexFiles(indexWriter, indexReader, create, indexFilesDir);

        indexReader.close();
        // Optimize merges all segments into one before the writer closes.
        indexWriter.optimize();
        indexWriter.close();
    }

    /**
     * Get the index directory based on the properties.
     *
     * @return String The primary index directory to use during the create/update
     * index xml operation.
     */
    public String getPrimaryIndexDirectory()
    {
        return properties.getProperty("primary.index.directory");
    }

    /**
     * Check if the primary index is to be created based on the available
     * properties.
     * @return boolean true if the primary index xml is to be created, false
     * otherwise.
     */
    public boolean isPrimaryIndexCreate()
    {
        // Same rule as index.generate.xml: only "true" in any case enables create mode.
        return Boolean.valueOf(properties.getProperty("primary.index.create")).booleanValue();
    }

    /**
     * Check if the files with corresponding date stamps in the index
     * need to be deleted from the index.
     *
     * @param indexReader The IndexReader used to delete out of date documents
     * and check if a document is already in the index.
     * @param indexFilesDir The directory where the input xml files used to
     * insert documents into the Lucene index is located.
     */
    private void delete(IndexReader indexReader, File indexFilesDir)
    {
        logger.debug("deleting out of date documents");

        // Each file is handled on its own, so a parse or number error on one file is logged and
        // the rest are still checked.
        String[] list = indexFilesDir.list(new XMLFilter());

        for(int idx = 0; idx < list.length; idx++)
        {
            try
            {
                File file = new File(indexFilesDir, list[idx]);

                if(file != null && file.exists())
                {
                    deleteFile(indexReader, file);
                }
            }
            catch (NumberFormatException e)
            {
                logger.error(e.getMessage());

                e.printStackTrace();
            }
            catch (DocumentException e)
            {
                logger.error(e.getMessage());

                e.printStackTrace();
            }
            catch (IOException e)
            {
                logger.error(e.getMessage());

                e.printStackTrace();
            }
        }
    }
    
    /**
     * Helper method for check if a file is up to date in the index.
     *
     * @param indexReader The IndexReader used to delete out of date documents.
     * @param file The input xml file to check if up to date.
     * @throws NumberFormatException
     * @throws DocumentException
     * @throws IOException
     */
    private void deleteFile(IndexReader indexReader, File file)
    throws NumberFormatException, DocumentException, IOException
    {
        if(file != null && file.exists())
        {
            // The input file's timestamp is compared with the "modified" value stored in the index
            // when the document was added, at the second resolution it is stored with.
            String fileModified = DateTools.timeToString(file.lastModified(), DateTools.Resolution.SECOND);

            SAXReader saxReader = new SAXReader();

            LuceneDocumentHandler handler = new LuceneDocumentHandler();

            // The handler is attached to the root lucene-document element and supplies the id used
            // as the index key.
            saxReader.addHandler("/lucene-document", handler);

            saxReader.read(file);

            String fileId = handler.getId();

            // remove current file from index

            Term fileIdTerm = new Term("id", fileId);

            TermDocs termDocs = indexReader.termDocs(fileIdTerm);
            
            if(termDocs != null && termDocs.next())
            {
                int docPos = termDocs.doc();

                if(docPos >= 0)
                {
                    Document document = indexReader.document(docPos);

                    // check modified time
                    String docModifiedStr = document.get("modified");

                    // Both times are yyyyMMddHHmmss strings, so they compare as text. A document
                    // without a usable modified field is always treated as stale.
                    if(docModifiedStr == null || fileModified.compareTo(docModifiedStr) > 0)
                    {
                        logger.debug("removing document from index: " + fileId);

                        // The document is only marked deleted. indexFile no longer finds it and
                        // re-adds it with the new timestamp.
                        indexReader.deleteDocument(docPos);
                    }
                }
            }

            termDocs.close();
        }
    }

    /**
     * Get the Lucene Analyzer based on the properties.
     *
     * @return Analyzer The Lucene Analyzer to use during the create/update
     * index operation.
     */
    public Analyzer getPrimaryIndexAnalyzer()
    {
        // StandardAnalyzer is returned when the named class cannot be found, instantiated or
        // accessed, or is not an Analyzer.
        Analyzer analyzer = new StandardAnalyzer();

        try
        {
            // primary.index.analyzer
            // org.apache.lucene.analysis.standard.StandardAnalyzer
            // org.apache.lucene.analysis.WhitespaceAnalyzer
            // org.apache.lucene.analysis.SimpleAnalyzer
            // org.apache.lucene.analysis.KeywordAnalyzer

            // without an analyzer entry the StandardAnalyzer is used
            Class cls = Class.forName(properties.getProperty("primary.index.analyzer", StandardAnalyzer.class.getName()));

            analyzer = (Analyzer)cls.newInstance();
        }
        catch (ClassNotFoundException e)
        {
            logger.error("invalid analyzer class");

            e.printStackTrace();
        }
        catch (InstantiationException e)
        {
            logger.error("invalid analyzer class");

            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            logger.error("invalid analyzer class");

            e.printStackTrace();
        }
        catch (ClassCastException e)
        {
            logger.error("invalid analyzer class");

            e.printStackTrace();
        }

        return analyzer;
    }

    /**
     * Index a list of input xml files.
     *
     * @param indexWriter The IndexWriter used to add a document to the index.
     * @param indexReader The IndexReader used to check if a document is already in the index.
     * @param create Flag to determine if the index is to be created or
     * updated.
     * @param indexFilesDir The directory where the input xml files used to
     * insert documents into the Lucene index are located.
     */
    private void indexFiles(IndexWriter indexWriter, IndexReader indexReader, boolean create, File indexFilesDir)
    {
        // index each of the input files
        String[] list = indexFilesDir.list(new XMLFilter());

        for(int idx = 0; idx < list.length; idx++)
        {
            File file = null;

            try
            {
                file = new File(indexFilesDir, list[idx]);

                if(file != null && file.exists())
                {
                    indexFile(indexWriter, indexReader, create, file);
                }
            }
            catch (DocumentException e)
            {
                logger.error("indexing file: " + file.getName() + ": " + e.getMessage());

                e.printStackTrace();
            }
            catch (IOException e)
            {
                logger.error("indexing file: " + file.getName() + ": " + e.getMessage());

                e.printStackTrace();
            }
        }
    }

    /**
     * Indexes a single input file if the following conditions apply:
     * 1. the document is not in the index
     * 2. the document is out-of-date in the index
     *
     * @param indexWriter The IndexWriter used to add a document to the index.
     * @param indexReader The IndexReader used to check if a document is already in the index.
     * @param create Flag to determine if the index is to be created or updated.
     * @param file The input file to check and insert into the index based on
     * the conditions above.
     * @throws DocumentException
     * @throws IOException
     */
    private void indexFile(IndexWriter indexWriter, IndexReader indexReader,
    boolean create, File file)
    throws DocumentException, IOException
    {
        if(file != null && file.exists())
        {
            // Empty files are skipped before parsing, and nothing is added for them.
            if(file.length() < 1)
            {
                logger.error("invalid file size: " + file.getAbsolutePath());

                return;
            }
            
            long fileModified = file.lastModified();
            
            SAXReader saxReader = new SAXReader();

            LuceneDocumentHandler handler = new LuceneDocumentHandler();

            saxReader.addHandler("/lucene-document", handler);

            // The file is parsed here only to read its id. addFileToIndex parses it again to build
            // the document.
            saxReader.read(file);

            String fileId = handler.getId();

            if(!create)
            {
                // update existing index

                Term fileIdTerm = new Term("id", fileId);

                TermDocs termDocs = indexReader.termDocs(fileIdTerm);

                // termDocs only finds live documents, so a document the delete pass removed as
                // stale, or a new one, is added. A live document is left alone because its
                // timestamp was not newer.
                if(termDocs != null && termDocs.next())
                {
                    int docPos = termDocs.doc();

                    if(docPos >= 0)
                    {
                        if(indexReader.isDeleted(docPos)) // was previously deleted
                        {
                            logger.debug("updating the index with: " + fileId);

                            addFileToIndex(indexWriter, file, fileId, fileModified);
                        }
                        else
                        {
                            logger.debug("file is up to date: " + fileId);
                        }
                    }
                }
                else
                {
                    addFileToIndex(indexWriter, file, fileId, fileModified);
                }

                termDocs.close();
            }
            else
            {
                // create new index

                addFileToIndex(indexWriter, file, fileId, fileModified);
            }
        }
    }

    /**
     * Helper method to add a document to the index using the DocumentHandler.
     *
     * @param indexWriter The IndexWriter used to add a document to the index.
     * @param file The input xml file to parse into a document to insert into the
     * index.
     * @param fileId The id of the document.
     * @param lastModified The last modified date of the document.
     * @throws DocumentException Error parsing a document using SAXReader.
     * @throws IOException Error adding a document to the index.
     */
    public void addFileToIndex(IndexWriter indexWriter, File file, String fileId, long lastModified)
    throws DocumentException, IOException
    {
        SAXReader saxReader = new SAXReader();
        
        // The handler stores the id and last modified time in the document, and the next update
        // run's staleness check reads them back.
        DocumentHandler handler = new DocumentHandler(fileId, lastModified);
        
        saxReader.addHandler("/lucene-document", handler);
        
        saxReader.read(file);
        
        Document document = handler.getDocument();
        
        indexWriter.addDocument(document);
    }

/* ---------------------------------------------------------------------- */
/* create the index xml */

    /**
     * Create the secondary Lucene index
     * @throws FileNotFoundException Thrown if there are errors with the
     * actual existence of the required resources.
     * @throws IOException Thrown if there are errors related to IO.
     */
    public void createSecondaryIndex()
    throws FileNotFoundException, IOException
    {
        logger.info("secondary index");

        String indexFiles = getIndexFiles();

        if(indexFiles == null)
        {
            logger.error("invalid index files directory: " + indexFiles);

            throw new FileNotFoundException("invalid index files directory");
        }

        File indexFilesDir = new File(indexFiles);

        if(indexFilesDir == null || !indexFilesDir.exists())
        {
            logger.error("invalid index files directory: " + indexFiles);

            throw new FileNotFoundException("invalid index files directory");
        }

        String index = getSecondaryIndexDirectory();

        if(index == null)
        {
            logger.error("invalid index directory: " + index);

            throw new FileNotFoundException("invalid index directory");
        }


        File indexDir = new File(index);

        if(!indexDir.exists())
        {
            logger.warn("index directory doesn't exist, creating");

            if(!indexDir.mkdirs())
            {
                logger.error("error creating index directory: " + index);

                throw new FileNotFoundException("error creating index directory");
            }
        }

        boolean create = isSecondaryIndexCreate();

        if(!create)
        {
            // removed out-of-date documents

            logger.info("updating the index");

            IndexReader indexReader = IndexReader.open(indexDir);

            delete(indexReader, indexFilesDir);

            indexReader.close();
        }
        else
        {
            logger.info("creating the index");
        }

        // index the documents

        IndexWriter indexWriter = new IndexWriter(indexDir, getSecondaryIndexAnalyzer(), create);
        indexWriter.setMergeFactor(2);
        indexWriter.setUseCompoundFile(true);

        IndexReader indexReader = IndexReader.open(indexDir);

        indexFiles(indexWriter, indexReader, create, indexFilesDir);

        indexReader.close();
        indexWriter.optimize();
        indexWriter.close();
    }

    /**
     * Get the index directory based on the properties.
     * @return String The secondary index directory to use during the create/update
     * index xml operation.
     */
    public String getSecondaryIndexDirectory()
    {
        return properties.getProperty("secondary.index.directory");
    }

    /**
     * Check if the secondary index is to be created based on the available
     * properties.
     * @return boolean true if the secondary index xml is to be created, false
     * otherwise.
     */
    public boolean isSecondaryIndexCreate()
    {
        return Boolean.valueOf(properties.getProperty("secondary.index.create")).booleanValue();
    }

    /**
     * Get the Lucene Analyzer based on the properties.
     * @return Analyzer The Lucene Analyzer to use during the create/update
     * index operation.
     */
    public Analyzer getSecondaryIndexAnalyzer()
    {
        Analyzer analyzer = new StandardAnalyzer();

        try
        {
            // secondary.index.analyzer
            // org.apache.lucene.analysis.standard.StandardAnalyzer
            // org.apache.lucene.analysis.WhitespaceAnalyzer
            // org.apache.lucene.analysis.SimpleAnalyzer
            // org.apache.lucene.analysis.KeywordAnalyzer

            // without an analyzer entry the StandardAnalyzer is used
            Class cls = Class.forName(properties.getProperty("secondary.index.analyzer", StandardAnalyzer.class.getName()));

            analyzer = (Analyzer)cls.newInstance();
        }
        catch (ClassNotFoundException e)
        {
            logger.error("invalid analyzer class");

            e.printStackTrace();
        }
        catch (InstantiationException e)
        {
            logger.error("invalid analyzer class");

            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            logger.error("invalid analyzer class");

            e.printStackTrace();
        }
        catch (ClassCastException e)
        {
            logger.error("invalid analyzer class");

            e.printStackTrace();
        }

        return analyzer;
    }
}
