/*
 * Swing panel for one LocalDocument: local file status on the left, an action button in the
 * middle, server document status on the right, and a state line below. setup reads the document's
 * SyncState, feeds it to both status forms and proposes a SyncOperation. setSyncOperation updates
 * the button and stores the operation as the document's resolve action. refresh rebuilds the panel
 * only while the WatchdogWindow is visible; otherwise it sets needsRefresh, which the resize and
 * show listeners use to finish the refresh later. Progress reports from a ProgressiveThread can
 * replace the state component.
 */
package cz.solrero.ds.dok;

import com.borland.jbcl.layout.VerticalFlowLayout;

import cz.solrero.ds.DSIcon;
import cz.solrero.ds.dok.ui.DocumentStatusForm;
import cz.solrero.ds.dok.ui.FileStatusForm;
import cz.solrero.ds.dok.ui.WatchdogWindow;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.ui.BackgroundPanel;
import cz.solrero.ui.DetailedPane;
import cz.solrero.ui.GradientPainter;
import cz.solrero.ui.ProgressiveThread;
import cz.solrero.ui.RoundedBorder;
import cz.solrero.ui.ThreadProgressMonitor;
import cz.solrero.webadmin.FileElement;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class LocalDocumentPanel
	extends FormExplorerVisual
	implements ThreadProgressMonitor,ComponentListener, DetailedPane {
	/**
	 * Used for the rounded borders around the two status panels.
	 */
	public static final GradientPainter PANEL_BG_GRADIENT_ACT = new GradientPainter(new Color(250,250,250), new Color(200,200,200));
	/**
	 * Background of the whole panel.
	 */
	public static final GradientPainter PANEL_BG_GRADIENT_INACT_REVERSE = new GradientPainter(new Color(222,222,222), new Color(245,245,245));
	public static final GradientPainter PANEL_BG_GRADIENT_INACT = new GradientPainter(new Color(245,245,245), new Color(222,222,222));

	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel4 = new JPanel();
	VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();
	JLabel jLabel1 = new JLabel();
	BackgroundPanel dsPanel = new BackgroundPanel();
	JLabel jLabel2 = new JLabel();
	BackgroundPanel localPanel = new BackgroundPanel();
	Border border1 = BorderFactory.createEmptyBorder(5, 0, 0, 0);
	VerticalFlowLayout verticalFlowLayout3 = new VerticalFlowLayout();
	Border border2 = BorderFactory.createEmptyBorder(3, 0, 0, 0);
	Border border3 = BorderFactory.createEmptyBorder(0, 3, 0, 0);
	Border border4 = BorderFactory.createEmptyBorder(0, 0, 0, 10);
	Border border5 = BorderFactory.createEmptyBorder(8, 0, 0, 0);
	Border border6 = BorderFactory.createEmptyBorder(0, 20, 0, 0);
	Border border7 = BorderFactory.createEmptyBorder(0, 0, 0, 0);
	Border border8 = BorderFactory.createEmptyBorder(5, 20, 0, 0);
	VerticalFlowLayout verticalFlowLayout5 = new VerticalFlowLayout();
	Border border9 = BorderFactory.createEmptyBorder(0, 10, 0, 0);
	Border border10 = BorderFactory.createEmptyBorder(10, 0, 0, 0);
	private LocalDocument localDocument;
	JPanel jPanel10 = new JPanel();
	FlowLayout flowLayout3 = new FlowLayout();
	JPanel syncActionPanel = new JPanel();
	BorderLayout borderLayout4 = new BorderLayout();
	JButton actionSelectButton = new JButton();
	Border border11 = BorderFactory.createEmptyBorder(0, 5, 0, 5);
	RoundedBorder roundedBorder1 = new RoundedBorder(5,0);
	RoundedBorder roundedBorder = new RoundedBorder(5,0);
	ActionOptions popupActionOptions = new ActionOptions(this);
	Border border12 = BorderFactory.createEmptyBorder(0, 10, 0, 0);
	JLabel jLabel3 = new JLabel();
	private SyncOperation syncOperation;
	JPanel jPanel1 = new JPanel();
	Border border13 = BorderFactory.createEmptyBorder(3, 5, 0, 0);
	BorderLayout borderLayout5 = new BorderLayout();
	JLabel jLabel8 = new JLabel();
	JPanel statePane = new JPanel();
	BorderLayout borderLayout6 = new BorderLayout();
	FileStatusForm fileStatusForm1 = new FileStatusForm();
	DocumentStatusForm documentStatusForm1 = new DocumentStatusForm();

	/**
	 * If initialisation throws, the exception is only printed and the panel stays partly built.
	 */
	public LocalDocumentPanel() {
		try {
			jbInit();
		}
		catch(Exception ex) {
					ex.printStackTrace();
		}
	}

	public LocalDocumentPanel(LocalDocument fileWatch) {
		this();
		setLocalDocument(fileWatch);
	}



	public void setState(String s) {
		setState(new JLabel(s));
	}

	public void setState(Component c) {
		// Swapping happens only when the shown component differs, so repeated progress calls with
		// the same component leave it in place.
		if(statePane.getComponentCount()==0 || statePane.getComponent(0)!=c){
			statePane.removeAll();
			statePane.add(c,BorderLayout.CENTER);
		}
		// Repaint and validate run even when nothing was swapped, so changes inside the current
		// component are shown.
		statePane.repaint();
		statePane.validate();
	}

	private void jbInit() throws Exception {
		addComponentListener(this);
		// These assignments replace the field initialisers before any border is used; border13,
		// for example, ends up as 1,4,0,0 padding on jPanel1.
		border13 = BorderFactory.createEmptyBorder(1, 4, 0, 0);
		border9 = BorderFactory.createEmptyBorder(0, 5, 0, 0);
		setPreferredSize(new Dimension(740, 210));
		setBackground(Color.white);
		setGradient(PANEL_BG_GRADIENT_INACT_REVERSE);
		roundedBorder.setGradient(PANEL_BG_GRADIENT_ACT);
		roundedBorder1.setGradient(PANEL_BG_GRADIENT_ACT);
		jPanel4.setBorder(BorderFactory.createEmptyBorder(8, 5, 5, 5));
		border10 = BorderFactory.createEmptyBorder(3, 0, 0, 0);
		border8 = BorderFactory.createEmptyBorder(5, 17, 0, 0);
		border5 = BorderFactory.createEmptyBorder(10, 0, 0, 0);
		border1 = BorderFactory.createEmptyBorder(8, 0, 0, 0);
		setLayout(borderLayout1);
		jPanel4.setLayout(verticalFlowLayout2);
		verticalFlowLayout2.setHgap(2);
		verticalFlowLayout2.setVgap(2);

		jLabel1.setPreferredSize(new Dimension(90, 16));
		jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel1.setHorizontalTextPosition(SwingConstants.LEFT);
		jLabel1.setText("Dokument server");

		jLabel2.setForeground(Color.black);
		jLabel2.setBorder(null);
		jLabel2.setPreferredSize(new Dimension(85, 16));
		jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel2.setHorizontalTextPosition(SwingConstants.LEFT);
		jLabel2.setText("Místní počítač");

		jPanel4.setOpaque(false);
		dsPanel.setLayout(verticalFlowLayout3);

		dsPanel.setOpaque(false);
		dsPanel.setPreferredSize(new Dimension(330, 160));

		localPanel.setLayout(verticalFlowLayout5);

		localPanel.setOpaque(false);
		localPanel.setPreferredSize(new Dimension(330, 160));
		jPanel10.setLayout(flowLayout3);
		flowLayout3.setAlignment(FlowLayout.LEFT);
		flowLayout3.setHgap(0);
		flowLayout3.setVgap(0);
		jPanel10.setOpaque(false);
		syncActionPanel.setLayout(borderLayout4);
		actionSelectButton.setPreferredSize(new Dimension(40, 35));
		actionSelectButton.setFocusPainted(false);
		actionSelectButton.setMargin(new Insets(2,2,2,2));
		actionSelectButton.addActionListener(new FileWatchPanel_actionSelectButton_actionAdapter(this));

		syncActionPanel.setBorder(border11);
		syncActionPanel.setOpaque(false);
		jLabel1.setIcon(DSIcon.DOKUMENTSERVER_ICON.getScaledInstance(16));
		jLabel2.setIcon(DSIcon.MYCOMPUTER_ICON.getScaledInstance(16));

		jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel3.setText("Akce");
		jPanel1.setBorder(border13);
		jPanel1.setOpaque(false);
		jPanel1.setLayout(borderLayout5);
		jLabel8.setPreferredSize(new Dimension(30, 14));
		jLabel8.setText("Stav:");
		statePane.setOpaque(false);
		statePane.setPreferredSize(new Dimension(300, 24));
		statePane.setLayout(borderLayout6);

		// Two rows in jPanel4: first the local panel, action button and server panel side by side,
		// then the "Stav:" label with the state pane.
		jPanel4.add(jPanel10);
		jPanel4.add(jPanel1);

		dsPanel.add(jLabel1);
		syncActionPanel.add(actionSelectButton, BorderLayout.CENTER);
		syncActionPanel.add(jLabel3, BorderLayout.NORTH);
		localPanel.add(jLabel2);
		localPanel.add(fileStatusForm1);
		jPanel10.add(localPanel);
		jPanel10.add(syncActionPanel);
		jPanel10.add(dsPanel);

		// Both status panels share the same roundedBorder instance and gradient.
		dsPanel.setBorder(BorderFactory.createCompoundBorder(roundedBorder,BorderFactory.createEmptyBorder(1,1,1,1)));
		localPanel.setBorder(BorderFactory.createCompoundBorder(roundedBorder,BorderFactory.createEmptyBorder(1,1,1,1)));

		add(jPanel4, BorderLayout.CENTER);
		jPanel1.add(jLabel8,  BorderLayout.WEST);
		jPanel1.add(statePane,  BorderLayout.CENTER);
		dsPanel.add(documentStatusForm1);

		actionSelectButton.setIcon(DSIcon.SYNC_NOACTION.getScaledInstance(22));
		setState("Zvolte akci tlačítkem 'Akce' nebo ponechte výchozí a poté stiskněte 'Provést synchronizaci'...");

	}



	public void setLocalDocument(LocalDocument ld) {
		localDocument = ld;
		setup(ld);
	}

	public void setSyncOperation(SyncOperation syncOperation) {
		// Null becomes NO_ACTION, so the tooltip and icon always come from a real operation.
		if(syncOperation==null)syncOperation = SyncOperation.NO_ACTION;
		this.syncOperation = syncOperation;
		actionSelectButton.setToolTipText(syncOperation.getDescription());
		actionSelectButton.setIcon(syncOperation.getIcon());

		// The operation doubles as the document's UIAction for resolving.
		if(getLocalDocument()!=null)getLocalDocument().setResolveAction(syncOperation);
	}

	public void setDetailedPaneVisible(boolean detailedPaneVisible) {
		// The flag is passed to both status forms so their detail sections follow it.
		this.detailedPaneVisible = detailedPaneVisible;
		if(fileStatusForm1!=null)fileStatusForm1.setDetailsVisible(detailedPaneVisible);
		if(documentStatusForm1!=null)documentStatusForm1.setDetailsVisible(detailedPaneVisible);
	}

	boolean needsRefresh = false;

	private boolean detailedPaneVisible;

	public synchronized void refresh() {
		// Set first, so if the window is hidden the pending refresh is remembered for
		// componentShown or componentResized.
		needsRefresh = true;

		// only refresh while the watchdog window is shown; otherwise wait for resize/show
		Window w = WatchdogWindow.getInstance();
		if(w!=null && w.isVisible()){
			setup(getLocalDocument());
			super.refresh();
			needsRefresh = false;
		}
	}

	void setup(LocalDocument ld) {
		// No document means nothing is shown; the forms keep their previous content.
		if(ld==null)return;
		SyncState sState = ld.getSyncState();

		Document d = ld.getDocument();
		if(d!=null){
			// The document form gets its state before its element; the file form below gets its
			// element first.
			if(sState!=null)documentStatusForm1.setState(sState);
			documentStatusForm1.setElement(d);
		}
		File f = ld.getFile();
		if(f!=null)
		{
			// A fresh FileElement wraps the file on every setup.
			FileElement fe = new FileElement(f);
			fileStatusForm1.setElement(fe);
			if(sState!=null)fileStatusForm1.setState(sState);
		}

		// Not resolvable means an operation is running: the button is locked and shows the
		// operation whose code matches currentOperation, e.g. LOCAL_TO_REMOTE's code shows
		// LOCAL_TO_REMOTE.
		if(!ld.isResolvable()){
			actionSelectButton.setEnabled(false);
			if(SyncOperation.LOCAL_TO_REMOTE.getCode().equals(ld.getCurrentOperation()))setSyncOperation(SyncOperation.LOCAL_TO_REMOTE);
			else if(SyncOperation.REMOTE_TO_LOCAL.getCode().equals(ld.getCurrentOperation()))setSyncOperation(SyncOperation.REMOTE_TO_LOCAL);
			else setSyncOperation(SyncOperation.NO_ACTION);
			setState("Prosím čekejte, probíhá...");
		}
		else {
			actionSelectButton.setEnabled(true);
			// When resolvable, the proposed action comes from the sync state; a null state gives
			// no action.
			setSyncOperation(sState!=null?sState.getOperation():null);
			// "idle" shows a prompt; any other value is shown as the raw operation string.
			if("idle".equals(ld.getCurrentOperation()))setState("Vyberte akci");
			else setState(ld.getCurrentOperation());
		}
	}

	public LocalDocument getLocalDocument() {
		return localDocument;
	}

	public SyncOperation getSyncOperation() {
		return syncOperation;
	}

	public boolean isDetailedPaneVisible() {
		return detailedPaneVisible;
	}

	public void actionSelectButton_actionPerformed(ActionEvent e) {
		popupActionSelectMenu();
	}

	protected void popupActionSelectMenu() {
		// Opens the options directly below the button, using its height as the y offset.
		popupActionOptions.show(actionSelectButton, 0, actionSelectButton.getHeight());
	}

	public void tellProgress(ProgressiveThread thread) {
		System.out.println("LocalDocumentPanel.tellProgress(thread): thread="+thread);
		// Only a "generalComponent" progress value is used; null leaves the state pane unchanged.
		Component c =(Component)thread.getCurrentProgressValue("generalComponent");
		System.out.println("LocalDocumentPanel.tellProgress(thread) c="+c);
		if(c!=null)setState(c);
	}

	/**
	 * Empty overload for Element; the package-private setup(LocalDocument) does the real work.
	 */
	public void setup(Element element) {
	}

	public void componentResized(ComponentEvent e) {
		System.err.println("LocalDocumentPanel.componentResized(e)");
		// Completes a refresh that was deferred while the window was hidden.
		if(needsRefresh)refresh();
	}

	public void componentMoved(ComponentEvent e) {
	}

	public void componentShown(ComponentEvent e) {
		System.err.println("LocalDocumentPanel.componentShown(e)");
		// Same deferred refresh when the panel becomes visible.
		if(needsRefresh)refresh();
	}

	public void componentHidden(ComponentEvent e) {
	}

}
