package cz.solrero.dokserv.util;

import java.awt.Dimension;
import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * Pomocne metody
 */
public class OperationUtil {
	
	/**
	 * Konstruktor - zakazan
	 */
	private OperationUtil() {
		
	}
	
	/**
	 * Vrati novou velikost dimension s novou vyskou, novou sirku dopocita tento metoda
	 * @param height nova vyska
	 * @param oldDimension
	 * @return metoda vrati Dimension s novou vyskou a sirkou
	 */
	public static Dimension dimensionBySizeHeight(int height, Dimension oldDimension) {
		if (height<=0) throw new IllegalStateException("Vyska nesmi byt <=0.");
		if (oldDimension == null) throw new NullPointerException("Stara velikost nesmi byt null.");
		
		// Keeps the aspect ratio and truncates the width. For example, 200×100 scaled to height 50
		// gives 100×50.
		int newWidth = (int) (oldDimension.width*((double)height/(double)oldDimension.height));
	
		return new Dimension(newWidth, height);
	}
	
	
	/**
	 * Zmenseni/zvetseni ikony na zadanou velikost
	 * @param icon ikona
	 * @param targetDimension - zadana velikost
	 * @return zmenenou ikonu
	 */
	public static ImageIcon fitIconToDimension(ImageIcon icon, Dimension targetDimension){
		int targetWidth = new Double(targetDimension.getWidth()).intValue();
		int targetHeight = new Double(targetDimension.getHeight()).intValue();
		int iconWidth = icon.getIconWidth();
		int iconHeight = icon.getIconHeight();

		// An icon whose size is not known, reported as -1, is returned unchanged.
		if (iconWidth<1 | iconHeight<1)
			return icon;

		double widthRatio = targetWidth / (double)iconWidth;
		double heightRatio = targetHeight / (double)iconHeight;
		// The smaller ratio makes the icon fit inside the target. For example, 64×32 into 16×16
		// gives ratio 0.25 and a result of 16×8.
		double finalRatio = Math.min(widthRatio, heightRatio);


		int finalWidth = new Double(iconWidth * finalRatio).intValue();
		int finalHeight = new Double(iconHeight * finalRatio).intValue();
		return new ImageIcon(icon.getImage().getScaledInstance(finalWidth, finalHeight, Image.SCALE_SMOOTH));
	}
	
}
