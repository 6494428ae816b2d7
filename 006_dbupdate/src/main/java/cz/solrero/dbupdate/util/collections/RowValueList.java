package cz.solrero.dbupdate.util.collections;

import java.util.ArrayList;

/**
 * Seznam hodnot sloupcu, podle kterych se hleda radek tabulky
 *
 */
public class RowValueList extends ArrayList<RowValue>
{
}
