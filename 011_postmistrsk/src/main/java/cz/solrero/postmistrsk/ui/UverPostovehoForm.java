/*
 * Lists payout settlement slips for one stredisko and one month, and edits and prints them. The
 * fields currentStredisko, currentMesic and currentRok are the shared state. The prev/next buttons
 * and the combo change that state, then call refreshData, which reloads the slips through the DAO
 * into vykazyPanel. Add, edit and delete write through the same DAO and then refresh. The print
 * methods turn slips into a Vykaz report.
 */
package cz.solrero.postmistrsk.ui;

import cz.solrero.explorer.DefaultElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.ui.ElementPanel;
import cz.solrero.explorer.ui.viewmode.ViewMode;
import cz.solrero.postmistr.ColorScheme;
import cz.solrero.postmistr.PostmistrFrame;
import cz.solrero.postmistr.explorervisual.StrediskoElementListCellRenderer;
import cz.solrero.postmistr.model.StrediskoElement;
import cz.solrero.postmistr.persist.PersistService;
import cz.solrero.postmistr.tisk.VykazyElement;
import cz.solrero.postmistr.ui.PostmistrDialogFactory;
import cz.solrero.postmistrsk.persist.PersistServiceSK;
import cz.solrero.postmistrsk.persist.VyplatnyZuctovaciListok;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class UverPostovehoForm extends FormExplorerVisual 
implements ActionListener, ItemListener {
	JComboBox strediskoCombo = new JComboBox();
	JButton prevButton = new JButton("<<");
	/**
	 * Placeholder caption, replaced by getPeriodText during initUI.
	 */
	JLabel periodLabel = new JLabel("Január 2010");
	JButton nextButton = new JButton(">>");
	
	JButton vykazVyplatnehoButton = new JButton();
	JButton sumarnyZuctovaciVykaz = new JButton();
	JButton zavritButton = new JButton();
	
	ElementPanel vykazyPanel = null;
	
	StrediskoElement currentStredisko = null;	
	/**
	 * Zero-based like Calendar.MONTH and used as an index into MESICE, so it must stay within
	 * 0..11.
	 */
	int currentMesic;
	int currentRok;
	
	public static String MESICE[] = { "Január", "Február", "Marec", "Apríl","Máj","Jún","Júl","August","September","Október","November","December"};
	
	public UverPostovehoForm() {
		Calendar cal = Calendar.getInstance();
		this.currentMesic = cal.get(Calendar.MONTH);
		this.currentRok = cal.get(Calendar.YEAR);
		
		initUI();
	}
	
	protected void initUI() {
		// Null layout, so every child is placed by the setBounds calls below.
		setLayout(null);
		setBackground(ColorScheme.LEFT_PANEL_SUBPANEL_BODY_BG);
		setGradient(null);
		
		JLabel strediskoLabel = new JLabel("Stredisko");
		strediskoLabel.setBounds(5,5,50,16);
		strediskoCombo.setBounds(5,20,300,80);

		add(strediskoLabel);
		add(strediskoCombo);
		
		prevButton.setBounds(320,20,50,40);
		periodLabel.setBounds(370,20,100,40);
		nextButton.setBounds(470,20,50,40);
		
		prevButton.addActionListener(this);
		nextButton.addActionListener(this);
	
				
		periodLabel.setHorizontalAlignment(SwingConstants.CENTER);
		periodLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		periodLabel.setVerticalAlignment(SwingConstants.CENTER);		
		periodLabel.setText(getPeriodText());
			
		add(this.prevButton);
		add(this.periodLabel);
		add(this.nextButton);
				
		// Two renderers that are never asked to render a value serve as column headers, showing
		// the default captions in header colours. With 260x20 cells they sit at y=130, at x=5 and
		// x=265, directly above the two columns of the list that starts at y=150.
		VyplatnyZuctovaciListokCellRenderer header = new VyplatnyZuctovaciListokCellRenderer();
		Dimension size = header.getPreferredSize();
		header.setBounds(5,150-size.height, size.width, size.height);
		add(header);
		
		header = new VyplatnyZuctovaciListokCellRenderer();
		header.setBounds(5+size.width,150-size.height, size.width, size.height);
		add(header);

		ElementPanel ep = getVykazyPanel();
		// A width of 2*260+2 = 522 fits two 260-pixel cell columns plus the line border.
		ep.setBounds(5,150,2*size.width+2,390);
		add(ep);
		
		PersistServiceSK psSK = (PersistServiceSK)PostmistrFrame.getApliactionContext().getBean("persistenceServiceSK");
		PersistService ps = (PersistService)PostmistrFrame.getApliactionContext().getBean("persistenceService");

		DefaultElement strediska = ps.getStrediska();
		List strediskaList = strediska.getElements();
		if(strediskaList != null && !strediskaList.isEmpty()) {
			DefaultComboBoxModel comboModel = new DefaultComboBoxModel(strediskaList.toArray());
			strediskoCombo.setModel(comboModel);
			// Selects the last stredisko flagged isVlastnik, or index 0 if none is flagged. For
			// example, flags at 1 and 3 select 3.
			int index = 0;
			for(int i=0;i<strediskaList.size();i++) {
				if(strediskaList.get(i) instanceof StrediskoElement) {
					if(((StrediskoElement)strediskaList.get(i)).isVlastnik()) index = i;
				}
			}
			strediskoCombo.setSelectedIndex(index);
			this.currentStredisko = (StrediskoElement)strediskoCombo.getSelectedItem();
		}
		
		strediskoCombo.setRenderer(new StrediskoElementListCellRenderer());
		// The listener is added after setSelectedIndex, so the initial selection does not trigger
		// a refresh before the explicit one below.
		strediskoCombo.addItemListener(this);
		
		// Also runs when strediskaList is null or empty, in which case currentStredisko stays null
		// for the DAO call.
		refreshData();
		
	}
	
	
	private ElementPanel getVykazyPanel() {
		if(this.vykazyPanel == null) {
			ElementPanel ep = new ElementPanel();
			ep.setViewMode(new VykazPostovnehoViewMode());
			ep.setOpaque(true);
			ep.setBorder(BorderFactory.createLineBorder(ColorScheme.LEFT_PANEL_SUBPANEL_HEADER_BG));
			this.vykazyPanel = ep;
		}
		return vykazyPanel;
	}
	
	
	private String getPeriodText() {
		return MESICE[this.currentMesic] + " " + this.currentRok;
	}
	
	public void refreshData() {
		periodLabel.setText(this.getPeriodText());
		
		
		PersistServiceSK psSK = (PersistServiceSK)PostmistrFrame.getApliactionContext().getBean("persistenceServiceSK");		
		// The DAO returns the slips for the current stredisko, month and year. The view mode is
		// fixed to VykazPostovnehoViewMode before the element goes to the panel.
		DefaultElement zuctovaciListky = psSK.getUverPostovnehoDAO().getVyplatneZuctovaciVykazy(currentStredisko, currentMesic, currentRok);
		zuctovaciListky.setSupportedViewModes(new ViewMode[] { new VykazPostovnehoViewMode() });
		getVykazyPanel().setElement(zuctovaciListky);
	}

	
	public void setup(Element element) {
		refreshData();		
	}


	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == this.prevButton) {
			// Moving back from Január (0) wraps to December (11) of the previous year.
			if(this.currentMesic > 0) this.currentMesic--;
			else {
				this.currentMesic = MESICE.length-1;
				this.currentRok--;
			}
			refreshData();
		}
		if(e.getSource() == this.nextButton) {
			// Moving forward from December (11) wraps to Január (0) of the next year.
			if(this.currentMesic < MESICE.length-1) this.currentMesic++;
			else {
				this.currentMesic = 0;
				this.currentRok++;
			}
			refreshData();
		}
	}

	public void itemStateChanged(ItemEvent e) {
		// Runs on every item event, and a combo selection change fires both a deselect and a
		// select event, so the data reloads twice.
		currentStredisko = (StrediskoElement)strediskoCombo.getSelectedItem();
		this.refreshData();
	}
	
	public void addListok() {
		PersistServiceSK psSK = (PersistServiceSK)PostmistrFrame.getApliactionContext().getBean("persistenceServiceSK");
		// Creates a slip for the current stredisko with the fixed value 10 and the current time,
		// then reloads the list to show it.
		psSK.getUverPostovnehoDAO().createNewListok(this.currentStredisko, 10, new Date());
		refreshData();
	}

	/**
	 * Changes the number, date and price of the slip selected in the list. No selection does
	 * nothing.
	 */
	public void editListok() {
		Element el = getVykazyPanel().getSelectedElement();
		
		if(el instanceof VyplatnyZuctovaciListok) {
			VyplatnyZuctovaciListok listok = (VyplatnyZuctovaciListok)el;
			// The same dd.MM.yyyy pattern both displays and parses the date, so an edited value
			// must keep that form.
			SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
			JTextField cislo = new JTextField(listok.getPoradoveCislo());
			JTextField datum = new JTextField(format.format(listok.getDatum()));
			JTextField cena = new JTextField(listok.getCena().toString());
			JPanel panel = new JPanel(new GridLayout(0,2,6,4));
			panel.add(new JLabel("Poradové číslo"));
			panel.add(cislo);
			panel.add(new JLabel("Dátum"));
			panel.add(datum);
			panel.add(new JLabel("Cena"));
			panel.add(cena);
			// Cancelling or closing the prompt returns without changes and without a refresh.
			if(JOptionPane.showConfirmDialog(this, panel, "Upraviť lístok", JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) return;
			// The setters run in order, so an unparsable price leaves the new number and date
			// already set on the object. Update is then skipped and the error is shown before the
			// list reloads.
			try {
				listok.setPoradoveCislo(cislo.getText());
				listok.setDatum(format.parse(datum.getText()));
				listok.setCena(new BigDecimal(cena.getText()));
				PersistServiceSK psSK = (PersistServiceSK)PostmistrFrame.getApliactionContext().getBean("persistenceServiceSK");
				psSK.getUverPostovnehoDAO().update(listok);
			}
			catch(Exception e) {
				PostmistrDialogFactory.error(e);
			}
			refreshData();
		}
	}
	
	/**
	 * Prints the slip selected in the list. No selection prints nothing.
	 */
	public void tiskVyplatnyZuctovaciListok() {
		Element el = getVykazyPanel().getSelectedElement();
		
		if(el instanceof VyplatnyZuctovaciListok) {
			// The slip's own date is passed as the report period.
			tiskListkov("Výplatný zúčtovací lístok", Collections.singletonList(el), ((VyplatnyZuctovaciListok)el).getDatum());
		}
	}

	/**
	 * Prints all slips of the shown period and stredisko with their total.
	 */
	public void tiskSumarnyZuctovaciListok() {
		Calendar cal = Calendar.getInstance();
		// Sets the first day of the shown month; the time-of-day fields keep the current time.
		cal.set(currentRok, currentMesic, 1);
		// Prints every slip the last refreshData loaded, that is, the shown stredisko and month.
		tiskListkov("Sumárny zúčtovací lístok", ((DefaultElement)getVykazyPanel().getElement()).getElements(), cal.getTime());
	}
	
	/**
	 * The slips are printed as a report of Vykazy (VykazyElement.Vykaz) on the default printer.
	 */
	private void tiskListkov(String nadpis, final List listky, Date mesic) {
		// Report whose radky ignores od/doo and builds one row map per slip. The keys are
		// PORADOVE_CISLO, DATUM (formatted dd.MM.yyyy), STREDISKO (name) and CENA.
		VykazyElement.Vykaz vykaz = new VykazyElement.Vykaz(nadpis, "/resource/tisk/zuctovaci_listok_SK.class", null, VykazyElement.SEZNAM) {
			protected List<Map<String, ?>> radky(Date od, Date doo) {
				List<Map<String, ?>> radky = new ArrayList<Map<String, ?>>();
				for(Object o : listky) {
					// Every item in listky must be a VyplatnyZuctovaciListok, or this cast throws
					// while the report is being built.
					VyplatnyZuctovaciListok listok = (VyplatnyZuctovaciListok)o;
					Map<String, Object> m = new HashMap<String, Object>();
					m.put("PORADOVE_CISLO", listok.getPoradoveCislo());
					m.put("DATUM", new SimpleDateFormat("dd.MM.yyyy").format(listok.getDatum()));
					m.put("STREDISKO", listok.getStredisko().getName());
					m.put("CENA", listok.getCena());
					radky.add(m);
				}
				return radky;
			}
		};
		try {
			// Printing failures are shown in the error dialog rather than passed to the caller.
			vykaz.vytiskni(mesic);
		}
		catch(Exception e) {
			PostmistrDialogFactory.error(e);
		}
	}
	
	public void deleteListok() {
		// Deletes the selected slip at once, without confirmation; with no selection nothing
		// happens.
		Element el = getVykazyPanel().getSelectedElement();
		
		if(el instanceof VyplatnyZuctovaciListok) {
			PersistServiceSK psSK = (PersistServiceSK)PostmistrFrame.getApliactionContext().getBean("persistenceServiceSK");
			psSK.getUverPostovnehoDAO().delete((VyplatnyZuctovaciListok)el);
			refreshData();
		}
	}
	
}
