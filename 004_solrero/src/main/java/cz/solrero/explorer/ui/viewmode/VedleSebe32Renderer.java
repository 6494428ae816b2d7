package cz.solrero.explorer.ui.viewmode;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementListener;
import cz.solrero.explorer.LAF;
import cz.solrero.explorer.PropertyElement;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * Implementace vzhledu listoveho komponentu docasne nazvana "Vedle sebe".
 * 
 * Tato trida musi obsahovat:<br />
 * 1) metodu paintComponent(Graphics g), ktera nakresli soucast na zadane misto
 * na plose 2) metodu updateComponent(Graphics g), ktera nastavi interni
 * parametry, ktere jsou zavisle na grafickem kontextu g 2) metodu getComponent,
 * ktera vrati, co z teto tridy pouzit.
 * 
 * @see cz.solrero.explorer.ui.viewmode.VedleSebe32ViewMode
 */
public class VedleSebe32Renderer extends JComponent implements ViewModeRenderer, ElementListener
	{

	private boolean focus;
	private boolean selected;
	private Icon icon;
	private Font textFont;
	private Font descriptionFont;
	private Color textColor;
	private Color textSelectedColor;
	private Color descriptionColor;
	private Color descriptionSelectedColor;
	private int lineHeight;
	private int iconTextGap;
	private int iconWidth;
	private Color selectedColor;
	private Color selectedNofocusColor;
	private Stroke focusStroke = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 0, new float[]
		{1, 1}, 0);

	private String name;
	private String desc;
	private int noflines;
	private int textWidth = -1;
	private int yOffset = 4;

	/** Konstruktor */
	public VedleSebe32Renderer()
		{
		setTextFont(new Font("Tahoma", Font.BOLD, 11));
		setDescriptionFont(new Font("Tahoma", Font.PLAIN, 11));
		setSelectedColor(LAF.selectedBackgroundColor);
		setSelectedNofocusColor(LAF.selectedBackgroundBlurColor);
		setTextColor(Color.black);
		setTextSelectedColor(Color.white);
		setDescriptionColor(Color.gray);
		setDescriptionSelectedColor(new Color(240, 240, 240));
		setLineHeight(14);
		setIconTextGap(5);
		}

	/**
	 * Metoda pro dopocet hodnot, ktere vyzaduji referenci na graficky
	 * kontext (sirka textu).
	 */
	public void updateComponent(Graphics g)
		{
		if (textWidth == -1)
			{
			int w1 = 0, w2 = 0;
			w1 = (name != null) ? g.getFontMetrics(textFont).stringWidth(name) + 4 : 0;
			w2 = (desc != null) ? g.getFontMetrics(descriptionFont).stringWidth(desc) + 4 : 0;
			// The width is capped at the cell width less 5 px, the icon and the gap, so a long
			// name or description cannot run past the cell.
			textWidth = Math.min(Math.max(w1, w2), VedleSebe32ViewMode.getCellSize2().width - 5 - iconWidth
					- iconTextGap);
			}
		}

	/**
	 * Vraci samu sebe, protoze je to JComponent, ktery je pouzit jako
	 * CellRendererComponent.
	 */
	public Component getComponent()
		{
		return this;
		}

	/** Metoda renderuje komponentu. */
	public void paintComponent(Graphics g)
		{
		if (g instanceof Graphics2D)
			{
			Graphics2D g2d = (Graphics2D)g;

			if (icon != null)
				icon.paintIcon(this, g, 0, 0);
			if (textWidth == -1)
				{
				int w1 = 0, w2 = 0;
				w1 = (name != null) ? g.getFontMetrics(textFont).stringWidth(name) + 4 : 0;
				w2 = (desc != null) ? g.getFontMetrics(descriptionFont).stringWidth(desc) + 4 : 0;
				// The same measurement and cap as updateComponent, for when painting runs before
				// any hot spot test.
				textWidth = Math.max(w1, w2);
				textWidth = Math.min(textWidth, VedleSebe32ViewMode.getCellSize2().width - 5 - iconWidth
						- iconTextGap);
				}
			if (selected)
				{
				g2d.setColor(focus ? selectedColor : selectedNofocusColor);
				g2d.fillRect(iconWidth + iconTextGap - 1, yOffset - 4, textWidth + 2, lineHeight * noflines + 4);
				}
			if (selected && focus)
				{
				Stroke bak = g2d.getStroke();
				g2d.setStroke(focusStroke);
				g2d.setColor(selected ? Color.white : Color.black);

				g2d.drawRect(iconWidth + iconTextGap - 1, yOffset - 4, textWidth + 1, lineHeight * noflines + 3);
				g2d.setStroke(bak);
				}

			int y = yOffset;

			g2d.setColor(selected ? textSelectedColor : textColor);
			g2d.setFont(textFont);
			int indent = iconWidth + iconTextGap + 2;
			if (name != null)
				g2d.drawString(name, indent, lineHeight + y - 5);
			g2d.setColor(selected ? descriptionSelectedColor : descriptionColor);
			g2d.setFont(descriptionFont);
			// The description goes on the second line and is drawn only when not empty.
			int l = 2;
			if (desc != null && desc.length() > 0)
				{
				g2d.drawString(desc, indent, (l * lineHeight) + y - 5);
				l++;
				}
			}
		}

	/* Gettery */

	public boolean isSelected()
		{
		return selected;
		}

	public boolean isFocus()
		{
		return focus;
		}

	/* Nastavovaci metody */

	public void setElement(Element element)
		{
		setupFromElement(element);
		}

	public void setSelected(boolean selected)
		{
		this.selected = selected;
		}

	public void setFocus(boolean focus)
		{
		this.focus = focus;
		}

	public void setIcon(Icon icon)
		{
		this.icon = icon;
		}

	public void setDescriptionSelectedColor(Color descriptionSelectedColor)
		{
		this.descriptionSelectedColor = descriptionSelectedColor;
		}

	public void setDescriptionColor(Color descriptionColor)
		{
		this.descriptionColor = descriptionColor;
		}

	public void setTextSelectedColor(Color textSelectedColor)
		{
		this.textSelectedColor = textSelectedColor;
		}

	public void setTextColor(Color textColor)
		{
		this.textColor = textColor;
		}

	public void setDescriptionFont(Font descriptionFont)
		{
		this.descriptionFont = descriptionFont;
		}

	public void setTextFont(Font textFont)
		{
		this.textFont = textFont;
		}

	public void setLineHeight(int lineHeight)
		{
		this.lineHeight = lineHeight;
		}

	public void setIconTextGap(int iconTextGap)
		{
		this.iconTextGap = iconTextGap;
		}

	public void setIconWidth(int iconWidth)
		{
		this.iconWidth = iconWidth;
		}

	public void setSelectedColor(Color selectedColor)
		{
		this.selectedColor = selectedColor;
		}

	public void setSelectedNofocusColor(Color selectedNofocusColor)
		{
		this.selectedNofocusColor = selectedNofocusColor;
		}

	public void setName(String name)
		{
		this.name = name;
		}

	public void setDesc(String desc)
		{
		this.desc = desc;
		}

	public Icon getIcon()
		{
		return icon;
		}

	public Color getDescriptionSelectedColor()
		{
		return descriptionSelectedColor;
		}

	public Color getDescriptionColor()
		{
		return descriptionColor;
		}

	public Color getTextSelectedColor()
		{
		return textSelectedColor;
		}

	public Color getTextColor()
		{
		return textColor;
		}

	public Font getDescriptionFont()
		{
		return descriptionFont;
		}

	public Font getTextFont()
		{
		return textFont;
		}

	public int getLineHeight()
		{
		return lineHeight;
		}

	public int getIconTextGap()
		{
		return iconTextGap;
		}

	public int getIconWidth()
		{
		return iconWidth;
		}

	public Color getSelectedColor()
		{
		return selectedColor;
		}

	public Color getSelectedNofocusColor()
		{
		return selectedNofocusColor;
		}

	public String getName()
		{
		return name;
		}

	public String getDesc()
		{
		return desc;
		}

	/**
	 * Nastaveni hodnot dle zadaneho elementu. Pokud by bylo treba
	 * renderer rozsirit o dalsi polozky, pak do tehle metody je treba
	 * doplnit priradovani hodnot. Sirka textu se zde jen zneplatni a
	 * dopocita se az s grafickym kontextem.
	 */
	void setupFromElement(Element element)
		{
		textWidth = -1;
		if (element != null)
			{
			// Falls back to the plain name when there is no display name.
			name = (element.getDisplayName() != null) ? element.getDisplayName() : element.getName();
			desc = element.getDescription();

			if (element != null)
				{
				if (element.getSPIcon() != null)
					{
					setIcon(element.getSPIcon().getScaledInstance(32));
					// Unlike the 16 px renderer, the width comes from the scaled icon, here
					// normally 32.
					setIconWidth(getIcon().getIconWidth());
					}
				else
					{
					setIcon(null);
					setIconWidth(32);
					}

				if (element instanceof PropertyElement)
					{
					PropertyElement pe = (PropertyElement)element;
					Color fgCol = pe.getColorFg(null);
					if (fgCol != null)
						setTextColor(fgCol);
					else
						setTextColor(Color.black);
					}
				else
					setTextColor(Color.black);

				noflines = 1;
				// With no description the single line is moved down 5 px to sit nearer the middle
				// of the 32 px icon.
				yOffset = (desc != null) ? 4 : 9;
				// A description of only whitespace still sets yOffset 4 but adds no second line.
				if (desc != null && !"".equals(desc.trim()))
					noflines++;

				}
			}
		else
			{
			// With no element every field used in painting is cleared, so an empty cell shows
			// nothing.
			setIcon(null);
			setIconWidth(0);
			name = desc = null;
			}
		}

	/**
	 * Metoda, ktere se predava pozice mysi v ramci komponenty. Jlist na
	 * funkci isHotSpot zjistuje, zda pri kliku na komponentu muze dojit k
	 * vykonani akce. Navratova hodnota true nebo false tak rozhoduje, zda
	 * dojde k provedeni akce. Reakce nastane jen, kdyz je mys nad ikonou
	 * nebo nad textem.
	 * 
	 * @param p Pozice mysi.
	 * @return Metoda vraci true, pokud pri kliknuti mohou nastat udalosti.
	 */
	public boolean isHotSpot(java.awt.Point p)
		{
		// With two lines and lineHeight 14 the text area reaches y=35; the icon area reaches
		// y=iconWidth+gap+4, e.g. 41 for a 32 px icon.
		return ((p.x > iconWidth + iconTextGap && p.x <= iconWidth + iconTextGap + textWidth && p.y >= yOffset - 4 && p.y <= lineHeight
				* noflines + 7) || (p.x <= iconWidth + iconTextGap && p.y <= iconWidth + iconTextGap + 4));
		}

	public void elementChanged(ElementEvent e)
		{
		setupFromElement(e.getElement());
		if (getParent() != null && getParent().getParent() != null)
			getParent().getParent().repaint();
		}

	public void elementChildrenChanged(ElementEvent e)
		{
		}

	public void elementExecuted(ElementEvent e)
		{
		}

	}
