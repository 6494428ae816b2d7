/*
 * Represents a format token that stands for a named variable, written in text as [var:NAME]. parse
 * reads that text into a token, setVariableName keeps the name and the stored format in step, and
 * next looks the name up in a value map.
 */
package cz.solrero.ds.numgen;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VariableFormatToken extends FormatToken{
    public VariableFormatToken()
    {
        setFormat("nova_promenna");
        setEditor(VariableFormatTokenEditor.class);
    }
    
    /**
     * Only the whole text matches, and NAME may hold only ASCII letters, digits and underscores:
     * [var:ORDER_1] gives ORDER_1, while [var:a-b] or text around the brackets fails.
     */
    static Pattern parser = Pattern.compile("\\[var:([a-zA-Z0-9_]+)\\]");
    
    private String variableName;
    
    public static VariableFormatToken parse(String str,VariableFormatToken token)
    {
        Matcher m = parser.matcher(str);
        // A fresh token is built before matching, so a failed parse returns null and throws that
        // token away; a token passed in stays unchanged.
        if (token==null)
        {
            token = new VariableFormatToken();
        }
        if (m.matches())
        {
            String varname = m.group(1);
            token.setVariableName(varname);
            return token;
        }
        return null;
    }

    public void setVariableName(String variableName)
    {
        this.variableName=variableName;
        // The stored format has no brackets: name abc gives format var:abc.
        String format = "var:"+ variableName;
        setFormat(format);
    }

    public String getVariableName()
    {
        return variableName;
    }

    public String next(Map<String,String> values,String prefix) {
        // The name is upper-cased before lookup, so name abc reads key ABC. A null name, a null
        // map or a missing key gives null.
        String varName = getVariableName()!=null?getVariableName().toUpperCase():null;
        if (varName!=null && values!=null && values.containsKey(varName))
        {
            return values.get(varName);
        }
        else
        {
            return null;
        }
    }
}
