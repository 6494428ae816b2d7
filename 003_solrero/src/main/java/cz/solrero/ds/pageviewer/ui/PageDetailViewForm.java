/*
 * Detail panel for one scanned document page. The top row shows either the page's image, scaled by
 * the scale field, or an EmptyPageForm when the page has no image. The bottom row holds an
 * editable name field and buttons to add, scan, replace or remove the content. setup, also reached
 * from elementChanged, copies the page name into the field, toggles the buttons and swaps the
 * content pane, with inEventDispatch raised so the field's listener does not write that text back
 * to the page. Name edits typed by the user reach setPageName on each change, and mouse drags
 * scroll the panel.
 */
package cz.solrero.ds.pageviewer.ui;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.sun.media.jai.widget.DisplayJAI;

import cz.solrero.actions.ExecEnv;
import cz.solrero.ds.DSIcon;
import cz.solrero.ds.pageviewer.IScannerDocumentPage;
import cz.solrero.ds.pageviewer.action.ScannerDocumentToolsActions;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.ui.ETextArea;
import cz.solrero.tools.ImageHandler;
import cz.solrero.ui.DropShadowBorder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.MouseInputAdapter;

public class PageDetailViewForm extends FormExplorerVisual{
	
	
	/**
	 * Page whose image is in displayJAI; set only by setImage and used by reScale to reload the
	 * file.
	 */
	private IScannerDocumentPage actualPageDescriptor = null;
	private JPanel buttonPanel = null;
	private JPanel contextPanel = null;
	/**
	 * Image as loaded from file, captured before ih.scale is applied.
	 */
	private BufferedImage currentJAI = null;
	private JScrollPane descriptionPane = null;
	private ETextArea descriptionField = null;
	private DisplayJAI displayJAI = new DisplayJAI();
	private EmptyPageForm emptyPageForm = null;

	private ExecEnv execEnv = null;

	private ImageHandler ih = new ImageHandler();
	private JPanel imagePanel = null;
	private JPanel mainPanel = new JPanel(new VerticalFlowLayout(1, 15, 15, true, false));
	/**
	 * Component currently inside imagePanel: displayJAI, an EmptyPageForm, or null before the
	 * first page. reScale compares it with displayJAI to tell whether an image is on screen.
	 */
	private JComponent pane;

	private DisplayJAI pomJAI = null;

	private JButton addImageButton = null;

	private JButton addScannButton = null;

	private JButton editButtton = null;
	
	/**
	 * Factor passed to ih.scale for each image loaded.
	 */
	private float scale = 1.0f;
	

	JPanel parentMainCenterPanel = null;
	
	private ImagePageForm imagePageForm = null;

	private JPopupMenu contentPageMenu = null;
	
	/**
	 * True only while setup runs; it blocks updateDescription's write-back and any nested setup
	 * call.
	 */
	private boolean inEventDispatch = false;

	/**
	 * execEnv is still null here, so setEnv receives null and getExecEnv builds one on demand. mia
	 * is already assigned because instance field initializers run before the constructor body.
	 */
	public PageDetailViewForm(ImagePageForm imagePageForm, JPanel parentMainCenterPanel) {
		super();
		initizalizeUI();
		setEnv(execEnv);
		setImagePageForm(imagePageForm);
		setParentMainCenterPanel(parentMainCenterPanel);
		addMouseMotionListener(mia);
		addMouseListener(mia);
	}
	
	
	public JPanel getButtonPanel() {
		if(buttonPanel==null){
			buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
			buttonPanel.setOpaque(false);
			buttonPanel.add(getAddImageButton());
			buttonPanel.add(getAddScannButton());
			buttonPanel.add(getEditButtton());
		}
		return buttonPanel;
	}

	public JPanel getContextPanel() {
		if(contextPanel==null){
			contextPanel = new JPanel(new BorderLayout(0, 0));
			contextPanel.setBackground(new Color(110, 110, 110));
			contextPanel.setPreferredSize(new Dimension(500, 120));
			contextPanel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
			contextPanel.add(getDescriptionPane(), BorderLayout.NORTH);
			contextPanel.add(getButtonPanel(), BorderLayout.CENTER);
		}	
		return contextPanel;
	}

	public BufferedImage getCurrentJAI() {
		return currentJAI;
	}

