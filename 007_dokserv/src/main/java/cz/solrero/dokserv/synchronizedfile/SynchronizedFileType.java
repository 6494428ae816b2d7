/*
 * A fixed set of relative directory paths, each ending in "/", with nested ones repeating their
 * parent, such as "icon/" and "icon/16x16/". toString returns the path, so appending a file name
 * gives a relative file path.
 */
package cz.solrero.dokserv.synchronizedfile;

import java.io.Serializable;

public class SynchronizedFileType implements Serializable {

    /**
     * Verze
     */
    private static final long serialVersionUID = 339L;
    private String name;

    /**
     * The private constructor means the constants below are the only instances apart from
     * deserialized ones. A deserialized copy is a new object, so == with a constant is false for
     * it, though its toString still matches.
     */
    private SynchronizedFileType(String name) {
        super();
        this.name = name;
    }

    public String toString() {
        return this.name;
    }
    
    public final static SynchronizedFileType FONT = new SynchronizedFileType("font/");
    public final static SynchronizedFileType FONT_MATRIC = new SynchronizedFileType("font/matric/");
    public final static SynchronizedFileType ICON = new SynchronizedFileType("icon/");
    public final static SynchronizedFileType ICON_16X16 = new SynchronizedFileType("icon/16x16/");
    public final static SynchronizedFileType ICON_48X48 = new SynchronizedFileType("icon/48x48/");
    public final static SynchronizedFileType IMG = new SynchronizedFileType("img/");
    public final static SynchronizedFileType TEMPLATE = new SynchronizedFileType("template/");
    public final static SynchronizedFileType TEMPLATE_IMG = new SynchronizedFileType("template/img/");
    public final static SynchronizedFileType XSL = new SynchronizedFileType("xsl/");    
}
