/*
 * Shows a TokenSet as a scrolling list with one TokenForm row per token, under a header that
 * labels the allow and deny columns. setTokenSet rebuilds the rows. Each row edits its token in
 * place, so user changes go directly into the given set. Rows take the panel's enabled flag when
 * they are built, and setEnabled passes it on to existing rows, so it can be set before or after
 * the token set.
 */
package cz.solrero.explorer.rights;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class TokenSetForm extends JPanel
{
	private TokenSet tokenSet;

	public TokenSetForm()
	{
		try
		{
			jbInit();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public void setTokenSet(TokenSet tokenSet)
	{
		this.tokenSet = tokenSet;
		setup(tokenSet);
	}

	public TokenSet getTokenSet()
	{
		return tokenSet;
	}

	void setup(TokenSet tokenSet)
	{
		// Old rows are removed on each call; a null set leaves the list empty.
		jPanel1.removeAll();
		if (tokenSet != null)
		{
			TokenForm tf = null;
			for (int i = 0; i < tokenSet.getTokens().size(); i++)
			{
				tf = new TokenForm();
				tf.setEnabled(this.isEnabled());
				tf.setToken(tokenSet.getTokens().get(i));
				jPanel1.add(tf);
			}
		}
		// Rows may be added after the panel is already on screen; without these calls the new rows
		// are not laid out or painted.
		jPanel1.revalidate();
		jPanel1.repaint();
	}

	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		for (int i = 0; i < jPanel1.getComponentCount(); i++)
			jPanel1.getComponent(i).setEnabled(enabled);
	}

	VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();

	Border border1 = BorderFactory.createEmptyBorder(1, 8, 1, 4);

	Border border2 = BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.white, Color.white, new Color(
			110, 110, 110), new Color(158, 158, 158));

	Border border3 = BorderFactory.createCompoundBorder(border2, border1);

	JPanel jPanel1 = new JPanel();

	BorderLayout borderLayout1 = new BorderLayout();

	JPanel jPanel2 = new JPanel();

	FlowLayout flowLayout1 = new FlowLayout();

	JLabel jLabel1 = new JLabel();

	JLabel jLabel2 = new JLabel();

	JScrollPane jScrollPane1 = new JScrollPane();

	private void jbInit() throws Exception
	{
		jPanel1.setLayout(verticalFlowLayout1);
		verticalFlowLayout1.setHgap(0);
		verticalFlowLayout1.setVgap(2);
		jPanel1.setBackground(Color.white);
		jPanel1.setBorder(border1);
		jScrollPane1.setBorder(border2);
		this.setLayout(borderLayout1);
		jPanel2.setLayout(flowLayout1);
		jLabel1.setText("Odepřít");
		jLabel2.setText("Povolit");
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		flowLayout1.setHgap(8);
		flowLayout1.setVgap(1);
		jScrollPane1
				.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		jScrollPane1.getVerticalScrollBar().setUnitIncrement(12);
		jPanel2.setBorder(border4);
		jPanel2.setOpaque(false);
		this.setOpaque(false);
		// The allow label is added before the deny label, the same order as the checkboxes in each
		// TokenForm row.
		jPanel2.add(jLabel2);
		jPanel2.add(jLabel1);
		jScrollPane1.getViewport().add(jPanel1);
		this.add(jScrollPane1, BorderLayout.CENTER);
		this.add(jPanel2, BorderLayout.NORTH);
	}

	/**
	 * Field initializers run before the constructor body, so jbInit can use this border even
	 * though it is declared later.
	 */
	Border border4 = BorderFactory.createEmptyBorder(0, 0, 0, 20);

}
