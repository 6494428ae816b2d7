/*
 * Holds shared SPIcon constants for the document-server UI, each built once during class
 * initialization from an image on the classpath, plus a small table mapping file extensions to
 * icons. Every path starts with a slash, so Class.getResource resolves it from the classpath root
 * rather than from the package of the class it is called on. FORWARD and DOC_UPDATE alias existing
 * instances, while other constants load the same path into separate SPIcon objects, so identity
 * comparison matches only aliases. getFileTypeIcon looks up FILETYPES and falls back to DOCUMENT.
 */
package cz.solrero.ds;

import cz.solrero.explorer.ExpIcon;
import cz.solrero.tools.SPFile;
import cz.solrero.ui.SPIcon;

import java.util.HashMap;

public class DSIcon
    extends ExpIcon {

  /**
   * The same 64x64 network.png path is loaded again for SERVER_ICON as a separate object, so
   * DOKUMENTSERVER_ICON != SERVER_ICON even though both are built from one path.
   */
  public static final SPIcon DOKUMENTSERVER_ICON = new SPIcon(ExpIcon.class.
      getResource("/resource/img/proto/i64x64/apps/network.png"));
  /**
   * Paths under proto and ds carry the icon size in the folder name (i64x64, i48x48, i32x32), and
   * most constants here use the 48x48 set.
   */
  public static final SPIcon TR_IN = new SPIcon(ExpIcon.class.getResource(
      "/resource/img/proto/i48x48/actions/build.png"));
  public static final SPIcon TR_OUT = new SPIcon(ExpIcon.class.getResource(
      "/resource/img/ds/i48x48/tr_out.png"));
  public static final SPIcon FOLDER1_ICON = new SPIcon(ExpIcon.class.
      getResource("/resource/img/ds/i48x48/slozka_yellow.png"));
  public static final SPIcon SKARTACE_ICON = new SPIcon(ExpIcon.class.
      getResource("/resource/img/proto/i48x48/apps/ark.png"));
  public static final SPIcon ARCHIVE_ICON = new SPIcon(ExpIcon.class.
      getResource("/resource/img/proto/i48x48/apps/ark2.png"));
  public static final SPIcon FOLDER2_ICON = new SPIcon(ExpIcon.class.
      getResource("/resource/img/ds/i48x48/slozka_blue.png"));
  public static final SPIcon FOLDER_TEMPLATES_ICON = new SPIcon(ExpIcon.class.
      getResource(
      "/resource/img/proto/i48x48/actions/news_subscribe.png"));
  public static final SPIcon START_ICON = new SPIcon(ExpIcon.class.getResource(
      "/resource/img/ds/i48x48/start.png"));
  public static final SPIcon NEW_DOC = new SPIcon(ExpIcon.class.getResource(
      "/resource/img/ds/i48x48/novy.png"));
  public static final SPIcon POZASILKA = new SPIcon(ExpIcon.class.getResource(
      "/resource/img/proto/i48x48/apps/xfmail.png"));
  public static final SPIcon DOCUMENT = new SPIcon(ExpIcon.class.getResource(
      "/resource/img/proto/i48x48/mimetypes/document.png"));
  public static final SPIcon SPIS = new SPIcon(ExpIcon.class.getResource(
      "/resource/img/ds/i48x48/spis.png"));
  public static final SPIcon APLIKACE = new SPIcon(ExpIcon.class.getResource(
      "/resource/img/proto/i48x48/apps/package_system.png"));

  public static final SPIcon NOTE = new SPIcon(ExpIcon.class.getResource(
      "/resource/img/proto/i48x48/apps/lists.png"));
  public static final SPIcon NOTEPAD = new SPIcon(ExpIcon.class.getResource(
      "/resource/img/proto/i48x48/apps/reminders.png"));
  public static final SPIcon NOTE_ATTACHMENT = new SPIcon(ExpIcon.class.
      getResource("/resource/img/proto/i48x48/apps/mydocuments.png"));

  /**
   * Unlike its neighbours, this one calls getResource on DSIcon.class. Because the path is
   * absolute the name resolves the same way, and only the class loader used may differ.
   */
  public static final SPIcon APLIKACE_KLIENT_UDALOST = new SPIcon(DSIcon.class.
      getResource(
      "/resource/img/proto/i48x48/actions/cnr-pending.png"));
  public static final SPIcon ACCEPT = new SPIcon(ExpIcon.class.getResource(
      "/resource/img/proto/i48x48/actions/agt_action_success.png"));
  public static final SPIcon DENY = new SPIcon(ExpIcon.class.getResource(
      "/resource/img/proto/i48x48/actions/agt_action_fail.png"));
  /**
   * FORWARD refers to the TR_OUT object itself, so FORWARD == TR_OUT is true. It must stay
   * declared after TR_OUT, since a forward reference by simple name in a static initializer does
   * not compile.
   */
  public static final SPIcon FORWARD = TR_OUT;
  public static final SPIcon OWNER = new SPIcon(ExpIcon.class.getResource(
      "/resource/img/proto/i48x48/kdm/user_male.png"));
  public static final SPIcon CONCEPT = new SPIcon(ExpIcon.class.getResource(
      "/resource/img/proto/i48x48/apps/ktip.png"));
  public static final SPIcon REVISION = new SPIcon(ExpIcon.class.getResource(
      "/resource/img/proto/i48x48/actions/spellcheck.png"));
  public static final SPIcon MODIFICATION = new SPIcon(ExpIcon.class.getResource(
      "/resource/img/proto/i48x48/actions/easymoblog.png"));
  /**
   * FINALIZED and NOTE_ATTACHMENT load the same mydocuments.png path into two distinct objects.
   */
  public static final SPIcon FINALIZED = new SPIcon(ExpIcon.class.getResource(
      "/resource/img/proto/i48x48/apps/mydocuments.png"));
  /**
   * CALENDAR_TASK and EVENT share the organizer.png path; likewise, CAL_ALERT and TIME share
   * ktimer.png.
   */
  public static final SPIcon CALENDAR_TASK = new SPIcon(ExpIcon.class.
      getResource(
      "/resource/img/ds/i48x48/organizer.png"));
  public static final SPIcon PROJECT = new SPIcon(ExpIcon.class.getResource(
      "/resource/img/proto/i48x48/apps/synaptic.png"));
  public static final SPIcon PRODUCT = new SPIcon(ExpIcon.class.getResource(
      "/resource/img/proto/i48x48/apps/kpackage.png"));
  public static final SPIcon EVENT = new SPIcon(ExpIcon.class.getResource(
      "/resource/img/ds/i48x48/organizer.png"));
  public static final SPIcon TASK = new SPIcon(ExpIcon.class.getResource(
      "/resource/img/proto/i48x48/apps/flag.png"));

  public static final SPIcon CAL_CONFERENCE = new SPIcon(ExpIcon.class.
      getResource(
      "/resource/img/proto/i48x48/apps/kuser.png"));
  public static final SPIcon CAL_MEETING = new SPIcon(ExpIcon.class.getResource(
      "/resource/img/proto/i48x48/apps/kteatime.png"));
  public static final SPIcon CAL_NOTE = new SPIcon(ExpIcon.class.getResource(
      "/resource/img/proto/i48x48/apps/kword.png"));
  public static final SPIcon CAL_ALERT = new SPIcon(ExpIcon.class.getResource(
      "/resource/img/proto/i48x48/apps/ktimer.png"));
  public static final SPIcon CAL_PHONE = new SPIcon(ExpIcon.class.getResource(
      "/resource/img/proto/i48x48/apps/linphone.png"));
  public static final SPIcon TIME = new SPIcon(ExpIcon.class.getResource(
      "/resource/img/proto/i48x48/apps/ktimer.png"));

  public static final SPIcon NUMBER_GENERATOR = new SPIcon(ExpIcon.class.
      getResource(
      "/resource/img/proto/i48x48/apps/calc.png"));

  /**
   * DOC_UPDATE reuses the FILE_CHOOSE object rather than loading its own image.
   */
  public static final SPIcon DOC_UPDATE = FILE_CHOOSE;

  public static final SPIcon SCAN = new SPIcon(ExpIcon.class.getResource(
      "/resource/img/proto/i48x48/apps/kghostview.png"));
  /**
   * SCANNER_64x64 is the 64x64 counterpart of SCANNER below, and SCANNER and PAGE_VIEWER_ADD_SCAN
   * load the identical 48x48 path.
   */
  public static final SPIcon SCANNER_64x64 = new SPIcon(ExpIcon.class.
      getResource(
      "/resource/img/proto/i64x64/devices/scanner.png"));

  public static final SPIcon SCANNER = new SPIcon(ExpIcon.class.
      getResource(
      "/resource/img/proto/i48x48/devices/scanner.png"));

  public static final SPIcon MESSAGES = new SPIcon(ExpIcon.class.getResource(
      "/resource/img/proto/i48x48/apps/email.png"));
  /**
   * MESSAGES_NEW loads exactly the same email.png path as MESSAGES.
   */
  public static final SPIcon MESSAGES_NEW = new SPIcon(ExpIcon.class.
      getResource(
      "/resource/img/proto/i48x48/apps/email.png"));
  public static final SPIcon MESSAGES_SEND = new SPIcon(ExpIcon.class.
      getResource(
      "/resource/img/proto/i48x48/actions/player_play.png"));

  public static final SPIcon DOWNLOAD_ICON = new SPIcon(ExpIcon.class.
      getResource("/resource/img/proto/i48x48/actions/2downarrow.png"));
  public static final SPIcon UPLOAD_ICON = new SPIcon(ExpIcon.class.getResource(
      "/resource/img/proto/i48x48/apps/knetconfig.png"));

  public static final SPIcon SERVER_ICON = new SPIcon(ExpIcon.class.getResource(
      "/resource/img/proto/i64x64/apps/network.png"));
  public static final SPIcon CLIENT_ICON = new SPIcon(ExpIcon.class.getResource(
      "/resource/img/proto/i64x64/apps/mycomputer.png"));

  public static final SPIcon PAGE_VIEWER_PAGE_ICON = new SPIcon(ExpIcon.class.
      getResource(
      "/resource/img/proto/i64x64/mimetypes/document2.png"));
  public static final SPIcon PAGE_VIEWER_ADD_IMAGE = new SPIcon(ExpIcon.class.
      getResource(
      "/resource/img/proto/i48x48/mimetypes/image.png"));
  public static final SPIcon PAGE_VIEWER_ADD_SCAN = new SPIcon(ExpIcon.class.
      getResource(
      "/resource/img/proto/i48x48/devices/scanner.png"));
  public static final SPIcon PAGE_VIEWER_EDIT = new SPIcon(ExpIcon.class.
      getResource(
      "/resource/img/proto/i48x48/apps/kmenuedit.png"));

  public static final SPIcon SCANNER_DOC_PAGE_NODOWN = new SPIcon(ExpIcon.class.
      getResource(
      "/resource/img/proto/i48x48/apps/download_manager.png"));

  public static final SPIcon ALERT = new SPIcon(ExpIcon.class.getResource(
      "/resource/img/proto/i48x48/actions/agt_update_critical.png"));
  public static final SPIcon FILE_WATCH = new SPIcon(ExpIcon.class.getResource(
      "/resource/img/proto/i48x48/apps/krfb.png"));

  /**
   * This image sits directly under /resource/img, outside the sized folders, as does the image for
   * DOKSERV_FULLTEXT_ICON.
   */
  public static final SPIcon MYCOMPUTER_ICON = new SPIcon(ExpIcon.class.
      getResource(
      "/resource/img/48_ds_pocitac.png"));

  public static final SPIcon SYNC_LOCALTOREMOTE = new SPIcon(ExpIcon.class.
      getResource("/resource/img/ds/i48x48/vpred.png"));
  public static final SPIcon SYNC_REMOTETOLOCAL = new SPIcon(ExpIcon.class.
      getResource("/resource/img/ds/i48x48/zpet.png"));
  public static final SPIcon SYNC_NOACTION = new SPIcon(ExpIcon.class.
      getResource("/resource/img/proto/i48x48/actions/fileclose.png"));
  public static final SPIcon SYNC_STOPWATCHING = new SPIcon(ExpIcon.class.
      getResource("/resource/img/proto/i48x48/actions/editdelete.png"));

  /**
   * DOCSOURCE_ICON and DOCSOURCE_DB_ICON are built from the same database.png path.
   */
  public static final SPIcon DOCSOURCE_ICON = new SPIcon(ExpIcon.class.
      getResource(
      "/resource/img/proto/i48x48/filesystems/database.png"));
  public static final SPIcon DOCSOURCE_DB_ICON = new SPIcon(ExpIcon.class.
      getResource(
      "/resource/img/proto/i48x48/filesystems/database.png"));
  public static final SPIcon DOCSOURCE_FILE_ICON = new SPIcon(ExpIcon.class.
      getResource(
      "/resource/img/proto/i48x48/filesystems/server.png"));

  public static final SPIcon FOLDER_CONTACT = new SPIcon(ExpIcon.class.
      getResource(
      "/resource/img/ds/i48x48/slozka_kontakt.png"));

  /**
   * PAGEVIEWER_ADD_FILE, PAGEVIEWER_ADD_SCAN and PAGEVIEWER_ADD_IMAGE use 32x32 images, while
   * PAGE_VIEWER_ADD_SCAN and PAGE_VIEWER_ADD_IMAGE above use 48x48 ones; the names differ only by
   * the underscore.
   */
  public static final SPIcon PAGEVIEWER_ADD_FILE = new SPIcon(ExpIcon.class.
      getResource(
      "/resource/img/proto/i32x32/mimetypes/document2.png"));
  public static final SPIcon PAGEVIEWER_ADD_SCAN = new SPIcon(ExpIcon.class.
      getResource(
      "/resource/img/proto/i32x32/devices/scanner.png"));
  public static final SPIcon PAGEVIEWER_ADD_IMAGE = new SPIcon(ExpIcon.class.
      getResource(
      "/resource/img/proto/i32x32/apps/krita.png"));
  public static final SPIcon PAGEVIEWER_PRINT = new SPIcon(ExpIcon.class.
      getResource(
      "/resource/img/proto/i48x48/actions/agt_print.png"));
  public static final SPIcon PAGEVIEWER_SAVE = new SPIcon(ExpIcon.class.
      getResource(
      "/resource/img/proto/i48x48/mimetypes/pdf.png"));

  public static final SPIcon SKARTACNI_RIZENI_ERROR_MESASGES = new SPIcon(
      ExpIcon.class.
      getResource(
      "/resource/img/proto/i48x48/actions/agt_stop.png"));
  public static final SPIcon SKARTACNI_RIZENI_MESASGES = new SPIcon(ExpIcon.class.
      getResource(
      "/resource/img/proto/i48x48/actions/agt_runit.png"));
  /**
   * SKARTACNI_RIZENI_LOG and SKARTACNI_RIZENI_ITEM_LOG load the same no3D.png path.
   */
  public static final SPIcon SKARTACNI_RIZENI_LOG = new SPIcon(ExpIcon.class.
      getResource(
      "/resource/img/proto/i48x48/apps/no3D.png"));
  public static final SPIcon SKARTACNI_RIZENI_ITEM_LOG = new SPIcon(ExpIcon.
      class.
      getResource("/resource/img/proto/i48x48/apps/no3D.png"));

  public static final SPIcon SPOST_WEB_REGISTR = new SPIcon(ExpIcon.class.
      getResource("/resource/img/proto/i48x48/apps/konquest.png"));
  public static final SPIcon SPOST_WEB_KLIENT = new SPIcon(ExpIcon.class.
      getResource(
      "/resource/img/proto/i48x48/apps/testbed_protocol.png"));

  /**
   * The map is public, static and not final, so any code can replace it or add entries, and
   * getFileTypeIcon reads whatever it holds at call time.
   */
  public static HashMap<String,SPIcon> FILETYPES;
  static {
    // Static initializers run in textual order, so this block fills the map after every constant
    // above it and before DOKSERV_FULLTEXT_ICON is created.
    if (FILETYPES==null) {
      // The keys are lowercase extensions without a dot, and HashMap lookups are case-sensitive,
      // so the key produced by SPFile.getGenericExtension must match one of them exactly.
      FILETYPES=new HashMap<String,SPIcon>();
      FILETYPES.put("doc", new SPIcon(ExpIcon.class.getResource("/resource/img/filetypes/doc.png")));
      FILETYPES.put("html", new SPIcon(ExpIcon.class.getResource("/resource/img/filetypes/html.png")));
      FILETYPES.put("pdf", new SPIcon(ExpIcon.class.getResource("/resource/img/filetypes/pdf.png")));
      FILETYPES.put("rar", new SPIcon(ExpIcon.class.getResource("/resource/img/filetypes/rar.png")));
      FILETYPES.put("txt", new SPIcon(ExpIcon.class.getResource("/resource/img/filetypes/txt.png")));
      FILETYPES.put("xls", new SPIcon(ExpIcon.class.getResource("/resource/img/filetypes/xls.png")));
    }
  }

  public static SPIcon getFileTypeIcon(String ext){
    // A null extension skips the lookup; otherwise the result of SPFile.getGenericExtension is
    // used as the key.
    SPIcon tmp=ext==null ? null : FILETYPES.get(SPFile.getGenericExtension(ext));
    // Any miss, including a null value stored in the map, falls back to DOCUMENT; for example, a
    // key "zip" is not among the six and yields DOCUMENT.
    return (tmp==null) ? DOCUMENT : tmp;
  }

  /**
   * This icon is created after the FILETYPES block, because static fields and blocks initialize in
   * declaration order.
   */
  public static final SPIcon DOKSERV_FULLTEXT_ICON = new SPIcon(ExpIcon.class.
      getResource(
      "/resource/img/32_search.png"));


}
