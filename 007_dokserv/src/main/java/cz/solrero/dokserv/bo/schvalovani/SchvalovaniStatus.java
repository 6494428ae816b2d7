package cz.solrero.dokserv.bo.schvalovani;

/**
 * Has no members.
 */
public class SchvalovaniStatus {

}//end of class
