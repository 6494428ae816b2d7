/*
 * Keeps meta-event files in one directory, together with a cache of the events loaded from them,
 * grouped by meta class name. The directory comes from the metawatchdogeventmanager.dir setting
 * (default %TMP_DIR%) and is used only if it exists and is readable and writable; otherwise
 * updateCache does nothing. updateCache rebuilds one class's group from the files carrying its
 * suffix, reusing events already loaded and reading new ones, and the getters call it before they
 * read. getEvent returns an equal cached event, or writes the given one and adds it. Every access
 * to the cache synchronizes on the cache map.
 */
package cz.solrero.ds.watchdog;

import cz.solrero.tools.FileMap;
import cz.solrero.tools.SPConfigure;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class MetaWatchdogEventManager {

    static MetaWatchdogEventManager instance;
    private File metaFileDir;

    public static MetaWatchdogEventManager getInstance() {
        if(instance==null) instance = new MetaWatchdogEventManager();
        return instance;
    }

    public File getMetaFileDir() {
        return metaFileDir;
    }

    public void setMetaFileDir(File metaFileDir) {
        this.metaFileDir = metaFileDir;
    }

    public MetaWatchdogEventManager() {

        // The configured value has its system constants such as %TMP_DIR% expanded before the path
        // is checked.
        String metaFileDir = SPConfigure.expandSystemConstants(SPConfigure.getConfig().get("metawatchdogeventmanager.dir", "%TMP_DIR%"));
        File f = new File(metaFileDir);

        if(f.exists() && f.canRead() && f.canWrite()) {
            this.setMetaFileDir(f);
        } else {
            // The directory stays null here, which later turns updateCache into a no-op.
            System.err.println("Chyba: metawatchdogeventmanager.dir ("+metaFileDir+") neexistuje nebo neni dostupny");
        }
    }

    public File ensureMetaFile(MetaWatchdogEvent e) {
        // Returns the event's data file if it still exists on disk. Otherwise it creates a
        // uniquely named file in the directory, such as meta_doc<generated part>.x for name doc
        // and class x. A null event, a null class name or a failed creation gives null. If no
        // directory was set, File.createTempFile uses the system temporary directory.
        if(e==null) return null;

        if(e.getMetaFile()!=null) {
            FileMap fm = e.getMetaFile();
            if(fm.getDataFile()!=null && fm.getDataFile().exists()) {
                return fm.getDataFile();
            }
        }

        if(e.getMetaClassName()!=null) {
            try {
                return File.createTempFile("meta_"+e.getName(), "."+e.getMetaClassName(), this.getMetaFileDir());
            } catch (IOException ex) {
                return null;
            }
        }

        return null;
    }

    /**
     * Maps each meta class name to a group of events keyed by their file. updateCache uses bare
     * file names as keys, and getEvent uses the data file path.
     */
    HashMap<String, HashMap<String, MetaWatchdogEvent>> cache = new HashMap<String, HashMap<String, MetaWatchdogEvent>>();

    public ArrayList<MetaWatchdogEvent> getEvents(Class<? extends MetaWatchdogEvent> template) {
        synchronized(cache) {
            this.updateCache(template);
            MetaWatchdogEvent templateInstance = null;
            try {
                // A throwaway instance supplies the meta class name for the group just refreshed;
                // if instantiation fails, null is returned.
                templateInstance = template.newInstance();
                Collection<MetaWatchdogEvent> c = cache.get(templateInstance.getMetaClassName()).values();
                return new ArrayList(c);
            } catch (IllegalAccessException ex1) {
            } catch (InstantiationException ex1) {
            }
            return null;
        }
    }

    public ArrayList<MetaWatchdogEvent> getActiveEvents(Class<? extends MetaWatchdogEvent> template) {
        synchronized(cache) {
            this.updateCache(template);
            MetaWatchdogEvent templateInstance = null;
            try {
                templateInstance = template.newInstance();
                Collection<MetaWatchdogEvent> c = cache.get(templateInstance.getMetaClassName()).values();
                ArrayList<MetaWatchdogEvent> tmp = new ArrayList();
                Iterator<MetaWatchdogEvent> i = c.iterator();
                while(i.hasNext()) {
                    MetaWatchdogEvent tmpe = i.next();
                    // Only events that are both active and enabled are returned.
                    if(tmpe.isActive() && tmpe.isEnabled()) tmp.add(tmpe);
                }
                return tmp;
            } catch (IllegalAccessException ex1) {
            } catch (InstantiationException ex1) {
            }
            return null;
        }
    }

    public MetaWatchdogEvent getEvent(MetaWatchdogEvent event) {
        if(event==null) return null;
        synchronized(cache) {
            MetaWatchdogEvent found = this.findEventInCache(event);
            // An equal cached event wins, so the caller receives the stored instance rather than
            // its own.
            if(found!=null) return found;
            // Writing first attaches a data file to a new event, and that file's path then becomes
            // its key.
            event.writeMeta();
            HashMap<String, MetaWatchdogEvent> subCache = cache.get(event.getMetaClassName());
            if(subCache==null) {
                subCache = new HashMap();
                cache.put(event.getMetaClassName(), subCache);
            }
            subCache.put(event.getMetaFile().getDataFile().getPath(), event);
            return event;
        }
    }

    public MetaWatchdogEvent writeGetEvent(MetaWatchdogEvent event) {
        MetaWatchdogEvent tmp = getEvent(event);
        // Writes even when getEvent returned a cached event, so that event's current state reaches
        // disk.
        tmp.writeMeta();
        return tmp;
    }

    public MetaWatchdogEvent findEventInCache(MetaWatchdogEvent event) {
        if(event==null) return null;
        synchronized(cache) {
            // Only the event's own class group is refreshed, but every group is searched, and
            // either identity or equals counts as a match.
            updateCache(event.getClass());
            Iterator iter = cache.values().iterator();
            while(iter.hasNext()) {
                HashMap<String, MetaWatchdogEvent> subCache = (HashMap)iter.next();
                Iterator iter2 = subCache.values().iterator();
                while(iter2.hasNext()) {
                    MetaWatchdogEvent item = (MetaWatchdogEvent)iter2.next();
                    if(event==item || event.equals(item)) return item;
                }
            }
            return null;
        }
    }

    public void updateCache(Class<? extends MetaWatchdogEvent> template) {
        if(this.getMetaFileDir()==null || template==null) return ;

        MetaWatchdogEvent templateInstance = null;
        try {
            // On failure templateInstance stays null and nothing is updated.
            templateInstance = template.newInstance();
        } catch (IllegalAccessException ex1) {
        } catch (InstantiationException ex1) {
        }
        if(templateInstance==null) return ;

        // Lists files ending in a dot plus the class name: for class x, meta_a.x matches but
        // meta_a.xy does not.
        String[] files = this.getMetaFileDir().list(new MetaClassFileFilter(templateInstance.getMetaClassName()));

        synchronized(cache) {
            HashMap<String, MetaWatchdogEvent> subCache = cache.get(templateInstance.getMetaClassName());
            HashMap<String, MetaWatchdogEvent> tmpCache = new HashMap();

            // A null listing leaves the rebuilt group empty.
            for(int i=0; files!=null && i<files.length; i++) {
                // Events already loaded for a file are kept as the same instances, and new files
                // get a fresh event read from disk. Because the group is then replaced as a whole,
                // files that disappeared drop out.
                if(subCache!=null && subCache.containsKey(files[i])) {
                    tmpCache.put(files[i], subCache.get(files[i]));
                } else {
                    try {
                        MetaWatchdogEvent evt = template.newInstance();
                        evt.setMetaFile(new FileMap(this.getMetaFileDir().getPath()+File.separator+files[i]));
                        evt.readMeta();
                        tmpCache.put(files[i], evt);
                    } catch (IllegalAccessException ex) {
                    } catch (InstantiationException ex) {
                    }
                }
            }

            cache.put(templateInstance.getMetaClassName(), tmpCache);
        }

    }

    /**
     * Accepts names ending in a dot followed by the given meta class name.
     */
    class MetaClassFileFilter implements FilenameFilter {

        String suffix;

        public MetaClassFileFilter(String suffix) {
            this.suffix = "."+suffix;
        }

        public boolean accept(File dir, String name) {
                return name.endsWith(suffix);
        }

    }

}