	/**
	 * Skipped while setup fills the field, so loading a page never rewrites its name.
	 */
	private void updateDescription(){
		if(!inEventDispatch && getElement() instanceof IScannerDocumentPage){
			((IScannerDocumentPage) getElement()).setPageName(getDescriptionField().getText());
		}
	}
	
	/**
	 * A page without an image offers only add-image and scan. Once it has one, only the edit
	 * button shows, and its menu covers replacing, scanning and removing.
	 */
	private void updateEnabled(){
		if(getElement() instanceof IScannerDocumentPage){ 
			IScannerDocumentPage page = (IScannerDocumentPage) getElement();
			if(page.getImage()==null){
				getEditButtton().setVisible(false);
				getAddImageButton().setVisible(true);
				getAddScannButton().setVisible(true);
			} else {
				getEditButtton().setVisible(true);
				getAddImageButton().setVisible(false);
				getAddScannButton().setVisible(false);
			}
		}

	}
	/**
	 * Every insert, removal or attribute change copies the whole text into the page name.
	 */
	public ETextArea getDescriptionField() {
		if(descriptionField==null){
			descriptionField = new ETextArea();
			descriptionField.getDocument().addDocumentListener(new DocumentListener(){

                @Override
                public void changedUpdate(DocumentEvent e) {
                   updateDescription();
                }

                @Override
                public void insertUpdate(DocumentEvent e) {
                   updateDescription();
                }

                @Override
                public void removeUpdate(DocumentEvent e) {
                   updateDescription();
                }
			});
		}
		return descriptionField;
	}
	
	public JScrollPane getDescriptionPane() {
		if(descriptionPane==null){
			descriptionPane = new JScrollPane(getDescriptionField());
			descriptionPane.setBorder(null);
			descriptionPane.setPreferredSize(new Dimension(47, 47));
		}
		return descriptionPane;
	}
	

	public ExecEnv getExecEnv() {
		if (execEnv == null) {
			execEnv = new ExecEnv("pageDetailViewPanel", null, null, this);
		}
		return execEnv;
	}
	
	public JPanel getImagePanel() {
		if(imagePanel==null){
			imagePanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
			DropShadowBorder dsb = new DropShadowBorder(2, 5);
			dsb.setShadowColor(new Color(80, 80, 80));
			imagePanel.setBorder(dsb);
			imagePanel.setOpaque(false);
		}
		return imagePanel;
	}
	
	
	public EmptyPageForm getNewEmptyPageForm() {
		emptyPageForm = new EmptyPageForm();
		return emptyPageForm;
	}
	
	public DisplayJAI getPomJAI() {
		return pomJAI;
	}
	
	public float getScale() {
		return scale;
	}
	
	private void initizalizeUI(){
		setLayout(new BorderLayout());
		JPanel innerMainPanel1 = new JPanel();
		innerMainPanel1.setOpaque(false);
		innerMainPanel1.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		innerMainPanel1.add(getImagePanel());
		
		JPanel innerMainPanel2 = new JPanel();
		innerMainPanel2.setOpaque(false);
		innerMainPanel2.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		innerMainPanel2.add(getContextPanel());
		mainPanel.setBackground(new Color(120, 120, 120));
		mainPanel.add(innerMainPanel1);
		mainPanel.add(innerMainPanel2);
		this.add(mainPanel, BorderLayout.CENTER);
	}


	
	/**
	 * For null or non-page elements nothing changes and the previous pane stays visible.
	 */
	private void setContentPage() {
		if (getElement() != null && getElement() instanceof IScannerDocumentPage) {
			IScannerDocumentPage selectedElement = (IScannerDocumentPage) getElement();
			if (selectedElement.getImage() == null) {
				setEmptyPage(selectedElement);
			} else {
				setImage(selectedElement);
			} 
		}
	}
	
