package cz.solrero.postmistr.productline;

import cz.solrero.tools.SPConfigure;

/**
 * Vybere tovarnu produktove rady podle cisla rady product.line ze spolecneho nastaveni
 * (spconfig.properties dodany s programem). Tridu tovarny rady n urcuje klic product.line.n;
 * neznama rada dostane zakladni tovarnu.
 */
public class PostmistrFactoryService {

	/**
	 * With product.line unset the number is -1, so the lookup uses key product.line.-1 and
	 * normally falls to the default factory.
	 */
	public static PostmistrFactory createInstance() {
		return createInstance(SPConfigure.getConfig().getCommonInt("product.line", -1));
	}

	public static PostmistrFactory createInstance(int productLine) {
		String trida = SPConfigure.getConfig().getCommon("product.line." + productLine);
		if (trida != null && trida.trim().length() > 0) {
			try {
				Class c = Class.forName(trida.trim());
				// The class needs a public static no-argument getInstance(); invoke(null) only
				// works on a static method.
				return (PostmistrFactory) c.getMethod("getInstance").invoke(null);
			} catch (Exception e) {
				// Any failure, including a wrong return type, is printed and the default factory
				// is used.
				System.err.println("PostmistrFactoryService: továrnu " + trida + " nelze vytvořit: " + e);
			}
		}
		return DefaultPostmistrFactoryImpl.getInstance();
	}
}
