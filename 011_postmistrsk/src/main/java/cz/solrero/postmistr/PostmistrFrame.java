/*
 * Builds the main window of the mail room as a single shared instance. getInstance has the
 * product-line factory create the frame and then calls init, which turns every module into a
 * button in the left panel and puts the overview form and the module list into two CardLayout
 * cards. zobrazModul switches between the cards and has nastavAkce rebuild the action buttons and
 * key bindings of the shown module; spustAkci runs those actions with an ExecEnv that points at
 * the shown module and its selected row. The static fields (instance, factory, Spring context) are
 * created lazily under the class lock. DbUpdate is a separate static step that checks and upgrades
 * the database.
 */
package cz.solrero.postmistr;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.application.DefaultApp;
import cz.solrero.calc.KalkPanel;
import cz.solrero.dbupdate.service.DBService;
import cz.solrero.explorer.DefaultElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ui.ElementPanel;
import cz.solrero.explorer.ui.ElementWindowHead;
import cz.solrero.postmistr.persist.PostmistrDB;
import cz.solrero.postmistr.productline.PostmistrFactory;
import cz.solrero.postmistr.productline.PostmistrFactoryService;
import cz.solrero.postmistr.showdb.DatabaseElement;
import cz.solrero.postmistr.tisk.VykazyElement;
import cz.solrero.postmistr.ui.PostmistrDialogFactory;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.core.io.ClassPathResource;

/**
 * Hlavni okno podatelny. Vlevo jsou moduly (prehled, odchozi a dosle zasilky, adresar, vykazy,
 * nastaveni...) a tlacitka akci vybraneho modulu, nahore zahlavi modulu, uprostred prehled s mapou
 * nebo seznam modulu. Okno, moduly a zasilky vytvari tovarna produktove rady.
 */
public class PostmistrFrame extends JFrame {

	/** Jmeno databazoveho spojeni podatelny (database.*.postmistr). */
	public static final String CONNECTION_PREFIX = "postmistr";

	/** Verze databaze, kterou program potrebuje (D998DBVERSION, aplikace PM). */
	public static final int DB_VERZE = 1;

	static {
		// kalkulator postovneho je soucasti programu: data cte ze zdroju na classpath
		KalkPanel.jeFrame = false;
	}

	/**
	 * Static state shared by every caller; each field is set the first time its synchronized
	 * getter runs.
	 */
	private static PostmistrFrame instance = null;
	private static PostmistrFactory factory = null;
	private static BeanFactory applicationContext = null;

	/**
	 * The per-window components below are built once in init; zobrazModul and nastavAkce only
	 * change what they show.
	 */
	private final ElementWindowHead heading = new ElementWindowHead();
	private final ElementPanel elementPanel = new ElementPanel();
	private final JPanel stred = new JPanel(new CardLayout());
	private final JPanel akcePanel = new JPanel();
	private PostmistrMainForm mainForm;
	private final List<Element> moduly = new ArrayList<Element>();
	private Element aktualniModul = null;

	public PostmistrFrame() {
		super();
	}

	/**
	 * This method does not take the class lock; a factory set here is used by every later
	 * getFactory call that finds the field non-null.
	 */
	public static void setPostmistrFactory(PostmistrFactory postmistrFactory) {
		factory = postmistrFactory;
	}

	/** Tovarna produktove rady; kdyz nebyla nastavena, vybere se podle product.line. */
	public static synchronized PostmistrFactory getFactory() {
		// The factory is only chosen here when nothing was set earlier, so setPostmistrFactory
		// must run before the first getFactory call to take effect.
		if (factory == null) {
			factory = PostmistrFactoryService.createInstance();
		}
		return factory;
	}

	/** Hlavni okno (pri prvnim volani ho vytvori tovarna). */
	public static synchronized PostmistrFrame getInstance() {
		// init runs while the class lock is held, so a second thread that calls getInstance waits
		// until the window is fully built.
		if (instance == null) {
			instance = getFactory().createNewPostmistrFrame();
			instance.init();
		}
		return instance;
	}

	/** Hlavni okno, jen kdyz uz bylo vytvoreno (jinak null). */
	public static synchronized PostmistrFrame getOpenedInstance() {
		return instance;
	}

