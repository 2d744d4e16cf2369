package uk.ac.velmelio.cch.ereuna;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Properties;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * The Singleton thread used by the application to run the IndexManager operations.
 */
public class IndexManagerThread
{
    static Logger logger = LogManager.getLogger("uk.ac.velmelio.cch.ereuna");

    private static IndexManagerThread imtInstance = null;

    /** Flag to determine if this thread is active. */
    private volatile boolean active = false;

    /** The Properties used by this class. */
    private Properties properties = null;

    /** The worker thread created by this class to run the IndexManager operations. */
    private WorkerThread worker = null;

/* ---------------------------------------------------------------------- */
/* constructor */

    /**
     * Constructor.
     *
     * @param properties The Properties used by this class.
     */
    public IndexManagerThread(Properties properties)
    {
        this.properties = properties;
    }

    /**
     * Singleton getInstance method.
     * @param properties The Properties used by this class.
     */
    public static IndexManagerThread getInstance(Properties properties)
    {
        // The first call with non-null properties fixes the instance, and properties passed later
        // are ignored. A null on the first call returns null.
        if(imtInstance == null)
        {
            if(properties == null)
                return null;

            imtInstance = new IndexManagerThread(properties);
        }

        return imtInstance;
    }

/* ---------------------------------------------------------------------- */
/* start/stop */

    /**
     * Start this worker thread.
     */
    public void start()
    {
        logger.info("starting the worker thread");

        // A stopped worker is waited for while it finishes its manage call, and a worker that has
        // ended is replaced, so the thread can be started again after stop. Thread.start on a
        // worker still running throws IllegalThreadStateException.
        if(worker != null && !worker.active)
        {
            try
            {
                worker.join();
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
            }
        }

        if(worker == null || !worker.isAlive())
            worker = new WorkerThread(this);

        worker.start();

        setActive(true);
    }

    /**
     * Stop this worker thread.
     */
    public void stop()
    {
        logger.info("stoping the worker thread");

        // Stopping clears the flags and interrupts the worker's sleep; a manage call under way
        // finishes first.
        setActive(false);

        if(worker != null)
            worker.stopWorkerThread();
    }

/* ---------------------------------------------------------------------- */

    /**
     * Worker thread responsible for managing the Lucene index.
     */
    private class WorkerThread extends Thread
    {
        Logger logger = LogManager.getLogger("uk.ac.velmelio.cch.ereuna");

        /** Parent object used to check status. */
        private IndexManagerThread imt = null;

        /** Flag to determine if this thread is active. */
        private volatile boolean active = false;

        /**
         * Constructor.
         *
         * @param imt Parent object used to check status.
         */
        public WorkerThread(IndexManagerThread imt)
        {
            active = true;

            this.imt = imt;
        }

        /**
         * Stop this worker thread.
         */
        public void stopWorkerThread()
        {
            logger.info("stoping the worker thread");

            active = false;

            interrupt();
        }

        /**
         * Start executing the worker thread.
         */
        @Override
        public void run()
        {
            // This flag is the worker's own copy. The parent's active flag is only updated from
            // here when the loop ends on an error or interrupt.
            while(active)
            {
                logger.info("managing the index");

                // A new manager is built each cycle from the current Properties object, so changes
                // made to it take effect on the next run.
                IndexManager manager = new IndexManager(imt.getProperties());

                boolean status = manager.manage();

                // Any failed cycle ends the loop for good; there is no retry.
                if(status)
                {
                    // run again in 10 minutes
                    GregorianCalendar now = new GregorianCalendar();

                    GregorianCalendar next = (GregorianCalendar)now.clone();

                    // For example, 12:00 plus 10 minutes is 12:10, giving a sleep of 600000 ms.
                    next.add(Calendar.MINUTE, 10);

                    try
                    {
                        logger.info("thread.sleep");

                        Thread.sleep(next.getTimeInMillis() - now.getTimeInMillis());
                    }
                    catch (InterruptedException e)
                    {
                        // An interrupt during the sleep ends the worker and marks the parent
                        // inactive.
                        logger.fatal("thread.sleep: " + e.getMessage());

                        active = false;

                        imt.setActive(false);

                        e.printStackTrace();
                    }
                }
                else
                {
                    logger.error("index manager error");

                    active = false;

                    imt.setActive(false);
                }
            }
        }
    }

/* ---------------------------------------------------------------------- */
/* get/set methods */

    /**
     * Get the active property for this class
     * @return boolean The active property for this class
     */
    public boolean isActive()
    {
        return active;
    }

    /**
     * Get the Properties for this class
     * @return Properties The Properties for this class
     */
    protected Properties getProperties()
    {
        return properties;
    }

    /**
     * Set the active property for this class.
     * @param active The active property for this class.
     */
    protected void setActive(boolean active)
    {
        this.active = active;
    }
}
