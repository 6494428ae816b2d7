package cz.solrero.ds.pageviewer.ui;

import cz.solrero.actions.ExecEnv;
import cz.solrero.ds.dok.scanner.ScannerDocumentDok;
import cz.solrero.ds.pageviewer.IScannerDocument;
import cz.solrero.ds.pageviewer.IScannerDocumentPage;
import cz.solrero.ds.pageviewer.SeparatorScannerPage;
import cz.solrero.ds.pageviewer.listener.PageChooserItemChangedListener;
import cz.solrero.ds.pageviewer.listener.ZoomChooserItemChangedListener;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ExplorerManager;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.VisualSelectionEvent;
import cz.solrero.explorer.ui.ElementPanel;

import java.util.ArrayList;

/**
 * Form pairing a thumbnail panel (west) with a detail view plus zoom and page choosers (center);
 * all panels share one ExplorerManager created in initialize.
 */
public class ImagePageForm extends FormExplorerVisual implements ZoomChooserItemChangedListener, PageChooserItemChangedListener {
	
	private javax.swing.JPanel buttonPanell = null;
	private ElementPanel thumbNailPanel = null;
	private PageDetailViewForm pageViewForm = null;
	private ElementPanel pageViewPanel = null;
	private IScannerDocument pageDescriptorContainer = null;
	private ZoomChooser zoomChooser = null;
	private PageChooser pageChooser = null;
	private ExecEnv thumbNailExecEnv = null;
	private boolean inSetup = false;
	private javax.swing.JPanel mainCenterPanel = null;
	
	public ImagePageForm() {
		super();
		initialize();

	}

	/**
	 * This method initializes the form.
	 * It should be called within the constructor.
	 */
	private void initialize() {
		this.setLayout(new java.awt.BorderLayout());
		this.setSize(new java.awt.Dimension(556,338));
		// getThumbNailPanel and getMainCenterPanel build their children lazily, so this order also
		// creates the page view panel, button panel and both choosers.
		this.add(getThumbNailPanel(), java.awt.BorderLayout.WEST);
		this.add(getMainCenterPanel(), java.awt.BorderLayout.CENTER);
		// mas managera
		ExplorerManager man = new ExplorerManager();
		// The form and both panels must share this same manager instance so selection events reach
		// this form through otherVisualSelectionChanged.
		this.setManager(man);
		// nastavuji komponenty stejneho managera
		this.getThumbNailPanel().setManager(man);
		this.getPageViewPanel().setManager(man);
		// formular posloucha zmeny vyberu v panelu nahledu
		this.getThumbNailPanel().addVisualListener(this);
		
		
	}
	/**
	 * nastavuji data 
	 */
	public void setup(Element element) {
		// nemam co delat
		if (!(element instanceof IScannerDocument)) return;
		// Loads a scanner document: fills the thumbnails, selects the first page and feeds the
		// page chooser with pages not marked deleted; ignored for any other element and while a
		// setup is already running.
		System.out.println( "ImagePageForm setup: " + element.getClass());
		// pokud jsem ve stavu setup tak vyskakuji
		if (this.isInSetup()) return;
		// nastavam priznak ze inicializuji
		this.setInSetup(true);
		// pokud jsem nevstoupil tak priradim element, protoze zde bude ulozeni stavu
		this.setPageDescriptorContainer((IScannerDocument)element);
		// nastavuji elementy do panelu
		this.getThumbNailPanel().setElement(this.getPageDescriptorContainer());
		// nastavim default selection prvni prvek
		// pokud nejsou zadny strany tak nic nedelam
		if (this.getPageDescriptorContainer().getPages() != null &&
		  this.getPageDescriptorContainer().getPages().size() > 0) {
		  	// Pages list is only read when it is non-null and non-empty, so an empty document
		  	// leaves the selection and chooser untouched.
		  	Element firstElement = (Element)this.getPageDescriptorContainer().getPages().get(0);
		  	this.getThumbNailPanel().setSelectedElement(firstElement , null);
		  	// The chooser is refilled here because it may have been created before any document
		  	// was set, when setPageChooserPages had nothing to read.
		  	this.setPageChooserPages();
		}
		// nacteni vsech obrazku dokumentu
		if (element instanceof  ScannerDocumentDok) {
			ScannerDocumentDok doc = (ScannerDocumentDok)element;
			// Return value is not used; the call is made only for its side effect on the document.
			doc.getAllImages();
		}
		
		// ukoncuji priznak nastaveni
		this.setInSetup(false);
	}
	/**
	 * volam kdyz se zmeni element v detailnim zobrazeni
	 */
	public void elementInDetailViewChaged() {
		// jsem zde protoze doslo ke zmene elementu ktery se zobrazuje
		// v detailnim zobrazeni
		// zoom lze povolit az kdyz je k dispozici obrazek
		// proto si zjistim jeste jednou zda mam k dispozici image
		IScannerDocumentPage page = (IScannerDocumentPage)getPageChooser().getSelectedElement();
		// Zoom stays disabled until the selected page actually has an image, so scaling never runs
		// against an empty detail view.
		this.getZoomChooser().setEnabled((page != null) && (page.getImage() != null));
	}

	
	
