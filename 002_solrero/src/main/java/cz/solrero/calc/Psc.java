/*
 * Holds a postcode range as two strings and tests whether a given postcode lies inside it, bounds
 * included.
 */
package cz.solrero.calc;

/**
 * Pomocná trida uchovavajici rozsah psc
 */
class Psc
{
    private String odPsc;
    private String doPsc;

    public Psc(String odPsc, String doPsc)
    {
	this.odPsc = odPsc;
	this.doPsc = doPsc;
    }

    public boolean fit( String psc )
    {
        if( (psc == null) || psc.isEmpty() )
        { 
          return false;
        }

	try
	{
	    // Spaces are removed from the input only, then it is compared as text ignoring case, so
	    // "120 00" fits 12000 to 12999; a null bound ends in the catch and gives false.
	    psc = psc.replace(" ", "");
	    return ( odPsc.compareToIgnoreCase( psc ) <= 0 ) && ( doPsc.compareToIgnoreCase( psc ) >= 0);
	}
	catch (Exception e)
	{
	    System.out.println("Nepodarilo se vyparsovat psc nactene z xml.");
	    e.printStackTrace();
	    return false;
	}
    }
}
