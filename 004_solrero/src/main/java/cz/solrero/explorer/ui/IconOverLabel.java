/*
 * A non-opaque label that paints its own background in bands: the background color above stripeY,
 * a stripeColor stripe stripeH high, then a bottomColor area framed left and right by
 * stripe-colored lines. Bold text in the foreground color goes on top, after the icon at iconX,
 * iconY when one is set.
 */
package cz.solrero.explorer.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JLabel;

public class IconOverLabel extends JLabel {
  public IconOverLabel() {
    setIconTextGap(10);
    setForeground(Color.white);
    setOpaque(false);
    setPreferredSize(new Dimension(10,35));
  }

  int iconX = 3;
  @Override
  public void paintComponent(Graphics g) {
    g.setColor(getBackground());
    g.fillRect(0,0,getWidth(),stripeY);
    g.setColor(stripeColor);
    g.fillRect(0,stripeY,getWidth(),stripeH);
    g.drawLine(0,stripeY+stripeH,0,getHeight());
    g.drawLine(getWidth()-1,stripeY+stripeH,getWidth()-1,getHeight());
    g.setColor(bottomColor);
    // The fill is inset one pixel on each side so the two edge lines stay visible; with the
    // defaults and a height of 35, it is 35-5-20 = 10 pixels tall.
    g.fillRect(1,stripeY+stripeH,getWidth()-2,getHeight()-stripeY-stripeH); // fill out bottom
    g.setColor(getForeground());
    g.setFont(new Font(getFont().getName(),Font.BOLD,getFont().getSize()));
    if (getIcon()!=null) {
      getIcon().paintIcon(this,g,iconX,iconY);
      // The baseline sits 4 pixels below the icon's middle, e.g. 12 for a 16-pixel icon at iconY
      // 0.
      g.drawString(getText(),iconX+getIcon().getIconWidth()+getIconTextGap(),iconY+getIcon().getIconHeight()/2+4);
    } else {
      g.drawString(getText(),getIconTextGap(),20);

    }
  }
  int iconY = 0;
  Color stripeColor = Color.blue;
  public Color getStripeColor() {
    return stripeColor;
  }

  public void setBottomColor(Color bottomColor) {
    this.bottomColor = bottomColor;
  }
  int stripeY = 5;
  int stripeH = 20;
  Color bottomColor = Color.white;
  public void setStripeColor(Color stripeColor) {
    this.stripeColor = stripeColor;
  }


  public Color getBottomColor() {
    return bottomColor;
  }
}
