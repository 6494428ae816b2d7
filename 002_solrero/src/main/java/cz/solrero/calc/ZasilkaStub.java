/*
 * Empty serializable type carrying only its fixed serialization version identifier.
 */
package cz.solrero.calc;

import java.io.Serializable;

public class ZasilkaStub implements Serializable {

	private static final long serialVersionUID  = -2691115816360237283L;

}
