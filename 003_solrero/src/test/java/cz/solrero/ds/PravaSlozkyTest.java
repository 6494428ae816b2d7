/*
 * Checks folder rights end to end. A non-admin user sees the Dokumenty folder only after read
 * rights are granted on the folder's security tab, and a group's read grant reaches a member.
 * "Nastavit podřízeným" marks descendant sets as inheriting, an inheriting set keeps each user's
 * read flag, fixRightsStructure leaves the admin's home folder in place, and a user works in their
 * own Moje dokumenty. What a user sees is judged by running DokServ in a separate process through
 * DokServTest.drive and reading its TREE lines. Tests that replace the Dokumenty folder's rights
 * set restore the saved id in finally.
 */
package cz.solrero.ds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cz.solrero.db.DBUtil;
import cz.solrero.db.SQLBuilder;
import cz.solrero.ds.adresar.AdresarElement;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.dok.Folder;
import cz.solrero.ds.dok.ui.FolderPropertiesWindow;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.adresar.AdresarGroupElement;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.rights.AddSubjectForm;
import cz.solrero.explorer.rights.RightsManager;
import cz.solrero.explorer.rights.RightsSet;
import cz.solrero.explorer.rights.RightsSetSubject;
import cz.solrero.explorer.rights.TokenForm;
import cz.solrero.explorer.rights.TokenSet;
import cz.solrero.explorer.rights.TokenSetFactory;
import cz.solrero.explorer.rights.ui.SecurityWindow;
import cz.solrero.explorer.ui.TabbedFormExplorerVisual;
import cz.solrero.tools.SPConfigure;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Files;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Okno vlastnosti slozky, zalozka Zabezpeceni: SPRAVCE prida uzivateli (ne spravci) pravo cteni
 * slozky Dokumenty a uzivatel ji po prihlaseni vidi ve strome. Pod Xvfb, s databazi z db/create-db.sh.
 */
public class PravaSlozkyTest {

    /**
     * Depth-first search returning the first TokenForm whose token id equals id, or null.
     */
    static TokenForm token(Container c, String id) {
        for (Component k : c.getComponents()) {
            if (k instanceof TokenForm && id.equals(((TokenForm) k).getToken().getId())) return (TokenForm) k;
            if (k instanceof Container && token((Container) k, id) != null) return token((Container) k, id);
        }
        return null;
    }

    @BeforeClass
    public static void setUp() throws Exception {
        System.setProperty("spconfig.dir", Files.createTempDirectory("spconfig").toString());
        SPConfigure.getConfig().init();
        DSStartup.start();
        DSStartup.connectDB();
        AppContext.getDefaultInstance().setCurrentUser(DSAPI.getAdresarAPI().fill(
                DSAPI.getAdresarAPI().getUserId("SPRAVCE"), (AdresarKontaktElement) null));
    }

    /** Novy uzivatel (ne spravce) s heslem "heslo". */
    static AdresarKontaktElement uzivatel() throws Exception {
        // The login is "C" plus the last nine digits of nanoTime; for example, 12345678901234
        // gives "C678901234".
        String login = "C" + (System.nanoTime() % 1000000000L);
        AdresarKontaktElement ake = AdresarElement.newAdresarKontaktElement();
        ake.setName("Čtenář " + login);
        // UserInfo is an inner class, so it is created on, and belongs to, this contact.
        AdresarKontaktElement.UserInfo ui = ake.new UserInfo();
        ui.setLogin(login);
        ui.setPasswd("heslo");
        ake.setUserInfo(ui);
        ake.put();
        return ake;
    }

