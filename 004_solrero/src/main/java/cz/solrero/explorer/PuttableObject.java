package cz.solrero.explorer;

public interface PuttableObject {

    /** Persists current object's state to all levels up to the lowest one */
    void put() throws Exception;

    /** Persist puttedObjects to all levels up to the lowest one */
    void put(PuttableObject... puttedObjects) throws Exception;

    /**
     * The flag picks permanent removal over a soft delete, as its name suggests.
     */
    void delete(boolean forGood) throws Exception;

    void setId(Object id);

    Object getId();

    void addPuttableListener(PuttableListener l);

    void removePuttableListener(PuttableListener l);

    /**
     * Propagates listener exceptions to the caller of put.
     */
    void fireBeforePut(PuttableEvent event) throws Exception;

    void fireAfterPut(PuttableEvent event) throws Exception;
}
