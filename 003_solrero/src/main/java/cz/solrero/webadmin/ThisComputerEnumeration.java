/*
 * Lists the file system roots reported by FileSystemView, adding one FileElement per root in the
 * order returned. It prints the resulting count to standard output. A null filter goes to the
 * superclass, so no filtering is requested here.
 */
package cz.solrero.webadmin;

import cz.solrero.explorer.DefaultElementEnumeration;
import cz.solrero.explorer.Element;

import java.io.File;

import javax.swing.filechooser.FileSystemView;

class ThisComputerEnumeration extends DefaultElementEnumeration {

    public ThisComputerEnumeration(Element p) {
        super(p, null);
    }

    @Override
    public void init() {
        File[] roots = FileSystemView.getFileSystemView().getRoots();
        for (int i = 0; i < roots.length; i++) {
            add(new FileElement(roots[i]));
        }
        System.out.println(
                "Inited this computer element enumeration with " + getSize() + " elements");
    }
}
