/*
 * Adapts a java.io.FileFilter to ElementFilter by testing the File behind each FileElement;
 * FileElement builds its directory-only and no-children filters with it.
 */
package cz.solrero.webadmin;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.search.ElementFilter;

import java.io.File;
import java.io.FileFilter;

public class FileElementFilter implements ElementFilter
{
    FileFilter fileFilter;
    
    /** Creates a new instance of FileElementFilter */
    public FileElementFilter(FileFilter fileFilter)
    {
        this.fileFilter = fileFilter;
    }
    
    public boolean accept(Element element)
    {
        // Elements of any other type are accepted without filtering.
        if(element instanceof FileElement)
            return fileFilter.accept(((FileElement)element).getFile());
        
        return true;
    }
    
    public boolean accept(File file)
    {
        return fileFilter.accept(file);
    }

    /**
     * Returns false even when the wrapped filter rejects everything, as the no-children filter
     * does.
     */
    public boolean acceptsNothing()
    {
        return false;
    }
    
    public String getFilterClass(){return getClass().getName();}
}
