/*
 * Editor form for a single note: a top row with the note's icon, an editable name field and a
 * read-only date, a central text editor, and an attachment panel at the bottom only when the note
 * has attachments. setup loads a note into these components and rebuilds the attachment panel;
 * apply writes the name and text back to the same note. The DSEditor is created once and shared by
 * the layout, setup and apply.
 */
package cz.solrero.note.ui;

import cz.solrero.actions.ExecEnv;
import cz.solrero.editor.DSEditor;
import cz.solrero.editor.DSEditorFactory;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ui.ETextField;
import cz.solrero.explorer.ui.ElementPanel;
import cz.solrero.note.NoteElement;
import cz.solrero.tools.DateUtil;
import cz.solrero.ui.SPBorderFactory;
import cz.solrero.ui.StrokeLabel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class NoteForm extends cz.solrero.explorer.FormExplorerVisual   {
	private JPanel northPanel = null;
	private JPanel centerPanel = null;
	private ElementPanel sounthPanel = null;
	private JLabel iconLabel = null;
	private ETextField nazevField = null;
	private cz.solrero.ui.StrokeLabel strokeLabel = null;
	private DSEditor dsEditor = null;
	private JTextField dateField = null;
	private NoteElement noteElement = null;

	public NoteForm() {
		super();
		System.out.println("NoteForm.NoteForm()");
		initialize();
		setName("Poznámka");
	}
		
	
	/**
	 * This method initializes this
	 */
	private void initialize() {
        // getNorthPanel must run before nazevField.setForm below, because it is what creates
        // nazevField.
        this.setLayout(new BorderLayout());
        this.setSize(new Dimension(408, 394));
        this.add(getNorthPanel(), BorderLayout.NORTH);
        this.add(getCenterPanel(), BorderLayout.CENTER);
        
        nazevField.setForm(this);

	}
	
	/**
	 * The lines below use noteElement unconditionally, so the first call needs a NoteElement; a
	 * later call with another type redisplays the previous note.
	 */
	public void setup(Element e) {
		if (e instanceof NoteElement)
			noteElement = (NoteElement) e;
		nazevField.setup(noteElement);
		// The stored value is cast to java.util.Date, which also accepts the java.sql.Date type
		// the note model declares for this column.
		dateField.setText(DateUtil.humanReadableDateTime((Date) noteElement.get("D040_DATE")));
		getDsEditorInit().setText(noteElement.gets("D040_TEXT"));
		iconLabel.setIcon(noteElement.getSPIcon());
		// Any panel from an earlier setup is removed first, so repeated calls do not stack panels;
		// a new one is added only when the attachment list is non-empty.
		sounthPanel = null;
		if (actualSouthPanel != null)
			this.remove(actualSouthPanel);
		if (noteElement.getNoteAttachments().getElements().size() > 0) {
			sounthPanel = getNewSouthPanel();
			this.add(sounthPanel,BorderLayout.SOUTH);
		}
	}

	/**
	 * This method initializes northPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getNorthPanel() {
		if (northPanel == null) {
			iconLabel = new JLabel();
			iconLabel.setBounds(new Rectangle(5, 5, 48, 48));
			iconLabel.setMaximumSize(new Dimension(38, 21));
			iconLabel.setPreferredSize(new Dimension(38, 21));
			iconLabel.setText("Název");
			northPanel = new JPanel();
			// Null layout: the children are placed by the absolute bounds set on each of them.
			northPanel.setLayout(null);
			northPanel.setPreferredSize(new Dimension(10, 55));
			northPanel.add(iconLabel, null);
			northPanel.add(getNazevField(), null);
			northPanel.add(getDateField(), null);
		}
		return northPanel;
	}

	/**
	 * This method initializes centerPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getCenterPanel() {
		if (centerPanel == null) {
			strokeLabel = new StrokeLabel();
			strokeLabel.setTextPadding(0);
			centerPanel = new JPanel();
			strokeLabel.setPreferredSize(new java.awt.Dimension(14,14));
			centerPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(8,8,8,8));
			centerPanel.setLayout(new BorderLayout());
			Component component = getDsEditorInit().getComponent();
			JScrollPane scrollPane= new JScrollPane(component);
			centerPanel.add(scrollPane, java.awt.BorderLayout.CENTER);
			centerPanel.add(strokeLabel, java.awt.BorderLayout.NORTH);
		}
		return centerPanel;
	}
	
	private JPanel actualSouthPanel = null;
	/**
	 * Builds a fresh attachment panel on every call and records it in actualSouthPanel so the next
	 * setup can remove it.
	 */
	private ElementPanel getNewSouthPanel() {
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(javax.swing.BorderFactory.createEmptyBorder(8,8,8,8));
		
		ElementPanel newsounthPanel = new ElementPanel (); 
		newsounthPanel.setBorder(SPBorderFactory.createThinLowered());
		panel.add(newsounthPanel);
		newsounthPanel.setID("noteForm.SouthPanel");
		newsounthPanel.setElement(noteElement.getNoteAttachments());
		newsounthPanel.setPreferredSize(new java.awt.Dimension(50,23));
		// This call replaces the preferred size set just above, so the panel asks for 100 by 100.
		newsounthPanel.setPreferredSize(new Dimension(100, 100));
		newsounthPanel.setEnv(new ExecEnv());
		newsounthPanel.setDNDBehavior(3);
		actualSouthPanel = newsounthPanel;
		return newsounthPanel;
	}

	
	/**
	 * This method initializes nazevField	
	 * 	
	 * @return ETextField	
	 */
	private ETextField getNazevField() {
		if (nazevField == null) {
			nazevField = new ETextField("D040_NAME");
			nazevField.setBounds(new Rectangle(60, 8, 220, 21));
			nazevField.setPreferredSize(new Dimension(5, 21));
		}
		return nazevField;
	}
	/**
	 * This method initializes dateField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getDateField() {
		if (dateField == null) {
			dateField = new JTextField();
			dateField.setEditable(false);
			dateField.setEnabled(false);
			dateField.setBounds(new Rectangle(60, 33, 140, 20));
		}
		return dateField;
	}
	
	/**
	 * Returns false without writing anything when verify fails; otherwise copies the name field
	 * and the editor text into the loaded note.
	 */
	public boolean apply() throws Exception {
		if (!verify()) return false;

		try {
			nazevField.put(noteElement);
			noteElement.set("D040_TEXT",getDsEditorInit().getText());
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return true;
	}
	
	public boolean verify() throws Exception {
		return super.verify();
	}

	

	
	/**
	 * This method initializes DSEditor	
	 * 	
	 * @return DSEditor	
	 */
	private DSEditor getDsEditorInit() {
		// Created on first use so getCenterPanel, setup and apply all work with the same editor
		// instance.
		if (dsEditor == null) {
			dsEditor = DSEditorFactory.getDefaultDSEditor();
		}
		return dsEditor;
	}

}
