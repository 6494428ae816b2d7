package cz.solrero.wsds.service;

import cz.solrero.wsds.bo.DataBoxEntity;

import java.util.List;

/**
 * Operations on data box entities, plus owner lookup driven by login data passed as an untyped
 * Object.
 */
public interface DataBoxService {
    List<DataBoxEntity> allDataBoxes() throws Exception;

    void put(DataBoxEntity dataBox) throws Exception;

    void delete(DataBoxEntity dataBox) throws Exception;

    /**
     * Unlike the other methods, this check declares no checked exception.
     */
    boolean checkDataBox(DataBoxEntity dataBox);

    /**
     * Declared separately from put, so callers choose between a plain store and a merge before
     * storing.
     */
    void mergeAndPut(DataBoxEntity dataBox) throws Exception;

    /**
     * Vyhleda majitele data schranek podle nactenych prihlasovacich udaju.
     *
     * @param pLogin    - nactene prihlasovaci udaje
     * @param pOwnerInfo - ownerInfo
     * @return vrati list data schranek jako ownerInfo
     */
    List<OwnerInfo> findDataBoxOwners(Object pLogin, OwnerInfo pOwnerInfo) throws Exception;

    /**
     * @param pLogin nactene prihlasovaci udaje
     * @return OwnerInfo pro zadane prihlasovaci udaje
     */
    OwnerInfo getOwnerInfoFromLogin(Object pLogin) throws Exception;

    /**
     * The identifier is an untyped Object, so its expected type is fixed by the implementation.
     */
    DataBoxEntity dataBox(Object pId) throws Exception;

}
