package cz.solrero.explorer;

import com.sinotar.algorithm.Base64;

import cz.solrero.tools.KeyValString;
import cz.solrero.tools.SPUtils;
import cz.solrero.ui.SPIcon;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ElementToolkit {
	
	static SPIcon defaultIcon = new SPIcon(ElementToolkit.class.getResource("/resource/img/proto/i48x48/mimetypes/empty.png"));

	/**
	 * Matches only the wrapped form: "ELEMSTR", then letters, digits, '-', '+' or '/', then "END". '='
	 * padding is not allowed here, which is why encodeElementString swaps it for '-'.
	 */
	static Pattern encodedPattern = Pattern.compile("^ELEMSTR([a-zA-Z0-9-\\+/]+)END$");
	/**
	 * Plain form: a dotted class name, optionally followed by ':' and key=value pairs, with an
	 * optional trailing ';'.
	 */
	static Pattern plainPattern = Pattern.compile("^[a-zA-Z0-9\\.]+(|:([^=]+=[^;]*)+);?$");
	
    /**
     * Creates new instance of given element class and inits it with no parameters<br>
     * <br> 
     * <b>Example:</b>
     * <code><pre>
     * ...
     * Organizace org = ElementToolkit.instance(Organizace.class);
     * ...
     * </code></pre>
     * 
     * @param classClass
     * @return
     */
    public static <T extends Element> T instance(Class<T> classClass) throws Exception { 
    	// An empty init string, not null, is passed on to instantiate.
    	return instance(classClass, "");
    }
    
    /**
     * Creates new instance of given element class and inits it with given init string<br>
     * <b>Example:</b>
     * <code><pre>
     * ...
     * Organizace org = ElementToolkit.instance(Organizace.class, "ico=702");
     * ...
     * </code></pre>
     *
     * @param classClass
     * @param initString
     * @return
     */
    public static <T extends Element> T instance(Class<T> classClass, String initString) throws Exception { 
		Element e = classClass.newInstance();
		// Needs a public no-arg constructor. The unchecked cast relies on instantiate returning an
		// instance of classClass.
		return (T) e.instantiate(initString);
    }
    
    /**
     * Creates new instance of given element class and inits it with given element string<br>
     * <b>Example:</b>
     * <code><pre>
     * ...
     * Organizace org = ElementToolkit.instance("Organizace:ico=702");
     * ...
     * </code></pre>
     * 
     * @param elementString
     * @return
     */
    public static Element instance(String elementString) throws Exception { 
    	// Accepts both plain and ELEMSTR...END input, since parseElementString decodes first.
    	ElementString estr = parseElementString(elementString);
    	if (estr == null) {
    		return null;
    	}
    	return instance(estr.className, estr.initString);
    }
    
    /**
     * Creates new instance of specified class and inits it with given init string<br>
     * <b>Example:</b>
     * <code><pre>
     * ...
     * Organizace org = ElementToolkit.instance("cz.solrero.Organizace", "ico=702");
     * ...
     * </code></pre>
     * 
     * @return
     */
    public static Element instance(String className, String initString) throws Exception { 
    	try {
			// A class that is found but is not an Element fails at the cast inside instance(Class,
			// String), not here.
			return instance((Class<? extends Element>) Class.forName(className), initString);
		} catch (ClassNotFoundException ex) {
			// A missing class is logged and gives null, not an exception.
			ex.printStackTrace();
		}
		return null;
    }
    
	/**
	 * Converts element to element string className:initString<br>
	 * <br>
	 * Element string is unique identifier of element composed from element's class name
	 * and its init string, so it can be passed as String instead of Element
	 * 
	 * @param e
	 * @return
	 */
	public static String getElementString(Element e) {
		return getElementString(e, false);
	}
	
	/**
	 * Returns element string of given element e, where requiredOnly determines,
	 * if returned element string may contain just mandatory keys or all 
	 * keys
	 * @param e
	 * @param requiredOnly
	 * @return
	 */
	public static String getElementString(Element e, boolean requiredOnly) {
		if (e == null) {
			return null;
		}
		String estr = e.getClass().getName();
		KeyValString initStr = e.getInitString();
		ElementInitMeta meta = e.getInitMeta();
		String initString = null;
		
		if (initStr != null) {
			// With requiredOnly but no meta, the branch falls to the else and all keys are used.
			if (meta != null && requiredOnly) {
				if (meta != null && requiredOnly) {
					String[] keys = meta.getMandatoryKeys();
					initString = initStr.getString(keys);
				}
			} else {
				initString = initStr.toString();
			}
		}
		
		// A blank init string drops the ':' entirely. For example "a.B" with empty init gives
		// "a.B", not "a.B:".
		return estr + (initString==null || initString.trim().equals("") ? "" : ":" + initString);
	}
	
	/**
	 * Convenient method for properly calling encodeElementString(getElementString(Element));
	 * 
	 * @param e
	 * @param requiredOnly
	 * @return
	 */
	public static String getElementStringEncoded(Element e, boolean requiredOnly) {
		return encodeElementString(getElementString(e, requiredOnly));
	}
	
	/**
	 * Converts elementString in plain format to ELEMSTRXXXEND format if it is not already
	 * converted
	 * 
	 * @param elementString
	 * @return
	 */
	public static String encodeElementString(String elementString) {
		if (elementString == null) {
			return null;
		}
		// Already-encoded input is returned unchanged, so encoding twice is harmless.
		if (encodedPattern.matcher(elementString).matches()) {
			return elementString;
		}
		// '=' padding becomes '-' on the next line so the result still matches encodedPattern.
		// decodeElementString reverses this.
		String encoded = Base64.encode(elementString, false);
		
		// replace '=' chars by '-'
		encoded = encoded.replaceAll("\\=", "-");
		return "ELEMSTR" + encoded + "END";
	}
	
	/**
	 * Returns true if given string seems to be Element String, that means
	 * if it match for instance e.?*.?*Kontakt:id=123
	 * 
	 * @param string
	 * @return
	 */
	public static boolean isElementString(String string) {
		if (string == null) {
			return false;
		}
		// Only the shape is checked. The class named need not exist.
		return encodedPattern.matcher(string).matches() || plainPattern.matcher(string).matches();
	}
	
	/**
	 * Converts element string given as ELEMSTRXXXEND to plain format as:
	 * <className>:<initString>
	 * 
	 * @param encodedElementString
	 * @return
	 */
	public static String decodeElementString(String encodedElementString) {
		if (encodedElementString == null) {
			return null;
		}
		
		Matcher m = encodedPattern.matcher(encodedElementString);
		if (m.matches()) {
			String encoded = m.group(1);
			try {
				// Any decoding failure is swallowed and yields null.
				return Base64.decodeToString(encoded.replaceAll("-", "="));
			} catch (Exception ex) {
			}
			return null;
		}
		// not encoded elementString
		return encodedElementString;
	}

	
	public static void main(String[] args) {
		String t = "cz.solrero.Test:test=5;ahoj.blahblah";
		t = "ELEMSTRY3ouc3Bvc3QuZHMuYWRyZXNhci5BZHJlc2FyS29udGFrdEVsZW1lbnQ6aWQ9NzM5OQ--END";
		System.out.println("t=" + t);
		System.out.println("decoded=" + ElementToolkit.decodeElementString(t));
	}

	/**
	 * Returns default icon for elements in explorer tree
	 * @return
	 */
	public static SPIcon getDefaultIcon() {
		return defaultIcon;
	}
	
	/**
	 * Creates KeyValString from given init string and checks it against
	 * the element's init meta, if any
	 * 
	 * @param e
	 * @param initString
	 * @return
	 */
	public static KeyValString initString(Element e, String initString) throws BadElementInitException {
		// The KeyValString is built before any check. It is returned unchecked when e or its meta
		// is null.
		KeyValString kvs = new KeyValString(initString);
		
		if (e == null || e.getInitMeta() == null) {
			return kvs;
		}
		// Throws BadElementInitException when the keys do not satisfy the meta.
		e.getInitMeta().checkInitString(kvs);
		
		return kvs;
	}
	
	/**
	 * Parses given elementString and returns ElementString, which
	 * consists together with initString and className, so it
	 * can be directly used for creating new Element using
	 * ElementToolkit.instance().
	 * 
	 * @param elementString
	 * @return
	 */
	public static ElementString parseElementString(String elementString) {
		if (elementString == null || elementString.trim().equals("")) {
			return null;
		}
		elementString = decodeElementString(elementString);
		// The limit 2 splits only at the first ':', so ':' inside the init string survives.
		// "x.Y:a=1:b" gives "x.Y" and "a=1:b".
		String[] parts = elementString.split(":", 2);
		if (parts.length < 1 || parts[0] == null || parts[0].trim().equals("")) {
			return null;
		}
		// Without a ':' the init string is null, not empty.
		return new ElementString(parts[0], parts.length > 1 ? parts[1] : null);
	}
	
	/**
	 * Compares across the forms String, ElementString, Element and ElementItem by their parsed
	 * className and initString. Two Elements use Element.equals instead.
	 */
	public static boolean equals(Object e1, Object e2) {
		if (e1 instanceof Element && e2 instanceof Element) {
			return e1.equals(e2);
		}
		
		ElementString a = null;
		ElementString b = null;
		
		if (e1 instanceof String) {
			a = ElementToolkit.parseElementString((String) e1);
		} else if (e1 instanceof ElementString) {
			a = (ElementString) e1;
		} else if (e1 instanceof Element) {
			a = ElementToolkit.parseElementString(ElementToolkit.getElementString((Element) e1));
		} else if (e1 instanceof ElementComboBoxModel.ElementItem) {
			a = ElementToolkit.parseElementString(ElementToolkit.getElementString(((ElementComboBoxModel.ElementItem) e1).getElement()));
		}
		
		if (e2 instanceof String) {
			b = ElementToolkit.parseElementString((String) e2);
		} else if (e2 instanceof ElementString) {
			b = (ElementString) e2;
		} else if (e2 instanceof Element) {
			b = ElementToolkit.parseElementString(ElementToolkit.getElementString((Element) e2));
		} else if (e2 instanceof ElementComboBoxModel.ElementItem) {
			b = ElementToolkit.parseElementString(ElementToolkit.getElementString(((ElementComboBoxModel.ElementItem) e2).getElement()));
		}
				
		// Unsupported types leave a or b null, so the comparison falls to how SPUtils.equals
		// treats null.
		return SPUtils.equals(a, b);
	}
	
	/**
	 * Returns textual path of specified element, that is 
	 * Parent1/Parent2/Parent3/.../Element (see parameter includeSelf).
	 * 
	 * @param e
	 * @param includeSelf
	 * @return
	 */
	public static String getPath(Element e, boolean includeSelf) {
		if (e == null) {
			return null;
		}
		// Walks up through getParentElement until null. The names are collected from the leaf
		// upwards.
		Element parent = includeSelf ? e : e.getParentElement();
		ArrayList<String> path = new ArrayList<String>();
		while (parent != null) {
			path.add(parent.getName());
			parent = parent.getParentElement();
		}
		
		String pathS = "";
		// Iterates backwards so the root comes first, for example "Root/Child/Leaf".
		for (int i = path.size() - 1; i >= 0; i--) {
			if (i != path.size() - 1) {
				pathS += "/";
			}
			pathS += path.get(i);
		}
		
		return pathS;
	}
	
	//----------------------------------------------------------------------------------------------------------
	// INNER CLASSES
	//----------------------------------------------------------------------------------------------------------
	
	/**
	 * Just container for ElementString parts
	 */
	public static class ElementString {
		public String className;
		public String initString;
		public ElementString(String className, String initString) {
			super();
			this.className = className;
			this.initString = initString;
		}
		
		public String toString() {
			// A null initString prints as "className:null". This is not the same format
			// getElementString produces.
			return className + ":" + initString;
		}
		
		public boolean equals(Object o) {
			// Compares both fields, but hashCode is not overridden.
			return o != null && o instanceof ElementString && SPUtils.equals(className, ((ElementString) o).className) && SPUtils.equals(initString, ((ElementString) o).initString);
		}
	}

}
