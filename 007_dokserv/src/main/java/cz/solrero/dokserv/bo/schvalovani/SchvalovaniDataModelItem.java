/*
 * Carries one approval entry: the user and display name, a status code, a date, the time the
 * status last changed, and flags for new and removable state. It is a serializable bean with no
 * logic of its own. SchvalovaniDataModel reads canDel and idUser to decide which entries
 * addItemDef drops, and its editStav writes status, isNew and dateChangeStav together.
 */
package cz.solrero.dokserv.bo.schvalovani;

import java.io.Serializable;
import java.util.Calendar;

public class SchvalovaniDataModelItem implements Serializable {

    private static final long serialVersionUID = 3997L;

    private Integer idUser;

    private String showNameUser;

    private Integer status;

    private Calendar date;
    /**
     * Datum zmeny stavu
     */
    private Calendar dateChangeStav;

    /**
     * Stays null unless the five-argument constructor or setId sets it.
     */
    private Integer id = null;

    private Integer userVytvoril;

    /**
     * False by default; editStav in SchvalovaniDataModel also sets it to false after a status
     * change.
     */
    private boolean isNew = false;

    /**
     * True by default, so addItemDef replaces this entry when it adds another for the same user,
     * unless setCanDel(false) was called.
     */
    private boolean canDel = true;

    public SchvalovaniDataModelItem(Integer idUser, String showNameUser, Integer status, Calendar date) {
        this.idUser = idUser;
        this.showNameUser = showNameUser;
        this.status = status;
        this.date = date;
    }

    /**
     * Runs the four-argument constructor first, then sets id.
     */
    public SchvalovaniDataModelItem(Integer id, Integer idUser, String showNameUser, Integer status, Calendar date) {
        this(idUser,showNameUser,status,date);
        this.id = id;
    }

    public Integer getIdUser() {
        return idUser;
    }

    public Integer getStatus() {
        return status;
    }

    public String getShowNameUser() {
        return showNameUser;
    }

    public Calendar getDate() {
        return date;
    }

    public Integer getId() {
        return id;
    }

    public Calendar getDateChangeStav() {
        return dateChangeStav;
    }

    public Integer getUserVytvoril() {
        return userVytvoril;
    }

    public boolean isIsNew() {
        return isNew;
    }

    public boolean isCanDel() {
        return canDel;
    }

    public void setIdUser(Integer idUser) {
        this.idUser = idUser;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setShowNameUser(String showNameUser) {
        this.showNameUser = showNameUser;
    }

    public void setDate(Calendar date) {
        this.date = date;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setDateChangeStav(Calendar dateChangeStav) {
        this.dateChangeStav = dateChangeStav;
    }

    public void setUserVytvoril(Integer userVytvoril) {
        this.userVytvoril = userVytvoril;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public void setCanDel(boolean canDel) {
        this.canDel = canDel;
    }



}//end of class
