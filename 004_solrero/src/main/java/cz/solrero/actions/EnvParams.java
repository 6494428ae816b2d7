/*
 * A plain value holder pairing a description with an integer sort order, an optional KeyStroke
 * accelerator and an arbitrary user object. Each constructor only calls the matching setters;
 * anything it does not receive keeps the Java default.
 */
package cz.solrero.actions;

import javax.swing.KeyStroke;

/**
 * Contains description, sort order and accellerator key for UI actions
 */
public class EnvParams {

    private String desc;
    private int ordr;
    private KeyStroke key;
    private Object userData;

    /**
     * Leaves desc, key and userData null and ordr at 0.
     */
    public EnvParams() {
    }

    /**
     * The key stays null here, so a caller reading getKey must allow for a missing accelerator.
     */
    public EnvParams(String desc, int ordr) {
        this.setDesc(desc);
        this.setOrdr(ordr);
    }

    /**
     * The sort order stays 0, so entries built this way sort together with anything else left at
     * 0.
     */
    public EnvParams(String desc, KeyStroke key) {
        this.setDesc(desc);
        this.setKey(key);
    }

    public EnvParams(String desc, int ordr, KeyStroke key) {
        this.setDesc(desc);
        this.setOrdr(ordr);
        this.setKey(key);
    }

    public KeyStroke getKey() {
        return key;
    }

    public int getOrdr() {
        return ordr;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setKey(KeyStroke key) {
        this.key = key;
    }

    public void setOrdr(int ordr) {
        this.ordr = ordr;
    }

    /**
     * userData is set only through this setter; no constructor fills it.
     */
    public void setUserData(Object userData) {
        this.userData = userData;
    }

    public String getDesc() {
        return desc;
    }

    public Object getUserData() {
        return userData;
    }
}