	/**
	 * With no image on screen only the factor is stored, and the next setImage applies it.
	 * Otherwise the file is reloaded before scaling, so factors don't compound: 0.5 followed by
	 * 2.0 applies 2.0 to the freshly loaded image, not to the halved one. currentJAI is refreshed
	 * only if one was already held, and pane is already in imagePanel so it is not added again.
	 */
	public void reScale(float newScale) {
		System.err.println("Rescale");
		if (pane != displayJAI) {
			setScale(newScale);
			return;
		}
		ih.loadImage(actualPageDescriptor.getImage().getAbsolutePath());
			
		if(getCurrentJAI()!=null){
			setCurrentJAI(ih.getCurrentImage());
		}
			
		setScale(newScale);

		ih.scale(newScale);
			
		displayJAI.set(ih.getCurrentImage());
		pane = displayJAI;
		this.refresh();
	}
	public void setButtonPanel(JPanel buttonPanel) {
		this.buttonPanel = buttonPanel;
	}
	public void setContextPanel(JPanel contextPanel) {
		this.contextPanel = contextPanel;
	}
	public void setCurrentJAI(BufferedImage currentJAI) {
		this.currentJAI = currentJAI;
	}
	/**
	 * Each call builds a new EmptyPageForm through getNewEmptyPageForm, replacing the cached one,
	 * so nothing carries over between pages.
	 */
	private void setEmptyPage(IScannerDocumentPage pageDescriptor) {
		if (pane != null) {
			getImagePanel().remove(pane);
		}
		EmptyPageForm emptyPageForm = getNewEmptyPageForm();
		emptyPageForm.setElement(pageDescriptor);
		pane = emptyPageForm;
		getImagePanel().add(pane, BorderLayout.CENTER);
		this.refresh();
	}
	
	public void setExecEnv(ExecEnv execEnv) {
		this.execEnv = execEnv;
	}
	
	/**
	 * currentJAI is captured before ih.scale so it keeps the loaded image. The old pane is removed
	 * before displayJAI goes in; displayJAI is one instance reused for every page, and only its
	 * image is replaced.
	 */
	private void setImage(IScannerDocumentPage pageDescriptor) {
		actualPageDescriptor = pageDescriptor;
		
		ih.loadImage(pageDescriptor.getImage().getAbsolutePath());
		
		setCurrentJAI(ih.getCurrentImage());
		ih.scale(getScale());
		
		if (pane != null) {
			getImagePanel().remove(pane);
		}

		displayJAI.set(ih.getCurrentImage());
		pane = displayJAI;
		getImagePanel().add(pane, BorderLayout.CENTER);
		this.refresh();
		this.repaint();
	}
	
	
	public void setImagePanel(JPanel imagePanel) {
		this.imagePanel = imagePanel;
	}
	public void setPomJAI(DisplayJAI pomJAI) {
		this.pomJAI = pomJAI;
	}
	public void setScale(float scale) {
		this.scale = scale;
	}
	
	private void addImage() {
		ScannerDocumentToolsActions.replaceFileImage((IScannerDocumentPage) getElement(), this);
	}


	/**
	 * Null and non-page elements are ignored. The name is written first, while the flag is up,
	 * then button visibility, then the content pane.
	 */
	public void setup(Element element) {
		if(!inEventDispatch && element instanceof IScannerDocumentPage){
			inEventDispatch = true;
			IScannerDocumentPage scannerDocumentPage = (IScannerDocumentPage) element;
			getDescriptionField().setText(scannerDocumentPage.getPageName());
			updateEnabled();
			setContentPage();
			inEventDispatch = false;
		}
	}
	
	public JButton getAddImageButton() {
		if(addImageButton==null){
			addImageButton = new JButton(DSIcon.PAGE_VIEWER_ADD_IMAGE.getScaledInstance(16));
			addImageButton.setToolTipText("Obsah stánky jako obrázek");
			addImageButton.setPreferredSize(new Dimension(52, 52));
			addImageButton.setBorder(null);
			addImageButton.addActionListener(new ActionListener(){

                @Override
                public void actionPerformed(ActionEvent e) {
                   addImage();
                }
			});
		}
		return addImageButton;
	}
	private void addScan() {
		ScannerDocumentToolsActions.addContentPageFromScanner((IScannerDocumentPage) getElement());
	}
	
	public JButton getAddScannButton() {
		if(addScannButton==null){
			addScannButton = new JButton(DSIcon.PAGE_VIEWER_ADD_SCAN);
			addScannButton.setToolTipText("Naskenovat obsah stránky");
			addScannButton.setPreferredSize(new Dimension(52, 52));
			addScannButton.setBorder(null);
			addScannButton.addActionListener(new ActionListener(){

                @Override
                public void actionPerformed(ActionEvent e) {
                   addScan();
                }
			});
		}
		return addScannButton;
	}
	private void removeContentPage() {
		ScannerDocumentToolsActions.removeContentPage((IScannerDocumentPage) getElement(), this);
	}

