/*
 * Turns a Swing TreePath into a text path by joining its elements with "/".
 */
package cz.solrero.dokserv.util;

import cz.solrero.dokserv.bo.Tree;
import cz.solrero.tools.ArrayUtil;

import javax.swing.tree.TreePath;

public class DSUrl {

    public static String SEPERATOR = ":";
    public static String OPERATOR = "/";

    private DSUrl() {
    }

    public static String getUrl(Tree tree, TreePath path) {
        return getUrl(tree.getKod(), path);
    }

    public static String getUrl(String kod, TreePath path) {
        // The result is built from path alone, using each element's toString. For example,
        // elements that print "root", "a" and "b" give "root/a/b".
        return ArrayUtil.implode(path.getPath(), OPERATOR);
    }

}
