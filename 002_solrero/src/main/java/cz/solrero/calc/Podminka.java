/*
 * Represents one rule read from XML: a list of condition expressions that must all resolve true,
 * plus an action code with a text argument. parseSelf builds the rule from an element. plati
 * evaluates the conditions through an ExprResolver over a variable source. The owner then reads
 * getAkce and getAkceText to apply the action.
 */
package cz.solrero.calc;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.ResourceBundle;

import org.dom4j.Element;

public class Podminka
{
	static ResourceBundle res=ResourceBundle.getBundle("cz.solrero.calc.Labels");

	public static final int AKCE_NELZE = 0;
	public static final int AKCE_ZASKRTNI = 1;
	public static final int AKCE_VAROVANI = 2;
	public static final int AKCE_ODSKRTNI = 3;
	public static final int AKCE_UPRAV_CENU = 4;
	public static final int AKCE_POUZIJ_SLUZBU = 5;
	public static final int AKCE_NEPOUZIJ_SLUZBU = 6;
	public static final int AKCE_ODECTI_DPH = 7;

	/**
	 * Indices match the AKCE_ constants, and parseSelf turns an action element's tag name into the
	 * index of the matching entry; only the first three names come from the resource bundle.
	 */
	public static String [] nazvyAkci={res.getString("nelze"),res.getString("zaskrtni"),
		res.getString("varovani"),"odskrtni","upravCenu","pouzijSluzbu","nepouzijSluzbu",
		"odectiDph"};

	public ArrayList<String> podminky = new ArrayList<String>();
	public int akce = 0;
	public String textAkce = "";
	public String textUpravy = "";
	
	protected ExprResolverVarSource source = null;
	
	/** ID elementu pro jednoznačné rozlišení podmínek
	 */
	public String elementId="";
	
	public boolean equals(Object o)
	{
		// Anything that is not a Podminka falls back to identity comparison.
		if (!(o instanceof Podminka)) return super.equals(o);
		Podminka p = (Podminka) o;
		if (!Objects.equals(elementId, p.elementId)) return false;
		if (akce!=p.akce) return false;
		if (!textAkce.equals(p.textAkce)) return false;
		if (p.podminky.size()!=podminky.size()) return false;
 		// Conditions are compared by membership rather than position, so ["a","b"] equals
 		// ["b","a"] when id, action and text also match.
 		for (int i=0;i<podminky.size();i++)
		{
			if (!p.podminky.contains(podminky.get(i))) return false;
		}
		return true;
	}
	
	public Podminka cloneSelf()
	{
		Podminka p = new Podminka();
		p.akce = akce;
		p.textAkce = textAkce;
		p.source = source;
		p.podminky = new ArrayList<String>();

		p.elementId = elementId;
		for (int i=0;i<podminky.size();i++)
		{
			p.podminky.add(podminky.get(i).substring(0));
		}
		
		return p;
	}

	public boolean plati(ExprResolverVarSource src)
	{
		// The source is kept on the instance; evaluation stops at the first false condition, and
		// an empty condition list yields true.
		source = src;
		ExprResolver er = new ExprResolver(source);
		for (int i=0;i<podminky.size();i++)
		{
			if (!er.resolve(podminky.get(i))) return false;
		}
		return true;
	}

	public int getAkce()
   	{
   		return akce;
   	}

	public String getAkceText()
   	{
   		return textAkce;
   	}

	public static Podminka parseSelf(Element el)
	{
      Podminka p = new Podminka();
      if (el==null) return p;
      
      if (el.attribute("id")!=null) p.elementId = el.attributeValue("id"); 

      // Conditions are collected from all descendants with the localized "pokud" name, not only
      // direct children; with none, the rule returns with no conditions and akce left at
      // AKCE_NELZE.
      List nl = XMLResource.getDescendandsWithName(el,res.getString("pokud"));
      if (nl==null||nl.size()==0) return p;

      for (int i=0;i<nl.size();i++)
      {
          String podminka = XMLResource.getElementText((Element)nl.get(i));
          p.podminky.add(podminka);
      }

      nl = el.elements(res.getString("akce"));
      if (nl==null || nl.size()==0) return p;

      // Only the first child of the first action element counts, and its tag name selects the
      // action.
      List akceList = ((Element)nl.get(0)).elements();
      if (akceList==null || akceList.size()<1) return p;
      
      Element akceEl = (Element)akceList.get(0);
      String nazevAkce= akceEl.getName();
      
	  // A name that matches no entry leaves akce at 0 (AKCE_NELZE).
	  for (int i=0;i<nazvyAkci.length;i++)
          {
              if (nazevAkce.equals(nazvyAkci[i])) p.akce = i;
          }
      
      p.textAkce = XMLResource.getElementText(akceEl);
      return p;
      
	}
	
	/**
	 * For conditions ["x>1","y<2"], akce 1 and text "A" this yields "x>1 AND y<2 => " followed by
	 * nazvyAkci[1] and "(A)".
	 */
	public String getAsString()
	{
	  String podmStr = "";
	          for (int j=0;j<podminky.size();j++)
            	  {
	              podmStr += podminky.get(j);
	              if (j<podminky.size()-1) podmStr+=" AND ";
	          }
	 
	 podmStr+=" => ";
	 podmStr+= nazvyAkci[akce]+"("+getAkceText()+")";
	         
	 return podmStr;         
	}

}
