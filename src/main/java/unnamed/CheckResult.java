/*
 * Carries the outcome of parsing one pushed-content manifest, in one of two forms. The first
 * constructor builds a download plan: a resource base path, the set of files still to fetch and
 * the list of local files to delete later. The second builds a connection-type deferral with no
 * file lists. hasConnectionType tells the two apart, and both carry the check interval in
 * milliseconds.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class CheckResult {
    public String resourcePath;
    final List resources;
    final Set requiredFiles;
    final long checkInterval;
    final String connectionType;

    /**
     * The list argument is stored as resources and the set argument as requiredFiles, each copied
     * into a new collection so later changes by the caller do not reach this result.
     */
    public CheckResult(long checkInterval, String resourcePath, Set resources, List requiredFiles){
        this.resources = new ArrayList(requiredFiles);
        this.requiredFiles = new HashSet();
        this.requiredFiles.addAll(resources);
        this.resourcePath = resourcePath;
        this.checkInterval = checkInterval;
        this.connectionType = null;
    }

    public CheckResult(String connectionType, long checkInterval){
        this.connectionType = connectionType;
        this.checkInterval = checkInterval;
        this.resources = null;
        this.requiredFiles = null;
        this.resourcePath = null;
    }

    public final boolean hasConnectionType(){
        return this.connectionType != null;
    }
}
