/*
 * Derives a recommended SyncOperation and three Czech description texts from two change flags and
 * the sign of localToRemoteVersion. Each setter calls decide, so after any setter the outputs
 * match the current inputs. The no-argument constructor never calls decide, so the operation and
 * all texts stay null until a setter or decide runs. The operation is one of the shared
 * SyncOperation constants, not a clone.
 */
package cz.solrero.ds.dok;

public class SyncState {

    private SyncOperation operation;
    private String desc;
    private String localDesc;
    private String remoteDesc;
    private boolean localDataChanged = false;
    private boolean remoteDataChanged = false;
    /**
     * Only its sign is read: in the texts a positive value marks the local side as newer or
     * changed in properties, a negative value the remote side, and zero means equal.
     */
    private int localToRemoteVersion = 0;

    public SyncState() {
    }

    /**
     * Each setter runs decide on partly set state; only the last call, made after all three values
     * are set, determines the final result.
     */
    public SyncState(boolean localDataChanged, boolean remoteDataChanged, int localToRemoteVersion) {
        setLocalDataChanged(localDataChanged);
        setRemoteDataChanged(remoteDataChanged);
        setLocalToRemoteVersion(localToRemoteVersion);
    }

    public SyncOperation getOperation() {
        return operation;
    }

    public String getDesc() {
        return desc;
    }

    public String getLocalDesc() {
        return localDesc;
    }

    public String getRemoteDesc() {
        return remoteDesc;
    }

    public void setLocalToRemoteVersion(int localToRemoteVersion) {
        this.localToRemoteVersion = localToRemoteVersion;
        decide();
    }

    public void setRemoteDataChanged(boolean remoteDataChanged) {
        this.remoteDataChanged = remoteDataChanged;
        decide();
    }

    public void setLocalDataChanged(boolean localDataChanged) {
        this.localDataChanged = localDataChanged;
        decide();
    }

    /**
     * The twelve branches cover each combination of the two flags and the three signs exactly
     * once, so every call assigns all four outputs. When both sides changed the result is
     * NO_ACTION whatever the version, and the same holds when neither side changed. When only one
     * side changed, the transfer goes from that side, with the version affecting only the texts.
     * For example, local changed, remote unchanged and version -1 gives LOCAL_TO_REMOTE with the
     * remote side reported as a properties-only change.
     */
    public void decide() {
        if (    localDataChanged  && !remoteDataChanged &&  localToRemoteVersion ==0) {
            desc = "Místní dokument se změnil, je třeba aktualizovat dokument na serveru";
            localDesc = "Dokument se změnil";
            remoteDesc = "Dokument se nezměnil";
            operation = SyncOperation.LOCAL_TO_REMOTE;
        } else if (localDataChanged  && !remoteDataChanged &&  localToRemoteVersion <0) {
                desc = "Místní dokument se změnil, je třeba aktualizovat dokument na serveru.";
                localDesc = "Dokument se změnil";
                remoteDesc = "Změnily se pouze vlastnosti";
                operation = SyncOperation.LOCAL_TO_REMOTE;
        } else if (localDataChanged  && !remoteDataChanged &&  localToRemoteVersion >0) {
                desc = "Místní dokument i jeho vlastnosti se změnily";
                localDesc = "Dokument i jeho vlastnosti se změnily";
                remoteDesc = "Dokument se nezměnil";
                operation = SyncOperation.LOCAL_TO_REMOTE;
        } else if (localDataChanged  && remoteDataChanged &&  localToRemoteVersion <0) {
                desc = "Oba dokument se změnily, je třeba rozhodnout který je aktuální";
                localDesc = "Dokument se změnil";
                remoteDesc = "Dokument se změnil";
                operation = SyncOperation.NO_ACTION;
        } else if (localDataChanged  && remoteDataChanged &&  localToRemoteVersion ==0) {
                desc = "Oba dokument se změnily, jsou stejně staré";
                localDesc = "Dokument se změnil";
                remoteDesc = "Dokument se změnil";
                operation = SyncOperation.NO_ACTION;
        } else if (localDataChanged  && remoteDataChanged &&  localToRemoteVersion >0) {
                desc = "Oba dokument se změnily, vzdálený dokument je starší";
                localDesc = "Dokument se změnil";
                remoteDesc = "Dokument se změnil";
                operation = SyncOperation.NO_ACTION;
        } else if (!localDataChanged  && remoteDataChanged &&  localToRemoteVersion <0) {
                desc = "Vzdálený dokument se změnil, je třeba aktualizovat místní dokument";
                localDesc = "Dokument se nezměnil";
                remoteDesc = "Dokument se změnil";
                operation = SyncOperation.REMOTE_TO_LOCAL;
        } else if (!localDataChanged  && remoteDataChanged &&  localToRemoteVersion ==0) {
                desc = "Vzdálený dokument se změnil, je třeba aktualizovat místní dokument";
                localDesc = "Dokument se nezměnil";
                remoteDesc = "Dokument se změnil";
                operation = SyncOperation.REMOTE_TO_LOCAL;
        } else if (!localDataChanged  && remoteDataChanged &&  localToRemoteVersion >0) {
                desc = "Vzdálený dokument se změnil, je třeba aktualizovat místní dokument";
                localDesc = "Změnily se pouze vlastnosti";
                remoteDesc = "Dokument se změnil";
                operation = SyncOperation.REMOTE_TO_LOCAL;
        } else if (!localDataChanged  && !remoteDataChanged &&  localToRemoteVersion <0) {
                desc = "Změnily se vlastnosti vzdáleného dokumentu";
                localDesc = "Dokument se nezměnil";
                remoteDesc = "Změnily se pouze vlastnosti";
                operation = SyncOperation.NO_ACTION;
        } else if (!localDataChanged  && !remoteDataChanged &&  localToRemoteVersion ==0) {
                desc = "Dokumenty jsou shodné";
                localDesc = "Je stejný jako vzdálený dokument";
                remoteDesc = "Je stejný jako místní dokument";
                operation = SyncOperation.NO_ACTION;
        } else if (!localDataChanged  && !remoteDataChanged &&  localToRemoteVersion >0) {
                desc = "Změnily se vlastnosti místního dokumentu";
                localDesc = "Změnily se pouze vlastnosti";
                remoteDesc = "Dokument se nezměnil";
                operation = SyncOperation.NO_ACTION;
        }
    }

    public int getLocalToRemoteVersion() {
        return localToRemoteVersion;
    }

    public boolean isRemoteDataChanged() {
        return remoteDataChanged;
    }

    public boolean isLocalDataChanged() {
        return localDataChanged;
    }
}