    @Test
    public void uzivatelVidiSlozkuPoPrideleniCteni() throws Exception {
        AdresarKontaktElement ake = uzivatel();
        String login = ake.getUserInfo().getLogin();
        // slozka Dokumenty bez vlastni sady opravneni, jak je v nove databazi
        Object sada = DBUtil.select("D000_D020_ID", "D000HIER", "D000_UNIQ = 'DOCUMENTSMAIN'");
        DBUtil.update("D000HIER", "D000_D020_ID", null, "D000_UNIQ = 'DOCUMENTSMAIN'");
        try {
            String out = DokServTest.drive("run:", "login:" + login + ":heslo", "window", "exit");
            // The trailing newline makes the match exact, so a longer folder name starting with
            // "Dokumenty" would not count.
            assertFalse(out, out.contains("TREE: Dokumenty\n"));

            FolderPropertiesWindow w = new FolderPropertiesWindow();
            SwingUtilities.invokeAndWait(() -> {
                // Tab index 1 is expected to be the security tab; "Přidat..." is clicked later,
                // because it opens the modal AddSubjectForm that waitFor then polls for.
                w.setElement((Folder) DSAPI.getAppHierAPI().getHierElement("DOCUMENTSMAIN"));
                ((TabbedFormExplorerVisual) w.getForm()).getTabPane().setSelectedIndex(1);
                w.setVisible(true);
                DokServDriver.click(DokServDriver.button(w, "Přidat..."));
            });
            AddSubjectForm f = DokServDriver.waitFor(() -> (AddSubjectForm) DokServDriver.visible(AddSubjectForm.class));
            SwingUtilities.invokeAndWait(() -> {
                JList seznam = DokServDriver.find(f, JList.class);
                // Selects the row whose name equals the new user's; if several match, the last one
                // stays selected.
                for (int i = 0; i < seznam.getModel().getSize(); i++)
                    if (ake.getName().equals(((Element) seznam.getModel().getElementAt(i)).getName())) seznam.setSelectedIndex(i);
                DokServDriver.click(DokServDriver.button(f, "OK"));
            });
            DokServDriver.waitFor(() -> f.isShowing() ? null : f);
            SwingUtilities.invokeAndWait(() -> {
                // The read checkbox is toggled directly on the event thread, while saving is
                // deferred because it closes the window.
                DokServDriver.find(token(w, "r"), JCheckBox.class).doClick();
                DokServDriver.click(DokServDriver.button(w, "Uložit a zavřít"));
            });
            DokServDriver.waitFor(() -> w.isShowing() ? null : w);
            // A fresh process and login are needed to see the saved rights, since the first run
            // has already exited.
            out = DokServTest.drive("run:", "login:" + login + ":heslo", "window", "exit");
            assertTrue(out, out.contains("TREE: Dokumenty\n"));
        } finally {
            DBUtil.update("D000HIER", "D000_D020_ID", sada, "D000_UNIQ = 'DOCUMENTSMAIN'");
        }
    }

    /** Cteni slozky Dokumenty pro sdilenou skupinu: clen skupiny ji vidi a dalsi ulozeni sady skupinu neprepise. */
    @Test
    public void clenSkupinyVidiSlozku() throws Exception {
        AdresarKontaktElement ake = uzivatel();
        AdresarGroupElement skupina = new AdresarGroupElement(ake);
        skupina.set("A020_NAZEV", "Skupina " + ake.getName());
        skupina.put();
        RightsSet rs = new RightsSet();
        rs.setTokenSetTemplate(TokenSetFactory.getFolderSet());
        RightsSetSubject rss = new RightsSetSubject();
        rss.setGroupId(skupina.getId());
        // The subject gets its own copy of the template, so setting "r" does not change the
        // template shared by the set.
        rss.setTokenSet((TokenSet) rs.getTokenSetTemplate().clone());
        rss.getTokenSet().set("r", true);
        rs.addSubject(rss);
        rs.put();
        Object sada = DBUtil.select("D000_D020_ID", "D000HIER", "D000_UNIQ = 'DOCUMENTSMAIN'");
        DBUtil.update("D000HIER", "D000_D020_ID", rs.getId(), "D000_UNIQ = 'DOCUMENTSMAIN'");
        try {
            String out = DokServTest.drive("run:", "login:" + ake.getUserInfo().getLogin() + ":heslo", "window", "exit");
            assertTrue(out, out.contains("TREE: Dokumenty\n"));
            // The set is loaded again and saved unchanged; the group's name must still be stored
            // afterwards.
            DSAPI.getSystemAPI().fill(rs.getId(), (RightsSet) null).put();
            assertEquals("Skupina " + ake.getName(), DBUtil.select("A020_NAZEV", "A020GROUP", SQLBuilder.getWherePair("A020_ID", skupina.getId())));
        } finally {
            DBUtil.update("D000HIER", "D000_D020_ID", sada, "D000_UNIQ = 'DOCUMENTSMAIN'");
        }
    }

