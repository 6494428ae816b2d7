package cz.solrero.webadmin;

import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionProvider;
import cz.solrero.explorer.AbstractPropertyElement;
import cz.solrero.explorer.BadElementInitException;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementToolkit;
import cz.solrero.explorer.datatransfer.Reaction;
import cz.solrero.explorer.datatransfer.Reactions;
import cz.solrero.explorer.properties.ElementPropertyModel;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.explorer.ui.ViewModeToolkit;
import cz.solrero.explorer.ui.viewmode.ViewMode;
import cz.solrero.tools.KeyValString;
import cz.solrero.tools.SPFile;
import cz.solrero.ui.SPIcon;

import java.awt.datatransfer.Transferable;
import java.io.File;
import java.io.FileFilter;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.filechooser.FileSystemView;

/**
 *A descendant of the abstract element representing real
 * file on the file system (using the <code>File</code> class).
 * 
 */
public class FileElement extends AbstractPropertyElement
{

    /** Holds value of property file. */
    private File file;
    
    /**
     * Shared by all elements and by the static filters below.
     */
    public static FileSystemView fileSystemView = FileSystemView.getFileSystemView();
    private boolean allowsChildren;
    /**
     * Accepts traversable paths except floppy drives, so the tree does not access floppy media.
     */
    public static ElementFilter DIRECTORIES_ONLY_FILTER = new FileElementFilter(new FileFilter()
    {
        public boolean accept(File pathname)
        {
            return (!fileSystemView.isFloppyDrive(pathname)) && fileSystemView.isTraversable(pathname);
        }
    });
    
    /**
     * Rejects every file; acceptsNothing still reports false.
     */
    public static ElementFilter NO_CHILDREN_FILTER = new FileElementFilter(new FileFilter()
    {
        public boolean accept(File pathname)
        {
            return false;
        }
    });
        
    public static Reactions fileElementReactions;
    
    /**
     * Lazily created and shared by all FileElements; not synchronized.
     */
    public static Reactions getReactionsInstance()
    {
        if(fileElementReactions == null)
        {
            fileElementReactions = new FileElementReactions();
        }
                   
        return fileElementReactions;
    }    
    
    
    /** Creates a new instance of FileElement */
    public FileElement()
    {
        setPropertyModel(FileElementModel.getInstance());
        setActions(UIActionProvider.getInstance(FileElementActions.class));
        setActionsPrefilter(
            new ElementFilter()
            {
                public String getFilterClass(){return "fileactionsprefilter";}
                
                public boolean accept(Element element)
                {
                    // action 15 is offered only for elements that can have children
                    return element instanceof UIAction && 
                          (getAllowsChildren() || ((UIAction)element).getIdAkce()!=15);
                }
                
                public boolean acceptsNothing()
                {
                    return false;
                }
            }
        );
    }
    
    
    /** Creates a new instance of FileElement */
    public FileElement(File file)
    {
        this(file, true);
    }

    
    /** Creates a new instance of FileElement */
    public FileElement(String fileName)
    {
        this(fileName,true);
    }

    /** Creates a new instance of FileElement */
    public FileElement(String fileName, boolean autoInit)
    {
        this(new File(fileName),autoInit);
    }
        
    /** Creates a new instance of FileElement */
    public FileElement(File file,boolean autoInit)
    {
        // Runs the no-arg constructor first so models and actions are set before setFile calls
        // setup.
        this();       
        setFile(file);
        if(autoInit) doAutoInit();
    }    
    
    /** Setter for property file.
     * @param file New value of property file.
     *
     */
    public void setFile(File file)
    {
        // A null file makes setup throw NullPointerException.
        this.file = file;
        setup();
    }

