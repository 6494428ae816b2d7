package cz.solrero.tools;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Map;

/**
 * Jedno okno od kazde tridy: getInstance vrati existujici okno dane tridy; neni-li zadne
 * (nebo bylo zavreno pres dispose), vytvori nove konstruktorem bez parametru.
 */
public class WindowPool {
	private static final Map<Class<?>, Window> POOL = new HashMap<Class<?>, Window>();

	public static synchronized Window getInstance(Class<? extends Window> windowClass) {
		Window w = POOL.get(windowClass);
		if (w == null) {
			try {
				// The class needs a public no-argument constructor; otherwise RuntimeException is
				// thrown.
				w = windowClass.getConstructor().newInstance();
			} catch (Exception e) {
				throw new RuntimeException("Okno " + windowClass.getName() + " nelze vytvořit", e);
			}
			POOL.put(windowClass, w);
			final Window created = w;
			w.addWindowListener(new WindowAdapter() {
				public void windowClosed(WindowEvent e) {
					synchronized (WindowPool.class) {
						// Only windowClosed, which follows dispose, frees the slot; a window
						// hidden by setVisible(false) stays pooled. The identity check keeps an
						// older window's event from removing a newer one.
						if (POOL.get(created.getClass()) == created) POOL.remove(created.getClass());
					}
				}
			});
		}
		return w;
	}
}
