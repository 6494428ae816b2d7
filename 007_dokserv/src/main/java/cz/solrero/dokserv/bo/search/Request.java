/*
 * Holds search criteria: a date range, a text and a list of root node ids. A new request has no
 * dates, empty text and no root list, and each setter stores the given reference as it is.
 */
package cz.solrero.dokserv.bo.search;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

public class Request implements Serializable{

    private static final long serialVersionUID = 28355656895L;

    Calendar   since;
    Calendar   until;

    String text;

    List idRootNode;


    public Request (){

        since = null;
        until = null;
        text = new String();
        idRootNode = null;
    }



    public Calendar getSince() { return since; }

    public Calendar getUntil(){ return until; }

    public String getText() { return text; }

    public List getIdRootNode() { return idRootNode; }

    public void setUntil(Calendar u){ until = u; }

    public void setSince(Calendar s){ since = s; }

    public void setText(String t){ text = t; }

    public void setIdRootNode(List idRoot){ idRootNode = idRoot; }



}//end of class
