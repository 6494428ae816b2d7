/*
 * Builds the general tab of an address-book entry. Four sub-forms sit at fixed pixel positions in
 * a top panel, and an events sub-form fills the space below. Every lifecycle call (setup, verify,
 * apply, setModified, isModified, setReadOnly) is passed on to all five sub-forms, so the explorer
 * can treat the tab as a single form. Calls go to the sub-forms in a fixed order, and the boolean
 * chains stop at the first sub-form that decides the result.
 */
package cz.solrero.ds.adresar.ui;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.ui.BackgroundPanel;
import cz.solrero.ui.GradientPainter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JPanel;

/**
 * Hlavni formular obecne zalozky adresare. Je tvoren nekolika vnorenymi
 * formulari, jejichz spolecna cinnost je koordinovana tridou
 * <code>AdresarObecneForm</code>.
 */

public class AdresarObecneForm extends FormExplorerVisual {
	private BackgroundPanel mainPanel = new BackgroundPanel();
	private AdresarObecneMainForm adresarObecneMainForm = new AdresarObecneMainForm();
	private AdresarKontaktForm adresarKontaktForm = new AdresarKontaktForm();
	private AdresarAdresaForm adresarAdresaForm = new AdresarAdresaForm();
	private AdresarOrganizaceForm adresarOrganizaceForm = new AdresarOrganizaceForm();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    AdresarObecneUdalostiForm adresarObecneUdalostiForm1 = new AdresarObecneUdalostiForm();

	/**
	 * Konstruktor.
	 */
	public AdresarObecneForm() {
		jbInit();
	}

	/**
	 * Rozmisteni panelu.
	 */
	public void jbInit() { setLayout(new BorderLayout());
		// The absolute bounds set here only take effect because mainPanel is switched to a null
		// layout further down. The coordinates are pixels inside mainPanel.
		adresarObecneMainForm.setOpaque(false);
		adresarObecneMainForm.setBounds(new Rectangle(9, 10, 355, 135));
		adresarKontaktForm.setOpaque(false);
		adresarKontaktForm.setBounds(new Rectangle(353, 10, 325, 177));
		adresarAdresaForm.setOpaque(false);
		adresarAdresaForm.setBounds(new Rectangle(9, 138, 325, 120));
		adresarOrganizaceForm.setOpaque(false);
		adresarOrganizaceForm.setBounds(new Rectangle(343, 194, 325, 95));
		adresarObecneUdalostiForm1.setOpaque(false);
        setName("Obecné");
        mainPanel.setLayout(null);
        setGradient(createGradient());
        mainPanel.setOpaque(false);
        // A height of 290 leaves room for the lowest sub-form, whose bottom edge is at 194 + 95 =
        // 289. BorderLayout.NORTH uses only the preferred height and stretches the width, so the
        // width of 1 does not matter.
        mainPanel.setPreferredSize(new Dimension(1,290));
        jPanel1.setOpaque(false);
        jPanel1.setLayout(borderLayout1);
        mainPanel.add(adresarObecneMainForm);
        mainPanel.add(adresarAdresaForm);
        mainPanel.add(adresarKontaktForm);
        mainPanel.add(adresarOrganizaceForm);
        // jPanel1 in CENTER takes all the height left under the fixed-height mainPanel, so the
        // events sub-form grows with the window.
        add(jPanel1, BorderLayout.CENTER);
        add(mainPanel, BorderLayout.NORTH);
        adresarObecneUdalostiForm1.setOpaque(false);
        jPanel1.add(adresarObecneUdalostiForm1, BorderLayout.CENTER);
	}

    public void setMainPanelBackGround(Color newcolor)
    {
      mainPanel.setBackground(newcolor);
    }

    public void setMainPanelGradient(GradientPainter gradient)
    {
      mainPanel.setGradient(gradient);
    }

	/**
	 * Vraci komponentu, ktera ma dostat focus pri zobrazeni formulare.
	 */
  public Component getFocusOnShow() {
    // Focus is handed to the main sub-form, which points it at its name combo box.
    return adresarObecneMainForm.getFocusOnShow();
  }

	/**
	 * Nastaveni prvku pro zobrazeni.
	 * 
	 * @param ake
	 *            datovy element pro zobrazeni.
	 */

	public void setup(Element ake) {
		// All five sub-forms receive the same element, so each one edits its own part of the same
		// record.
		adresarObecneMainForm.setElement( ake);
		adresarKontaktForm.setElement( ake);
		adresarAdresaForm.setElement( ake);
		adresarOrganizaceForm.setElement( ake);
		adresarObecneUdalostiForm1.setElement( ake);
  }

  public boolean apply() throws Exception {
    // Verification runs for every sub-form before any of them writes data. A failed check
    // therefore leaves the element completely untouched.
    if (!verify()) return false;
    // Because && short-circuits, a sub-form whose apply returns false stops the sub-forms after it
    // from being applied.
    return adresarObecneMainForm.apply() && adresarKontaktForm.apply() &&
        adresarAdresaForm.apply() && adresarOrganizaceForm.apply() &&
        adresarObecneUdalostiForm1.apply();
  }

  public boolean verify() throws Exception {
    // Stops at the first sub-form that returns false. A sub-form can also throw an exception whose
    // message describes the invalid input.
    return (adresarObecneMainForm.verify() && adresarKontaktForm.verify() &&
        adresarAdresaForm.verify() && adresarOrganizaceForm.verify() &&
        adresarObecneUdalostiForm1.verify());
  }
  public void setModified(boolean modified) {
     // Setting the flag on the tab and on every sub-form means, for example, that
     // setModified(false) after saving clears all of them at once.
     super.setModified(modified);
  	adresarObecneMainForm.setModified(modified);
  	adresarKontaktForm.setModified(modified);
  	adresarAdresaForm.setModified(modified);
  	adresarOrganizaceForm.setModified(modified);
  	adresarObecneUdalostiForm1.setModified(modified);
  }

  public boolean isModified() {
    // The tab counts as modified if its own flag or any sub-form's flag is set.
    return super.isModified() ||
        adresarObecneMainForm.isModified() ||
        adresarKontaktForm.isModified() ||
        adresarAdresaForm.isModified() ||
        adresarOrganizaceForm.isModified() ||
        adresarObecneUdalostiForm1.isModified();
  }

  public void setReadOnly(boolean aReadOnly) {
    super.setReadOnly(aReadOnly);
	adresarObecneMainForm.setReadOnly(aReadOnly);
	adresarKontaktForm.setReadOnly(aReadOnly);
	adresarAdresaForm.setReadOnly(aReadOnly);
	adresarOrganizaceForm.setReadOnly(aReadOnly);
	adresarObecneUdalostiForm1.setReadOnly(aReadOnly);
  }
  
	public void refresh() {
	// The events sub-form is refreshed first, and then the superclass runs its own refresh.
	adresarObecneUdalostiForm1.refresh();
	super.refresh();
  }
}
