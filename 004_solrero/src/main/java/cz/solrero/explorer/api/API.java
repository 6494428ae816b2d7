package cz.solrero.explorer.api;

/**
 * aplikeèní programový interface pro tento projekt, rozhraní
 * nemá metody, je to jen identifikaèní rozhraní
 *
 */
public interface API {

}
