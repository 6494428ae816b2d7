/*
 * Edits a contact's basic data: the name in an editable combo box, surname, first name, IČ, DIČ, a
 * text code and a numeric client number. Changes to surname or first name rebuild the list of name
 * suggestions, and for a new contact they also fill in the name. Changing IČ pre-fills DIČ, and
 * changing the name regenerates the text code. Edits to the name or IČ start a single-shot 100 ms
 * timer that looks up other contacts in A001ADRESA with the same name or IČ and shows warning
 * icons. setup loads the fields with the listeners suppressed; verify validates the input, and
 * apply writes it back to an AdresarKontaktElement.
 */
package cz.solrero.ds.adresar.ui;

import cz.solrero.db.DBUtil;
import cz.solrero.db.SQLBuilder;
import cz.solrero.ds.DSIcon;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.PropertyElement;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.adresar.ui.APodadresyForm;
import cz.solrero.explorer.ui.EComboBox;
import cz.solrero.explorer.ui.EFormField;
import cz.solrero.explorer.ui.EFormFieldEvent;
import cz.solrero.explorer.ui.EFormFieldListener;
import cz.solrero.explorer.ui.ETextField;
import cz.solrero.tools.NullLayoutUtil;
import cz.solrero.tools.StringUtils;
import cz.solrero.ui.CustomDialog;

import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Formular pro zobrazeni a upravu zakladnich informaci o kontaktu.
 */
