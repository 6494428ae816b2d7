package cz.solrero.postmistrsk.persist;

import cz.solrero.explorer.DefaultPropertyElement;

/**
 * Trida modelu postmistra X reprezentuje polozky vyplatnu z postmistrskeho
 * zuctovaciho listku.
 * 
 *
 */
public class PolozkaZuctovacihoListku
extends 
DefaultPropertyElement
{
}
