/*
 * Dialog for renaming one scanned document page. setElement takes an Element that must also be an
 * IScannerDocumentPage, fills the text field from the page's description and sets the title. apply
 * writes the field's text back through setPageName. The field's Enter handler and
 * jButton1_actionPerformed both call ok(), and jButton2_actionPerformed calls cancel().
 */
package cz.solrero.ds.pageviewer.ui;

import com.borland.jbcl.layout.VerticalFlowLayout;

import cz.solrero.ds.pageviewer.IScannerDocumentPage;
import cz.solrero.explorer.Element;
import cz.solrero.tools.StringUtils;
import cz.solrero.ui.CenterDialog;
import cz.solrero.ui.SPDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public class PageDescriptorRenameDialog extends CenterDialog {
	VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel2 = new JPanel();
	JPanel jPanel3 = new JPanel();
	JButton jButton1 = new JButton();
	JPanel jPanel4 = new JPanel();
	JPanel jPanel5 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	BorderLayout borderLayout3 = new BorderLayout();
	JLabel jLabel1 = new JLabel();
	JTextField jTextField1 = new JTextField();
	JPanel jPanel6 = new JPanel();
	JButton jButton2 = new JButton();
	BorderLayout borderLayout4 = new BorderLayout();
	FlowLayout flowLayout1 = new FlowLayout();
	FlowLayout flowLayout2 = new FlowLayout();
	JPanel jPanel7 = new JPanel();
	BorderLayout borderLayout5 = new BorderLayout();
	Border border1;
	Border border2;
	
	private String value;
	private Element element;
	public static final int RENAMED = 1;
	public static final int UNCHANGED = 2;
	public static final int CANCELLED = 3;
	public static final int BAD_PARAMS = 4;
		
	private IScannerDocumentPage pageDescriptor = null;
	
	/**
	 * jbInit runs first so setElement writes title and text into the built dialog. An exception
	 * from jbInit is only printed, and construction goes on.
	 */
	public PageDescriptorRenameDialog(Element element, Component parentComponent ) {
		super(parentComponent, "Přejmenovat", true, 0);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.setElement(element);
		this.setPageDescriptor((IScannerDocumentPage) element);
	}
	
	/**
	 * The text is selected and focused so typing replaces it. With null, JTextComponent.setText
	 * empties the field and the stored value becomes null.
	 */
	public void setValue(String value){
	    jTextField1.setText(value);
	    jTextField1.selectAll();
	    jTextField1.requestFocusInWindow();
	    this.value = value;
	}
	
	public String getValue(){
	    return this.value;
	}
	
	/**
	 * The cast runs before the null check. A null element is accepted and leaves field and title
	 * as they were, while a non-page Element throws ClassCastException.
	 */
	public void setElement(Element element) {
		this.element = element;
		this.setPageDescriptor((IScannerDocumentPage) element);
		if(element!=null){
			jTextField1.setText(this.getPageDescriptor().getDescription());
			this.setTitle("Přejmenovat '" + StringUtils.removeNull(this.getPageDescriptor().getDescription()) + "' na...");
		}
	}

	
	public Element getElement() {
		return this.element;
	}
	
	/**
	 * Builds two stacked rows. The first has an empty stretching panel with OK at its east edge.
	 * The second has the label and text field in the centre and Storno at its east edge, so both
	 * buttons sit in a right-hand column.
	 */
	private void jbInit() throws Exception {
		this.setSize(new Dimension(380, 98));
		border1 = BorderFactory.createEmptyBorder(3, 0, 3, 8);
		border2 = BorderFactory.createEmptyBorder(0, 0, 0, 6);
		this.getContentPane().setLayout(verticalFlowLayout1);
		jPanel1.setLayout(borderLayout1);
		jButton1.setMaximumSize(new Dimension(65, 25));
		jButton1.setMinimumSize(new Dimension(49, 25));
		jButton1.setPreferredSize(new Dimension(75, 25));
		jButton1.setText("OK");
		jButton1.addActionListener(new RenameUzelDialog_jButton1_actionAdapter(this));
		jPanel4.setLayout(borderLayout2);
		jPanel5.setLayout(borderLayout3);
		jLabel1.setBorder(border2);
		jLabel1.setText("Název:");
		jButton2.setPreferredSize(new Dimension(75, 25));
		jButton2.setText("Storno");
		jButton2.addActionListener(new RenameUzelDialog_jButton2_actionAdapter(this));
		jPanel2.setBorder(null);
		jPanel2.setLayout(borderLayout4);
		jPanel3.setLayout(flowLayout1);
		flowLayout1.setHgap(1);
		flowLayout1.setVgap(1);
		jPanel6.setLayout(flowLayout2);
		flowLayout2.setHgap(1);
		flowLayout2.setVgap(1);
		jPanel7.setLayout(borderLayout5);
		jPanel7.setBorder(border1);
		this.getContentPane().add(jPanel1, null);
		jPanel1.add(jPanel2, BorderLayout.CENTER);
		jPanel1.add(jPanel3, BorderLayout.EAST);
		jPanel3.add(jButton1, null);
		this.getContentPane().add(jPanel4, null);
		jPanel4.add(jPanel5, BorderLayout.CENTER);
		jPanel5.add(jLabel1, BorderLayout.WEST);
		jPanel5.add(jPanel7, BorderLayout.CENTER);
		jPanel7.add(jTextField1, BorderLayout.CENTER);
		jPanel4.add(jPanel6, BorderLayout.EAST);
		jPanel6.add(jButton2, null);
		this.setResizable(false);
		
		// Enter in the field takes the same path as OK.
		jTextField1.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                ok();
            }
		    
		});
	}
	
	void jButton2_actionPerformed(ActionEvent e) {
		cancel();
	}
	
	void jButton1_actionPerformed(ActionEvent e) {
		ok();
	}

	/**
	 * Blank or whitespace-only text is refused with an error and false, and the page is left
	 * unchanged. Otherwise the untrimmed text becomes the page name: "  " trims to "" and is
	 * refused, while " Page 2 " is saved with its spaces.
	 */
	public boolean apply() {
		if (jTextField1.getText() == null || jTextField1.getText().trim().equals("")) {
			SPDialog.messageStr("Zadaný název nemůže být prázdný", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		getPageDescriptor().setPageName(jTextField1.getText());
		return true;
	}
	
	/**
	 * Clearing through setValue(null) before dispose leaves getValue returning null.
	 */
	public void cancel(){
		setValue(null);
		dispose();
	}
    void jTextField1_actionPerformed(ActionEvent e) {
        apply();
    }
	   
   @Override	   
   public void show(){
        // Focus and select-all are queued on the event thread so they run after super.show() has
        // displayed the dialog; requested on a window not yet showing, they would have no effect.
        SwingUtilities.invokeLater(new Runnable(){

            @Override
            public void run() {
                jTextField1.requestFocusInWindow();
                jTextField1.selectAll();     
            }
	        
        });
        super.show();
    }

	public IScannerDocumentPage getPageDescriptor() {
		return pageDescriptor;
	}

	public void setPageDescriptor(IScannerDocumentPage pageDescriptor) {
		this.pageDescriptor = pageDescriptor;
	}
	
}