	/** Kontext Spring ze souboru produktove rady (getAppContextFiles). */
	public static synchronized BeanFactory getApliactionContext() {
		// Every file named by the factory is loaded into one bean factory, so beans in one file
		// can refer to beans defined in another.
		if (applicationContext == null) {
			DefaultListableBeanFactory bf = new DefaultListableBeanFactory();
			XmlBeanDefinitionReader reader = new XmlBeanDefinitionReader(bf);
			for (String soubor : getFactory().getAppContextFiles()) {
				reader.loadBeanDefinitions(new ClassPathResource(soubor));
			}
			// The field is assigned only after all files have loaded, so if a load throws, the
			// field stays null and the next call tries again.
			applicationContext = bf;
		}
		return applicationContext;
	}

	/**
	 * Aktualizace databaze: overi tabulky podatelny, doplni sloupce pridane v pozdejsich verzich
	 * a zapise verzi databaze. Vrati false, kdyz databaze podatelnu neobsahuje.
	 */
	public static boolean DbUpdate() {
		// DBService has to receive the application connection before existsTable and existsColumn
		// can be used.
		DBService.setConn(DefaultApp.getConn());
		try {
			// The first table that is missing stops the method with a message, before any column
			// or version is changed.
			for (String tabulka : new String[] {"P000KORESP", "P001DRUHZASILKY", "P002STREDISKO", "P900KREDIT", "D998DBVERSION"}) {
				if (!DBService.existsTable(tabulka)) {
					PostmistrDialogFactory.error("Databáze neobsahuje tabulku " + tabulka
						+ " podatelny; vytvořte ji skriptem db/create-db.sh.");
					return false;
				}
			}
			// Each row gives the table, the column and its SQL type, for columns that older
			// databases lack.
			String[][] sloupce = {
				{"P000KORESP", "P000_CISLO_ZASILKY", "VARCHAR(20)"},
				{"P000KORESP", "P000_PRODUKTOVA_SKUPINA", "VARCHAR(10)"},
				{"P000KORESP", "P000_CAROVY_KOD", "VARCHAR(100)"},
			};
			for (String[] s : sloupce) {
				// Only columns that are missing get added, so running this again on a current
				// database changes nothing.
				if (!DBService.existsColumn(s[0], s[1])) {
					System.out.println("DbUpdate: přidávám sloupec " + s[0] + "." + s[1]);
					PostmistrDB.execute("ALTER TABLE " + s[0] + " ADD " + s[1] + " " + s[2]);
				}
			}
			// The UPDATE raises the PM version only when it is lower, and the INSERT runs only
			// when no PM row exists. With no row, the update changes 0 rows and the select returns
			// null, so a row is inserted. With version 0, one row is updated. With version 1, 0
			// rows change but the select returns 1, so nothing is inserted.
			if (PostmistrDB.execute("UPDATE D998DBVERSION SET D998_DB_VERSION = ? WHERE D998_APPLICATION_CODE = ? AND D998_DB_VERSION < ?",
				DB_VERZE, "PM", DB_VERZE) == 0 && PostmistrDB.selectValue(
				"SELECT D998_DB_VERSION FROM D998DBVERSION WHERE D998_APPLICATION_CODE = ?", "PM") == null) {
				PostmistrDB.execute("INSERT INTO D998DBVERSION VALUES (?, ?, ?)", "PM", DB_VERZE, DB_VERZE);
			}
			return true;
		} catch (Exception e) {
			// Any failure in the checks or the SQL is shown in a dialog and reported as false.
			PostmistrDialogFactory.error(e);
			return false;
		}
	}

