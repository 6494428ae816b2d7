/*
 * Builds a Swing progress view for one SkartacniRizeni run and drives that run over the documents
 * of a container, reacting to its events as a SkartacniRizeniListener. setup creates one
 * SkartacniRizeniItemLog per document and keeps it in documentLog under its Document, then starts
 * the run. Each document-finished event looks up that item log, records the outcome, writes a line
 * to one or both text panes, advances the progress bar and saves the item log. When the run
 * reports it has finished, the panel sets finishedProcess and notifies its own
 * PrubehStepListeners. setLog must be called before setup, because the start, document-finished
 * and pause handlers all read log.
 */
package cz.solrero.ds.dok.skartace.wizard;

import com.borland.jbcl.layout.VerticalFlowLayout;

import cz.solrero.ds.DSIcon;
import cz.solrero.ds.SimpleProgressBar;
import cz.solrero.ds.dok.Document;
import cz.solrero.ds.dok.skartace.SkartacniRizeni;
import cz.solrero.ds.dok.skartace.SkartacniRizeniContainer;
import cz.solrero.ds.dok.skartace.SkartacniRizeniDocumentFinishedEvent;
import cz.solrero.ds.dok.skartace.SkartacniRizeniItemLog;
import cz.solrero.ds.dok.skartace.SkartacniRizeniListener;
import cz.solrero.ds.dok.skartace.SkartacniRizeniLog;
import cz.solrero.ds.dok.skartace.SkartacniRizeniType;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.tools.DateUtil;
import cz.solrero.ui.Dlg;
import cz.solrero.ui.SPDialog;
import cz.solrero.ui.StrokeLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.TabSet;
import javax.swing.text.TabStop;

