package cz.solrero.poukapi;

import cz.solrero.calc.Trace;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class AuxS {


    	// Vraci retezec naplneny danym znakem zadane delky
	public static String fillChar(char c, int iPocet){
		// Builds by repeated concatenation; a negative count returns an empty string.
		String s = new String();
                s = "";
                for ( int i = 0; i < iPocet; i++) s = s + c;
		return s;
	}

    	// Vraci retezec datumu dle zadaneho formatu
    	public static String dateToStr(Date datum, String format) {
            if ( null == datum ) return "";
            // A new formatter is made per call, since SimpleDateFormat is not thread-safe.
            SimpleDateFormat sd = new SimpleDateFormat(format);
            return sd.format(datum);
    	}

	// Vraci retezec z INT dle masky
	// Provadi zaokrouhleni dle masky
	public static String intToStr( int i, String format){
		DecimalFormat df =  new DecimalFormat(format);
		return df.format(i);
	}
	public static String longToStr( long i, String format){
		DecimalFormat df =  new DecimalFormat(format);
		return df.format(i);
	}
	// Vraci retezec z FLOAT dle masky
	// Provadi zaokrouhleni dle masky
	public static String floatToStr( double f, String format){
		DecimalFormat df =  new DecimalFormat(format);
		return df.format(f);
	}
	public static String floatToStr( Double f, String format){
		DecimalFormat df =  new DecimalFormat(format);
		return df.format(f);
	}
	// Parsuje retezec na float dle masky
  	public static Double strToFloat(String s, String format) throws ParseException{
     		DecimalFormat df =  new DecimalFormat(format);
		Number c = df.parse(s);
		// Throws ParseException when s does not start with a number; trailing text after the
		// number is ignored by DecimalFormat.parse.
		return new Double(c.doubleValue());
  	}
	// Vraci boolean jako retezec True/ False
	public static String booleanToStr( boolean b){
		if( b )
                    return "True";
		return "False";
	}
	// Vrati b znaku retezce zprava
	public static String rght( String sZdroj, int b ){
		// Takes the last b characters; a negative b throws StringIndexOutOfBoundsException.
		if( sZdroj.length() > b )
			return sZdroj.substring( sZdroj.length() - b, sZdroj.length());
		return sZdroj;
	}
	// Vrati b znaku retezce zleva
	public static String lft( String sZdroj, int b ){
		if( sZdroj.length()  > b)
			return sZdroj.substring( 0, b);
		return sZdroj;
	}

	// Doplni zadane znaky zprava
	public static String fillRght( String sZdroj, char cZnak, int iPocet){
		if( sZdroj.length() < iPocet )
			sZdroj = sZdroj + AuxS.fillChar(cZnak, iPocet - sZdroj.length());
		// Pads on the right to exactly iPocet characters and truncates longer input from the
		// right, e.g. "abc", '0', 5 gives "abc00".
		return AuxS.lft( sZdroj, iPocet);
	}
	// Doplni zadane znaky zleva
	public static String fillLft( String sZdroj, char cZnak, int iPocet){
		if( sZdroj.length() < iPocet )
			sZdroj = AuxS.fillChar(cZnak, iPocet - sZdroj.length()) + sZdroj;
		// Pads on the left and truncates longer input keeping its rightmost characters, e.g.
		// "12345", '0', 3 gives "345".
		return AuxS.rght( sZdroj, iPocet);
	}

	// Vrati rozdil v dnech mezi dvemi datumy
	public static int rozdilDat( Date konec, Date zacatek){
	    Calendar k = new GregorianCalendar();
	    Calendar z = new GregorianCalendar(); 
	    k.setTime(konec);
	    z.setTime(zacatek);
  	  	// Integer division truncates toward zero, so a 23-hour span across a daylight-saving
  	  	// change counts as 0 days; a negative result means konec is before zacatek.
  	  	return (int) ((k.getTimeInMillis() - z.getTimeInMillis()) / 1000 / 60 / 60 / 24);
	}
	// Vrati pocet dni od zacatku roku
	public static int dniOdZacatkuRoku( Date d){

	    Calendar z = new GregorianCalendar();
	    z.setTime(d);
  	  	return z.get(Calendar.DAY_OF_YEAR);
	}

    // Prevede retezec pres kodovou stranku cp852
    public static String toDos( String s ){
    int i =0;
    String s2 = new String(s);
       try{
            // Round-trips through cp852, so characters that code page cannot hold come back as
            // '?'.
            return new String( s2.getBytes("cp852") ,"cp852");
            
        } catch( UnsupportedEncodingException ex ){
            Trace.trace("", Trace.eLevel.tError, ex.getMessage());
        }
    // Returns null only if cp852 is not supported by the runtime.
    return null;
  }
  

}