	/** Sestavi okno: moduly tovarny, zahlavi, prehled a seznam. */
	protected void init() {
		PostmistrFactory f = getFactory();
		setTitle(f.getApplicationTitle());
		// Closing the main window ends the whole program.
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		heading.setGradient(ColorScheme.BROWN_GRADIENT);
		elementPanel.setEnv(new ExecEnv(CONNECTION_PREFIX, null, null, elementPanel));

		// The credit is read once here: a full form is used when the credit is above zero,
		// otherwise the demo form. A later change in credit does not swap the form.
		mainForm = KreditElement.getInstance().getKredit() > 0 ? f.createNewPostmistrMainForm() : f.createDemoPostmistrMainForm();
		// init is called on the finished object so that a subclass's createMapPanel is used.
		mainForm.init();
		// zobrazModul uses these card names to switch views.
		stred.add(mainForm, "prehled");
		stred.add(elementPanel, "seznam");

		// The overview is added first, so moduly.get(0) identifies it; zobrazModul, spustAkci and
		// refreshView all depend on this.
		DefaultElement prehled = new DefaultElement(mainForm.getNazev(), PostmistrIcon.BAR_CHART_48);
		prehled.setDescription(mainForm.getPopis());
		pridejModul(prehled);
		// pridejModul skips any module that is null, so a module the factory does not return just
		// leaves no button.
		pridejModul(f.createNewOdchoziZasilkyElement());
		pridejModul(f.createNewDosleZasilkyElement());
		pridejModul(f.createNewAdresarKontaktuElement());
		pridejModul(f.createNewOutgoingMessagesElement());
		pridejModul(f.createNewIncomingMessagesElement());
		pridejModul(f.createNewPrijmovePoukazkyElement());
		pridejModul(f.createNewVydejovePoukazkyElement());
		VykazyElement vykazy = new VykazyElement();
		// The reports module is added only when it has at least one report.
		if (vykazy.getElements().size() > 0) {
			pridejModul(vykazy);
		}
		pridejModul(createNastaveniElement());
		pridejModul(f.createNapovedaElement());

		JPanel levyPanel = new JPanel();
		levyPanel.setLayout(new BoxLayout(levyPanel, BoxLayout.Y_AXIS));
		levyPanel.setBackground(ColorScheme.LEFT_PANEL_SUBPANEL_BODY_BG);
		levyPanel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		JLabel logo = new JLabel(f.getLeftTopIcon());
		logo.setAlignmentX(Component.LEFT_ALIGNMENT);
		levyPanel.add(logo);
		levyPanel.add(Box.createVerticalStrut(6));
		// One column with as many rows as there are modules.
		JPanel modulyPanel = new JPanel(new GridLayout(0, 1, 0, 2));
		modulyPanel.setOpaque(false);
		for (final Element m : moduly) {
			JButton b = new JButton(new AbstractAction(m.getName(), m.getIcon()) {
				public void actionPerformed(ActionEvent e) {
					zobrazModul(m);
				}
			});
			b.setHorizontalAlignment(SwingConstants.LEFT);
			modulyPanel.add(b);
		}
		modulyPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		// The maximum size keeps BoxLayout from stretching the module buttons to the full width;
		// the height stays at the preferred height.
		modulyPanel.setMaximumSize(new Dimension(220, modulyPanel.getPreferredSize().height));
		levyPanel.add(modulyPanel);
		levyPanel.add(Box.createVerticalStrut(12));
		// This panel starts empty; nastavAkce fills it again each time a module is shown.
		akcePanel.setLayout(new GridLayout(0, 1, 0, 2));
		akcePanel.setOpaque(false);
		akcePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		levyPanel.add(akcePanel);
		// The glue pushes the logo, modules and actions to the top of the panel.
		levyPanel.add(Box.createVerticalGlue());

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(heading, BorderLayout.NORTH);
		getContentPane().add(levyPanel, BorderLayout.WEST);
		getContentPane().add(stred, BorderLayout.CENTER);
		setSize(1150, 760);
		setLocationRelativeTo(null);
		// This has to run after the modules list is filled, because zobrazModul compares against
		// moduly.get(0).
		zobrazModul(prehled);
	}

	private void pridejModul(Element modul) {
		if (modul != null) {
			moduly.add(modul);
		}
	}

	/** Moduly v levem panelu (prvni je prehled). */
	public List<Element> getModuly() {
		return moduly;
	}

	public Element getAktualniModul() {
		return aktualniModul;
	}

	/** Zobrazi modul: prehled (prvni modul) nebo seznam modulu s jeho akcemi. */
	public void zobrazModul(Element modul) {
		aktualniModul = modul;
		heading.setElement(modul);
		CardLayout karty = (CardLayout) stred.getLayout();
		// The check uses identity, not equals. The overview is refreshed before its card is shown,
		// so its counts are current.
		if (modul == moduly.get(0)) {
			mainForm.refresh();
			karty.show(stred, "prehled");
		}
		else {
			elementPanel.setElement(modul);
			karty.show(stred, "seznam");
		}
		nastavAkce(modul);
	}

