/*
 * Wraps an input stream, counts the bytes read or skipped through it, and lets a background
 * MonitorThread report that count to registered ThreadProgressMonitor objects every 800 ms. The
 * total is whatever available() reports when the stream is wrapped, and the thread starts on the
 * first read or skip. Two cancel flags are kept: the stream's flag makes the next read throw
 * InterruptedIOException, while the thread's flag ends the polling loop and shows up in the
 * progress text and component. MonitorThread.cancel sets both flags, while close sets only the
 * thread's.
 */
package cz.solrero.tools;

import cz.solrero.ui.ProgressiveThread;
import cz.solrero.ui.ThreadProgressMonitor;

import java.awt.Window;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.util.ArrayList;

import javax.swing.JLabel;

/** vstupni proud, ktery monitoruje cely svuj provoz - pocet nactenych znaku
 * a na zaklade toho informuje registrovane pozorovatele o progressu ve forme
 * objektu ThreadProgressMonitor.
 */
public class MonitoredInputStream extends FilterInputStream {
    /**
     * Bytes returned by read and skip so far; an end-of-stream result of -1 is not added.
     */
    private int nread = 0;
    /**
     * Progress maximum, taken from the available() estimate at construction, or 0 if that call
     * threw.
     */
    private int size = 0;
    /**
     * Set by cancel() and checked after each read, so the bytes of that read count toward
     * bytesTransferred but are never returned to the caller.
     */
    private boolean canceled = false;
    /**
     * Created with the stream and started on the first read or skip, not in the constructor.
     */
    private MonitorThread monitorThread = new MonitorThread(this);

    public MonitoredInputStream(InputStream in) {
        super(in);
        try {
            size = in.available();
        }

        catch (IOException ioe) {
            size = 0;
        }

    }