	/***
	 * API PRO KOMUNIKACI MEZI COMPONENTAMI
	 */
	
	/**
	 * reaguje na zmenu vyberu v jinem panelu
	 */
	public void otherVisualSelectionChanged(VisualSelectionEvent event) {
		// Mirrors a thumbnail selection into the detail view, zoom chooser and page chooser;
		// separators and null selections leave the detail view as it is.
		super.otherVisualSelectionChanged(event);
		// zajimaji me pouze stranky(elementy) vybrane v panelu nahledu
		if (this.getThumbNailPanel().getSelectedElements().length > 0) {
			// beru prvni vybranou stranku
			Element element = event.getSourceVisual().getSelectedElements()[0];
			// oddelovac ani prazdny vyber nezobrazuji
			if (element instanceof SeparatorScannerPage) return;
			// Checked after the separator test; instanceof is false for null, so a null element
			// reaches this line.
			if (element == null) return;
			this.getPageViewPanel().setElement(element);
			// The cast assumes every non-separator element shown in the thumbnails implements
			// IScannerDocumentPage.
			this.getZoomChooser().setEnabled((element != null) && (((IScannerDocumentPage)element).getImage() != null));
			// The page chooser only receives non-deleted pages, so a page missing from its items
			// gets index -1 from setSelectedElement.
			this.getPageChooser().setSelectedElement(this.getThumbNailPanel().getSelectedElements()[0]);
		}

	}	

	

