/*
 * Holds, as public static final fields, a set of Czech button labels and SPIcon images for other
 * code to read directly. Each image is looked up with Class.getResource on an absolute classpath
 * path, so the lookup starts at the classpath root whatever the package. All constants are created
 * once, in declaration order, when the class is first initialized. The class has no instance state
 * and no methods, so callers only read the constants.
 */
package cz.solrero.explorer;

import cz.solrero.actions.std.SaveAction;
import cz.solrero.ui.SPIcon;

/**
 * Slouzi jako soubor obrazku pouzivanych programem
 */
public class ExpIcon {

    /**
     * Label texts kept as plain strings. Each one is a compile-time constant, so code in other
     * classes that uses it gets the value inlined when it is compiled, and that code must be
     * recompiled if the text here changes.
     */
    public static final String ADD = "Přidat";
    public static final String REMOVE = "Odebrat";
    public static final String DELETE = "Odstranit";
    public static final String PROPERTIES = "Vlastnosti";
    public static final String OK = "OK";
    public static final String CANCEL = "Storno";
    public static final String CLOSE = "Zavřít";


    /**
     * Every icon below follows the same pattern. getResource with a leading slash searches from
     * the classpath root, and it returns null rather than throwing when the file is missing, so a
     * wrong path shows up only in how SPIcon treats a null URL.
     */
    public static final SPIcon SPACER = new SPIcon(ExpIcon.class.getResource("/resource/img/spacer.png"));

    /**
     * Images sit under size-named folders such as i48x48, i32x32 and i16x16, so the path, not the
     * field name, decides which variant a constant gets.
     */
    public static final SPIcon HISTORY_BACK = new SPIcon(ExpIcon.class.getResource("/resource/img/proto/i48x48/actions/agt_back.png"));
    public static final SPIcon HISTORY_FORWARD = new SPIcon(ExpIcon.class.getResource("/resource/img/proto/i48x48/actions/agt_forward.png"));
    public static final SPIcon ARROW_LEFT = new SPIcon(ExpIcon.class.getResource("/resource/img/arrl.png"));
    public static final SPIcon ARROW_RIGHT = new SPIcon(ExpIcon.class.getResource("/resource/img/arrr.png"));
    public static final SPIcon ARROW_LEFT2X = new SPIcon(ExpIcon.class.getResource("/resource/img/arrl2x.png"));
    public static final SPIcon ARROW_RIGHT2X = new SPIcon(ExpIcon.class.getResource("/resource/img/arrr2x.png"));
    public static final SPIcon PROPERTIES_ICON = new SPIcon(ExpIcon.class.getResource("/resource/img/ds/i48x48/vlastnosti.png"));
    public static final SPIcon CANCEL_ICON = new SPIcon(ExpIcon.class.getResource("/resource/img/ds/i48x48/storno.png"));
    public static final SPIcon DELETE_ICON = new SPIcon(ExpIcon.class.getResource("/resource/img/ds/i48x48/smazat.png"));
    public static final SPIcon SELECT_ICON = new SPIcon(ExpIcon.class.getResource("/resource/img/ds/i48x48/vybrat.png"));
    /**
     * OK_ICON loads the same file as SELECT_ICON but into a separate SPIcon object, so the two
     * constants are not == even though they show the same picture.
     */
    public static final SPIcon OK_ICON = new SPIcon(ExpIcon.class.getResource("/resource/img/ds/i48x48/vybrat.png"));
    public static final SPIcon EXPORT_ICON = new SPIcon(ExpIcon.class.getResource("/resource/img/ds/i48x48/export.png"));
    public static final SPIcon IMPORT_ICON = new SPIcon(ExpIcon.class.getResource("/resource/img/ds/i48x48/import.png"));
    /**
     * REFRESH is taken from the i32x32 folder, while the neighbouring ds icons come from i48x48.
     */
    public static final SPIcon REFRESH = new SPIcon(ExpIcon.class.getResource("/resource/img/ds/i32x32/obnovit.png"));
    public static final SPIcon LOCATION = new SPIcon(ExpIcon.class.getResource("/resource/img/proto/i48x48/apps/kfm_home.png"));
    public static final SPIcon USER = new SPIcon(ExpIcon.class.getResource("/resource/img/ds/i48x48/kontakt_s_plnym.png"));
    public static final SPIcon ATTACHMENT = new SPIcon(ExpIcon.class.getResource("/resource/img/proto/i32x32/actions/attach.png"));
    /**
     * SAVE_AS and SAVE resolve through SaveAction's class rather than ExpIcon. Because the path is
     * absolute, the search still starts at the classpath root, with SaveAction's class loader
     * doing it, and both constants load the same file into two separate objects.
     */
    public static final SPIcon SAVE_AS = new SPIcon(cz.solrero.actions.std.SaveAction.class.getResource("/resource/img/proto/i32x32/actions/filesave.png"));
    public static final SPIcon SAVE = new SPIcon(cz.solrero.actions.std.SaveAction.class.getResource("/resource/img/proto/i32x32/actions/filesave.png"));
    public static final SPIcon PRINT = new SPIcon(ExpIcon.class.getResource("/resource/img/proto/i48x48/devices/printer1.png"));
    public static final SPIcon BELL = new SPIcon(ExpIcon.class.getResource("/resource/img/proto/i48x48/apps/bell.png"));
    public static final SPIcon CLOCK = new SPIcon(ExpIcon.class.getResource("/resource/img/proto/i48x48/apps/xclock.png"));
    public static final SPIcon SIMPLE_PROGRESSBAR = new SPIcon(ExpIcon.class.getResource("/resource/img/proto/i48x48/actions/run.png"));
    public static final SPIcon INFO = new SPIcon(ExpIcon.class.getResource("/resource/img/proto/i48x48/actions/info.png"));
    public static final SPIcon FILE_CHOOSE = new SPIcon(ExpIcon.class.getResource("/resource/img/ds/i48x48/slozka_yellow.png"));
    /**
     * Uses the same file name as FILE_CHOOSE but from the i16x16 folder, giving a smaller variant
     * of that picture.
     */
    public static final SPIcon FILE_CHOOSE_16x16 = new SPIcon(ExpIcon.class.getResource("/resource/img/ds/i16x16/slozka_yellow.png"));
    public static final SPIcon ALLUSERS = new SPIcon(ExpIcon.class.getResource("/resource/img/proto/i48x48/actions/agt_family.png"));