public class AdresarObecneMainForm extends APodadresyForm implements
		ChangeListener {
	private JLabel nazevLabel = new JLabel("Název");

	private JLabel prijmeniLabel = new JLabel("Příjmení");

	private JLabel jmenoLabel = new JLabel("Jméno");

	private ETextField firstNameField = new ETextField("A001_JMENO");

	private ETextField lastNameField = new ETextField("A001_PRIJMENI");

	private EComboBox jComboBox1 = new EComboBox();
	
	/**
	 * Holds the name suggestions. vytvorMoznostiNazvu rebuilds it completely, and it starts out
	 * with a single empty entry.
	 */
	private DefaultComboBoxModel cmodel = new DefaultComboBoxModel();

	private JLabel icLabel = new JLabel("IČ");

	private JLabel dicLabel = new JLabel("DIČ");

	private ETextField icETextField = new ETextField("A001_ICO");

	private ETextField dicETextField = new ETextField("A001_DIC");
	
	/**
	 * Made visible by DuplicityCheck when another contact has the same IČ. nazevAlertLabel does
	 * the same for the name.
	 */
	JLabel icAlertLabel = new JLabel();

	JLabel nazevAlertLabel = new JLabel();

	DuplicityCheck duplicityCheck = new DuplicityCheck();
	
	/**
	 * The name most recently filled in automatically by stateChanged. While the combo box still
	 * shows this value, the user has not typed their own name, so it may be overwritten again.
	 */
	private String oldNazevValue = null;

  /**
   * The name loaded in setup. While it is non-null, stateChanged never fills in the name
   * automatically, so an existing contact keeps its stored name.
   */
  private String originalNazevValue = null;


  /**
   * The text code, regenerated from the selected name through AdresarKontaktElement.vytvorKod
   * whenever the combo box changes.
   */
  ETextField kodField = new ETextField();

  JLabel kodLabel = new JLabel();

  JLabel jLabel1 = new JLabel();

  /**
   * The numeric client number. verify requires it to parse as an Integer and checks whether
   * another contact already uses it.
   */
  ETextField eTextField1 = new ETextField();


  /**
	    * Konstruktor.
	    */
	  public AdresarObecneMainForm() {
	    this(false);
	  }

	/**
	 * Constructor.
	 */
	public AdresarObecneMainForm(boolean instantEdit) {
		setName("Obecné");
		try {
			// jbInit later replaces this list with a seven-field list that also contains kodField
			// and eTextField1.
			setFormFields(new EFormField[] { firstNameField, lastNameField,
					jComboBox1, icETextField, dicETextField });
			// Must be set before initizalize, because initizalize reads isInstantEdit to decide
			// which listeners to register.
			setInstantEdit(instantEdit);
			initizalize();
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Metoda k vnitrni inicializaci tridy.
	 */
	private void initizalize() {
		setFocusOnShow(jComboBox1);
		if (isInstantEdit()) {
			jComboBox1.addEFormFieldListener(this);
			firstNameField.addEFormFieldListener(this);
			lastNameField.addEFormFieldListener(this);
			icETextField.addEFormFieldListener(this);
			dicETextField.addEFormFieldListener(this);
		}
		// Editing the surname or first name triggers stateChanged, which keeps the name and its
		// suggestions in step.
		firstNameField.addChangeListener(this);
		lastNameField.addChangeListener(this);

		cmodel.addElement("");
		jComboBox1.setModel(cmodel);
		jComboBox1.setEditable(true);
		
		// Name and IČ edits both feed the same debounce timer, so one database query covers both
		// fields.
		jComboBox1.addEFormFieldListener(duplicityCheck);
		icETextField.addEFormFieldListener(duplicityCheck);

    icETextField.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        // If IČ becomes 12345678 and DIČ is empty or holds a prefix such as "CZ1234", DIČ is set
        // to "CZ12345678". A different value such as "SK999" is kept. Clearing the modified flag
        // keeps the automatic fill from counting as a user edit.
        if (dicETextField.isEmpty() || ("CZ" + icETextField.getText()).startsWith(dicETextField.getText())) {
          dicETextField.setText("CZ" + icETextField.getText());
          dicETextField.setModified(false);
        }
      }
    });

    jComboBox1.addEFormFieldListener(new EFormFieldListener() {
      public void formFieldChanged(EFormFieldEvent e) {
        // Skipped while setup loads data, so that the stored text code is not replaced by a
        // regenerated one.
        if (isTemporarilyDisabled()) return;
        kodField.setText(AdresarKontaktElement.vytvorKod(jComboBox1.getSelectedItem()!=null?jComboBox1.getSelectedItem().toString():null));
        kodField.setModified(false);
      }
    });

	}

	/**
	 * Rozmisteni panelu...
	 * 
	 * @exception Exception
	 */
	private void jbInit() throws Exception {
		setLayout(null);
    // The labels are stacked in a column starting at (5, 0), each 50×21 pixels.
    NullLayoutUtil layoutUtil = new NullLayoutUtil(5, 0, 50, 21);
		nazevLabel.setBounds(layoutUtil.nextRectangleVertical());
		prijmeniLabel.setBounds(layoutUtil.nextRectangleVertical());
		jmenoLabel.setBounds(layoutUtil.nextRectangleVertical());
    // The input column starts at x = 5 + 50 + 5 = 60, at the top label's y and 260 wide, so each
    // input lines up with its label row.
    layoutUtil.setX(nazevLabel.getX() + nazevLabel.getWidth() + 5);
    layoutUtil.setY(nazevLabel.getY());
    layoutUtil.setWidth(260);
		jComboBox1.setBounds(layoutUtil.nextRectangleVertical());
		lastNameField.setBounds(layoutUtil.nextRectangleVertical());
		firstNameField.setBounds(layoutUtil.nextRectangleVertical());

    layoutUtil.setX(jmenoLabel.getX());
    layoutUtil.setWidth(50);
    icLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
		icLabel.setBounds(new Rectangle(5, 72, 50, 21));
    layoutUtil.setWidth(100);
		icETextField.setFont(new Font("Tahoma", Font.BOLD, 11));
		icETextField.setToolTipText("");
		icETextField.setText("");
		icETextField.setBounds(new Rectangle(60, 72, 110, 21));
    layoutUtil.setX(layoutUtil.getX() + 10);
    layoutUtil.setWidth(18);
		dicLabel.setBounds(new Rectangle(180, 72, 18, 21));
    layoutUtil.setWidth(122);
		dicETextField.setText("");
		dicETextField.setBounds(new Rectangle(203, 72, 117, 21));
		// Placed at x 37, just left of the IČ field at x 60, so the icon appears beside the label.
		icAlertLabel.setBounds(new Rectangle(37, 72, 21, 21));
		icAlertLabel.setHorizontalAlignment(SwingConstants.CENTER);
		icAlertLabel.setIcon(DSIcon.ALERT.getScaledInstance(16));
		nazevAlertLabel.setIcon(DSIcon.ALERT.getScaledInstance(16));
		icAlertLabel.setToolTipText("Kontakt se zadaným IČ již v adresáři existuje.");
		nazevAlertLabel.setToolTipText("Kontakt se stejným názvem již v adresáři existuje.");
		nazevAlertLabel.setBounds(new Rectangle(38, 0, 21, 21));
		nazevAlertLabel.setVisible(false);
		icAlertLabel.setVisible(false);
        kodField.setToolTipText("Textový kód kontaktu pro vyhledávání");
        kodField.setPropertyName("A001_KODZNAK");
        kodField.setText("");
        kodField.setBounds(new Rectangle(60, 96, 110, 21));
        kodLabel.setToolTipText("Textový kód kontaktu pro vyhledávání");
        kodLabel.setText("Kód");
        kodLabel.setBounds(new Rectangle(5, 96, 22, 21));
        jLabel1.setToolTipText("Číselný kód klienta");
        jLabel1.setText("Číslo klienta");
        jLabel1.setBounds(new Rectangle(180, 96, 58, 21));
        eTextField1.setToolTipText("Číselný kód klienta");
        eTextField1.setPropertyName("A001_KODCISLO");
        eTextField1.setText("");
        eTextField1.setBounds(new Rectangle(240, 96, 80, 21));
		add(nazevLabel);
		add(prijmeniLabel);
		add(jmenoLabel);
		add(firstNameField);
		add(jComboBox1);
		add(lastNameField);

		add(icLabel);
		add(icETextField);
		add(icAlertLabel);
		add(nazevAlertLabel);
    add(kodLabel);
    add(kodField);

		add(dicETextField);
		add(dicLabel);
    add(jLabel1);
    add(eTextField1);

		// This final list covers every editable field, including the text code and the client
		// number.
		setFormFields(new EFormField[] { firstNameField, lastNameField,
				icETextField, kodField, dicETextField, jComboBox1, eTextField1 });

	}

	/**
	 * Metoda doplni do sablony moznosti nazvu kontaktu zachovavajic stavajici
	 * hodnotu;
	 */
	void vytvorMoznostiNazvu(boolean aktualizujNazev) {
		// The current selection is read before removeAllElements clears the model, and it is
		// restored at the end so the user's chosen name stays selected.
		String current = jComboBox1.getSelectedItem()!=null?jComboBox1.getSelectedItem().toString():null;
		cmodel.removeAllElements();
		String jmeno = firstNameField.getText();
		String prijmeni = lastNameField.getText();
		String nazev = (String) jComboBox1.getEditor().getItem();
		// Capitalises the first letter. Blank input becomes null so that it produces no
		// suggestions.
		if (jmeno != null && !jmeno.trim().equals(""))
			jmeno = jmeno.substring(0, 1).toUpperCase()
					+ jmeno.substring(1);
		else
			jmeno = null;
		if (prijmeni != null && !prijmeni.trim().equals(""))
			prijmeni = prijmeni.substring(0, 1).toUpperCase()
					+ prijmeni.substring(1);
		else
			prijmeni = null;
		if (nazev != null && !nazev.trim().equals(""))
			nazev = nazev.substring(0, 1).toUpperCase()
					+ nazev.substring(1);
		else
			nazev = null;
		if (nazev != null) {
			cmodel.addElement(nazev);
		}
		// For first name "jan" and surname "novák" this adds "Jan Novák", "Novák Jan", "Jan,
		// Novák" and "Novák, Jan", after the typed name if there is one. With only one part filled
		// in, only that part is added.
		if (jmeno != null && prijmeni != null) {
			cmodel.addElement(jmeno + " " + prijmeni);
			cmodel.addElement(prijmeni + " " + jmeno);
			cmodel.addElement(jmeno + ", " + prijmeni);
			cmodel.addElement(prijmeni + ", " + jmeno);
		} else 
			if (prijmeni != null) {
				cmodel.addElement(prijmeni);
				cmodel.setSelectedItem(prijmeni);
			} else 
				if (jmeno != null) {
					cmodel.addElement(jmeno);
					cmodel.setSelectedItem(jmeno);
				}
		// Both branches select the saved value again. When called from a listener with an element
		// present, any exception from the selection is ignored.
		if (!aktualizujNazev || getElement() == null)
    {
			jComboBox1.setSelectedItem(current);
    }
    else {
      try {
				jComboBox1.setSelectedItem(current);
      }
      catch (Exception ex) {
      }
    }
  }
    /**
     * Inicializacni metoda formulare, nastavi pole podle zadaneho elementu.
     *
     * @param ake datova implementace {@link cz.solrero.explorer.Element} rozhrani.
     */
    public void setup(Element ake) {
      // Suppresses stateChanged and the code regeneration while the fields are filled in
      // programmatically. It is released at the end, even when ake is not a PropertyElement.
      setTemporarilyDisabled(true);
    if (ake instanceof PropertyElement)
    {
          jComboBox1.setSelectedItem(ake.getName());
          // Setting both values to the loaded name marks the contact as existing, which turns off
          // automatic name filling in stateChanged.
          originalNazevValue = ake.getName();
          oldNazevValue = ake.getName();
          PropertyElement pe = (PropertyElement)ake;
          firstNameField.setup(pe);
          lastNameField.setup(pe);
          icETextField.setup(pe);
          dicETextField.setup(pe);
          // Run after the names are loaded so the suggestions reflect the stored values. Passing
          // false means the selection is restored without the exception guard.
          vytvorMoznostiNazvu(false);
          kodField.setup(pe);
          eTextField1.setup(pe);
      }
      setTemporarilyDisabled(false);
  }

    /**
     * Provede zapsani vsech zmen provedenych uzivatelem do objektove implementace
     * <code>Element</code>.
     *
     * @return <code>false</code> pokud overeni formulare neprojde, jinak <code>true</code>.
     *
     * @throws Exception jestlize overeni formulare selze
     */
    public boolean apply() throws Exception {
      if (!verify()) return false;
      if (getElement() instanceof AdresarKontaktElement)
      {
            AdresarKontaktElement pe = (AdresarKontaktElement)getElement();
            try
            {
        // The stored name is the selected combo item, which verify has just set from the editor
        // text.
        pe.setName(jComboBox1.getSelectedItem() != null ?
            jComboBox1.getSelectedItem().toString() : null);
              firstNameField.put(pe);
              lastNameField.put(pe);

              dicETextField.put(pe);
              icETextField.put(pe);
            kodField.put(pe);
            eTextField1.put(pe);
            }
            catch (Exception ex)
            {
              // Errors while writing are only printed, and apply still returns true.
              ex.printStackTrace();
            }
        }
      return true;
  }

    public boolean verify() throws Exception {
      // A name typed without Enter or Tab is taken as chosen, so the check and apply see it.
      jComboBox1.setSelectedItem(jComboBox1.getEditor().getItem());
      // An empty name throws, and the exception message reports the error to the caller.
      if (jComboBox1.isEmpty()) throw new Exception("Zadaný název je neplatný");
      if (eTextField1.getText()!=null && eTextField1.getText().trim().length()>0) {
        Integer i = null;
        try {
          // Input such as "abc" throws, with a message pointing the user to the Kód field for text
          // codes.
          i = Integer.valueOf(eTextField1.getText());
        }
        catch (NumberFormatException ex) {
          throw new Exception("Zadané Číslo klienta musí být v číselném tvaru.\nPro textový kód použijte pole \"Kód\".");
        }
        // The contact's own id is passed so that it is excluded from the check. A non-null result
        // is the id of another contact that already uses this number.
        Integer usedKontaktId = DSAPI.getAdresarAPI().checkKodCisloUsed(i,((AdresarKontaktElement)getElement()).getId());
        if (usedKontaktId!=null) {
          // Index 1 is "Storno", which cancels the save. "Pokračovat" keeps the duplicate number.
          if (1==CustomDialog.show(this, "Zadané Číslo klienta je již použito pro jiný kontakt.\nPřejete si i přesto toto číslo ponechat?", new String[] {"Pokračovat", "Storno"}, "Duplicitní číslo klienta", 0, 1, CustomDialog.QUESTION_ICON)) return false;
        }
      }
      return true;
  }

	/**
	 * Metoda reaguje na vyvoleni konkretni akce nad libovolnym elementem v ramci
	 * prohlizece.
	 * 
	 * @param ee
	 *            udalost o vyvolane akci.
	 */
	public void elementExecuted(ElementEvent ee) {
	}

	/**
	 * Metoda reaguje na zmenu dat nebo jejich stavu libovolneho elementu
	 * vyvolana pomoci teto formy.
	 * 
	 * @param ee
	 *            udalost o vyvolane akci.
	 */
	public void elementChanged(ElementEvent ee) {
	}

	/**
	 * Metoda reaguje na zmenu v podrizenych elementech libovolneho elementu
	 * vyvolana pomoci teto formy.
	 * 
	 * @param ee
	 *            udalost o vyvolane akci.
	 */
	public void elementChildrenChanged(ElementEvent ee) {
	}

	public void stateChanged(ChangeEvent e) {
    if (isTemporarilyDisabled()) return;
		// For surname "Novák" and an empty first name, the result is "Novák " trimmed to "Novák".
		String newName = StringUtils.removeNull(lastNameField.getText()) + " " +
				StringUtils.removeNull(firstNameField.getText());
		if (newName != null)
			newName = newName.trim();
		if (oldNazevValue == null)
			oldNazevValue = "";
		// Only for a new contact, and only while the combo box is empty or still shows the
		// previous automatic value. Typing "Nov" and then "Novák" replaces "Nov", but a name the
		// user typed is left alone.
		if (originalNazevValue == null && 
				(jComboBox1.getSelectedItem() == null ||
				jComboBox1.getSelectedItem().equals("") ||
				jComboBox1.getSelectedItem().equals(oldNazevValue)))
		{
			jComboBox1.setSelectedItem(newName);
			oldNazevValue = newName;
		}
		vytvorMoznostiNazvu(true);
	}

	/**
	 * Vraci vzdy <code>false</code>.
	 */
	public boolean hasBeenChanged() {
		return false;
	}
	
	/**
	 * Komponenty ve formulari jsou zneaktivneny ci povoleny.
	 * 
	 * @param aEnabled
	 *            zmenit do stavu povoleny nebo nepovoleny.
	 */
	@Override
	public void setEnabled(boolean aEnabled) {
		super.setEnabled(aEnabled);
		firstNameField.setEnabled(aEnabled);
		lastNameField.setEnabled(aEnabled);
		jComboBox1.setEnabled(aEnabled);
		icETextField.setEnabled(aEnabled);
		dicETextField.setEnabled(aEnabled);
	}
	
	class DuplicityCheck implements EFormFieldListener {
		public DuplicityCheck() {
			// Single-shot, so each pause in typing leads to exactly one lookup.
			tmr.setRepeats(false);
		}
		
		/**
		 * A Swing Timer fires on the event dispatch thread, so the action may change the labels
		 * directly.
		 */
		Timer tmr = new Timer(100, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			  // Both icons are hidden first, so stale warnings disappear before the early returns
			  // below.
			  nazevAlertLabel.setVisible(false);
        icAlertLabel.setVisible(false);
        if (jComboBox1.isEmpty() && icETextField.isEmpty()) return;
        if (getElement() == null)
          return;
        String id = SQLBuilder.getSQLValueFormat(((AdresarKontaktElement)getElement()).
            getId());
        // When the contact has an id, its own row and rows with it as A001_ID_RODIC are excluded
        // from the match.
        String where = (((AdresarKontaktElement)getElement()).getId() != null ?
            ("(A001_ID <> " + id + ") AND (A001_ID_RODIC IS NULL OR A001_ID_RODIC <> " + id + ") AND ") :
            "");
				String nazev = jComboBox1.isEmpty() ? null
						: jComboBox1.getText();
				String ico = icETextField.isEmpty() ? null : icETextField.getText().trim();
        // With only IČ filled in, the query matches A001_ICO. With only the name, it matches
        // A001_NAZEV. With both, it matches the same IČ, or the same name combined with a
        // different IČ.
        if (jComboBox1.isEmpty()) where += SQLBuilder.getWherePair("A001_ICO", ico);
        else if (icETextField.isEmpty()) where += SQLBuilder.getWherePair("A001_NAZEV", nazev);
				else where += "((" + SQLBuilder.getWherePair("A001_ICO", ico) +
            ") OR ((" +	SQLBuilder.getWherePair("A001_NAZEV", nazev) + ") AND (A001_ICO <> " + SQLBuilder.getSQLValueFormat(ico) + ")))";
				Object zaznam[] = DBUtil.select(new String[]{"A001_ID", "A001_NAZEV", "A001_ICO"}, "A001ADRESA", where);
				if (zaznam != null)
          {
          System.out.println("Duplicitni uzivatel pozor " + zaznam[1] + " " + zaznam[2]);
          // Each icon is shown only when its column equals the entered value, ignoring case and
          // surrounding spaces. A row matched by IČ therefore does not light the name icon.
          nazevAlertLabel.setVisible(zaznam[1] != null && zaznam[1].toString().trim().equalsIgnoreCase(nazev));
          icAlertLabel.setVisible(zaznam[2] != null && zaznam[2].toString().trim().equalsIgnoreCase(ico));
          }
        else
        {
          nazevAlertLabel.setVisible(false);
          icAlertLabel.setVisible(false);
        }
			}
		});
		
		/**
		 * Every edit pushes the lookup back a full 100 ms, so typing quickly produces just one
		 * query.
		 */
		public void formFieldChanged(EFormFieldEvent e) {
			if (tmr.isRunning()) {
				tmr.restart();
			}
			else tmr.start();
		}
	}
}
