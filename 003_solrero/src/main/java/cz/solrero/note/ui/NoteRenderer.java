/*
 * Renders one note as a white panel: a top row with a date on the left and a second label on the
 * right, a bold line beneath it, and a wrapping text body below. Callers fill it through the INIT
 * setters. Both setText and paintComponent size the panel to 40 pixels plus the body's preferred
 * height. paintComponent also re-wraps the body whenever the panel width changes.
 */
package cz.solrero.note.ui;

import com.borland.jbcl.layout.VerticalFlowLayout;

import cz.solrero.application.DefaultApp;
import cz.solrero.debug.Debugger;
import cz.solrero.tools.DateUtil;
import cz.solrero.tools.SPUtils;
import cz.solrero.ui.MultilineLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

// Default renderer poznámky
// INIT: setDatum(Date)
// INIT: setJmeno(String)
// INIT: setNadpis(String)
// INIT: setHilighted(boolean)
// INIT: setText(String)

public class NoteRenderer extends JPanel {

	/**
	 * Kept so updateText can re-apply the body to the label after it has been set.
	 */
	String text;

	/**
	 * If jbInit throws, the exception is only printed and the panel may be left partly built.
	 */
	public NoteRenderer() {
		try {
			jbInit();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		
		
	}
	
	public void setDatum(Date date) {
		// A null date hides the left label of the top row instead of showing empty text.
		if (date == null)
			jLabel1.setVisible(false);
		else {
			jLabel1.setText(DateUtil.humanReadableDateTime(date));
			jLabel1.setVisible(true);
		}
	}
	
	public void setJmeno(String name){
		// Fills the bold line under the top row.
		jLabel3.setText(name);
	}
	public void setNadpis(String nadpis) {
		// Whitespace-only headings count as empty, so "  " hides the right-hand label just like
		// null does.
		if (nadpis != null && nadpis.trim().length() > 0) {
			jLabel2.setVisible(true);
			jLabel2.setText(nadpis);
		}
		else
			jLabel2.setVisible(false);
		
	}
	public void setText(String text) {
		this.text = text;
		updateText();
	}
	
	public void updateText() {
		// The layout is forced first so the label's preferred height matches the wrapped text. For
		// example, a body that wraps to 60 pixels gives a preferred and minimum height of 100.
		multilineLabel1.setText(text);
		multilineLabel1.forceTextLayout();
		setPreferredSize(new java.awt.Dimension(100, 40 + multilineLabel1.getPreferredSize().height));
		setMinimumSize(new java.awt.Dimension(100, 40 + multilineLabel1.getPreferredSize().height));
		invalidate();
		revalidate();
		repaint();
	}
	
	@Override
	protected void paintComponent(Graphics g)
	{
		// lastWidth starts at -1, so the first paint always re-wraps; later paints re-wrap only
		// after the width changes.
		if (lastWidth != getWidth())
		{
			// Capping the body at the panel width minus 10 makes it wrap to the panel. At width
			// 300 the text wraps within 290 pixels, while the height stays effectively unbounded.
			multilineLabel1.setMaximumSize(new java.awt.Dimension(getWidth() - 10, 9999));
			multilineLabel1.forceTextLayout();
			setPreferredSize(new java.awt.Dimension(100,
					40 + multilineLabel1.getPreferredSize().height));
			setMinimumSize(new java.awt.Dimension(100,
							40 + multilineLabel1.getPreferredSize().height));
			// The new height only takes effect on the next layout pass, which revalidate
			// schedules.
			revalidate();
			lastWidth = getWidth();
		}


		super.paintComponent(g);

	}

	int lastWidth = -1;
	boolean needsLayout = true;
	private void jbInit() throws Exception {
		// jPanel2 stacks the top row (jLabel1 west, jLabel2 east) above the bold jLabel3 at the
		// north edge, with the body in the centre. The INIT setters replace the texts set here.
		this.setLayout(borderLayout2);
		jPanel1.setLayout(borderLayout1);
		jLabel1.setText("14. 5. 2007 14:53");
		jLabel2.setText("Jan Novak");
		jLabel3.setFont(new java.awt.Font("Tahoma", Font.BOLD, 13));
		jLabel3.setText("Problemove zpravy");
		multilineLabel1.setOpaque(false);
		multilineLabel1.setText("Tentokrát Krejčířovi nejde jen o to, jak rychle zbohatnout. Chce si v Jihoafrické republice vybudovat dobré jméno. Počítá, že se mu to může hodit, až bude soudce v příštích měsících a letech rozhodovat o jeho vydání do České republiky.");
		this.setBackground(Color.white);

		this.setBorder(border1);
		this.setOpaque(true);
		jPanel1.setOpaque(false);
		jPanel2.setLayout(verticalFlowLayout2);
		verticalFlowLayout2.setHgap(0);
		verticalFlowLayout2.setVgap(2);
		jPanel2.setOpaque(false);
		jPanel2.add(jPanel1);
		jPanel2.add(jLabel3);
		jPanel1.add(jLabel1, BorderLayout.WEST);
		jPanel1.add(jLabel2, BorderLayout.EAST);
		this.add(jPanel2, BorderLayout.NORTH);
		this.add(multilineLabel1, BorderLayout.CENTER);
	}

	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	JLabel jLabel3 = new JLabel();
	MultilineLabel multilineLabel1 = new MultilineLabel();
	JPanel jPanel2 = new JPanel();
	VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	Border border1 = BorderFactory.createEmptyBorder(2, 5, 2, 5);

	/**
	 *@param hilighted iff true, shows in white
	 */
	public void setHilighted(boolean hilighted){
		// Both branches keep the top-row labels light gray; only the bold line and the body switch
		// between white and black.
		if(hilighted) {
			this.jLabel1.setForeground(Color.lightGray);
			this.jLabel2.setForeground(Color.lightGray);
			this.jLabel3.setForeground(Color.white);
			this.multilineLabel1.setForeground(Color.white);
		}
		else {
			this.jLabel1.setForeground(Color.lightGray);
			this.jLabel2.setForeground(Color.lightGray);
			this.jLabel3.setForeground(Color.black);
			this.multilineLabel1.setForeground(Color.black);
		}
	}

	/**
	 * Shows one renderer in a frame so it can be checked by hand. setNadpis is not called, so the
	 * right-hand label keeps its initial text.
	 */
	public static void main(String[] args) {
		DefaultApp.makeAppLookNice();

		Debugger.setDebugLevel(2);
		JFrame f = new JFrame("test");
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setSize(600, 500);
		SPUtils.center(f);
		f.getContentPane().setLayout(new VerticalFlowLayout());

		Container c = f.getContentPane();
		NoteRenderer nr = new NoteRenderer();
		nr.setDatum(new Date());
		nr.setJmeno("jan");
		nr.setText("Tentokrát Krejčířovi nejde jen o to, jak rychle zbohatnout. Chce si v Jihoafrické republice vybudovat dobré jméno. Počítá, že se mu to může hodit, až bude soudce v příštích měsících a letech rozhodovat o jeho vydání do České republiky.");

        c.add(nr);
		f.setVisible(true);

	}

}