    public static final SPIcon KONTAKTGROUP = new SPIcon(ExpIcon.class.getResource("/resource/img/proto/i48x48/apps/kuzer.png"));
    public static final SPIcon ORGUNIT = new SPIcon(ExpIcon.class.getResource("/resource/img/proto/i48x48/actions/agt_forum.png"));
    /**
     * MOVE points to the same import image as IMPORT_ICON, again as its own instance.
     */
    public static final SPIcon MOVE = new SPIcon(ExpIcon.class.getResource("/resource/img/ds/i48x48/import.png"));
    public static final SPIcon DATABASE = new SPIcon(ExpIcon.class.getResource("/resource/img/proto/i48x48/filesystems/database.png"));
    public static final SPIcon PREVIEW_ICON = new SPIcon(ExpIcon.class.getResource("/resource/img/proto/i48x48/apps/demo.png"));
    public static final SPIcon LOGBOOK = new SPIcon(ExpIcon.class.getResource("/resource/img/proto/i48x48/apps/easymoblog.png"));
    public static final SPIcon LOGEVENT = new SPIcon(ExpIcon.class.getResource("/resource/img/proto/i48x48/apps/krfb.png"));
    public static final SPIcon EMAIL = new SPIcon(ExpIcon.class.getResource("/resource/img/proto/i48x48/apps/xedit.png"));
    public static final SPIcon EMAIL_SETTINGS = new SPIcon(ExpIcon.class.getResource("/resource/img/proto/i48x48/apps/email.png"));
    public static final SPIcon SEARCH = new SPIcon(ExpIcon.class.getResource("/resource/img/proto/i32x32/actions/find.png"));
    public static final SPIcon ARROW_ENTER = new SPIcon(ExpIcon.class.getResource("/resource/img/ds/i16x16/arrow_enter.png"));

