/*
 * Wraps another form in a panel with a narrow clickable tab on its right edge that collapses or
 * expands the form. jbInit lays out the tab strip on the east side and the content panel in the
 * centre. setForm puts the form into the content panel and restores its last expanded state from
 * SPConfigure, and toggleMainPanel writes that state back. Element, setup, apply and verify calls
 * pass straight to the wrapped form, while events from other visuals reach it only while it is
 * expanded.
 */
package cz.solrero.explorer;

import com.borland.jbcl.layout.VerticalFlowLayout;

import cz.solrero.tools.SPConfigure;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * <p>
 * Title: Explorer Framework
 * </p>
 * <p>
 * Description: Object Data Explorer Framework
 * </p>
 * 
 */
public class SidePanel extends FormExplorerVisual
{

	public SidePanel()
	{
		try
		{
			jbInit();
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public SidePanel(FormExplorerVisual form)
	{
		this();
		setForm(form);
	}

	/**
	 * Each delegate does nothing, or returns false, when no form has been set.
	 */
	public void setElement(Element element)
	{
		if (form != null)
			form.setElement(element);
	}

	public void setup(Element element)
	{
		if (form != null)
			form.setup(element);
	}

	public boolean apply() throws Exception
	{
		if (form != null)
			return form.apply();
		return false;
	}

	public boolean verify() throws Exception
	{
		if (form != null)
			return form.verify();
		return false;
	}

	// udalost prislusne jine GUI komponenty
	public void otherVisualElementChanged(VisualChangedEvent e)
	{
		// Events are dropped while the panel is collapsed, so a hidden form misses whatever
		// arrives during that time.
		if (form != null && isToggled())
			form.otherVisualElementChanged(e);
	}

	// udalost prislusne jine GUI komponenty
	public void otherVisualSelectionChanged(VisualSelectionEvent e)
	{
		if (form != null && isToggled())
			form.otherVisualSelectionChanged(e);
	}

	private void jbInit() throws Exception
	{
		this.setLayout(borderLayout1);
		mainPanel.setLayout(borderLayout2);
		jLabel1.setBorder(border1);
		jLabel1.setOpaque(true);
		// The tab is 22 pixels wide and 150 tall so that text drawn with the rotated fonts below
		// runs down the strip.
		jLabel1.setPreferredSize(new Dimension(22, 150));
		jLabel1.setHorizontalAlignment(SwingConstants.LEFT);
		jLabel1.setHorizontalTextPosition(SwingConstants.CENTER);
		jLabel1.setText("_form_");
		jLabel1.setVerticalAlignment(SwingConstants.TOP);
		switchPanel.setLayout(verticalFlowLayout1);
		verticalFlowLayout1.setHgap(0);
		verticalFlowLayout1.setVgap(0);
		switchPanel.setOpaque(false);
		this.setGradient(null);
		mainPanel.setBackground(Color.white);
		this.add(switchPanel, BorderLayout.EAST);
		switchPanel.add(jLabel1);
		this.add(mainPanel, BorderLayout.CENTER);

		normal = new Font("Tahoma", Font.PLAIN, 12);
		bold = new Font("Tahoma", Font.BOLD, 12);

		// apply rotation to the font
		double angle = Math.PI / 2;
		// A quarter-turn rotation makes the label's text run top to bottom. The plain and the bold
		// font get the same rotation, so switching between them keeps the direction.
		AffineTransform at = normal.getTransform();
		at.rotate(angle);
		normal = normal.deriveFont(at);
		jLabel1.setFont(normal);

		at = bold.getTransform();
		at.rotate(angle);
		bold = bold.deriveFont(at);
		jLabel1.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		jLabel1.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				toggleMainPanel();
			}

			public void mouseEntered(MouseEvent e)
			{
				jLabel1.setForeground(overFg);
				jLabel1.repaint();
			}

			public void mouseExited(MouseEvent e)
			{
				jLabel1.setForeground(normalFg);
				jLabel1.repaint();
			}
		});
	}

	Font normal, bold;
	Color normalFg = Color.black, overFg = Color.blue;

	void toggleMainPanel()
	{
		toggleMainPanel(!isToggled());
	}

	boolean isToggled()
	{
		return mainPanel.isVisible();
	}

	void toggleMainPanel(boolean visible)
	{
		mainPanel.setVisible(visible);
		// A collapsed panel shows its tab text in bold, an expanded one in plain.
		jLabel1.setFont(visible ? normal : bold);
		// The state is stored per form class: a form of class a.b.Foo uses the key
		// SidePanel.a.b.Foo.visible with value 1 or 0, which setForm reads back.
		SPConfigure.getConfig().set("SidePanel." + getForm().getClass().getName() + ".visible", visible ? "1" : "0");
	}

	public void setForm(FormExplorerVisual form)
	{
		// The field is set before getForm() is used to build the config key below.
		this.form = form;
		// Clearing first keeps at most one form in the content panel when a form is replaced.
		mainPanel.removeAll();
		if (form != null)
		{
			mainPanel.add(form, BorderLayout.CENTER);
			jLabel1.setText(form.getName());
			// A missing entry defaults to 1, so a form is expanded the first time it is shown.
			int tog = SPConfigure.getConfig().getInt("SidePanel." + getForm().getClass().getName() + ".visible", 1);
			toggleMainPanel(tog > 0);
		}
		this.revalidate();
		this.repaint();
	}

	public FormExplorerVisual getForm()
	{
		return form;
	}

	BorderLayout borderLayout1 = new BorderLayout();
	JPanel switchPanel = new JPanel();
	JPanel mainPanel = new JPanel();
	JLabel jLabel1 = new JLabel();
	BorderLayout borderLayout2 = new BorderLayout();
	VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
	Border border1 = BorderFactory.createEmptyBorder(6, 4, 0, 0);
	private FormExplorerVisual form;
}