	/**
	 * This method initializes thumbNailPanel	
	 * 	
	 * @return ElementPanel	
	 */
	public ElementPanel getThumbNailPanel() {
		if (thumbNailPanel == null) {
			thumbNailPanel = new ElementPanel();
			thumbNailPanel.setPreferredSize(new java.awt.Dimension(150,100));
			// nastavuji fixni mode viewer
			thumbNailPanel.setViewModeFixed(new ThumbNailViewMode());
			thumbNailPanel.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED));
			// The thumbnail panel and page view panel share one ExecEnv, and each setControl call
			// replaces the previous control; whichever panel is created last ends up as the
			// control.
			this.getThumbNailExecEnv().setControl(thumbNailPanel);
			thumbNailPanel.setEnv(this.getThumbNailExecEnv());
		}
		return thumbNailPanel;
	}

	public ExecEnv getThumbNailExecEnv() {
		if (thumbNailExecEnv == null) {
			thumbNailExecEnv = new ExecEnv("thumbNailExecEnv", "properties", null);
		}
		return thumbNailExecEnv;
	}

	/**
	 * This method initializes pageViewForm	
	 * 	
	 * @return PageDetailViewForm	
	 */
	public PageDetailViewForm getPageViewForm() {
		if (pageViewForm == null) {
			// mainCenterPanel may still be null here, because getPageViewPanel calls this while
			// getMainCenterPanel is still building that panel.
			pageViewForm = new PageDetailViewForm(this, this.mainCenterPanel);
		}
		return pageViewForm;
	}

	public IScannerDocument getPageDescriptorContainer() {
		return pageDescriptorContainer;
	}

	/**
	 * Sets thumbNailPanel
	 *
	 * @param thumbNailPanel  new value for property
	 */
	public void setThumbNailPanel(ElementPanel thumbNailPanel)
	{
		this.thumbNailPanel = thumbNailPanel;
	}

	public void setPageDescriptorContainer(IScannerDocument data) {
		pageDescriptorContainer = data;
	}

	public void setPageViewForm(PageDetailViewForm _pageViewForm) {
		this.pageViewForm = _pageViewForm;
	}


	/**
	 * This method initializes buttonPanell	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	public javax.swing.JPanel getButtonPanell() {
		if (buttonPanell == null) {
			java.awt.FlowLayout fl1 = new java.awt.FlowLayout(java.awt.FlowLayout.LEFT);
			fl1.setHgap(5);
			fl1.setVgap(0);
			buttonPanell = new javax.swing.JPanel(fl1);
			buttonPanell.add(this.getZoomChooser());
			buttonPanell.add(this.getPageChooser());
			
		}
		return buttonPanell;
	}
	/**
	 * This method initializes zoomChooser	
	 * 	
	 * @return ZoomChooser	
	 */
	public ZoomChooser getZoomChooser() {
		if (zoomChooser == null) {
			zoomChooser = new ZoomChooser();
			zoomChooser.addZoomChooserItemChangedListener(this);
			zoomChooser.setResizePanel(this.getPageViewPanel());
			zoomChooser.setPageViewerPanel(this);
		}
		return zoomChooser;
	}

	/**
	 * This method initializes pageChooser	
	 * 	
	 * @return PageChooser	
	 */
	public PageChooser getPageChooser() {
		if (pageChooser == null) {
			pageChooser = new PageChooser();
			setPageChooserPages();
			
			// dopinam listener
			pageChooser.addPageChooserItemChangedListener(this);
		}
		return pageChooser;
	}
	
	
	
	/**
	 * nastavi do pageChooseru pouze nesmazane stranky
	 */
	private void setPageChooserPages() {
		// nastavuji pagesy
		if (this.getPageDescriptorContainer() != null) {
			ArrayList<IScannerDocumentPage> pomArray = this.getPageDescriptorContainer().getPages();
			ArrayList<IScannerDocumentPage> noDeleleteArray = new ArrayList<IScannerDocumentPage>();
			for (IScannerDocumentPage object : pomArray) {
				if (! object.isDeleted()) {
					noDeleleteArray.add(object);
				}
			}
			// Only pages not marked deleted are offered, so chooser positions can differ from
			// positions in getPages().
			this.getPageChooser().setItems(noDeleleteArray.toArray());
		}

		
	}

	/**
	 * @param chooser
	 */
	public void setZoomChooser(ZoomChooser chooser) {
		zoomChooser = chooser;
	}


	/**************************************************
	 *   Metody rozhrani ZoomChooserItemChangedListener *
	 **************************************************/
	/**
	 * 
	 * Metoda se zavola kdyz se komponenta zvetsuje nebo zmensuje
	 *
	 * @param scale zoom v procentech
	 * @see cz.solrero.ds.pageviewer.listener.ZoomChooserItemChangedListener#itemChanged(int)
	 */
	public void itemChanged(int scale) {
		System.out.println("itemChanged");
		// nastavuji skalovani pro panelViewer
		this.getPageViewForm().reScale(scale / 100f);
	}
	/**************************************************
	 *   Metody rozhrani PageChooserItemChangedListener *
	 **************************************************/
	public void itemSelectedChanged(Object element) {
		// musim nastavit zaznam ktery je vybrany v pagechooseru
		this.getThumbNailPanel().setSelectedElement((Element)element, null);
	}


	/* (non-Javadoc)
	 * @see cz.solrero.explorer.FormExplorerVisual#elementChildrenChanged(cz.solrero.explorer.ElementEvent)
	 */
	public void elementChildrenChanged(ElementEvent e) {
		// The page chooser is rebuilt from scratch: removed, cleared, then recreated by the lazy
		// getter, which reloads its items and reattaches this form as listener.
		super.elementChildrenChanged(e);
		// PageChooser aktualizuje stav strankovace podle detailu dokumentu
		// proto potrebuju prekreslit pageChooser
		this.getButtonPanell().remove(this.getPageChooser());
		this.setPageChooser(null);
		this.getButtonPanell().add(this.getPageChooser());
		// refresh runs before the first page is selected so the new chooser is already in the
		// layout when its selection is set.
		this.refresh();
		// nastavim default selection prvni prvek
		// pokud nejsou zadny strany tak nic nedelam
		if (this.getPageDescriptorContainer().getPages() != null &&
		  this.getPageDescriptorContainer().getPages().size() > 0) {
		  	Element firstElement = (Element)this.getPageDescriptorContainer().getPages().get(0);
		  	this.getThumbNailPanel().setSelectedElement(firstElement , null);
		  	// Unlike setup, the new chooser is told the selection explicitly because no selection
		  	// event from the thumbnails is relied on to reach it.
		  	this.getPageChooser().setSelectedElement(firstElement);
		}


	}

	public void setPageChooser(PageChooser chooser) {
		this.pageChooser =  chooser;
	}

	public boolean isInSetup() {
		return this.inSetup;
	}
	

	public void setInSetup(boolean b) {
		this.inSetup = b;
	}

	public javax.swing.JPanel getMainCenterPanel() {
		if (this.mainCenterPanel == null) {
			this.mainCenterPanel =  new javax.swing.JPanel(new java.awt.BorderLayout());
			this.mainCenterPanel.add(this.getPageViewPanel(), java.awt.BorderLayout.CENTER);
			this.mainCenterPanel.add(getButtonPanell(), java.awt.BorderLayout.NORTH);
		}
		return this.mainCenterPanel;
	}

	public void setMainCenterPanel(javax.swing.JPanel panel) {
		this.mainCenterPanel = panel;
	}

	/**
	 * This method initializes pageViewPanel	
	 * 	
	 * @return ElementPanel	
	 */
	public ElementPanel getPageViewPanel() {
		if (pageViewPanel == null) {
			pageViewPanel = new ElementPanel();
			pageViewPanel.setPreferredSize(new java.awt.Dimension(150,100));
			//fixni mode viewer
			pageViewPanel.setViewModeFixed(getPageViewForm());
			pageViewPanel.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED));
			this.getThumbNailExecEnv().setControl(pageViewPanel);
			pageViewPanel.setEnv(this.getThumbNailExecEnv());
		}
		return pageViewPanel;
	}

	public void setPageViewPanel(ElementPanel panel) {
		pageViewPanel = panel;
	}
}
