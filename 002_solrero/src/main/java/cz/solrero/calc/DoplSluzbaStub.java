/*
 * Serializable class with no state beyond its fixed serialVersionUID.
 */
package cz.solrero.calc;

import java.io.Serializable;

public class DoplSluzbaStub implements Serializable {
    
private static final long serialVersionUID = 2703922467337464733L;    

}