    /** Zabezpeceni, "Nastavit podřízeným": podrizena sada i sada pod ni dedi. */
    @Test
    public void nastavitPodrizenymDedi() throws Exception {
        // Three sets chained so that each is the parent of the next.
        Object[] sady = new Object[3];
        for (int i = 0; i < sady.length; i++) {
            RightsSet rs = new RightsSet();
            rs.setTokenSetTemplate(TokenSetFactory.getFolderSet());
            rs.setParentId(i > 0 ? sady[i - 1] : null);
            rs.put();
            sady[i] = rs.getId();
        }
        SecurityWindow w = new SecurityWindow();
        SwingUtilities.invokeAndWait(() -> {
            w.setElement(RightsManager.getInstance().getRightsSet(sady[0]));
            w.setVisible(true);
            // The button is clicked directly inside invokeAndWait. Both descendant sets must then
            // have D020_INHERIT set to "A", which covers the grandchild as well as the child.
            DokServDriver.button(w, "Nastavit podřízeným").doClick();
            w.dispose();
        });
        for (int i = 1; i < sady.length; i++)
            assertEquals("A", DBUtil.select("D020_INHERIT", "D020RIGHTSSET", SQLBuilder.getWherePair("D020_ID", sady[i])));
    }

    /** Sada s vlastni sablonou dedi od rodice se dvema uzivateli: kazdy si ponecha sve pravo cteni. */
    @Test
    public void zdedenaSadaDrziPravaKazdehoUzivatele() throws Exception {
        // Two users in one parent set, one with read rights and one without; the child inherits.
        // Each check must return that user's own flag.
        AdresarKontaktElement smi = uzivatel(), nesmi = uzivatel();
        RightsSet rodic = new RightsSet();
        rodic.setTokenSetTemplate(TokenSetFactory.getFolderSet());
        rodic.addSubject(smi);
        rodic.addSubject(nesmi);
        ((RightsSetSubject) rodic.getSubjects().get(0)).getTokenSet().set("r", true);
        ((RightsSetSubject) rodic.getSubjects().get(1)).getTokenSet().set("r", false);
        rodic.put();
        RightsSet rs = new RightsSet();
        rs.setTokenSetTemplate(TokenSetFactory.getFolderSet());
        rs.setParentId(rodic.getId());
        rs.setInheritsFromParent(true);
        rs.put();
        assertTrue(RightsManager.getInstance().check("r", smi, rs.getId(), "folder", null));
        assertFalse(RightsManager.getInstance().check("r", nesmi, rs.getId(), "folder", null));
    }

    /** /fixrights: domovska slozka spravce zustane na svem miste a se svym nazvem. */
    @Test
    public void opravaPravNechaStromJakByl() throws Exception {
        // The parent and INITSTR of the current user's home folder are recorded before the repair,
        // then compared with the values afterwards.
        String domov = SQLBuilder.getWherePair("D000_ID", DSAPI.getAdresarAPI().getHomeFolderId(AppContext.getDefaultInstance().getCurrentUser()));
        String[] sloupce = { "D000_ID_PARENT", "D000_INITSTR" };
        Object[] pred = DBUtil.select(sloupce, "D000HIER", domov);
        // odkaz Moje dokumenty bez sady opravneni, jak je v nove databazi
        DBUtil.update("D000HIER", "D000_D020_ID", null, "D000_UNIQ = 'MYDOCUMENTS'");
        // The repair runs after the MYDOCUMENTS entry has lost its rights set.
        DBUtil.fixRightsStructure();
        assertArrayEquals(pred, DBUtil.select(sloupce, "D000HIER", domov));
    }

    /** Uzivatel (ne spravce) vidi svou slozku Moje dokumenty a muze v ni zalozit dokument; Dokumenty mu pridelene nejsou. */
    @Test
    public void uzivatelVidiSvouDomovskouSlozku() throws Exception {
        AdresarKontaktElement ake = uzivatel();
        // Logs in, opens Moje dokumenty and starts "Nový dokument"; the SHOWN line proves that the
        // new-document window opened.
        String out = DokServTest.drive("run:", "login:" + ake.getUserInfo().getLogin() + ":heslo", "window",
                "open:Moje dokumenty", "action:Nový dokument", "exit");
        assertTrue(out, out.contains("TREE: Moje dokumenty\n"));
        assertFalse(out, out.contains("TREE: Dokumenty\n"));
        assertTrue(out, out.contains("SHOWN: cz.solrero.ds.dok.ui.CreateNewDocumentWindow"));
    }
}