    /**
     * Snapshots directory flag, names, type, modification time and size; they go stale until
     * setFile is called again.
     */
    void setup()
    {
        allowsChildren = file.isDirectory();
        setName(fileSystemView.getSystemDisplayName(file));
        // Display name and description failures are ignored, leaving the previous values.
        try{setDisplayName(fileSystemView.getSystemDisplayName(file));} catch(Exception ex){}
        setLongName(getDisplayName());
        try{setDescription(fileSystemView.getSystemTypeDescription(file));}catch(Exception ex){}
        set("modified",new Long(file.lastModified()));
        set("size",new Long(file.length()));
    }
    
    
    public void ensureIconFetched()
    {
        SPIcon spicon = new SPIcon();
        
        // The cast throws if the system large icon is not an ImageIcon; the 48 px entry is only
        // set when one is returned.
        Icon iconLarge = SPFile.getSystemIconLarge(getFile());
        if(iconLarge!=null) {
            spicon.setIconBase((ImageIcon)iconLarge);
            spicon.setIcon(iconLarge, 48);
        }
                
        spicon.setIcon(SPFile.getSystemIconSmall(getFile()),16);
        setIcon(spicon);
    }
    

    /** Getter for property file.
     * @return Value of property file.
     *
     */
    public File getFile()
    {
        return this.file;
    }
    
    
    void doAutoInit()
    {
        // toto aby to bylo nastaveno cele
        inheritComparators(null);
    }
    
    
    public ElementComparator[] createDefaultComparators()
    {
        ElementComparator[] comparators = new ElementComparator[2];
        comparators[0] = new NameComparator();
        comparators[1] = new DateComparator();
        return comparators;
    }
    
    
    /**
     *The enumeration of children of the element.
     * This must be implemented by each element. The reason
     * for this is the performance.
     * If the template-enumeration would be implemented here, this
     * class would have to know, what "pipeline" of filters and
     * comparators is needed now or not, resulting in redundancy.
     * The question is, if the children citation wouldn't be simple
     * enough for each element to be done (really?).
     */
     
    public ElementEnumeration getChildren(ElementFilter ...filter)
    {
          // Children are listed asynchronously by FileEnumerationASync with the given filters.
          return new FileEnumerationASync(this,filter);
    }
       
    
    /**
     *Tells the explorer that this element allowes or does not allow
     * child leaf-elements.
     */
    public boolean getAllowsChildren()
    {
        return allowsChildren;
    }
   
    
    /**
     *Tells the explorer if this element child-elements or not.
     * If not, no tree control or "goTo" commands are enabled.
     */
    public boolean isDirectory()
    {
        // Same flag as getAllowsChildren, fixed when setup last ran.
        return allowsChildren;
    }
    
    
    /**
     *Tells the explorer if this element is a leaf (a regular file).
     */
    public boolean isLeaf()
    {
        // Unlike isDirectory, this queries the file system on every call.
        return getFile().isFile();
    }
    
    
    public String toString()
    {
        String name = getName();
        return (name != null && !name.equals("")) ? name : getFile().getPath();
    }
    
    
    public Object clone() throws CloneNotSupportedException
    {
        FileElement e = (FileElement)super.clone();
        // setFile reruns setup so the clone gets its own copied property values.
        e.setFile(getFile());
        e.inheritComparators(this);
        return e;
    }


    /**
     * Two elements are equal if both are FileElements and their files
     * are equal according to File.compareTo. Any other object is not equal.
     */
    public boolean equals(Object o)
    {
        if(!(o instanceof FileElement))
            return false;

        int res = -1;
        // File.compareTo compares path names, not resolved locations, so two different paths to
        // the same file are unequal. hashCode is not overridden to match.
        res=((FileElement)o).getFile().compareTo(getFile());
        
        return res==0;
    }
    
    
    public String getDescription()
    {
        return fileSystemView.getSystemTypeDescription(getFile());
    }
    
    
    