    public MonitoredInputStream(InputStream in, ThreadProgressMonitor[] monitors) {
        this(in);
        if (monitors!=null) {
            for (int i = 0; i < monitors.length; i++) {
                monitorThread.addThreadProgressMonitor(monitors[i]);
            }

        }

        // Reports the starting state right away, before any byte is read and before the thread
        // runs.
        monitorThread.notifyMonitors();
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public MonitorThread getMonitorThread() {
        return monitorThread;
    }

    public int read() throws IOException {
        int c = in.read();
        if (c >= 0) {
            ++nread;
        }
        if (isCanceled()) {
            // bytesTransferred holds the total counted so far, including the read that just
            // finished.
            InterruptedIOException exc=new InterruptedIOException("progress");
            exc.bytesTransferred=nread;
            throw exc;
            
        }
        // The monitor thread starts lazily on the first read. A Thread cannot be started twice, so
        // it is only started while it is still new.
        if (getMonitorThread().getState() == Thread.State.NEW) {
            getMonitorThread().start();
        }
        return c;
    }

    public int read(byte b[]) throws IOException {
        int nr = in.read(b);
        if (nr > 0) {
            nread += nr;
        }
        if (isCanceled()) {
            InterruptedIOException exc=new InterruptedIOException("progress");
            exc.bytesTransferred=nread;
            throw exc;            
        }
        if (getMonitorThread().getState() == Thread.State.NEW) {
            getMonitorThread().start();
        }
        return nr;
    }

    public int read(byte b[], int off, int len) throws IOException {
        int nr = in.read(b, off, len);
        if (nr > 0) {
            nread += nr;
        }
        if (isCanceled()) {
            InterruptedIOException exc=new InterruptedIOException("progress");
            exc.bytesTransferred=nread;
            throw exc;            
        }
        // This overload tests isAlive instead of the thread state. Once the thread has ended,
        // start throws IllegalThreadStateException, which the empty catch swallows, so the thread
        // is not run again.
        if (!getMonitorThread().isAlive()) {
            try{
                getMonitorThread().start();
            }catch (Exception ex) {
            }
        }
        return nr;
    }

    /**
     * Skipped bytes count as progress. Unlike the reads, skip does not check the cancel flag.
     */
    public long skip(long n) throws IOException {
        long nr = in.skip(n);
        if (nr > 0) {
            nread += nr;
        }
        if (getMonitorThread().getState() == Thread.State.NEW) {
            getMonitorThread().start();
        }
        return nr;
    }

    public void close() throws IOException {
        in.close();
        // Setting the thread's flag ends its loop after the current sleep and notifies the
        // monitors once more. The stream's own canceled flag stays as it was.
        getMonitorThread().setCanceled(true);
    }

    public synchronized void reset() throws IOException {
        in.reset();
        // The position is recomputed from what the wrapped stream still reports as available. For
        // example, size 1000 with 400 available after reset gives nread 600.
        nread = size - in.available();
        // Clears the thread flag that close may have set and notifies the monitors.
        getMonitorThread().setCanceled(false);
    }

    public int getMaxProgressValue() {
        return size;
    }

    public int getCurrentProgressValue() {
        return nread;
    }

    /**
     * Answers ProgressiveThread queries by reading the counters of the stream mis and pushes them
     * to the monitors. It keeps its own cancel flag, separate from the stream's.
     */
    public static class MonitorThread extends Thread implements ProgressiveThread {
        MonitoredInputStream mis;
        public MonitorThread(MonitoredInputStream mis) {
            this.mis=mis;
        }

        public int getMinProgressValue() {
            return 0;
        }

        public int getMaxProgressValue() {
            return mis.getMaxProgressValue();
        }

        public int getCurrentProgressValue() {
            return mis.getCurrentProgressValue();
        }

        /**
         * One panel and one label are created per thread and reused, so each component query
         * returns the same instance with updated content.
         */
        MonitoredInputStreamProgressPanel compMonitor = new MonitoredInputStreamProgressPanel(this);
        JLabel compLabel = new JLabel();

        /**
         * "humanString" returns a status String, "generalComponent" returns compLabel or
         * compMonitor, and any other flavor returns null. Branches are tested in order: canceled,
         * then partial progress, then current equal to the maximum. Example: 300 of 1200 gives
         * (300/1200)*100 = 25, so the result is "Probíhá... 25 %". A size-0 stream with nothing
         * read gives "Dokončeno" at once, and a count above the maximum falls through to "Začíná".
         */
        public Object getCurrentProgressValue(String valueFlavor) {
            if ("humanString".equals(valueFlavor)) {
                if (isCanceled()) {
                    return "Přerušeno";
                }
                else if ((getCurrentProgressValue() > 0) && (getCurrentProgressValue() < getMaxProgressValue())) {
                    // The maximum is above zero in this branch, so the division is defined.
                    int percent = (int)(((float)getCurrentProgressValue() / getMaxProgressValue()) * 100);
                    return "Probíhá... " + percent + " %";
                }
                else if (getCurrentProgressValue() == getMaxProgressValue()) {
                    return "Dokončeno";
                }
                else {
                    return "Začíná";
                }

            }
            else if ("generalComponent".equals(valueFlavor)) {
                if (isCanceled()) {
                    compLabel.setText("Zrušeno");
                    return compLabel;
                }
                else if ((getCurrentProgressValue() > 0) && (getCurrentProgressValue() < getMaxProgressValue())) {
                    compMonitor.setMin(getMinProgressValue());
                    compMonitor.setMax(getMaxProgressValue());
                    compMonitor.setValue(getCurrentProgressValue());
                    return compMonitor;
                }
                else if (getCurrentProgressValue() == getMaxProgressValue()) {
                    compLabel.setText("Dokončeno");
                    return compLabel;
                }
                else {
                    compLabel.setText("Začíná");
                    return compLabel;
                }

            }
            else {
                return null;
            }



        }

        /**
         * Monitors are kept in registration order. Adding the same monitor twice makes it notified
         * twice.
         */
        ArrayList<ThreadProgressMonitor> listeners=new ArrayList<ThreadProgressMonitor>();
        public void addThreadProgressMonitor(ThreadProgressMonitor monitor) {
            listeners.add(monitor);
            // A monitor that is also a Window becomes the panel's dialog. With several such
            // monitors the last one added wins, because setDialog replaces the previous one.
            if (monitor instanceof Window) {
                compMonitor.setDialog((Window)monitor);
            }
        }

        /**
         * @param monitor ThreadProgressMonitor
         */
        public void removeThreadProgressMonitor(ThreadProgressMonitor monitor) {
            listeners.remove(monitor);
        }

        public void notifyMonitors() {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).tellProgress(this);
            }
        }

        public Thread getThread() {
            return this;
        }

        /**
         * Notifies the monitors and sleeps 800 ms, repeating until the flag is set. An interrupt
         * during the sleep sets the flag, which sends one more notification through setCanceled
         * and ends the loop.
         */
        public void run() {
            while(!isCanceled()) {
                System.out.println("MonitorThread.run() ["+Thread.currentThread().getName()+"]: notifying monitors");
                notifyMonitors();
                long timeout = 800L;
                try {
                    Thread.currentThread().sleep(timeout);
                }
                catch (InterruptedException ex) {
                    setCanceled(true);
                }
            }
        }

        boolean canceled=false;
        /**
         * Each change of the flag, in either direction, notifies the monitors on the caller's
         * thread.
         */
        public void setCanceled(boolean canceled) {
            this.canceled=canceled;
            notifyMonitors();
        }

        /**
         * isCanceled
         *
         * @return boolean
         */
        public boolean isCanceled() {
            return canceled;
        }

        /**
         * Sets both flags, so the loop stops and the next read on the stream throws
         * InterruptedIOException.
         */
        public void cancel() throws Exception {
            setCanceled(true);
            mis.cancel();
        }


    }


}
