/*
 * Shows product sales for one client in an ElementPanel fixed to table view. setup builds a fresh
 * ProdejeProduktuElement with the "prodejModulProduktKlient" model, ties it to the client when
 * given an address-book contact, shows it and keeps it for getProdejeProduktuElement. The panel's
 * ExecEnv is built in jbInit with this form as its control and rebuilt in setEnv.
 */
package cz.solrero.crm.prodej;

import cz.solrero.actions.ExecEnv;
import cz.solrero.ds.DSIcon;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.ui.ElementPanel;
import cz.solrero.explorer.ui.viewmode.TableViewMode;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class CRMProdejKlientForm extends FormExplorerVisual {


	public CRMProdejKlientForm() {
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * A new element is built on each call; for any element other than AdresarKontaktElement no
	 * client id is set on it.
	 */
	public void setup(Element element) {
		ProdejeProduktuElement ppe = new ProdejeProduktuElement();
		ProdejModelProdukt model = new ProdejModelProdukt();
		model.setModelName("prodejModulProduktKlient");
		ppe.setChildrenPropertyModel(model);
		if (element instanceof AdresarKontaktElement) {
			AdresarKontaktElement ake = (AdresarKontaktElement)element;
			ppe.setKlientId(ake.getId());
		}
		
		elementPanel1.setElement(ppe);
		
		setProdejeProduktuElement(ppe);
	
		
	}

	private void jbInit() throws Exception {
		this.setName("Prodej");
		this.setIcon(DSIcon.PRODUCT);
		this.setLayout(borderLayout1);
		jPanel1.setBorder(border1);
		jPanel1.setOpaque(false);
		jPanel1.setLayout(borderLayout2);
		this.add(jPanel1, BorderLayout.CENTER);
		jPanel1.add(elementPanel1, BorderLayout.CENTER);
		elementPanel1.setEnv(new ExecEnv("CRMProdejKlientForm", "root", "popupmenu", this));
		elementPanel1.setViewModeFixed(new TableViewMode());


	}
	
	/**
	 * The panel's env is replaced, with its control taken from the given env, or null when env is
	 * null, instead of this form.
	 */
	public void setEnv(ExecEnv env) {
		super.setEnv(env);
		elementPanel1.setEnv(new ExecEnv("CRMProdejKlientForm", "root", "popupmenu", env != null ? env.getControl() : null));
	}

	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	Border border1 = BorderFactory.createEmptyBorder(8, 8, 8, 8);
	ElementPanel elementPanel1 = new ElementPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	
	private ProdejeProduktuElement prodejeProduktuElement;

	public void setProdejeProduktuElement(
			ProdejeProduktuElement prodejeProduktuElement) {
		this.prodejeProduktuElement = prodejeProduktuElement;
	}
	
	public ProdejeProduktuElement getProdejeProduktuElement() {
		return prodejeProduktuElement;
	}

}
