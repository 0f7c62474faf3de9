package oracle.cluster.deployment;

import oracle.cluster.install.InstallException;

/**
 * Stand-in for the cluster stack's install facts: the Oracle base of the cluster home is $ORACLE_BASE.
 */
public class ClusterwareInfo {

    public String getOracleBaseLoc(String crsHome, String version) throws InstallException {
        String base = System.getenv("ORACLE_BASE");
        if (base == null) {
            throw new InstallException("ORACLE_BASE is not set for the cluster home " + crsHome);
        }
        return base;
    }
}