	/**
	 * The popup opens 25 by 15 pixels from the edit button's top-left corner.
	 */
	private void editContentPage() {
		getContentPageMenu().show(getEditButtton(), 25, 15);
	}
	
	public JButton getEditButtton() {
		if(editButtton==null){
			editButtton = new JButton(DSIcon.PAGE_VIEWER_EDIT);
			editButtton.setToolTipText("Změnit");
			editButtton.setPreferredSize(new Dimension(52, 52));
			editButtton.setBorder(null);
			editButtton.addActionListener(new ActionListener(){

                @Override
                public void actionPerformed(ActionEvent e) {
                   editContentPage();
                }
			});
		}
		return editButtton;
	}
	
	
	
	/**
	 * Refreshes this panel first, then notifies the owning ImagePageForm through
	 * elementInDetailViewChaged.
	 */
	public void elementChanged(ElementEvent e) {
		setup(e.getElement());
		getImagePageForm().elementInDetailViewChaged();
	}
	
	public void setAddImageButton(JButton addImageButton) {
		this.addImageButton = addImageButton;
	}
	/**
	 * Built once: the first item calls addImage, the second addScan, then comes a separator and an
	 * item calling removeContentPage.
	 */
	public JPopupMenu getContentPageMenu() {
		if(contentPageMenu==null){
			contentPageMenu = new JPopupMenu();
			JMenuItem menuItem = new JMenuItem("Ze souboru");
			menuItem.addActionListener(new ActionListener(){

                @Override
                public void actionPerformed(ActionEvent e) {
                    addImage();
                }
				
			});
			contentPageMenu.add(menuItem);
			menuItem = new JMenuItem("Naskenovat");
			contentPageMenu .add(menuItem);
			menuItem.addActionListener(new ActionListener(){

                @Override
                public void actionPerformed(ActionEvent e) {
                    addScan();
                }
				
			});
			contentPageMenu.add(new JPopupMenu.Separator());
			menuItem = new JMenuItem("Odstranit");
			
			contentPageMenu .add(menuItem);
			menuItem.addActionListener(new ActionListener(){
                @Override
                public void actionPerformed(ActionEvent e) {
                    removeContentPage();
                }
				
			});
		}
		return contentPageMenu;
	}
	public void setContentPageMenu(JPopupMenu imageMenu) {
		this.contentPageMenu = imageMenu;
	}

	public ImagePageForm getImagePageForm() {
		return imagePageForm;
	}

	public void setImagePageForm(ImagePageForm imagePageForm) {
		this.imagePageForm = imagePageForm;
	}

	// Drag-to-scroll: moves the visible area by the mouse offset
	MouseInputAdapter mia = new MouseInputAdapter(){
		// Press point in component coordinates and the visible rectangle at the press.
		int offsetX, offsetY;
		Rectangle rect;
		
		// The expression reduces to rectNow.x + (offsetX - e.getX()), so the view shifts by how
		// far the pointer is from the press point. Example: pressed at x=100 with the view at x=0,
		// dragged to x=80, the view moves to x=20. The same screen point then maps back to x=100,
		// so the next event without movement shifts nothing.
		@Override
		public void mouseDragged(MouseEvent e) {
			Rectangle rectNow = getVisibleRect();
			rectNow.x = rect.x + (offsetX - (e.getX()+rect.x-rectNow.x));
			rectNow.y = rect.y + (offsetY - (e.getY()+rect.y-rectNow.y));
			scrollRectToVisible(rectNow);
		}

		@Override
		public void mousePressed(MouseEvent e) {
			setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			rect = getVisibleRect(); 
			offsetX = e.getX();
			offsetY = e.getY();
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		}
		
	};

	public JPanel getParentMainCenterPanel() {
		return parentMainCenterPanel;
	}

	public void setParentMainCenterPanel(JPanel parentMainCenterPanel) {
		this.parentMainCenterPanel = parentMainCenterPanel;
	}
	

}