	/** Tlacitka a klavesove zkratky akci modulu (akce s mistem ACTION_PANEL a "keystroke"). */
	private void nastavAkce(Element modul) {
		// The whole window-level input map and action map of the root pane are cleared, so key
		// bindings from the previously shown module stop working.
		akcePanel.removeAll();
		JComponent koren = getRootPane();
		koren.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).clear();
		koren.getActionMap().clear();
		UIActionEnumeration akce = modul.getActions();
		if (akce != null) {
			// The enumeration has to be initialized before getSize and getElementAt.
			akce.ensureInitialized();
			// These two environments only serve as probes. The first asks which actions appear in
			// the action panel, the second which key strokes each action declares.
			ExecEnv panel = new ExecEnv(null, null, PostmistrExecEnvConstants.ACTION_PANEL);
			ExecEnv klavesy = new ExecEnv(null, null, "keystroke");
			for (int i = 0; i < akce.getSize(); i++) {
				// Entries that are not UIAction get no button and no key binding.
				if (!(akce.getElementAt(i) instanceof UIAction)) {
					continue;
				}
				final UIAction a = (UIAction) akce.getElementAt(i);
				if (a.appearsIn(panel)) {
					JButton b = new JButton(new AbstractAction(a.getName()) {
						public void actionPerformed(ActionEvent e) {
							spustAkci(a);
						}
					});
					b.setHorizontalAlignment(SwingConstants.LEFT);
					akcePanel.add(b);
				}
				Object[] zkratky = a.getMatchingEnvParams(klavesy);
				for (int j = 0; zkratky != null && j < zkratky.length; j++) {
					if (zkratky[j] instanceof KeyStroke) {
						// The action object is the key in both maps, which links the key stroke to
						// the runner below. Several key strokes for one action all reach the same
						// runner.
						koren.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put((KeyStroke) zkratky[j], a);
						koren.getActionMap().put(a, new AbstractAction() {
							public void actionPerformed(ActionEvent e) {
								spustAkci(a);
							}
						});
					}
				}
			}
		}
		// The width is capped at 260 so that BoxLayout in the left panel does not widen the
		// buttons.
		akcePanel.setMaximumSize(new Dimension(260, akcePanel.getPreferredSize().height));
		akcePanel.revalidate();
		akcePanel.repaint();
	}

	/** Spusti akci modulu nad vybranym radkem seznamu. */
	public void spustAkci(UIAction akce) {
		ExecEnv env = new ExecEnv(CONNECTION_PREFIX, null, PostmistrExecEnvConstants.ACTION_PANEL);
		// On the overview the frame itself is the control and there is no selected row; on a list
		// it is the element panel and its selected row.
		env.setControl(aktualniModul == moduly.get(0) ? (Object) this : elementPanel);
		env.setElement(aktualniModul);
		env.setRef(aktualniModul == moduly.get(0) ? null : elementPanel.getSelectedElement());
		try {
			// An exception from the action is shown in a dialog and does not reach the Swing event
			// thread.
			akce.exec(env);
		} catch (Exception e) {
			PostmistrDialogFactory.error(e);
		}
	}

	/** Znovu nacte seznam zobrazeneho modulu a prehled. */
	public void refreshView() {
		// The list is reloaded only when a list module is shown; the overview form is refreshed
		// every time.
		if (aktualniModul != null && aktualniModul != moduly.get(0)) {
			elementPanel.refresh();
		}
		mainForm.refresh();
	}

	public ElementPanel getElementPanel() {
		return elementPanel;
	}

	public ElementWindowHead getHeading() {
		return heading;
	}

	public PostmistrMainForm getMainForm() {
		return mainForm;
	}

	/** Modul nastaveni (zalozka Nastaveni). */
	protected DefaultElement createNastaveniElement() {
		// The settings module holds credit, centres, staff directory, database and logging, in
		// this order.
		NastaveniElement elem = new NastaveniElement();
		elem.addChild(KreditElement.getInstance());
		elem.addChild(new StrediskaElement());
		elem.addChild(new AdresarPracovnikuElement());
		elem.addChild(new DatabaseElement());
		elem.addChild(ProtokolovaniElement.getInstance());
		return elem;
	}
}