public class PrubehStep extends FormExplorerVisual
		implements
			SkartacniRizeniListener {

	/**
	 * Kept only for getType; the constructor hands its parameter, not this field, to the
	 * SkartacniRizeni it creates.
	 */
	private SkartacniRizeniType type = null;

	/**
	 * Registered through addPrubehStepFinishedListener; ArrayList keeps duplicates, so a listener
	 * added twice is notified twice and remove drops only one copy.
	 */
	private final ArrayList<PrubehStepListener> prubehStepListener = new ArrayList<PrubehStepListener>();

	/**
	 * Builds one event and passes the same instance to every listener, in registration order;
	 * called only from processFinished.
	 */
	private void fireSkartacniRizeniFinished() {

		PrubehStepFinishedEvent skartacniRizeniFinishedEvent = new PrubehStepFinishedEvent();

		for (final PrubehStepListener sl : prubehStepListener) {

			sl.skartacniRizeniFinished(skartacniRizeniFinishedEvent);

		}

	}

	public void addPrubehStepFinishedListener(PrubehStepListener listener) {

		prubehStepListener.add(listener);

	}

	public void removePrubehStepFinishedListener(PrubehStepListener listener) {

		prubehStepListener.remove(listener);

	}

	/**
	 * Static, so every PrubehStep shares these styles; the static block makes errorText red and
	 * bold, and gives exceptionText a left indent of 10.
	 */
	private static SimpleAttributeSet errorText = new SimpleAttributeSet();
	private static SimpleAttributeSet exceptionText = new SimpleAttributeSet();
	public static final String ID = "prubehStep";

	
	public  static int max = 100;

	/**
	 * Null until the owning wizard step calls setLog; the start, document-finished and pause
	 * handlers dereference it without a null check.
	 */
	private SkartacniRizeniLog log = null;

	/**
	 * Never given attributes, so text inserted with it uses the pane's default style.
	 */
	private static SimpleAttributeSet normalText = new SimpleAttributeSet();

	public static int pom = 0;

	static TabStop[] tabs = null;

	static TabSet tabSet = null;

	static {

		StyleConstants.setForeground(errorText, Color.red);

		StyleConstants.setBold(errorText, true);

		StyleConstants.setLeftIndent(exceptionText, 10);

	}

	private JPanel allMessagePanel = null; // @jve:decl-index=0:visual-constraint="10,216"
	private ArrayList<Element> archiv = null;

	/**
	 * Stays -1 until setup sets it to the container's element count; it is both the progress bar
	 * length and the denominator of the "index/total" text.
	 */
	int celkovypocet = -1;

	private JPanel centerPanel = null;

	private JPanel errorMesagePanel = null;

	/**
	 * Becomes true only through processFinished or setFinishedProcess.
	 */
	private boolean finishedProcess = false;

	private JScrollPane chybovaHlaseniScrollPane = null;

	private JTextPane chybovaHlaseniTA = null;
	
	// uchovava index zpracovaneho prvku

	private int index = 0;

	private JTabbedPane infoTabbedPane = null;

	private JPanel northPanel = null;

	private SimpleProgressBar progressBar = null;

	private JCheckBox reakceError = null;

	private JPanel reakceErrorPanel = null;

	private ArrayList<Element> skartace = null;

	private JPanel southPanel = null;

	private boolean startedProcess = false;

	private StrokeLabel strokeLabel = null;

	private JLabel textLabel = null;

	private JTextPane zpracovaneDokumentyTA = null;

	private JScrollPane zpracovaneScrollPane = null;

	SkartacniRizeniContainer skartaceContainer = new SkartacniRizeniContainer();

	/**
	 * Created at the end of the constructor; the checkbox listener that uses it runs only on a
	 * user click, after construction.
	 */
	private SkartacniRizeni skartovacka = null;

	/**
	 * The UI is built before skartovacka exists; this is harmless because no code run during
	 * initialize touches skartovacka.
	 */
	public PrubehStep(SkartacniRizeniType type) {

		this.setFormId(PrubehStep.ID);

		this.setName("Průběh zpracování");

		this.setDescription("Průběh zpracování");

		setType(type);

		initialize();

		System.err.println("Vytvarim skartacni rizeni");

		skartovacka = new SkartacniRizeni(type);

	}
	
	/**
	 * Puts the leading whitespace before the text and after every newline, so each line of a
	 * multi-line message is indented, e.g. "a\nb" gives a leading-whitespace "a", a newline, then
	 * a leading-whitespace "b". Callers pass non-null text; the error handler falls back to
	 * toString when the message is null.
	 */
	private String editException(String text){
		
		return "	"+text.replaceAll("\n", "\n	");
	}

	/**
	 * This method initializes allMessagePanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getAllMessagePanel() {

		// Like the other getters here, creates its component on the first call and returns that
		// same instance afterwards, so initialize builds the whole tree once.
		if (allMessagePanel == null) {

			allMessagePanel = new JPanel();

			allMessagePanel.setLayout(new BorderLayout());

			allMessagePanel.add(getZpracovaneScrollPane(), BorderLayout.CENTER);

		}

		return allMessagePanel;

	}

	public int getCelkovypocet() {

		return celkovypocet;

	}

	/**
	 * This method initializes centerPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getCenterPanel() {

		if (centerPanel == null) {

			centerPanel = new JPanel(new BorderLayout());

			centerPanel.add(getInfoTabbedPane(), BorderLayout.CENTER);

			centerPanel.setOpaque(false);

		}

		return centerPanel;

	}

	/**
	 * This method initializes errorMesagePanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getErrorMesagePanel() {

		if (errorMesagePanel == null) {

			errorMesagePanel = new JPanel();

			errorMesagePanel.setLayout(new BorderLayout());

			errorMesagePanel.add(getChybovaHlaseniScrollPane(),
					BorderLayout.CENTER);

			errorMesagePanel.setOpaque(false);

		}

		return errorMesagePanel;

	}

	public SimpleAttributeSet getErrorText() {
		return errorText;
	}

	private String getHumanTimeString() {

		// Timestamp, with seconds, that starts each line written to the two text panes.
		return DateUtil.humanReadableTimeWithSecond(new Date());
	}

	/**
	 * This method initializes chybovaHlaseniScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getChybovaHlaseniScrollPane() {

		if (chybovaHlaseniScrollPane == null) {

			chybovaHlaseniScrollPane = new JScrollPane(
					getChybovaHlaseniTA());

		}

		return chybovaHlaseniScrollPane;

	}

	/**
	 * This method initializes chybovaHlaseniTA
	 * 
	 * @return javax.swing.JTextPane
	 */
	private JTextPane getChybovaHlaseniTA() {

		if (chybovaHlaseniTA == null) {

			chybovaHlaseniTA = new JTextPane();

		}

		return chybovaHlaseniTA;

	}

	/**
	 * This method initializes infoTabbedPane
	 * 
	 * @return javax.swing.JTabbedPane
	 */
	private JTabbedPane getInfoTabbedPane() {

		if (infoTabbedPane == null) {

			infoTabbedPane = new JTabbedPane();

			// Only the 200 height matters in practice, because the BorderLayout centre of
			// centerPanel stretches the width.
			infoTabbedPane.setPreferredSize(new Dimension(50, 200));

			// First tab lists every handled document; the second holds only failures together with
			// their exception messages.
			infoTabbedPane.addTab("Zpracované dokumenty",
					DSIcon.SKARTACNI_RIZENI_MESASGES.getScaledInstance(16),
					getAllMessagePanel());

			infoTabbedPane.addTab("Chybová hlášení",
					DSIcon.SKARTACNI_RIZENI_ERROR_MESASGES
							.getScaledInstance(16),
					getErrorMesagePanel());
		}

		return infoTabbedPane;

	}

	public SimpleAttributeSet getNormalText() {

		return normalText;
	}

	/**
	 * This method initializes northPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getNorthPanel() {

		if (northPanel == null) {

			northPanel = new JPanel(new VerticalFlowLayout());

			northPanel.add(getTextLabel());

			northPanel.add(getStrokeLabel());

			northPanel.add(getProgressBar(), getProgressBar().getName());

			northPanel.setOpaque(false);

		}

		return northPanel;

	}

	/**
	 * This method initializes progressBar
	 * 
	 * @return cz.solrero.ds.SimpleProgressBar
	 */
	public SimpleProgressBar getProgressBar() {

		if (progressBar == null) {

			progressBar = new SimpleProgressBar();

		}

		return progressBar;

	}

	/**
	 * This method initializes reakceError
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getReakceError() {

		if (reakceError == null) {

			reakceError = new JCheckBox();

			reakceError
					.setText("Upozornit a pozastavit provádění při výskytu chyby.");

			reakceError.setOpaque(false);

			reakceError.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {

					// Each click passes the current checkbox state to the run, which decides
					// whether a failure raises skartacniRizeniPause.
					skartovacka.setPauseIfError(getReakceError().isSelected());

				}
			});

		}

		return reakceError;

	}

	/**
	 * This method initializes reakceErrorPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getReakceErrorPanel() {

		if (reakceErrorPanel == null) {

			FlowLayout flowLayout = new FlowLayout();

			flowLayout.setAlignment(FlowLayout.LEFT);

			reakceErrorPanel = new JPanel(flowLayout);

			reakceErrorPanel.setPreferredSize(new Dimension(50, 30));

			reakceErrorPanel.setOpaque(false);

			reakceErrorPanel.add(getReakceError());

		}

		return reakceErrorPanel;

	}

	/**
	 * This method initializes southPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getSouthPanel() {

		if (southPanel == null) {

			southPanel = new JPanel(new VerticalFlowLayout());

			southPanel.add(getReakceErrorPanel());

		}

		return southPanel;

	}

	/**
	 * This method initializes strokeLabel
	 * 
	 * @return cz.solrero.ui.StrokeLabel
	 */
	public StrokeLabel getStrokeLabel() {

		if (strokeLabel == null) {

			strokeLabel = new StrokeLabel("Průběh provádění");

		}

		return strokeLabel;

	}

	/**
	 * This method initializes textLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	public JLabel getTextLabel() {

		if (textLabel == null) {

			textLabel = new JLabel();

			textLabel
					.setText("<html><body>Právě probíhá zpracování. Operace může trvat velmi dlouho podle zadaného počtu dokumentů."
							+ "Prosím čekejte....</body></html>");

		}

		return textLabel;

	}

	/**
	 * This method initializes zpracovaneDokumentyTA
	 * 
	 * @return javax.swing.JTextPane
	 */
	private JTextPane getZpracovaneDokumentyTA() {

		if (zpracovaneDokumentyTA == null) {

			zpracovaneDokumentyTA = new JTextPane();

		}

		return zpracovaneDokumentyTA;

	}

	/**
	 * This method initializes zpracovaneScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getZpracovaneScrollPane() {

		if (zpracovaneScrollPane == null) {

			zpracovaneScrollPane = new JScrollPane(
					getZpracovaneDokumentyTA());

		}

		return zpracovaneScrollPane;

	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {

		this.setOpaque(false);

		this.setLayout(new BorderLayout());

		this.add(getNorthPanel(), BorderLayout.NORTH);

		this.add(getCenterPanel(), BorderLayout.CENTER);

		this.add(getSouthPanel(), BorderLayout.SOUTH);

	}

	public boolean isFinishedProcess() {

		return finishedProcess;

	}

	public boolean isStartedProcess() {

		return startedProcess;

	}

	private void processFinished() {

		// The flag is set before listeners are notified, so a listener calling isFinishedProcess
		// already sees true; the bar is then filled to the full total.
		finishedProcess = true;

		fireSkartacniRizeniFinished();

		getProgressBar().setFinishedTask(getCelkovypocet());

	}

	public void setCelkovypocet(int celkovypocet) {

		this.celkovypocet = celkovypocet;

	}

	public void setFinishedProcess(boolean finishedProces) {

		this.finishedProcess = finishedProces;

	}

	public void setProgressBar(SimpleProgressBar progressBar) {

		this.progressBar = progressBar;

	}

	public void setStartedProcess(boolean startedProces) {

		this.startedProcess = startedProces;

	}

	public void setStrokeLabel(StrokeLabel strokeLabel) {

		this.strokeLabel = strokeLabel;

	}

	public void setTextLabel(JLabel textLabel) {

		this.textLabel = textLabel;

	}

	/**
	 * Order matters: the container and listener must be set, the count known and every item log
	 * created before the run starts, because the run's events read them. The element must be a
	 * SkartacniRizeniContainer or the cast throws.
	 */
	public void setup(Element element) {

		skartovacka.setSkartaceContainer((SkartacniRizeniContainer) element);

		skartovacka.addSkartacniRizeniListener(this);
		
		// The count equals the number of item logs initSkartacniRizeni is about to create, one per
		// element.
		setCelkovypocet(((SkartacniRizeniContainer) element).getElements()
				.size());

		initSkartacniRizeni(((SkartacniRizeniContainer) element)
				.getElements());

		skartovacka.startSkartacniRizeni();

	}

	/**
	 * Looked up with each finished event's document, so that document must be one passed to setup,
	 * matched by the Document's equals and hashCode.
	 */
	private HashMap<Document, SkartacniRizeniItemLog> documentLog = new HashMap<Document, SkartacniRizeniItemLog>();

	/**
	 * Every element must be a Document or the cast throws. Each item log is marked as not yet
	 * finished and saved before the run starts; if the save fails, a dialog is shown but the log
	 * is still mapped, so the document is still handled. A duplicate document overwrites the
	 * earlier map entry.
	 */
	private void initSkartacniRizeni(ArrayList skartaceContainer) {

		Iterator it = skartaceContainer.iterator();

		while (it.hasNext()) {

			Document pomDocument = (Document) it.next();

			SkartacniRizeniItemLog itemLog = SkartacniRizeniItemLog
					.getNewInstance(pomDocument);

			itemLog.processNoFinished();

			try {

				itemLog.put();

			} catch (Exception e) {

				Dlg.exception(e);

				e.printStackTrace();
			}

			documentLog.put(pomDocument, itemLog);

		}

	}

	@Override
	public void skartacniRizeniStart() {

		try {
			
			// A failure to start the log is only printed, so the progress bar is still sized and
			// the run continues.
			getLog().start();
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		getProgressBar().setLengthOfTask(getCelkovypocet());

	}

	@Override
	public void skartacniRizeniDocumentFinished(
			SkartacniRizeniDocumentFinishedEvent event) {

		SkartacniRizeniItemLog itemLog = documentLog.get(event.getDocument());

		// Every outcome is stamped with the time and the id of the shared run log, which must
		// already be set.
		itemLog.set("D061_DATUM", new Date());
				
		itemLog.set("D061_D060_ID", log.getId());

		try {

			if (event.isStatus()) {

				addConsole(event.getDocument().getDisplayName());

				itemLog.processCorrectlyFinished();

			} else {
				
				// The exception message is stored as the detail, even when it is null; the error
				// pane falls back to toString so it always shows something.
				if(event.getException() != null){
					
					itemLog.processFinishedDetail(event.getException().getMessage());
					
					addErrorConsoleException(event.getException().getMessage() != null
							? event.getException().getMessage()
							: event.getException().toString());
					
				}

				// Reached for every failure, with or without an exception, after the detail has
				// been recorded.
				itemLog.processUnknownError();

				addErrorConsole(event.getDocument().getDisplayName());
				
				addConsoleErrorMessage(event.getDocument().getDisplayName());

			}

			// Example: with 5 documents, the third event sets index to 3, the text to "Průběh 3/5"
			// and the bar to 3 of 5.
			index++;

			setProgressBarText(index);

			getProgressBar().setFinishedTask(index);

		} catch (Exception e) {

			e.printStackTrace();

		}

		// Kept in its own try, so the item log is logged and saved even when a console write above
		// has thrown.
		try {

			getLog().log(itemLog);

			itemLog.put();

		} catch (Exception e) {

			Dlg.exception(e);

			e.printStackTrace();

		}

	}

	private void addErrorConsole(String displayName) throws Exception {
		
		// Inserting at offset 0 puts the newest line at the top; because the exception text is
		// inserted first, the timestamped name ends up above its message.
		getChybovaHlaseniTA().getDocument().insertString(0,
				"" + getHumanTimeString() + " " + displayName
						+ "\n", getErrorText());
		
		
	}
	
	private void addErrorConsoleException(String displayName) throws Exception {
		
		getChybovaHlaseniTA().getDocument().insertString(0,
				"" + editException(displayName)
						+ "\n", exceptionText);
		
		
	}

	private void addConsole(String displayName) throws Exception {

		// Also inserts at offset 0, so the list of processed documents reads newest first.
		getZpracovaneDokumentyTA().getDocument().insertString(
				0,
				"" + getHumanTimeString() + " Zpracován "
						+ displayName + "...ok \n", getNormalText());
		
		
	}
	
	private void addConsoleErrorMessage(String displayName) throws Exception {

		getZpracovaneDokumentyTA().getDocument().insertString(
				0,
				"" + getHumanTimeString() + " Zpracován "
						+ displayName + "...chyba \n", getErrorText());
		
		
	}

	private void setProgressBarText(int index) {

		// Shows "index/total", e.g. "Průběh 2/10".
		getProgressBar().setText("Průběh " + index + "/" + getCelkovypocet());

	}

	@Override
	public void skartacniRizeniFinished(SkartacniRizeniFinishedEvent event) {

		// Runs processFinished on every finished event from the run.
		processFinished();

	}

	@Override
	public void skartacniRizeniPause() {

		// do toho se dostavame pouze pri zastaveni, ktera bylo zpusobeno nejakou
		// vyjimkou
		// takze se voci radku rozhodneme jestli pujdeme dale nebo ne

		if (SPDialog
				.confirmStr(
						this,
						"Při provádění došlo k chybě.\n "
								+ "Přejete si pokračovat ve skartačním řízení?",
						"Varování", "YES NO",
						JOptionPane.QUESTION_MESSAGE) == Dlg.YES) {

			// On YES the run only resumes. Otherwise abort is set before the pause is cleared, so
			// the run already sees the abort flag when it resumes.
			skartovacka.setPause(false);

		} else {

			skartovacka.setAbort(true);
			
			skartovacka.setPause(false);

		}

		try {
			
			// The log is stopped in both branches, including the one that resumes the run.
			getLog().stop();
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void skartacniRizeniUnpause() {

		System.err.println("doslo k obnoveni cinnost");

	}

	public SkartacniRizeniLog getLog() {
		return log;
	}

	public void setLog(SkartacniRizeniLog log) {
		this.log = log;
	}

	public SkartacniRizeniType getType() {
		return type;
	}

	public void setType(SkartacniRizeniType type) {
		this.type = type;
	}

	
}  //  @jve:decl-index=0:visual-constraint="10,10"
