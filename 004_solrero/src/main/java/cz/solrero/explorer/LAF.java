/*
 * Shared look-and-feel values: colours for selected and unselected items in and out of focus, a
 * dotted stroke for the table focus frame, colours for the search field states, and factories for
 * gradients. Colours and the stroke are single static instances. Each gradient method returns a
 * new GradientPainter on every call, so callers never share a painter.
 */
package cz.solrero.explorer;

import cz.solrero.ui.GradientPainter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;

/** Trida drzi centralizovane barvy a gradienty uzivatelskeho rozhrani
 */
public class LAF {
	/** barva oznaceneho pozadi */
	public static final Color selectedBackgroundColor = new Color(36,72,128);
	/** barva text oznacenych prvku */
	public static final Color selectedForegroundColor = Color.white;
	/** barva oznaceneho pozadi mimo fokus */
	public static final Color selectedBackgroundBlurColor = new Color(140,140,170);
	/** barva text oznacenych prvku mimo fokus */
	public static final Color selectedForegroundBlurColor = Color.white;
	/** barva pozadi neoznacenych prvku */ 
	public static final Color nonselectedBackgroundColor = Color.white;
	/** barva textu neoznacenych prvku */
	public static final Color nonselectedForegroundColor = Color.black;
	/** Teckovany ram (indikujici fokus) tabulky */
	public static final Stroke focusStroke = 
		new java.awt.BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 0, new float[] { 1f, 1f }, 0f);
	
	/**
	 * Same colour as the first stop of blueGradient.
	 */
	public static final Color blueColor = new Color(56,107,171);
	
	/**
	 * Background and foreground pairs for three search states: normal, failed and in progress.
	 */
	public static final Color activeSearchBackground = new Color(255,255,180);
	public static final Color activeSearchFailedBackground = new Color(255,180,180);
	public static final Color activeSearchProgressBackground = new Color(235,235,255);
	public static final Color activeSearchForeground = Color.black;
	public static final Color activeSearchFailedForeground = Color.black;
	public static final Color activeSearchProgressForeground = Color.black;
	
	/**
	 * Each call creates a new painter from the two given colours, without the third argument that
	 * FormExplorerVisual.createGradient passes; the methods below work the same way.
	 */
	public static GradientPainter blueGradient() {
		return new GradientPainter(new Color(56,107,171),  new Color( 30,72,124));
	}
	
	public static GradientPainter blueLightGradient() {
		return new GradientPainter(new Color(240,248,255),  new Color( 198,230,255));
	}

	public static GradientPainter greenLightGradient() {
		return new GradientPainter(new Color(238, 251, 232),new Color( 152,219,141));
	}

	
	public static final GradientPainter redGradient() {
		return new GradientPainter(new Color(204,67,67),  new Color( 126,41,41));
	}

	
}