    public static final SPIcon PICKER = new SPIcon(ExpIcon.class.getResource("/resource/img/system32.png"));
    public static final SPIcon PICK_LIST = new SPIcon(ExpIcon.class.getResource("/resource/img/proto/i48x48/insert_table_48.png"));
    public static final SPIcon BIND_ICON = new SPIcon(ExpIcon.class.getResource("/resource/img/ds/i48x48/vazba.png"));
    public static final SPIcon PROPERTY_ICON = new SPIcon(ExpIcon.class.getResource("/resource/img/proto/i48x48/filesystems/blockdevice.png"));
    public static final SPIcon OPEN_READ = new SPIcon(ExpIcon.class.getResource("/resource/img/proto/i48x48/apps/display.png"));
    public static final SPIcon OPEN_WRITE = new SPIcon(ExpIcon.class.getResource("/resource/img/proto/i48x48/actions/edit.png"));


    /**
     * The expand and collapse arrows are taken from files directly under /resource/img rather than
     * from a size folder.
     */
    public static final SPIcon ARROW_EXPAND = new SPIcon(ExpIcon.class.getResource("/resource/img/arrow_down.png"));
    public static final SPIcon ARROW_COLLAPSE = new SPIcon(ExpIcon.class.getResource("/resource/img/arrow_up.png"));

    public static final SPIcon DEFAULT_ICON = new SPIcon(ExpIcon.class.getResource("/resource/img/proto/i48x48/apps/no3D.png"));

    /**
     * Connection-state images: two variants for a lost connection, one for a working connection,
     * and one loaded from the db_disconnect48 file.
     */
    public static final SPIcon CONNECTION_LOST1 = new SPIcon(ExpIcon.class.getResource("/resource/img/proto/i16x16/actions/cancel.png"));
    public static final SPIcon CONNECTION_LOST2 = new SPIcon(ExpIcon.class.getResource("/resource/img/db_disconnect.png"));
    public static final SPIcon CONNECTION_OK = new SPIcon(ExpIcon.class.getResource("/resource/img/proto/i16x16/actions/agt_internet.png"));
    public static final SPIcon CONNECTION_DISCONNECTED = new SPIcon(ExpIcon.class.getResource("/resource/img/db_disconnect48.png"));

    /**
     * Eight images, loading01 to loading08, numbered in order. They are not held in an array, so
     * any code that steps through them has to name each constant.
     */
    public static final SPIcon LOADING_01 = new SPIcon(ExpIcon.class.getResource("/resource/img/loading01.png"));
    public static final SPIcon LOADING_02 = new SPIcon(ExpIcon.class.getResource("/resource/img/loading02.png"));
    public static final SPIcon LOADING_03 = new SPIcon(ExpIcon.class.getResource("/resource/img/loading03.png"));
    public static final SPIcon LOADING_04 = new SPIcon(ExpIcon.class.getResource("/resource/img/loading04.png"));
    public static final SPIcon LOADING_05 = new SPIcon(ExpIcon.class.getResource("/resource/img/loading05.png"));
    public static final SPIcon LOADING_06 = new SPIcon(ExpIcon.class.getResource("/resource/img/loading06.png"));
    public static final SPIcon LOADING_07 = new SPIcon(ExpIcon.class.getResource("/resource/img/loading07.png"));
    public static final SPIcon LOADING_08 = new SPIcon(ExpIcon.class.getResource("/resource/img/loading08.png"));

    /**
     * Loads the same file as FILE_CHOOSE into its own instance.
     */
    public static final SPIcon FOLDER1_ICON = new SPIcon(ExpIcon.class.getResource("/resource/img/ds/i48x48/slozka_yellow.png"));
    public static final SPIcon CALENDAR = new SPIcon(ExpIcon.class.getResource("/resource/img/ds/i48x48/organizer.png"));
    public static final SPIcon WAIT_PLEASE = new SPIcon(ExpIcon.class.getResource("/resource/img/proto/i48x48/actions/misc.png"));
}