    public ViewMode[] getSupportedViewModes()
    {
        return ViewModeToolkit.getDefaultViewModes();
    }
    
    
    public ViewMode getPreferredViewMode()
    {
        return null;
    }
    
    
    /**
     * Gets array of reactions after dropping some
     * element, based on the transferable <code>t</code>.
     */
    public Reaction[] getReactions(Transferable t)
    {
        return getReactionsInstance().getReactions(t);
    }
    
    
    public ElementPropertyModel getChildrenPropertyModel()
    {
        return FileElementModel.getInstance();
    }
    
    
    public static void shellExec(File f) throws Exception
    {
        if(f!=null) {
            File wd=f.getParentFile();
            // Windows-only: opens the file with its associated application through shell32. The
            // path is quoted, and the working directory is the parent folder.
            String execString="RunDLL32.EXE shell32.dll,ShellExec_RunDLL \""+f.getAbsolutePath()+"\"";
            Runtime.getRuntime().exec(execString,null,wd);
            System.out.println("executed "+execString);
            System.out.println("wd="+f.getParentFile());
        } else {
            System.out.println("shellExec: problem s f");
            // Always prints false, since f is null on this branch.
            System.out.println(f!=null);
        }           
    }
    
    
    public static void shellExecWait(File f) throws Exception
    {
        if(f!=null) {
            // Windows-only: runs the file via cmd and blocks the calling thread until it exits.
            String execString="cmd.exe /c start /b /wait cmd /c \""+f.getAbsolutePath()+"\"";
            File wd=f.getParentFile();
            Process p = Runtime.getRuntime().exec(execString,null,wd);
            System.out.println("executed and waiting: "+execString);
            // Blocks until the process ends; its output streams are never read.
            int retcode = p.waitFor();
            System.out.println("retcode = "+retcode);
            System.out.println("wd="+f.getParentFile());
        } else {
            System.out.println("shellExecWait: problem s f");
            System.out.println(f!=null);
        }           
    }
    
        
    public static void main(String args[])
    {
        try{
            System.out.println("starting process to wait for:");
            shellExecWait(new File("C:/share/dominikanci1.jpg"));
            System.out.println("wait over");
        }catch(Exception ex){
            ex.printStackTrace();
        }           
    }
    
    public void rename() throws Exception
    {
        // Does nothing for a read-only or missing file.
        if(getFile()!=null && getFile().canWrite()) {        
            // A new name without extension keeps the original one, e.g. name "b" on a.txt gives
            // b.txt; a name with extension is used as it is.
            String ext = SPFile.getExtension(getName())==null ? SPFile.getExtension(getFile().getName()) : null;
            if(ext!=null) ext="."+ext;
            File newFile = new File(getFile().getParent()+File.separator+getName()+(ext!=null ? ext : ""));
            boolean ret = getFile().renameTo(newFile);
            // The element is switched to the new path only when renameTo succeeded; otherwise it
            // takes its old name back, listeners are notified and the exception follows.
            setFile(ret ? newFile : getFile());
            fireElementChanged(new ElementEvent(this));
            
            if(!ret)
                throw new Exception("Přejmenování se nezdařilo. Zkontrolujte správnost názvu a uživatelská oprávnění");
        }
    }
    
    
    public void delete()
    {
        // The element is removed first; the file itself is deleted only if writable, and a failed
        // delete is not reported.
        super.delete();
        if(getFile()!=null && getFile().canWrite())
        {
            getFile().delete();
        }
    }
    
    
    public KeyValString getInitString()
    {
        KeyValString kvs = new KeyValString();
        // Only the absolute path is kept; instantiate restores from this key.
        kvs.put("file",getFile().getAbsolutePath());
        return kvs;
    }
    
    
    public Element instantiate(String initString) throws BadElementInitException
    {
        KeyValString kvs = ElementToolkit.initString(this,initString);
        // A missing "file" key leaves the current file unchanged and still returns this.
        if(kvs.get("file")!=null) {
            File f = new File(kvs.get("file"));
            setFile(f);
        }
        return this;
    }
}
