/*
 * Builds a filter strip of four search forms placed absolutely in a two-by-two grid of 240x33
 * cells: a text form over the version name column, a date form over the document creation column,
 * a combo over the shredding mark and a combo over the author. The constructor runs initialize,
 * which creates each form through its lazy getter, adds it as a visible child and then registers
 * it with addSearchForm so the inherited container uses it as a filter. Callers can preset the
 * mark combo and make it read-only.
 */
package cz.solrero.ds.dok.skartace;

import cz.solrero.explorer.adresar.AdresarSimpleSelect;
import cz.solrero.explorer.picker.SimpleSelect;
import cz.solrero.explorer.search.SearchEvent;
import cz.solrero.explorer.search.SearchFormContainer;
import cz.solrero.explorer.search.SimpleComboSearchForm;
import cz.solrero.explorer.search.SimpleDateSearchForm;
import cz.solrero.explorer.search.SimpleTextSearchForm;

import java.awt.Dimension;
import java.awt.Rectangle;

public class SkartaceFiltrPanel extends SearchFormContainer {

	private SimpleComboSearchForm autorSF = null;
	private SimpleDateSearchForm simpleDateSearchForm = null;
	private SimpleTextSearchForm simpleTextSearchForm = null;
	private SimpleComboSearchForm skartacniZnakSF = null;

	/**
	 * Factory that returns a new address-book select on every call; its result becomes the model
	 * of the author combo.
	 */
	public static SimpleSelect autorSimpleSelect(){
		return new AdresarSimpleSelect();
	}
	/**
	 * This is the default constructor
	 */
	public SkartaceFiltrPanel() {
		super();
		initialize();
	}
	public void searchEngage(SearchEvent e){
		super.searchEngage(e);
	}

	/**
	 * This method initializes autorSF	
	 * 	
	 * @return cz.solrero.explorer.search.SimpleComboSearchForm	
	 */
	private SimpleComboSearchForm getAutorSF() {
		// Each getter builds its form once, so initialize gets the same instance for both the add
		// call and the addSearchForm call.
		if (autorSF == null) {
			
			autorSF = new SimpleComboSearchForm();
			autorSF.getTextLabel().setText("Autor");
			autorSF.setModel(autorSimpleSelect());
			autorSF.setBounds(new Rectangle(240, 33, 240, 33));
			autorSF.setSearchColumn("D002_A001_ID");
		}
		return autorSF;
	}

	/**
	 * This method initializes simpleDateSearchForm	
	 * 	
	 * @return cz.solrero.explorer.search.SimpleDateSearchForm	
	 */
	private SimpleDateSearchForm getSimpleDateSearchForm() {
		if (simpleDateSearchForm == null) {
			simpleDateSearchForm = new SimpleDateSearchForm();
			simpleDateSearchForm.setSearchColumn("D001DOC.D001_CREATED");
			simpleDateSearchForm.setBounds(new Rectangle(240, 0, 240, 33));
		}
		return simpleDateSearchForm;
	}

	/**
	 * This method initializes simpleTextSearchForm	
	 * 	
	 * @return cz.solrero.explorer.search.SimpleTextSearchForm	
	 */
	private SimpleTextSearchForm getSimpleTextSearchForm() {
		if (simpleTextSearchForm == null) {
			simpleTextSearchForm = new SimpleTextSearchForm();
			simpleTextSearchForm.setSearchColumn("D002DOCVER.D002_NAZEV");
			simpleTextSearchForm.setBounds(new Rectangle(0, 0, 240, 33));
		}
		return simpleTextSearchForm;
	}

	/**
	 * This method initializes skartacniZnakSF	
	 * 	
	 * @return cz.solrero.explorer.search.SimpleComboSearchForm	
	 */
	private SimpleComboSearchForm getSkartacniZnakSF() {
		if (skartacniZnakSF == null) {
			skartacniZnakSF = new SimpleComboSearchForm();
			// Passing true makes the list open with an empty (null) choice, so the mark filter can
			// be left unset.
			skartacniZnakSF.setModel(SkartaceUtils.simpleSelectTypSkartacniZnak(true));
			skartacniZnakSF.setBounds(new Rectangle(0, 33, 240, 33));
			skartacniZnakSF.getTextLabel().setText("Skartační znak");
			skartacniZnakSF.setSearchColumn("D002DOCVER.D002_D004_SKARTZN");
		}
		return skartacniZnakSF;
	}
	
	/**
	 * Nastavi hodnotu skartacniho znaku v Comboboxu ve ViewModu
	 * @param znak
	 */
	public void setSkartacniZnakOnFilterPanel(Object znak){
		// Goes through the lazy getter, so it works even if the combo has not been touched yet;
		// the select offers the mark codes as its values.
		getSkartacniZnakSF().setSelectedItem(znak);
	}
		 
	/**
	 * Odebere moznost editace
	 */
	public void disableSkartacniZnak(){
		getSkartacniZnakSF().setEditable(false);	
	}
	
	/**
	 * This method initializes this
	 */
	private void initialize() {
		// 482 x 66 holds two 240-wide columns plus 2 pixels and two 33-high rows; with the null
		// layout below, every form is placed only by its own setBounds.
		this.setPreferredSize(new Dimension(482, 66));
		this.setLayout(null);
		this.add(getSimpleTextSearchForm(), null);
		this.add(getSimpleDateSearchForm(), null);
		this.add(getSkartacniZnakSF(), null);
		this.add(getAutorSF(), null);
		this.setOpaque(false);
		// Adding the forms as children only displays them; addSearchForm is what makes the
		// inherited container read them as filters.
		addSearchForm(getSimpleTextSearchForm());
		addSearchForm(getSimpleDateSearchForm());
		addSearchForm(getSkartacniZnakSF());
		addSearchForm(getAutorSF());
	}

}
