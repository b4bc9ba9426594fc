package com.solsavo.scm_leavenworth.dataset;

/**
 * The cache times of one module, as CacheHandler reads them; GlobalAccess.Isdataupdated
 * compares them with the current time.
 */
public class Cachedataset {

    private String LastUpdatedTime = "";
    private String ModuleCode = "";
    private String NextUpdatedTime = "";
    private String IsActiveCache = "";
    private String ModuleGuId = "";
    private String ModuleName = "";

    public String getLastUpdatedTime() {
        return LastUpdatedTime;
    }

    public void setLastUpdatedTime(String lastUpdatedTime) {
        LastUpdatedTime = lastUpdatedTime;
    }

    public String getModuleCode() {
        return ModuleCode;
    }

    public void setModuleCode(String moduleCode) {
        ModuleCode = moduleCode;
    }

    public String getNextUpdatedTime() {
        return NextUpdatedTime;
    }

    public void setNextUpdatedTime(String nextUpdatedTime) {
        NextUpdatedTime = nextUpdatedTime;
    }

    public void setIsActiveCache(String isActiveCache) {
        IsActiveCache = isActiveCache;
    }

    public void setModuleGuId(String moduleGuId) {
        ModuleGuId = moduleGuId;
    }

    public void setModuleName(String moduleName) {
        ModuleName = moduleName;
    }
}
