package cz.solrero.explorer.ui.viewmode;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementListener;
import cz.solrero.explorer.LAF;
import cz.solrero.explorer.PropertyElement;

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
 * @see cz.solrero.explorer.ui.viewmode.VedleSebe16ViewMode
 */
public class VedleSebe16Renderer extends JComponent implements ViewModeRenderer, ElementListener
	{

	private Element element;
	private boolean focus;
	private boolean selected;
	private Font textFont;
	private Icon icon;
	private Color textColor;
	private Color textSelectedColor;
	private int lineHeight;
	private int iconTextGap;
	private int iconWidth;
	private Color selectedColor;
	private Color selectedNofocusColor;
	private Stroke focusStroke = LAF.focusStroke;
	private String name;
	private static final Font defaultTextFont = new Font("Tahoma", Font.PLAIN, 11);
	private int noflines;
	/**
	 * -1 marks the text width as not yet measured; it is measured lazily because it needs a
	 * graphics context.
	 */
	private int textWidth = -1;
	private int yOffset = 4;

	/** Konstruktor */
	public VedleSebe16Renderer()
		{
		setTextFont(defaultTextFont);
		setSelectedColor(LAF.selectedBackgroundColor);
		setSelectedNofocusColor(LAF.selectedBackgroundBlurColor);
		setTextColor(LAF.nonselectedForegroundColor);
		setTextSelectedColor(LAF.selectedForegroundColor);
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
			// 4 px of padding is added to the measured width; with no name the width is 0.
			textWidth = (name != null) ? g.getFontMetrics(textFont).stringWidth(name) + 4 : 0;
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
				textWidth = (name != null) ? g.getFontMetrics(textFont).stringWidth(name) + 4 : 0;
				}
			if (selected)
				{
				g2d.setColor(focus ? selectedColor : selectedNofocusColor);
				// The highlight starts 1 px left of the text area and is 2 px wider; e.g.
				// iconWidth 16, gap 5 and textWidth 60 fill from x=20, 62 px wide.
				g2d.fillRect(iconWidth + iconTextGap - 1, yOffset - 4, textWidth + 2, lineHeight * noflines + 4);
				}
			if (selected && focus)
				{
				Stroke bak = g2d.getStroke();
				g2d.setStroke(focusStroke);
				g2d.setColor(selected ? Color.white : Color.black);

				// The focus outline is 1 px smaller than the fill in each dimension so it lies
				// just inside it.
				g2d.drawRect(iconWidth + iconTextGap - 1, yOffset - 4, textWidth + 1, lineHeight * noflines + 3);
				g2d.setStroke(bak);
				}

			// Painting after the icon and highlight is clipped 5 px short of the right edge and to
			// the text lines' height.
			g2d.setClip(0, 0, getWidth() - 5, (lineHeight * noflines) + yOffset + 2);

			int y = yOffset;

			g2d.setColor(selected ? textSelectedColor : textColor);
			g2d.setFont(textFont);
			int indent = iconWidth + iconTextGap + 2;
			if (name != null)
				g2d.drawString(name, indent, lineHeight + y - 5);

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

	public void setTextSelectedColor(Color textSelectedColor)
		{
		this.textSelectedColor = textSelectedColor;
		}

	public void setTextColor(Color textColor)
		{
		this.textColor = textColor;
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

	public Element getElement()
		{
		return element;
		}

	public Icon getIcon()
		{
		return icon;
		}

	public Color getTextSelectedColor()
		{
		return textSelectedColor;
		}

	public Color getTextColor()
		{
		return textColor;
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

	/**
	 * Nastaveni hodnot dle zadaneho elementu. Pokud by bylo treba
	 * renderer rozsirit o dalsi polozky, pak do tehle metody je treba
	 * doplnit priradovani hodnot. Sirka textu se zde jen zneplatni a
	 * dopocita se az s grafickym kontextem.
	 */
	void setupFromElement(Element element)
		{
		// Any new element invalidates the width, so it is measured again for the new name.
		textWidth = -1;

		if (element != null)
			{
			name = element.getDisplayName();
			// Without an icon no icon is painted, while the width is still reserved as 16
			// px.
			if (element.getSPIcon() != null)
				{
				// The icon is scaled to 16, but the width is taken from the unscaled icon.
				setIcon(element.getSPIcon().getScaledInstance(16));
				setIconWidth(element.getSPIcon().getIconWidth());
				}
			else
				{
				setIcon(null);
				setIconWidth(16);
				}

			// Only PropertyElements set their own text color; other elements use the default.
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
				setTextColor(LAF.nonselectedForegroundColor);
			// This renderer always draws a single line.
			noflines = 1;
			yOffset = 4;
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

		// The text area counts from just past the gap up to the measured width; anything left of
		// it counts as the icon area when y is within iconWidth+gap+4.
		return ((p.x > iconWidth + iconTextGap && p.x <= iconWidth + iconTextGap + textWidth && p.y >= yOffset - 4 && p.y <= lineHeight
				* noflines + 7) || (p.x <= iconWidth + iconTextGap && p.y <= iconWidth + iconTextGap + 4));
		}

	public void elementChanged(ElementEvent e)
		{
		setupFromElement(e.getElement());
		// Repaints the grandparent, since a cell renderer is not itself in the visible hierarchy.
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
